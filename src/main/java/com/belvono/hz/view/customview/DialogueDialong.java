/*
 * Shows a modal two-button dialog with a custom layout that cannot be closed by touching outside
 * or pressing back. It only sets texts; callers attach their own click handling through the button
 * getters after showDialogueDialong, and close the dialog with dialogCancel.
 */
package com.belvono.hz.view.customview;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.belvono.hz.R;

/**
 * 对话框
 */

public class DialogueDialong {


    public Dialog dialog;
    public TextView btnCancel;
    public TextView btnOK;

    public void showDialogueDialong(Context context,String dialogContent,String contentCanel,String contentOK){
        // 弹出对话框
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialong_dialogue, null);
        // The dialog is shown before its window content is replaced, so that the custom view takes
        // the place of the default content AlertDialog sets up on show.
        dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        dialog.getWindow().setContentView(dialogView);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        TextView textContext = (TextView) dialogView.findViewById(R.id.dialog_content);
        btnCancel = (TextView) dialogView.findViewById(R.id.dialog_cancel);
        btnOK = (TextView) dialogView.findViewById(R.id.dialog_ok);
        // Empty or null texts keep the layout's defaults.
        if (!TextUtils.isEmpty(dialogContent)){
            textContext.setText(dialogContent);
        }
        if(!TextUtils.isEmpty(contentCanel)){
            btnCancel.setText(contentCanel);
        }
        if(!TextUtils.isEmpty(contentOK)){
            btnOK.setText(contentOK);
        }
    }
    public TextView getBtnOK(){
        return btnOK;
    }
    public TextView getBtnCancel(){
        return btnCancel;
    }
    /**
     * The field is nulled after dismissing, so this must be called at most once for each
     * showDialogueDialong.
     */
    public void dialogCancel(){
        dialog.dismiss();
        dialog = null;
    }
}
