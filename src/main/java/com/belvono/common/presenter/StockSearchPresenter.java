/*
 * Looks up a partner's stock rows at StockSearch by partner number and delivers them as a list
 * through ViewCallback.
 */
package com.belvono.common.presenter;

import com.belvono.common.interfaces.IBaseView;
import com.belvono.common.model.Stock;
import com.belvono.common.util.GsonUtil;
import com.lzy.okgo.OkGo;

import java.util.List;

/**
 * Looks up the stock a partner holds.
 */
public class StockSearchPresenter {

    private final IBaseView<List<Stock>> view;

    public StockSearchPresenter(IBaseView<List<Stock>> view) {
        this.view = view;
    }

    /**
     * @param partnerNo the partner's number (合作方编号)
     */
    public void search(String partnerNo) {
        view.onRequestBefore();
        OkGo.get(Api.BASE + "StockSearch").tag(view)
                .params("partnerNo", partnerNo)
                .execute(new ViewCallback<List<Stock>>(view) {
                    @Override
                    List<Stock> convert(Envelope envelope, String data) {
                        // Absent data gives an empty list as a success; data that is not a JSON
                        // array fails with PARSE_ERROR.
                        return GsonUtil.stringToArray(data, Stock[].class);
                    }
                });
    }
}
