/*
 * Shows a non-cancelable AlertDialog with a text field, a message and two buttons, and overrides
 * each label only when the given string is non-empty. The caller reads the buttons and the
 * EditText through the getters to attach its own handlers, then closes the dialog with
 * dialogCancel.
 */
package com.belvono.hz.view.customview;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belvono.hz.R;

public class InputDialong {

	public AlertDialog dialog;
	public TextView okBtn;
	public TextView cancelBtn;
	public EditText contentEt;

	public void showInputDialog(Context context, String content,
			String btncancelstr, String btnokstr) {
		dialog = new AlertDialog.Builder(context).create();
		View view = LayoutInflater.from(context).inflate(
				R.layout.dialong_input, null);
		dialog.setView(view);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		// The dialog is shown before the findViewById calls, because the AlertDialog builds its
		// content views only once it is created.
		dialog.show();
		okBtn = (TextView) dialog.findViewById(R.id.btn_ok);
		cancelBtn = (TextView) dialog.findViewById(R.id.btn_cancel);
		contentEt = (EditText) dialog.findViewById(R.id.et_content);
		TextView contentTv = (TextView) dialog.findViewById(R.id.dialog_content);
		if (!TextUtils.isEmpty(content))
			contentTv.setText(content);
		if (!TextUtils.isEmpty(btncancelstr))
			cancelBtn.setText(btncancelstr);
		if (!TextUtils.isEmpty(btnokstr))
			okBtn.setText(btnokstr);
	}

	public TextView getBtnOK() {
		return okBtn;
	}

	public TextView getBtnCancel() {
		return cancelBtn;
	}

	public EditText getContentEt() {
		return contentEt;
	}

	public void dialogCancel() {
		dialog.dismiss();
		// Clears the field, so a second dialogCancel without a new showInputDialog throws
		// NullPointerException.
		dialog = null;
	}
}
