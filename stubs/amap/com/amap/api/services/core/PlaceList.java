/*
 * Part of the AMap stand-in, not of the SDK: the small place list that the search, reverse-geocode
 * and location stand-ins answer from.
 *
 * The list is a tab-separated text file (name, province, city, district, township, street, number,
 * lat, lng; lines starting with '#' are comments). It is read from the file named by the system
 * property "amap.places" when set, else from "stubs/amap/places.tsv" under the working directory,
 * else from the class-path resource "/places.tsv". It is read again when the file changes.
 */
package com.amap.api.services.core;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PlaceList {
    public static final String PROPERTY = "amap.places";
    public static final String DEFAULT_PATH = "stubs/amap/places.tsv";

    private static List<Place> cached;
    private static String cachedKey;

    private PlaceList() {
    }

    /** One place of the list. */
    public static final class Place {
        public final String id;
        public final String name;
        public final String province;
        public final String city;
        public final String district;
        public final String township;
        public final String street;
        public final String number;
        public final double lat;
        public final double lng;

        Place(String id, String[] f) {
            this.id = id;
            this.name = f[0].trim();
            this.province = f[1].trim();
            this.city = f[2].trim();
            this.district = f[3].trim();
            this.township = f[4].trim();
            this.street = f[5].trim();
            this.number = f[6].trim();
            this.lat = Double.parseDouble(f[7].trim());
            this.lng = Double.parseDouble(f[8].trim());
        }

        /** Street and number, e.g. "祖庙路21号". */
        public String streetAddress() {
            return street + number;
        }

        /** The whole address, e.g. "广东省佛山市禅城区祖庙街道祖庙路21号". */
        public String fullAddress() {
            return province + city + district + township + street + number;
        }

        /** Metres from the given point. */
        public double distanceTo(double latitude, double longitude) {
            return distance(lat, lng, latitude, longitude);
        }

        /** The place as a search answers it; distanceFrom may be null (no search centre). */
        public PoiItem toPoiItem(LatLonPoint distanceFrom) {
            PoiItem item = new PoiItem(id, new LatLonPoint(lat, lng), name, streetAddress());
            item.setProvinceName(province);
            item.setCityName(city);
            item.setAdName(district);
            if (distanceFrom != null) {
                item.setDistance((int) Math.round(distanceTo(distanceFrom.getLatitude(), distanceFrom.getLongitude())));
            }
            return item;
        }
    }

    /** The places, in file order. */
    public static synchronized List<Place> load() throws IOException {
        String path = System.getProperty(PROPERTY);
        File file = null;
        if (path != null && path.length() > 0) {
            file = new File(path);
            if (!file.isFile()) {
                throw new IOException("place list not found: " + file.getAbsolutePath());
            }
        } else if (new File(DEFAULT_PATH).isFile()) {
            file = new File(DEFAULT_PATH);
        }
        String key = file == null ? "classpath" : file.getAbsolutePath() + "@" + file.lastModified();
        if (cached != null && key.equals(cachedKey)) {
            return cached;
        }
        InputStream in;
        if (file != null) {
            in = new FileInputStream(file);
        } else {
            in = PlaceList.class.getResourceAsStream("/places.tsv");
            if (in == null) {
                throw new IOException("place list not found: set -D" + PROPERTY + " or run from the project directory");
            }
        }
        List<Place> places = new ArrayList<Place>();
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
        try {
            String line;
            int n = 0;
            while ((line = reader.readLine()) != null) {
                if (line.trim().length() == 0 || line.startsWith("#")) {
                    continue;
                }
                String[] f = line.split("\t");
                if (f.length < 9) {
                    throw new IOException("bad place line: " + line);
                }
                n++;
                try {
                    places.add(new Place("B0" + String.format("%08d", n), f));
                } catch (NumberFormatException e) {
                    throw new IOException("bad coordinates in place line: " + line);
                }
            }
        } finally {
            reader.close();
        }
        cached = Collections.unmodifiableList(places);
        cachedKey = key;
        return cached;
    }

    /** The place nearest to the point, or null when the list is empty. */
    public static Place nearest(double latitude, double longitude) throws IOException {
        Place best = null;
        double bestDistance = Double.MAX_VALUE;
        for (Place p : load()) {
            double d = p.distanceTo(latitude, longitude);
            if (d < bestDistance) {
                bestDistance = d;
                best = p;
            }
        }
        return best;
    }

    /** Great-circle distance in metres. */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371000.0;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
