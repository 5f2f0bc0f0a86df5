/*
 * Swaps the sizes of a MapView and a second view so that one fills the screen and the other
 * becomes a 150 by 80 dp inset at the bottom-end corner. Two further methods collapse a view to
 * zero size or restore it as a bottom inset. Each method edits the view's existing
 * FrameLayout.LayoutParams in place and reassigns them, so every view passed in must be a child of
 * a FrameLayout or the cast throws ClassCastException.
 */
package com.valdelix.gpspro.helper;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.valdelix.gpspro.utils.ScreenUtils;
import com.valdelix.gpspro.view.map.MapView;

public class SwitchMapHelper {

    /**
     * 全屏地图
     */
    public static void zoomInMap(MapView mapView, View v_udt, Context context) {
        FrameLayout.LayoutParams lp1 = (FrameLayout.LayoutParams) mapView.getLayoutParams();
        // Full-screen width is the screen width plus the navigation bar height as ScreenUtils
        // reports them. Margins are zeroed so the view reaches the edges, and gravity is left as
        // it was.
        lp1.width = ScreenUtils.getPxWidth(context) + ScreenUtils.getNavigationBarHeight(context);
        lp1.height = ScreenUtils.getPxHeight(context);
        lp1.rightMargin = 0;
        lp1.bottomMargin = 0;
        mapView.setLayoutParams(lp1);

        FrameLayout.LayoutParams lp2 = (FrameLayout.LayoutParams) v_udt.getLayoutParams();
        lp2.gravity = Gravity.END | Gravity.BOTTOM;
        lp2.width = ScreenUtils.dp2px(context, 150);
        lp2.height = ScreenUtils.dp2px(context, 80);
        lp2.rightMargin = ScreenUtils.dp2px(context, 20);
        lp2.bottomMargin = ScreenUtils.dp2px(context, 10);
        v_udt.setLayoutParams(lp2);
        // Raises the small inset above the full-screen map; zoomOutMap does the reverse by raising
        // the map.
        v_udt.bringToFront();
        mapView.show();
    }

    /**
     * 小地图
     */
    public static void zoomOutMap(MapView mapView, View v_udt, Context context) {
        FrameLayout.LayoutParams lp1 = (FrameLayout.LayoutParams) mapView.getLayoutParams();
        // The inset sits 20 dp from the end edge and 10 dp from the bottom. zoomInMap gives the
        // same values to the other view, so the two methods are mirror images.
        lp1.gravity = Gravity.END | Gravity.BOTTOM;
        lp1.width = ScreenUtils.dp2px(context, 150);
        lp1.height = ScreenUtils.dp2px(context, 80);
        lp1.rightMargin = ScreenUtils.dp2px(context, 20);
        lp1.bottomMargin = ScreenUtils.dp2px(context, 10);
        mapView.setLayoutParams(lp1);

        FrameLayout.LayoutParams lp2 = (FrameLayout.LayoutParams) v_udt.getLayoutParams();
        lp2.width = ScreenUtils.getPxWidth(context) + ScreenUtils.getNavigationBarHeight(context);
        lp2.height = ScreenUtils.getPxHeight(context);
        lp2.rightMargin = 0;
        lp2.bottomMargin = 0;
        v_udt.setLayoutParams(lp2);
        mapView.bringToFront();
        // hide pairs with the show call in zoomInMap, so the map is hidden whenever it is the
        // small inset.
        mapView.hide();

    }


    /**
     * 隐藏 udt
     */
    public static void setFrameSamll(View v) {
        // Zero width and height collapse the view while it stays in the layout. Gravity is not
        // touched here; setFrameBig sets it again when restoring.
        FrameLayout.LayoutParams lp1 = (FrameLayout.LayoutParams) v.getLayoutParams();
        lp1.width = 0;
        lp1.height = 0;
        lp1.leftMargin = 0;
        lp1.bottomMargin = 0;
        v.setLayoutParams(lp1);
    }

    /**
     * 显示小地图
     */
    public static void setFrameBig(View v) {
        FrameLayout.LayoutParams lp3 = (FrameLayout.LayoutParams) v.getLayoutParams();
        // With only BOTTOM gravity, the view takes FrameLayout's default horizontal placement at
        // the left, so it is offset by leftMargin, unlike the rightMargin used in zoomOutMap.
        lp3.gravity = Gravity.BOTTOM;
        lp3.width = ScreenUtils.dp2px(v.getContext(), 150);
        lp3.height = ScreenUtils.dp2px(v.getContext(), 80);
        lp3.leftMargin = ScreenUtils.dp2px(v.getContext(), 20);
        lp3.bottomMargin = ScreenUtils.dp2px(v.getContext(), 10);
        v.setLayoutParams(lp3);
    }


}
