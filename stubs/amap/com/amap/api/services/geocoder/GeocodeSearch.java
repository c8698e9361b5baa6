/*
 * Stand-in for the AMap search SDK's GeocodeSearch: reverse geocoding (point to address) over the
 * stand-in's place list (com.amap.api.services.core.PlaceList, file stubs/amap/places.tsv).
 * getFromLocationAsyn answers later on the main thread, to
 * OnGeocodeSearchListener.onRegeocodeSearched with AMapException.CODE_AMAP_SUCCESS (1000), or an
 * error code and a null result (no point, place list unreadable or empty).
 */
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlaceList;
import com.amap.api.services.core.PoiItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GeocodeSearch {
    /** Coordinates in AMap's own system (the only one the stand-in knows). */
    public static final String AMAP = "autonavi";
    /** GPS coordinates; the stand-in treats them like AMAP ones. */
    public static final String GPS = "gps";

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private final Context context;
    private OnGeocodeSearchListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public GeocodeSearch(Context context) {
        this.context = context;
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        final OnGeocodeSearchListener l = listener;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                RegeocodeResult result = null;
                int code;
                try {
                    result = new RegeocodeResult(query, find(query));
                    code = AMapException.CODE_AMAP_SUCCESS;
                } catch (AMapException e) {
                    code = e.getErrorCode();
                }
                if (l != null) {
                    l.onRegeocodeSearched(result, code);
                }
            }
        });
    }

    static RegeocodeAddress find(RegeocodeQuery query) throws AMapException {
        if (query == null || query.getPoint() == null) {
            throw new AMapException("no point", AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER);
        }
        final LatLonPoint point = query.getPoint();
        List<PlaceList.Place> places;
        try {
            places = PlaceList.load();
        } catch (IOException e) {
            throw new AMapException(e.getMessage(), AMapException.CODE_AMAP_CLIENT_IO_EXCEPTION);
        }
        if (places.isEmpty()) {
            throw new AMapException("place list is empty", AMapException.CODE_AMAP_CLIENT_IO_EXCEPTION);
        }
        List<PlaceList.Place> sorted = new ArrayList<PlaceList.Place>(places);
        Collections.sort(sorted, new Comparator<PlaceList.Place>() {
            @Override
            public int compare(PlaceList.Place x, PlaceList.Place y) {
                return Double.compare(x.distanceTo(point.getLatitude(), point.getLongitude()),
                        y.distanceTo(point.getLatitude(), point.getLongitude()));
            }
        });
        PlaceList.Place nearest = sorted.get(0);
        List<PoiItem> pois = new ArrayList<PoiItem>();
        for (PlaceList.Place p : sorted) {
            if (p.distanceTo(point.getLatitude(), point.getLongitude()) > query.getRadius()) {
                break;
            }
            pois.add(p.toPoiItem(point));
        }
        if (pois.isEmpty()) {
            pois.add(nearest.toPoiItem(point));
        }
        StreetNumber streetNumber = new StreetNumber(nearest.street, nearest.number,
                new LatLonPoint(nearest.lat, nearest.lng),
                (float) nearest.distanceTo(point.getLatitude(), point.getLongitude()));
        return new RegeocodeAddress(nearest.province, nearest.city, nearest.district, nearest.township,
                streetNumber, pois);
    }
}
