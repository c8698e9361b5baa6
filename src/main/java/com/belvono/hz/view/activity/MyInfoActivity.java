/*
 * Shows the signed-in user's profile and lets them edit it. onCreate loads the profile through
 * GetUserInfoPresenter using the stored user id, then fills the text fields, the avatar and the
 * app version. A single onClick handles four actions: the avatar tap opens a circular-crop picker
 * for one image, whose result is uploaded in onActivityResult; the version check compares the
 * server version with the installed one and opens a dialog; back finishes; and the top-bar button
 * switches the real-name field between read-only and editing and saves through infoUpdate.
 * Progress dialogs open in each presenter's onRequestBefore and close in onRequestFinish.
 */
package com.belvono.hz.view.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvono.common.interfaces.IBaseView;
import com.belvono.common.interfaces.IImageUploadView;
import com.belvono.common.model.AppVersion;
import com.belvono.common.model.UserInfo;
import com.belvono.common.presenter.AvatarUploadPresenter;
import com.belvono.common.presenter.GetAppVersionPresenter;
import com.belvono.common.presenter.GetUserInfoPresenter;
import com.belvono.common.util.GlideImageLoader;
import com.belvono.common.util.RxBus;
import com.belvono.common.util.ToastUtils;
import com.belvono.hz.JApplication;
import com.belvono.hz.R;
import com.belvono.hz.UpdateAppUtils;
import com.belvono.hz.utils.UserUtil;
import com.belvono.hz.view.customview.DialogueDialong;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class MyInfoActivity extends BaseActivity {

    @BindView(R.id.iv_avatar)
    ImageView avatarIv;
    @BindView(R.id.tv_username)
    TextView userNameTv;//用户名
    @BindView(R.id.tv_userphone)
    TextView userPhoneTv;//用户手机号
    @BindView(R.id.tv_time)
    TextView timeTv;//注册时间
    /**
     * Shows the installed app's version name, set at the end of onCreate.
     */
    @BindView(R.id.tv_gender)
    TextView genderTv;//版本
    /**
     * The real name; it stays read-only until the top-bar button switches to edit mode.
     */
    @BindView(R.id.tv_name)
    EditText nameTv;//真实姓名

    @BindView(R.id.tv_title)
    TextView titleView;
    @BindView(R.id.tv_topbar_right)
    TextView rightBtn;

    /**
     * Compared in onActivityResult to recognise the result of the avatar pick.
     */
    private static final int REQUEST_CODE_AVATAR = 1;
    private ImageLoader imageLoader;

    /**
     * Shared by the first profile load and the refresh after an upload. A missing or failed URL
     * falls back to default_user, and RoundedBitmapDisplayer(300) rounds the corners with a
     * 300-pixel radius.
     */
    private DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.drawable.default_user)
            .showImageOnFail(R.drawable.default_user)
            .resetViewBeforeLoading(true)
            .cacheOnDisc(true)
            .imageScaleType(ImageScaleType.EXACTLY)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .displayer(new RoundedBitmapDisplayer(300))
            .cacheInMemory(true)
            .build();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_info);

        ButterKnife.bind(this);
        imageLoader = ImageLoader.getInstance();
        titleView.setText("个人资料");
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setText("编辑");
        // Starts disabled. The top-bar button's text, "编辑" or "保存", is the only record of edit
        // mode.
        nameTv.setEnabled(false);

        GetUserInfoPresenter presenter = new GetUserInfoPresenter(new IBaseView<UserInfo>() {
            @Override
            public void onRequestBefore() {
                showProgressDialog("正在获取资料...");
            }
            @Override
            public void onRequestSuccess(UserInfo userInfo) {
                userNameTv.setText(userInfo.getLoginName());
                userPhoneTv.setText(userInfo.getMobile());
                timeTv.setText(userInfo.getRegisterTime());
                nameTv.setText(userInfo.getRealName());
                // The dialog is not closed here; onRequestFinish closes it.
                imageLoader.displayImage(userInfo.getStoreFileFullName(),avatarIv,options);
            }

            @Override
            public void onRequestFail(String error) {
                showToast(error);
                hideProgressDialog();
            }

            @Override
            public void onRequestFinish() {
                hideProgressDialog();
            }
        });
        // Sends the request with the stored user id; the result comes back through the callbacks
        // above.
        presenter.getUserInfo(UserUtil.getUserId());

        genderTv.setText(JApplication.getInstance().getVersionName());
    }

    @OnClick({ R.id.iv_avatar,R.id.btn_back,R.id.tv_topbar_right,R.id.btn_check_new})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_avatar:
                ImagePicker imagePicker = ImagePicker.getInstance();
                // The picker comes from getInstance, so these settings are applied again on every
                // tap rather than once.
                imagePicker.setMultiMode(false);
                imagePicker.setShowCamera(true);  //显示拍照按钮
                imagePicker.setSaveRectangle(true); //是否按矩形区域保存
                imagePicker.setFocusWidth(600);   //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
                imagePicker.setFocusHeight(600);  //裁剪框的高度。单位像素（圆形自动取宽高最小值）
                imagePicker.setOutPutX(600);//保存文件的宽度。单位像素
                imagePicker.setOutPutY(600);//保存文件的高度。单位像素
                imagePicker.setStyle(CropImageView.Style.CIRCLE);
                imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
                Intent intent = new Intent(this, ImageGridActivity.class);
                // The chosen image comes back to onActivityResult tagged with REQUEST_CODE_AVATAR.
                startActivityForResult(intent, REQUEST_CODE_AVATAR);
                break;

            case R.id.btn_check_new://检查新版本
                new GetAppVersionPresenter(new IBaseView<AppVersion>() {
                    @Override
                    public void onRequestBefore() {
                        showProgressDialog("正在获取车主版本信息...");
                    }

                    @Override
                    public void onRequestSuccess(AppVersion appVersion) {
                        // Only a strictly higher internal version offers the download. For
                        // example, server 12 against installed 11 shows the description with
                        // 忽略/下载, while 11 against 11 shows the already-latest message.
                        if (appVersion.getInternalVersion() > JApplication.getInstance().getVersion()){
                            final DialogueDialong dialogueDialong = new DialogueDialong();
                            dialogueDialong.showDialogueDialong(MyInfoActivity.this,appVersion.getFParaDescription(),"忽略","下载");

                            dialogueDialong.btnOK.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialogueDialong.dialogCancel();
                                    UpdateAppUtils updateApp = new UpdateAppUtils();
                                    // Passes 2, the same value given to getAppVersion below.
                                    updateApp.updateApp(MyInfoActivity.this,2);
                                }
                            });
                            dialogueDialong.btnCancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialogueDialong.dialogCancel();
                                }
                            });
                        }else {
                            // Both buttons of this dialog only close it.
                            final DialogueDialong dialogueDialong = new DialogueDialong();
                            dialogueDialong.showDialogueDialong(MyInfoActivity.this,"当前版本已是最新版本！","忽略","确定");
                            dialogueDialong.btnOK.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialogueDialong.dialogCancel();
                                }
                            });
                            dialogueDialong.btnCancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialogueDialong.dialogCancel();
                                }
                            });
                        }
                    }

                    @Override
                    public void onRequestFail(String error) {
                        showToast(error);
                        hideProgressDialog();
                    }

                    @Override
                    public void onRequestFinish() {
                        hideProgressDialog();
                    }
                }).getAppVersion(2);
                break;
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_topbar_right:
                // The button's current text is the edit state: "编辑" means the field is read-only
                // and "保存" means it is being edited.
                if(rightBtn.getText().equals("编辑")){
                    nameTv.setEnabled(true);
                    nameTv.setSelection(nameTv.getText().length());
                    rightBtn.setText("保存");
                }else if(rightBtn.getText().equals("保存")){
                    // Editing ends even when the name is empty. In that case nothing is sent and
                    // only a toast appears, while the field keeps the typed text.
                    nameTv.setEnabled(false);
                    rightBtn.setText("编辑");
                    // The name is trimmed first, so a name of only spaces counts as empty.
                    if(!TextUtils.isEmpty(nameTv.getText().toString().trim())){
                        infoUpdate();
                    } else {
                        ToastUtils.showToast(MyInfoActivity.this,"请输入真实名字");
                    }
                }
                break;
            default:
                break;
        }

    }

    /**
     * 信息更新
     */
    public void infoUpdate() {
        // Sends the trimmed real name with the user id, without showing a progress dialog.
        OkGo.<String>get("http://api.example:9091/Api/PerfectInfo").tag(this)
                .params("userId", UserUtil.getUserId())
                .params("realName",nameTv.getText().toString().trim())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, okhttp3.Response response) {
                        // 这个值是返回的json字符串
                        if (!TextUtils.isEmpty(s)) {
                            try {
                                JSONObject sJob = new JSONObject(s);
                                String message = sJob.getString("message");
                                String status = sJob.optString("status");
                                // Only status "1" updates the locally stored real name. optString
                                // returns "" when status is absent, which leads to the else
                                // branch. Both branches toast the server message.
                                if (status.equals("1")) {
                                    ToastUtils.showToast(MyInfoActivity.this, message);
                                    //update local user info
                                    UserUtil.setRealName(nameTv.getText().toString().trim());
                                } else {
                                    ToastUtils.showToast(MyInfoActivity.this, message);
                                }
                            } catch (JSONException e) {
                                // A reply that is not JSON, or that has no "message", ends here
                                // with no toast.
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, okhttp3.Response response, Exception e) {
                        ToastUtils.showToast(MyInfoActivity.this, e.getMessage());
                    }
                });
    }


    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker's result code is checked first, then the first item is taken; an empty list
        // ends here, before the request code is even checked.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {   //图片选择返回
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            if (images == null || images.size() == 0) return;
            final ImageItem item = images.get(0);

            if (requestCode == REQUEST_CODE_AVATAR) {
                AvatarUploadPresenter presenter = new AvatarUploadPresenter(new IImageUploadView<String>() {
                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                        // Treats progress as a fraction and shows it as a percentage with two
                        // decimals. For example, 0.12345 × 10000 rounds to 1235, and 1235 / 100
                        // gives "12.35%".
                        setDialogProgress("正在上传头像..." + (Math.round(progress * 10000) * 1.0f) / 100.0f + "%");
                    }

                    @Override
                    public void onRequestBefore() {
                        showProgressDialog("正在上传头像...");
                    }

                    @Override
                    public void onRequestSuccess(String s) {
                        showToast(s);
                        // Shows the local file instead of reloading it from the server, then posts
                        // "avatar" on the same "user" topic that login uses.
                        imageLoader.displayImage("file://" + item.path, avatarIv, options);
                        RxBus.get().post("user", "avatar");
                    }

                    @Override
                    public void onRequestFail(String error) {
                        // The dialog is closed in onRequestFinish, not here.
                        showToast(error);
                    }

                    @Override
                    public void onRequestFinish() {
                        hideProgressDialog();
                    }
                });
                // Uploads the picked file's path under the stored user id; progress and results
                // arrive through the callbacks above.
                presenter.upload(UserUtil.getUserId(), item.path);
            }
        }
    }
}
