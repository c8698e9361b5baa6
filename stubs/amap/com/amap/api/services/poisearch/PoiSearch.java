/*
 * Stand-in for the AMap search SDK's PoiSearch: keyword and nearby search over the stand-in's place
 * list (com.amap.api.services.core.PlaceList, file stubs/amap/places.tsv).
 *
 * - keyword: every blank-separated word of the keyword must occur in the place's name, address,
 *   district or city; an empty keyword matches every place (allowed only with a search bound);
 * - category: not used (the place list has no categories);
 * - city: places in the query's city come first (cities such as "中国" or "全国" mean no city);
 * - search bound: only places within the radius of the centre, sorted by distance when asked;
 * - paging: pageNum counts from 0, pageSize defaults to 20.
 * searchPOIAsyn answers later on the main thread, to OnPoiSearchListener.onPoiSearched with
 * AMapException.CODE_AMAP_SUCCESS (1000), or an error code and a null result.
 */
package com.amap.api.services.poisearch;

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

/**
 * Search runs over the local place list read by PlaceList.load, not the AMap web service, and it
 * runs on the main thread inside the posted Runnable. The SDK does its search off the main thread
 * and posts only the callback. So a large places.tsv blocks the UI here.
 */
public class PoiSearch {

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String queryString;
        /**
         * The category is stored but search never reads it, so the results are the same for any
         * category. The SDK filters places by POI type.
         */
        private final String category;
        private final String city;
        private int pageSize = 20;
        private int pageNum = 0;

        public Query(String keyword, String category, String city) {
            this.queryString = keyword;
            this.category = category;
            this.city = city;
        }

        public String getQueryString() {
            return queryString;
        }

        public String getCategory() {
            return category;
        }

        public String getCity() {
            return city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public int getPageNum() {
            return pageNum;
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int range;
        private final boolean distanceSort;

        /** Places within range metres of center; sorted by distance when distanceSort is true. */
        public SearchBound(LatLonPoint center, int range, boolean distanceSort) {
            this.center = center;
            this.range = range;
            this.distanceSort = distanceSort;
        }

        public LatLonPoint getCenter() {
            return center;
        }

        public int getRange() {
            return range;
        }

        public boolean isDistanceSort() {
            return distanceSort;
        }
    }

    private final Context context;
    private Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public PoiSearch(Context context, Query query) {
        this.context = context;
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public SearchBound getBound() {
        return bound;
    }

    public void setQuery(Query query) {
        this.query = query;
    }

    public Query getQuery() {
        return query;
    }

    public void searchPOIAsyn() {
        final Query q = query;
        final SearchBound b = bound;
        final OnPoiSearchListener l = listener;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                PoiResult result = null;
                int code;
                try {
                    result = search(q, b);
                    code = AMapException.CODE_AMAP_SUCCESS;
                } catch (AMapException e) {
                    code = e.getErrorCode();
                }
                if (l != null) {
                    l.onPoiSearched(result, code);
                }
            }
        });
    }

    static PoiResult search(Query q, final SearchBound b) throws AMapException {
        if (q == null) {
            throw new AMapException("no query", AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER);
        }
        String keyword = q.getQueryString() == null ? "" : q.getQueryString().trim();
        if (keyword.length() == 0 && (b == null || b.getCenter() == null)) {
            throw new AMapException("keyword or search bound required", AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER);
        }
        List<PlaceList.Place> places;
        try {
            places = PlaceList.load();
        } catch (IOException e) {
            throw new AMapException(e.getMessage(), AMapException.CODE_AMAP_CLIENT_IO_EXCEPTION);
        }
        String[] words = keyword.length() == 0 ? new String[0] : keyword.toLowerCase().split("\\s+");
        final String city = normalCity(q.getCity());
        List<PlaceList.Place> found = new ArrayList<PlaceList.Place>();
        for (PlaceList.Place p : places) {
            if (b != null && b.getCenter() != null
                    && p.distanceTo(b.getCenter().getLatitude(), b.getCenter().getLongitude()) > b.getRange()) {
                continue;
            }
            String text = (p.name + " " + p.streetAddress() + " " + p.township + " " + p.district + " " + p.city).toLowerCase();
            boolean all = true;
            for (String w : words) {
                if (!text.contains(w)) {
                    all = false;
                    break;
                }
            }
            if (all) {
                found.add(p);
            }
        }
        if (b != null && b.getCenter() != null && b.isDistanceSort()) {
            final LatLonPoint c = b.getCenter();
            Collections.sort(found, new Comparator<PlaceList.Place>() {
                @Override
                public int compare(PlaceList.Place x, PlaceList.Place y) {
                    return Double.compare(x.distanceTo(c.getLatitude(), c.getLongitude()),
                            y.distanceTo(c.getLatitude(), c.getLongitude()));
                }
            });
        } else if (city != null) {
            // Stable sort: places of the query's city first, file order otherwise.
            Collections.sort(found, new Comparator<PlaceList.Place>() {
                @Override
                public int compare(PlaceList.Place x, PlaceList.Place y) {
                    return (inCity(x, city) ? 0 : 1) - (inCity(y, city) ? 0 : 1);
                }
            });
        }
        int size = q.getPageSize() > 0 ? q.getPageSize() : 20;
        int page = Math.max(0, q.getPageNum());
        int pageCount = (found.size() + size - 1) / size;
        ArrayList<PoiItem> items = new ArrayList<PoiItem>();
        LatLonPoint centre = b == null ? null : b.getCenter();
        for (int i = page * size; i < found.size() && i < (page + 1) * size; i++) {
            items.add(found.get(i).toPoiItem(centre));
        }
        return new PoiResult(q, b, items, pageCount);
    }

    private static String normalCity(String city) {
        if (city == null) {
            return null;
        }
        String c = city.trim();
        if (c.length() == 0 || c.equals("中国") || c.equals("全国")) {
            return null;
        }
        return c;
    }

    private static boolean inCity(PlaceList.Place p, String city) {
        return p.city.contains(city) || city.contains(p.city);
    }
}
