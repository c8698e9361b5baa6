/*
 * Shows a non-cancelable loading dialog with a semi-transparent panel and a title line. Tapping
 * the title cancels it. The same dialog can be shown again with show, or closed with cancel.
 */
package com.belvono.hz.view.customview;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;

import com.belvono.hz.R;

public class LoadingDialog {
	AlertDialog dlg;

	TextView titleTv;

	public void showLoading(Context con) {
		dlg = new AlertDialog.Builder(con, R.style.dialog_common).create();
		// The dialog is shown before the window's content is set, so the custom layout replaces
		// the default one and findViewById can find its views.
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.dialog_loading);
		dlg.setCanceledOnTouchOutside(false);
		dlg.setCancelable(false);
		titleTv = (TextView) window.findViewById(R.id.tv_title);
		View relative_view = window.findViewById(R.id.relative_view);
		// 200 of 255 gives about 78 % opacity.
		relative_view.getBackground().setAlpha(200);

		// This is the only way for the user to close the dialog, because back and outside taps are
		// disabled.
		titleTv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (dlg != null) {
					dlg.cancel();
				}
			}
		});
	}

	public void setTextTitle(String tips) {
		if (titleTv != null) {
			titleTv.setText(tips);
		}
	}

	public void cancel() {
		if (dlg != null) {
			dlg.cancel();
		}
	}

	/**
	 * Reshows the same dialog after cancel, and does nothing before the first showLoading.
	 */
	public void show() {
		if (dlg != null) {
			dlg.show();
		}
	}
}
