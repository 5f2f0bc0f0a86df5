/*
 * Stand-in for the map SDKs' map view (AMap, Google Maps), which can't run here: one plain
 * surface, a solid background a map type, markers placed by projecting their position around the
 * map's centre (0.5 m a pixel, north up unless rotated), and taps turned back into positions.
 * No tiles.
 */
package com.valdelix.base_map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;

public class MapSurface extends View {
    private static final double METRES_PER_PIXEL = 0.5;
    private static final double METRES_PER_DEGREE = 6371000 * Math.PI / 180;
    private final BaseMap mMap;
    private final int[] mBackgrounds;

    /**
     * @param backgrounds one colour a map type: standard, satellite, night
     */
    public MapSurface(Context context, BaseMap map, int[] backgrounds) {
        super(context);
        mMap = map;
        mBackgrounds = backgrounds;
    }

    private LngLat center() {
        LngLat center = mMap.getCenter();
        return center != null ? center : new LngLat(0, 0);
    }

    /**
     * Screen position of a map position.
     */
    public float[] toScreen(LngLat point) {
        LngLat c = center();
        double east = (point.getLongitude() - c.getLongitude()) * METRES_PER_DEGREE * Math.cos(Math.toRadians(c.getLatitude()));
        double north = (point.getLatitude() - c.getLatitude()) * METRES_PER_DEGREE;
        double a = Math.toRadians(mMap.getRotation());
        double x = (east * Math.cos(a) - north * Math.sin(a)) / METRES_PER_PIXEL;
        double y = (east * Math.sin(a) + north * Math.cos(a)) / METRES_PER_PIXEL;
        return new float[]{(float) (getWidth() / 2.0 + x), (float) (getHeight() / 2.0 - y)};
    }

    /**
     * Map position of a screen position.
     */
    public LngLat toLngLat(float sx, float sy) {
        LngLat c = center();
        double x = (sx - getWidth() / 2.0) * METRES_PER_PIXEL;
        double y = (getHeight() / 2.0 - sy) * METRES_PER_PIXEL;
        double a = Math.toRadians(mMap.getRotation());
        double east = x * Math.cos(a) + y * Math.sin(a);
        double north = -x * Math.sin(a) + y * Math.cos(a);
        return new LngLat(c.getLongitude() + east / (METRES_PER_DEGREE * Math.cos(Math.toRadians(c.getLatitude()))),
                c.getLatitude() + north / METRES_PER_DEGREE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            mMap.onMapClick(toLngLat(event.getX(), event.getY()));
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(mBackgrounds[Math.min(Math.max(mMap.getMapType(), 0), mBackgrounds.length - 1)]);
        List<LngLat> points = mMap.getLngLats();
        for (int i = 0; i < points.size(); i++) {
            drawIcon(canvas, mMap.getPointRes()[i], points.get(i), 0);
        }
        if (mMap.getMyLocation() != null) drawIcon(canvas, mMap.getMyIcon(), mMap.getMyLocation(), 0);
        if (mMap.getDroneLocation() != null) drawIcon(canvas, mMap.getPlaneIcon(), mMap.getDroneLocation(), mMap.getDroneAngle());
    }

    private void drawIcon(Canvas canvas, int res, LngLat position, float angle) {
        if (res == 0) return;
        Drawable icon = getContext().getResources().getDrawable(res);
        float[] p = toScreen(position);
        int w = icon.getIntrinsicWidth() / 2;
        int h = icon.getIntrinsicHeight() / 2;
        icon.setBounds((int) p[0] - w, (int) p[1] - h, (int) p[0] + w, (int) p[1] + h);
        canvas.save();
        canvas.rotate(angle, p[0], p[1]);
        icon.draw(canvas);
        canvas.restore();
    }
}
