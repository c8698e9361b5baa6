/*
 * Requests one page of a user's goods orders in one transport state, with an optional filter. The
 * offset is converted by Api.rowsToSkip, and the array in the data becomes the list passed to the
 * view.
 */
package com.belvono.common.presenter;

import com.belvono.common.interfaces.IBaseView;
import com.belvono.common.model.Order;
import com.belvono.common.util.GsonUtil;
import com.lzy.okgo.OkGo;

import java.util.List;

/**
 * Loads a page of a user's goods orders of one transport state.
 */
public class GetMyGoodsPresenter {

    private final IBaseView<List<Order>> view;

    public GetMyGoodsPresenter(IBaseView<List<Order>> view) {
        this.view = view;
    }

    /**
     * @param type   transport state: 0 待提货, 1 运输中, 2 已完成
     * @param limit  page size
     * @param offset rows up to the end of the wanted page, 0 for the first (see {@link Api#rowsToSkip})
     * @param key    filter text, "" for none
     */
    public void getMyGoods(String userId, int type, int limit, int offset, String key) {
        view.onRequestBefore();
        OkGo.get(Api.BASE + "GetMyGoods").tag(view)
                .params("userId", userId)
                .params("type", type)
                .params("limit", limit)
                .params("offset", Api.rowsToSkip(limit, offset))
                .params("key", key == null ? "" : key)
                .execute(new ViewCallback<List<Order>>(view) {
                    @Override
                    List<Order> convert(Envelope envelope, String data) {
                        // Absent data gives an empty list, which ViewCallback still reports as
                        // success.
                        return GsonUtil.stringToArray(data, Order[].class);
                    }
                });
    }
}
