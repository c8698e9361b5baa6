/*
 * Asks the IsPayPasswd endpoint about a user's pay password and answers through the auth-code
 * view, reading the envelope itself rather than through ViewCallback. There is no before or finish
 * call: each answer gives the view exactly one success or failure call.
 */
package com.belvono.common.presenter;

import com.belvono.common.interfaces.IAuthCodeView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Asks whether a user still has to set a wallet pay password.
 */
public class IsPayPasswdPresenter {

    private final IAuthCodeView view;

    public IsPayPasswdPresenter(IAuthCodeView view) {
        this.view = view;
    }

    /**
     * Answers onGetAuthCodeSuccess("1") when the user has no pay password yet and "0" when one
     * is set; onGetAuthCodeFail(text) when the question cannot be answered.
     */
    public void getIsPayPasswd(String userId) {
        OkGo.get(Api.BASE + "IsPayPasswd").tag(view)
                .params("userId", userId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Envelope envelope;
                        try {
                            // A body that is not JSON ends here with PARSE_ERROR.
                            envelope = Envelope.parse(s);
                        } catch (Exception e) {
                            view.onGetAuthCodeFail(Envelope.PARSE_ERROR);
                            return;
                        }
                        // The data goes to the view as its raw text, e.g. "data":1 arrives as "1";
                        // a success with absent or null data is treated as a failure.
                        if (envelope.success && envelope.data != null) {
                            view.onGetAuthCodeSuccess(envelope.data);
                        } else {
                            view.onGetAuthCodeFail(envelope.messageOr(Envelope.REQUEST_FAILED));
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Network failures get the fixed NETWORK_ERROR text, never the server's
                        // message.
                        view.onGetAuthCodeFail(Envelope.NETWORK_ERROR);
                    }
                });
    }
}
