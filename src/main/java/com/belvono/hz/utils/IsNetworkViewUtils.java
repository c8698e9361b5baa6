/*
 * Shows either the pull-to-refresh list or the no-network text, never both, depending on whether
 * NetworkUtils reports a connection at that moment. The check runs once per call, so callers must
 * call it again when connectivity may have changed.
 */
package com.belvono.hz.utils;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.belvono.common.util.NetworkUtils;
import com.lhh.ptrrv.library.PullToRefreshRecyclerView;

public class IsNetworkViewUtils {
    public static void isNetwork(Context context, PullToRefreshRecyclerView mPtrrv, TextView networkTv) {
        boolean isNetworkConnected = NetworkUtils.isNetworkConnected(context);
        if (!isNetworkConnected) {
            mPtrrv.setVisibility(View.GONE);
            networkTv.setVisibility(View.VISIBLE);
        } else {
            mPtrrv.setVisibility(View.VISIBLE);
            networkTv.setVisibility(View.GONE);
        }
    }
}
