/*
 * Stand-in for the old WeChat SDK's PayResp: the answer to a PayReq (errCode 0 = paid, -2 = the
 * user cancelled), with the request's prepay id and extData.
 */
package com.tencent.mm.sdk.modelpay;

import android.os.Bundle;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseResp;

public class PayResp extends BaseResp {
    public String prepayId;
    public String extData;

    public PayResp() {
    }

    public PayResp(Bundle bundle) {
        fromBundle(bundle);
    }

    @Override
    public int getType() {
        return ConstantsAPI.COMMAND_PAY_BY_WX;
    }

    @Override
    public void toBundle(Bundle bundle) {
        super.toBundle(bundle);
        bundle.putString("_wxstub_payresp_prepayid", prepayId);
        bundle.putString("_wxstub_payresp_extdata", extData);
    }

    @Override
    public void fromBundle(Bundle bundle) {
        super.fromBundle(bundle);
        prepayId = bundle.getString("_wxstub_payresp_prepayid");
        extData = bundle.getString("_wxstub_payresp_extdata");
    }
}
