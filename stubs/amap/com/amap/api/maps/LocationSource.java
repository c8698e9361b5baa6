/*
 * Stand-in for the AMap map SDK's LocationSource: what gives the map its "my location". The map
 * calls activate with a listener when its my-location layer is on, and deactivate when it goes off
 * or the map is destroyed.
 */
package com.amap.api.maps;

import android.location.Location;

public interface LocationSource {
    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
