/*
 * Stand-in for the AMap location SDK's AMapLocationClient. There is no positioning here: the fix
 * comes from settings, read at each fix, so a test or the start can place the device.
 *
 * System properties:
 *   amap.lat       latitude of the fix, degrees (default 23.0215, in 佛山市禅城区)
 *   amap.lng       longitude of the fix, degrees (default 113.1214)
 *   amap.province  province of the fix    } default: those of the place nearest to the fix in the
 *   amap.city      city, e.g. "佛山市"      } stand-in's place list (stubs/amap/places.tsv, see
 *   amap.district  district, e.g. "禅城区"  } com.amap.api.services.core.PlaceList); if the list
 *   amap.address   the whole address       } cannot be read: 广东省, 佛山市, 禅城区
 *   amap.fail      an error code (e.g. 12 = no location permission): when set to a code other
 *                  than 0, every fix fails with this code and no position
 *   amap.failInfo  the error text of a failed fix (default: a text for the code)
 *
 * startLocation delivers the first fix on the main thread through a Handler (posted, so after the
 * caller returns), then one every option interval until stopLocation, or only one when the option
 * says once.
 */
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PlaceList;

import java.util.ArrayList;
import java.util.List;

public class AMapLocationClient {
    public static final double DEFAULT_LAT = 23.0215;
    public static final double DEFAULT_LNG = 113.1214;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<AMapLocationListener> listeners = new ArrayList<AMapLocationListener>();
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;
    private AMapLocation lastKnown;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            AMapLocation fix = makeFix(option);
            lastKnown = fix;
            if (option.isOnceLocation()) {
                started = false;
            } else {
                mainHandler.postDelayed(this, option.getInterval());
            }
            for (AMapLocationListener l : new ArrayList<AMapLocationListener>(listeners)) {
                l.onLocationChanged(fix);
            }
        }
    };

    /**
     * The context is kept but never used here, whereas AMap's client uses it to reach the device's
     * location services.
     */
    public AMapLocationClient(Context context) {
        this.context = context;
    }

    public void setLocationListener(AMapLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option == null ? new AMapLocationClientOption() : option;
    }

    public void startLocation() {
        mainHandler.removeCallbacks(tick);
        started = true;
        mainHandler.post(tick);
    }

    public void stopLocation() {
        started = false;
        mainHandler.removeCallbacks(tick);
    }

    public boolean isStarted() {
        return started;
    }

    /** The last fix this client delivered, or null. */
    public AMapLocation getLastKnownLocation() {
        return lastKnown;
    }

    public void onDestroy() {
        stopLocation();
        listeners.clear();
    }

    /**
     * The option's location mode is ignored here: every fix has provider "lbs" and accuracy 30
     * metres, whereas AMap chooses GPS or network positioning by the mode.
     */
    static AMapLocation makeFix(AMapLocationClientOption option) {
        AMapLocation fix = new AMapLocation("lbs");
        fix.setTime(System.currentTimeMillis());
        String fail = System.getProperty("amap.fail");
        if (fail != null && fail.trim().length() > 0 && !fail.trim().equals("0")) {
            int code;
            try {
                code = Integer.parseInt(fail.trim());
            } catch (NumberFormatException e) {
                code = 8;
            }
            fix.setErrorCode(code);
            String info = System.getProperty("amap.failInfo");
            fix.setErrorInfo(info != null ? info : errorText(code));
            return fix;
        }
        double lat = number("amap.lat", DEFAULT_LAT);
        double lng = number("amap.lng", DEFAULT_LNG);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setAccuracy(30f);
        fix.setErrorCode(AMapLocation.LOCATION_SUCCESS);
        fix.setErrorInfo("success");
        if (option == null || option.isNeedAddress()) {
            String province = "广东省";
            String city = "佛山市";
            String district = "禅城区";
            String address = null;
            try {
                PlaceList.Place near = PlaceList.nearest(lat, lng);
                if (near != null) {
                    province = near.province;
                    city = near.city;
                    district = near.district;
                    address = near.fullAddress();
                }
            } catch (java.io.IOException e) {
                // No place list: the parts keep their defaults.
            }
            fix.setProvince(System.getProperty("amap.province", province));
            fix.setCity(System.getProperty("amap.city", city));
            fix.setDistrict(System.getProperty("amap.district", district));
            String a = System.getProperty("amap.address");
            if (a == null) {
                a = address != null ? address : fix.getProvince() + fix.getCity() + fix.getDistrict();
            }
            fix.setAddress(a);
        }
        return fix;
    }

    private static double number(String key, double def) {
        String v = System.getProperty(key);
        if (v == null || v.trim().length() == 0) {
            return def;
        }
        try {
            return Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static String errorText(int code) {
        switch (code) {
            case 4:
                return "网络连接异常";
            case 12:
                return "缺少定位权限";
            case 13:
                return "定位失败，GPS与网络定位均不可用";
            default:
                return "定位失败";
        }
    }
}
