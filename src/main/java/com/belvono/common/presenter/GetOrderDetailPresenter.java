/*
 * Fetches one order's details by its number from GetOrderDetail and hands the parsed object to the
 * view through ViewCallback.
 */
package com.belvono.common.presenter;

import com.belvono.common.interfaces.IBaseView;
import com.belvono.common.model.OrderDetail;
import com.belvono.common.util.GsonUtil;
import com.lzy.okgo.OkGo;

/**
 * Looks an order up by its number.
 */
public class GetOrderDetailPresenter {

    private final IBaseView<OrderDetail> view;

    public GetOrderDetailPresenter(IBaseView<OrderDetail> view) {
        this.view = view;
    }

    public void getOrderDetail(String orderNo) {
        view.onRequestBefore();
        OkGo.get(Api.BASE + "GetOrderDetail").tag(view)
                .params("orderNo", orderNo)
                .execute(new ViewCallback<OrderDetail>(view) {
                    @Override
                    OrderDetail convert(Envelope envelope, String data) {
                        // Null or absent data parses to null, so ViewCallback fails the request
                        // with the server's message instead of delivering null.
                        return GsonUtil.parseJsonWithGson(data, OrderDetail.class);
                    }
                });
    }
}
