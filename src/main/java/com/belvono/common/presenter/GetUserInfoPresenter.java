/*
 * Fetches a user's profile from GetUserInfo and delivers it as a UserInfo through ViewCallback's
 * calls of before, success or failure, and finish.
 */
package com.belvono.common.presenter;

import com.belvono.common.interfaces.IBaseView;
import com.belvono.common.model.UserInfo;
import com.belvono.common.util.GsonUtil;
import com.lzy.okgo.OkGo;

/**
 * Loads a user's profile.
 */
public class GetUserInfoPresenter {

    private final IBaseView<UserInfo> view;

    public GetUserInfoPresenter(IBaseView<UserInfo> view) {
        this.view = view;
    }

    public void getUserInfo(String userId) {
        view.onRequestBefore();
        OkGo.get(Api.BASE + "GetUserInfo").tag(view)
                .params("userId", userId)
                .execute(new ViewCallback<UserInfo>(view) {
                    @Override
                    UserInfo convert(Envelope envelope, String data) {
                        // Null data becomes a failure rather than a null profile, because
                        // ViewCallback rejects a null result.
                        return GsonUtil.parseJsonWithGson(data, UserInfo.class);
                    }
                });
    }
}
