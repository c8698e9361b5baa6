/*
 * Stand-in for the AMap map SDK's AMap: the state of a stand-in MapView, that is the camera (target
 * and zoom), the markers, the my-location layer and the listeners.
 *
 * - animateCamera moves the camera later on the main thread (as after an animation), then tells the
 *   OnCameraChangeListener onCameraChange and onCameraChangeFinish; dragging the MapView pans the
 *   camera and tells onCameraChange while moving and onCameraChangeFinish when the finger lifts.
 * - With setMyLocationEnabled(true) and a LocationSource set, the map activates the source with a
 *   listener that draws the reported location as a blue dot (the camera does not follow it); it
 *   deactivates the source when the layer is turned off, the source is replaced or the map is
 *   destroyed.
 */
package com.amap.api.maps;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    static final float MIN_ZOOM = 3f;
    static final float MAX_ZOOM = 20f;

    private final MapView view;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<Marker>();
    private CameraPosition camera;
    private OnCameraChangeListener cameraListener;
    private LocationSource locationSource;
    private boolean myLocationEnabled;
    private boolean sourceActive;
    private Location myLocation;
    private boolean destroyed;

    private final LocationSource.OnLocationChangedListener myLocationListener =
            new LocationSource.OnLocationChangedListener() {
                @Override
                public void onLocationChanged(Location location) {
                    if (sourceActive && location != null) {
                        myLocation = location;
                        view.invalidate();
                    }
                }
            };

    AMap(MapView view, CameraPosition camera) {
        this.view = view;
        this.camera = camera;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setLocationSource(LocationSource source) {
        if (sourceActive && locationSource != null && locationSource != source) {
            sourceActive = false;
            locationSource.deactivate();
        }
        locationSource = source;
        updateLocationSource();
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        if (!enabled) {
            myLocation = null;
            view.invalidate();
        }
        updateLocationSource();
    }

    boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        this.cameraListener = listener;
    }

    /**
     * Package-private here, unlike AMap's public getCameraPosition, so app code outside this
     * package cannot read the camera through this stub.
     */
    CameraPosition getCameraPosition() {
        return camera;
    }

    public void animateCamera(final CameraUpdate update) {
        if (update == null || destroyed) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                LatLng target = update.target != null ? update.target : camera.target;
                float zoom = update.zoom != null ? clampZoom(update.zoom) : camera.zoom;
                camera = new CameraPosition(target, zoom, 0f, 0f);
                view.invalidate();
                OnCameraChangeListener l = cameraListener;
                if (l != null) {
                    l.onCameraChange(camera);
                    l.onCameraChangeFinish(camera);
                }
            }
        });
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options.getPosition(), options.getIcon());
        if (options.getPosition() != null) {
            markers.add(marker);
            view.invalidate();
        }
        return marker;
    }

    /** Removes every marker. */
    public void clear() {
        markers.clear();
        view.invalidate();
    }

    void removeMarker(Marker marker) {
        if (markers.remove(marker)) {
            view.invalidate();
        }
    }

    List<Marker> markers() {
        return markers;
    }

    Location myLocation() {
        return myLocation;
    }

    /** A drag moved the camera target to the given point. */
    void dragTo(LatLng target) {
        camera = new CameraPosition(target, camera.zoom, 0f, 0f);
        view.invalidate();
        if (cameraListener != null) {
            cameraListener.onCameraChange(camera);
        }
    }

    /** The finger lifted after a drag. */
    void dragFinished() {
        if (cameraListener != null) {
            cameraListener.onCameraChangeFinish(camera);
        }
    }

    void restoreCamera(CameraPosition position) {
        camera = position;
        view.invalidate();
    }

    void destroy() {
        destroyed = true;
        mainHandler.removeCallbacksAndMessages(null);
        if (sourceActive && locationSource != null) {
            sourceActive = false;
            locationSource.deactivate();
        }
        markers.clear();
        myLocation = null;
    }

    private void updateLocationSource() {
        if (destroyed || locationSource == null) {
            return;
        }
        if (myLocationEnabled && !sourceActive) {
            sourceActive = true;
            locationSource.activate(myLocationListener);
        } else if (!myLocationEnabled && sourceActive) {
            sourceActive = false;
            locationSource.deactivate();
        }
    }

    static float clampZoom(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }
}
