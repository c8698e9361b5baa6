/*
 * Requests one page of a user's messages of a given type, sending searchKey under the name "key"
 * along with the converted offset, and delivers the parsed array as a list via ViewCallback.
 */
package com.belvono.common.presenter;

import com.belvono.common.interfaces.IBaseView;
import com.belvono.common.model.New;
import com.belvono.common.util.GsonUtil;
import com.lzy.okgo.OkGo;

import java.util.List;

/**
 * Loads a page of a user's messages.
 */
public class GetMynewsPresenter {

    private final IBaseView<List<New>> view;

    public GetMynewsPresenter(IBaseView<List<New>> view) {
        this.view = view;
    }

    /**
     * @param type      0 = all of the user's messages
     * @param limit     page size
     * @param offset    rows up to the end of the wanted page, 0 for the first (see {@link Api#rowsToSkip})
     * @param searchKey filter text, "" for none
     */
    public void GetMynews(int type, String userId, int limit, int offset, String searchKey) {
        // The type comes first in this method's arguments, unlike the other list presenters, which
        // take the user id first.
        view.onRequestBefore();
        OkGo.get(Api.BASE + "GetMynews").tag(view)
                .params("type", type)
                .params("userId", userId)
                .params("limit", limit)
                .params("offset", Api.rowsToSkip(limit, offset))
                .params("key", searchKey == null ? "" : searchKey)
                .execute(new ViewCallback<List<New>>(view) {
                    @Override
                    List<New> convert(Envelope envelope, String data) {
                        // Each element's JSON keys must match New's field names for Gson to fill
                        // them.
                        return GsonUtil.stringToArray(data, New[].class);
                    }
                });
    }
}
