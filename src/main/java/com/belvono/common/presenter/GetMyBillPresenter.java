/*
 * Requests one page of wallet bills for the chosen tab of a user, with an optional filter; it
 * converts the screen offset to skipped rows and delivers the parsed array through ViewCallback.
 */
package com.belvono.common.presenter;

import com.belvono.common.interfaces.IBaseView;
import com.belvono.common.model.Bill;
import com.belvono.common.util.GsonUtil;
import com.lzy.okgo.OkGo;

import java.util.List;

/**
 * Loads a page of a user's wallet bills.
 */
public class GetMyBillPresenter {

    private final IBaseView<List<Bill>> view;

    public GetMyBillPresenter(IBaseView<List<Bill>> view) {
        this.view = view;
    }

    /**
     * @param style  the bill tab of the screen (1 or 2)
     * @param limit  page size
     * @param offset rows up to the end of the wanted page, 0 for the first (see {@link Api#rowsToSkip})
     * @param key    filter text, "" for none
     */
    public void getMyBill(String userId, int style, int limit, int offset, String key) {
        view.onRequestBefore();
        OkGo.get(Api.BASE + "GetMyBill").tag(view)
                .params("userId", userId)
                .params("style", style)
                .params("limit", limit)
                .params("offset", Api.rowsToSkip(limit, offset))
                .params("key", key == null ? "" : key)
                .execute(new ViewCallback<List<Bill>>(view) {
                    @Override
                    List<Bill> convert(Envelope envelope, String data) {
                        // Malformed array JSON throws inside convert, and ViewCallback turns that
                        // into PARSE_ERROR.
                        return GsonUtil.stringToArray(data, Bill[].class);
                    }
                });
    }
}
