/*
 * Shared base for the app's activities, offering SweetAlert dialogs, toasts and window dimming.
 * showProgressDialog, setDialogProgress and hideProgressDialog share one progressDialog field.
 * Each show replaces that field, so hide dismisses only the most recent dialog.
 */
package com.belvono.hz.view.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.WindowManager;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.belvono.hz.ActivityManager;

public class BaseActivity extends FragmentActivity {

    private SweetAlertDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 显示未登录提示
     */
    public void showUnLoginWarnningDialog() {
        // The cancel button only closes the dialog; confirm closes it and opens login through
        // ActivityManager.
        new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("请先登录")
                .setCancelText("再看看")
                .setConfirmText("现在登录")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                        ActivityManager.toLoginActivity(BaseActivity.this);
                    }
                })
                .show();
    }

    /**
     * 显示加载进度条
     */
    public void showProgressDialog(String title) {
        // A new dialog is made on every call and the old one is no longer referenced, so hide the
        // current one before showing another.
        progressDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        progressDialog.setTitleText(title);
        // Not cancelable by the user; only hideProgressDialog closes it.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * 隐藏加载进度条
     */
    public void hideProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    protected void setDialogProgress(String progressDesc) {
        // Changes the title only while the dialog is on screen; otherwise the call is ignored.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.setTitleText(progressDesc);
        }

    }

    protected void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        // Sets the whole window's alpha, for example 0.5f for half-transparent; passing 1.0f makes
        // it fully opaque again.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }


}
