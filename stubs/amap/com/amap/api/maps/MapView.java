/*
 * Stand-in for the AMap map SDK's MapView: a plain view usable in layouts
 * (<com.amap.api.maps.MapView .../>). It draws a plain background with a grid, the map's markers as
 * dots (red, or orange for markers with an icon) and the my-location point as a blue dot, all
 * placed around the camera target in Web-Mercator pixels for the zoom level; dragging it pans the
 * camera (see AMap). There are no map tiles.
 *
 * The host forwards its lifecycle: onCreate (restores the camera saved by onSaveInstanceState),
 * onResume, onPause, onSaveInstanceState and onDestroy (which deactivates the location source and
 * drops pending camera callbacks).
 */
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.location.Location;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public class MapView extends FrameLayout {
    private static final double DEFAULT_LAT = 23.0215;
    private static final double DEFAULT_LNG = 113.1214;
    private static final float DEFAULT_ZOOM = 10f;
    private static final String STATE_LAT = "com.amap.api.maps.MapView.lat";
    private static final String STATE_LNG = "com.amap.api.maps.MapView.lng";
    private static final String STATE_ZOOM = "com.amap.api.maps.MapView.zoom";

    private final AMap map;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int touchSlop;
    private float lastX;
    private float lastY;
    private float downX;
    private float downY;
    private boolean dragging;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        setClickable(true);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        map = new AMap(this, new CameraPosition(new LatLng(DEFAULT_LAT, DEFAULT_LNG), DEFAULT_ZOOM, 0f, 0f));
    }

    public AMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey(STATE_LAT)) {
            map.restoreCamera(new CameraPosition(
                    new LatLng(savedInstanceState.getDouble(STATE_LAT), savedInstanceState.getDouble(STATE_LNG)),
                    savedInstanceState.getFloat(STATE_ZOOM, DEFAULT_ZOOM), 0f, 0f));
        }
    }

    public void onResume() {
        invalidate();
    }

    public void onPause() {
        // Nothing runs while paused: the stand-in draws only when asked.
    }

    public void onSaveInstanceState(Bundle outState) {
        if (outState == null) {
            return;
        }
        CameraPosition camera = map.getCameraPosition();
        outState.putDouble(STATE_LAT, camera.target.latitude);
        outState.putDouble(STATE_LNG, camera.target.longitude);
        outState.putFloat(STATE_ZOOM, camera.zoom);
    }

    public void onDestroy() {
        map.destroy();
    }

    // Web-Mercator world pixels at a zoom level.
    private static double worldSize(float zoom) {
        return 256.0 * Math.pow(2.0, zoom);
    }

    private static double worldX(double lng, double size) {
        return (lng + 180.0) / 360.0 * size;
    }

    private static double worldY(double lat, double size) {
        double s = Math.sin(Math.toRadians(lat));
        return (0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI)) * size;
    }

    private static double lngOf(double x, double size) {
        return x / size * 360.0 - 180.0;
    }

    private static double latOf(double y, double size) {
        double n = Math.PI - 2.0 * Math.PI * y / size;
        return Math.toDegrees(Math.atan(Math.sinh(n)));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        canvas.drawColor(Color.rgb(0xF2, 0xEF, 0xE9));
        CameraPosition camera = map.getCameraPosition();
        double size = worldSize(camera.zoom);
        double cx = worldX(camera.target.longitude, size);
        double cy = worldY(camera.target.latitude, size);
        // Grid on the 256-pixel tile edges, so a pan can be seen.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1f);
        paint.setColor(Color.rgb(0xDD, 0xD8, 0xCF));
        double left = cx - w / 2.0;
        double top = cy - h / 2.0;
        for (double x = Math.ceil(left / 256.0) * 256.0; x < left + w; x += 256.0) {
            canvas.drawLine((float) (x - left), 0, (float) (x - left), h, paint);
        }
        for (double y = Math.ceil(top / 256.0) * 256.0; y < top + h; y += 256.0) {
            canvas.drawLine(0, (float) (y - top), w, (float) (y - top), paint);
        }
        paint.setStyle(Paint.Style.FILL);
        float radius = 6f * getResources().getDisplayMetrics().density;
        for (Marker m : map.markers()) {
            LatLng p = m.getPosition();
            float sx = (float) (worldX(p.longitude, size) - left);
            float sy = (float) (worldY(p.latitude, size) - top);
            paint.setColor(m.getIcon() != null ? Color.rgb(0xFF, 0x8C, 0x00) : Color.rgb(0xE5, 0x39, 0x35));
            canvas.drawCircle(sx, sy, radius, paint);
        }
        Location me = map.myLocation();
        if (me != null) {
            float sx = (float) (worldX(me.getLongitude(), size) - left);
            float sy = (float) (worldY(me.getLatitude(), size) - top);
            paint.setColor(Color.WHITE);
            canvas.drawCircle(sx, sy, radius + 2f, paint);
            paint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
            canvas.drawCircle(sx, sy, radius, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE: {
                float x = event.getX();
                float y = event.getY();
                if (!dragging && (Math.abs(x - downX) > touchSlop || Math.abs(y - downY) > touchSlop)) {
                    dragging = true;
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                if (dragging) {
                    CameraPosition camera = map.getCameraPosition();
                    double size = worldSize(camera.zoom);
                    double nx = worldX(camera.target.longitude, size) - (x - lastX);
                    double ny = worldY(camera.target.latitude, size) - (y - lastY);
                    ny = Math.max(0, Math.min(size, ny));
                    map.dragTo(new LatLng(latOf(ny, size), lngOf(nx, size)));
                    lastX = x;
                    lastY = y;
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    map.dragFinished();
                } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    performClick();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
