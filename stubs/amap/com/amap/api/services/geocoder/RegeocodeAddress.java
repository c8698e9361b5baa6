/*
 * Stand-in for the AMap search SDK's RegeocodeAddress: the address of a reverse-geocoded point. The
 * address parts come from the nearest place of the stand-in's place list; getPois lists the places
 * within the query's radius by distance, or, when none is that close, the nearest place alone.
 */
package com.amap.api.services.geocoder;

import com.amap.api.services.core.PoiItem;

import java.util.List;

public class RegeocodeAddress {
    private final String province;
    private final String city;
    private final String district;
    private final String township;
    private final StreetNumber streetNumber;
    private final List<PoiItem> pois;

    RegeocodeAddress(String province, String city, String district, String township,
                     StreetNumber streetNumber, List<PoiItem> pois) {
        this.province = province;
        this.city = city;
        this.district = district;
        this.township = township;
        this.streetNumber = streetNumber;
        this.pois = pois;
    }

    /** The whole address, e.g. "广东省佛山市禅城区祖庙街道祖庙路21号". */
    public String getFormatAddress() {
        return province + city + district + township + streetNumber.getStreet() + streetNumber.getNumber();
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    /** The township (街道/镇). */
    public String getTownship() {
        return township;
    }

    public StreetNumber getStreetNumber() {
        return streetNumber;
    }

    public List<PoiItem> getPois() {
        return pois;
    }
}
