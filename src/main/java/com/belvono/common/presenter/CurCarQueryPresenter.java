/*
 * Requests a city's freight-price tips from GetCurCarQuery and hands the view a list through
 * ViewCallback's sequence of before, success or failure, and finish.
 */
package com.belvono.common.presenter;

import com.belvono.common.interfaces.IBaseView;
import com.belvono.common.model.Tip;
import com.belvono.common.util.GsonUtil;
import com.lzy.okgo.OkGo;

import java.util.List;

/**
 * Loads the current freight-price tips of a city.
 */
public class CurCarQueryPresenter {

    private final IBaseView<List<Tip>> view;

    public CurCarQueryPresenter(IBaseView<List<Tip>> view) {
        this.view = view;
    }

    public void curCarQuery(String city) {
        view.onRequestBefore();
        OkGo.get(Api.BASE + "GetCurCarQuery").tag(view)
                .params("city", city)
                .execute(new ViewCallback<List<Tip>>(view) {
                    @Override
                    List<Tip> convert(Envelope envelope, String data) {
                        // stringToArray never returns null, so absent data arrives as an empty
                        // list and a success; malformed JSON becomes the parse-error failure.
                        return GsonUtil.stringToArray(data, Tip[].class);
                    }
                });
    }
}
