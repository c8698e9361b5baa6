/*
 * Requests one page of the user's orders that a negotiation can start from, filtered by optional
 * text, and delivers the parsed array as a list through ViewCallback's sequence of before, success
 * or failure, and finish.
 */
package com.belvono.common.presenter;

import com.belvono.common.interfaces.IBaseView;
import com.belvono.common.model.Conferable;
import com.belvono.common.util.GsonUtil;
import com.lzy.okgo.OkGo;

import java.util.List;

/**
 * Loads a page of the user's orders that a negotiation can be started on.
 */
public class GetConferablePresenter {

    private final IBaseView<List<Conferable>> view;

    public GetConferablePresenter(IBaseView<List<Conferable>> view) {
        this.view = view;
    }

    /**
     * @param limit  page size
     * @param offset rows up to the end of the wanted page, 0 for the first (see {@link Api#rowsToSkip})
     * @param key    filter text, "" for none
     */
    public void getConferables(String userId, int limit, int offset, String key) {
        view.onRequestBefore();
        OkGo.get(Api.BASE + "GetConferable").tag(view)
                .params("userId", userId)
                .params("limit", limit)
                .params("offset", Api.rowsToSkip(limit, offset))
                .params("key", key == null ? "" : key)
                .execute(new ViewCallback<List<Conferable>>(view) {
                    @Override
                    List<Conferable> convert(Envelope envelope, String data) {
                        // Empty or null data yields an empty list, so a page past the end arrives
                        // as an empty success rather than a failure.
                        return GsonUtil.stringToArray(data, Conferable[].class);
                    }
                });
    }
}
