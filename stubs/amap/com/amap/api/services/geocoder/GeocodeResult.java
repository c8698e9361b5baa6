/*
 * Stand-in for the AMap search SDK's GeocodeResult. The app only names it in its
 * OnGeocodeSearchListener; forward geocoding (address to point) is not offered by the stand-in, so
 * no instance is ever handed out.
 */
package com.amap.api.services.geocoder;

public class GeocodeResult {
    private GeocodeResult() {
    }
}
