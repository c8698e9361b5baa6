/*
 * Requests one page of negotiations for a user, of the asked or the received kind, optionally
 * filtered by text. The screen's offset is turned into rows to skip before sending, and the JSON
 * array in the data reaches the view as a list through ViewCallback.
 */
package com.belvono.common.presenter;

import com.belvono.common.interfaces.IBaseView;
import com.belvono.common.model.Confer;
import com.belvono.common.util.GsonUtil;
import com.lzy.okgo.OkGo;

import java.util.List;

/**
 * Loads a page of a user's negotiations.
 */
public class GetConferPersenter {

    private final IBaseView<List<Confer>> view;

    public GetConferPersenter(IBaseView<List<Confer>> view) {
        this.view = view;
    }

    /**
     * @param type   1 = the negotiations the user asked for (商洽请求), 2 = those the user received (商洽收到)
     * @param limit  page size
     * @param offset rows up to the end of the wanted page, 0 for the first (see {@link Api#rowsToSkip})
     * @param key    filter text, "" for none
     */
    public void getConfers(String userId, int type, int limit, int offset, String key) {
        view.onRequestBefore();
        OkGo.get(Api.BASE + "GetConfer").tag(view)
                .params("userId", userId)
                .params("type", type)
                .params("limit", limit)
                .params("offset", Api.rowsToSkip(limit, offset))
                .params("key", key == null ? "" : key)
                .execute(new ViewCallback<List<Confer>>(view) {
                    @Override
                    List<Confer> convert(Envelope envelope, String data) {
                        return GsonUtil.stringToArray(data, Confer[].class);
                    }
                });
    }
}
