/*
 * Checks that the chosen picture is a real file, then posts it with the user id as a multipart
 * form to AvatarUpload. Results go through ViewCallback, so the view sees onRequestBefore, then
 * success or failure, then onRequestFinish, with progress events in between.
 */
package com.belvono.common.presenter;

import com.belvono.common.interfaces.IImageUploadView;
import com.lzy.okgo.OkGo;

import java.io.File;

/**
 * Uploads a user's new avatar picture.
 */
public class AvatarUploadPresenter {

    private final IImageUploadView<String> view;

    public AvatarUploadPresenter(IImageUploadView<String> view) {
        this.view = view;
    }

    /**
     * Sends the picture as a multipart POST, reporting the progress to upProgress; success hands
     * the server's message to onRequestSuccess.
     */
    public void upload(String userId, String filePath) {
        view.onRequestBefore();
        // A null path counts as a missing picture and a directory fails isFile, so neither reaches
        // the network; the failure still ends with onRequestFinish, in ViewCallback's order.
        File file = filePath == null ? null : new File(filePath);
        if (file == null || !file.isFile()) {
            view.onRequestFail("图片不存在");
            view.onRequestFinish();
            return;
        }
        OkGo.post(Api.BASE + "AvatarUpload").tag(view)
                .params("userId", userId)
                .params("file", file)
                .execute(new ViewCallback<String>(view) {
                    @Override
                    String convert(Envelope envelope, String data) {
                        // Never returns null, so a success envelope always reaches
                        // onRequestSuccess, with the fallback text when the server's message is
                        // empty.
                        return envelope.messageOr("上传成功");
                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                        view.upProgress(currentSize, totalSize, progress, networkSpeed);
                    }
                });
    }
}
