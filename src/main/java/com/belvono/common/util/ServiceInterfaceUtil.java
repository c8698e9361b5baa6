/*
 * Starts a one-shot AMap location request and turns its callback into a single FinishListener
 * result, releasing the client itself so the caller keeps no reference to it.
 */
package com.belvono.common.util;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.belvono.common.interfaces.FinishListener;

/**
 * Device services behind one call each.
 */
public class ServiceInterfaceUtil {

    /**
     * Takes one location fix through AMap and reports it once: {@link FinishListener#finish} with
     * the fix when its error code is 0, otherwise {@link FinishListener#error} with AMap's error
     * code and text (12 = no location permission). The client is released after the fix.
     */
    public static void getLocation(Context context, final FinishListener<AMapLocation> listener) {
        // The client gets the application context, or the given context when that is null.
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        final AMapLocationClient client = new AMapLocationClient(appContext);
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setOnceLocation(true);
        client.setLocationOption(option);
        client.setLocationListener(new AMapLocationListener() {
            private boolean done;

            @Override
            public void onLocationChanged(AMapLocation location) {
                // done makes the listener hear at most one result even if AMap calls back again.
                if (done) {
                    return;
                }
                done = true;
                // The client is released before the listener runs, so an exception there cannot
                // leave it running; with a null listener the fix is still taken and then dropped.
                client.stopLocation();
                client.onDestroy();
                if (listener == null) {
                    return;
                }
                if (location == null) {
                    // A null fix is reported with -1, a code set here and not by AMap.
                    listener.error(-1, "定位失败");
                } else if (location.getErrorCode() == 0) {
                    listener.finish(location);
                } else {
                    listener.error(location.getErrorCode(), location.getErrorInfo());
                }
            }
        });
        client.startLocation();
    }
}
