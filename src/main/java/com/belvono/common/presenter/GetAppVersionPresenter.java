/*
 * Fetches the newest version record of the given app type from GetAppVersion and delivers it
 * through ViewCallback.
 */
package com.belvono.common.presenter;

import com.belvono.common.interfaces.IBaseView;
import com.belvono.common.model.AppVersion;
import com.belvono.common.util.GsonUtil;
import com.lzy.okgo.OkGo;

/**
 * Loads the newest released version of an app.
 */
public class GetAppVersionPresenter {

    private final IBaseView<AppVersion> view;

    public GetAppVersionPresenter(IBaseView<AppVersion> view) {
        this.view = view;
    }

    /**
     * @param appType which app (2 = this shipper app)
     */
    public void getAppVersion(int appType) {
        view.onRequestBefore();
        OkGo.get(Api.BASE + "GetAppVersion").tag(view)
                .params("appType", appType)
                .execute(new ViewCallback<AppVersion>(view) {
                    @Override
                    AppVersion convert(Envelope envelope, String data) {
                        // Absent or null data makes parseJsonWithGson return null, which
                        // ViewCallback reports as a failure with the server's message or
                        // REQUEST_FAILED.
                        return GsonUtil.parseJsonWithGson(data, AppVersion.class);
                    }
                });
    }
}
