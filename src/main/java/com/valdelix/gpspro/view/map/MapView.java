/*
 * Adds a control overlay to the base map host. After the map is built, init configures markers and
 * icons, inflates the button layout into this view and binds it through the generated
 * MapView_ViewBinding. Every click goes through one onClick switch. It either forwards to the
 * BaseMap (deleting markers, recentring, map type), toggles one of two mutually exclusive panels,
 * or hands the current points to the registered listener. Every method that touches the bound
 * views or the map needs init to have finished, because those fields stay null until then.
 */
package com.valdelix.gpspro.view.map;

import android.content.Context;
import android.location.Location;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valdelix.base_map.LngLat;
import com.valdelix.baselibrary.utils.ViewUtils;
import com.valdelix.baselibrary.widgets.CustomButton;
import com.valdelix.gpspro.R;
import com.valdelix.gpspro.view.CompassView;

import java.util.List;

public class MapView extends BaseMapView {
    private View root;

    /**
     * Set only as the last step of init, so true means both the map and the bound views exist.
     */
    private boolean isReady = false;

    public MapView(@NonNull Context context) {
        super(context);
    }

    public MapView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MapView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init(Location location, boolean isGaode) {
        super.init(location, isGaode);

        // getBaseMap is non-null here only because super.init ran first. The chained setters pass
        // all 15 marker drawables with the array length as the count, the plane and own-position
        // icons, area checking with its out-of-area text, and a maximum distance of 50.
        getBaseMap().setPointRes(POINT_RES, POINT_RES.length)
                .setPlaneIcon(R.drawable.ic_map_drone_location)
                .setMyIcon(R.drawable.ic_map_my_loaction)
                .setHasArea(true)
                .setOutAreaText(R.string.not_point)
                .setMaxDistance(50);

        // Inflating with this as the parent attaches the layout and returns this view itself, so
        // the bind call below looks up the binding for MapView, with this view as both target and
        // source.
        root = inflate(getContext(), R.layout.layout_map, this);

        ButterKnife.bind(root, this);

        // Must come after binding, because hide uses mapCover, which is null until the binding
        // fills it.
        hide();

        // Placed last so isReady never reports true while a bound field is still missing.
        isReady = true;

    }

    private static final int[] POINT_RES = {
            R.drawable.ic_map_point_marker1,
            R.drawable.ic_map_point_marker2,
            R.drawable.ic_map_point_marker3,
            R.drawable.ic_map_point_marker4,
            R.drawable.ic_map_point_marker5,
            R.drawable.ic_map_point_marker6,
            R.drawable.ic_map_point_marker7,
            R.drawable.ic_map_point_marker8,
            R.drawable.ic_map_point_marker9,
            R.drawable.ic_map_point_marker10,
            R.drawable.ic_map_point_marker11,
            R.drawable.ic_map_point_marker12,
            R.drawable.ic_map_point_marker13,
            R.drawable.ic_map_point_marker14,
            R.drawable.ic_map_point_marker15,


    };

    @BindView(R.id.show_type_btn)
    CustomButton showTypeBtn;
    @BindView(R.id.compass_btn)
    CompassView compassBtn;
    @BindView(R.id.show_location_btn)
    CustomButton showLocationBtn;
    @BindView(R.id.point_delete_btn)
    CustomButton pointDeleteBtn;
    @BindView(R.id.btn_single_point_delete)
    CustomButton btnSinglePointDelete;
    @BindView(R.id.send_point_btn)
    CustomButton sendPointBtn;
    @BindView(R.id.location_my_btn)
    CustomButton locationMyBtn;
    @BindView(R.id.location_drone_btn)
    CustomButton locationDroneBtn;
    @BindView(R.id.location_layout)
    LinearLayout locationLayout;
    @BindView(R.id.standard_btn)
    ImageView standardBtn;
    @BindView(R.id.satellite_btn)
    ImageView satelliteBtn;
    @BindView(R.id.standard_night_btn)
    ImageView standardNightBtn;
    @BindView(R.id.type_layout)
    LinearLayout typeLayout;
    @BindView(R.id.map_cover)
    RelativeLayout mapCover;
    @OnClick({R.id.btn_single_point_delete, R.id.compass_btn, R.id.location_drone_btn, R.id.location_my_btn, R.id.point_delete_btn, R.id.satellite_btn, R.id.send_point_btn, R.id.show_location_btn, R.id.show_type_btn, R.id.standard_btn, R.id.standard_night_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_single_point_delete:
                getBaseMap().deleteSingleMarker();
                break;
            case R.id.compass_btn:
                // Flips the compass auto-rotate flag and invalidates the view so it redraws in the
                // new state at once.
                compassBtn.setAutoRotate(!compassBtn.isAutoRotate());
                compassBtn.invalidate();
                break;
            case R.id.location_drone_btn:
                getBaseMap().moveDroneLocation();
                break;
            case R.id.location_my_btn:
                getBaseMap().moveMyLocation();
                break;
            case R.id.point_delete_btn:
                getBaseMap().deleteAllMarker();
                break;
            case R.id.satellite_btn:
                // setMapType codes are 0 for standard, 1 for satellite and 2 for standard night.
                setMapType(1);
                break;
            case R.id.send_point_btn:
                // If no listener is registered, this button does nothing.
                if (onPointFlyListener != null) {
                    onPointFlyListener.PointFly(getBaseMap().getLngLats());
                }
                break;
            case R.id.show_location_btn:
                // The location and type panels are kept mutually exclusive: opening one hides the
                // other, and pressing the same button again hides its own panel.
                typeLayout.setVisibility(GONE);
                if (ViewUtils.isVisible(locationLayout)) {
                    locationLayout.setVisibility(GONE);
                } else {
                    locationLayout.setVisibility(VISIBLE);
                }
                break;
            case R.id.show_type_btn:
                locationLayout.setVisibility(GONE);
                if (ViewUtils.isVisible(typeLayout)) {
                    typeLayout.setVisibility(GONE);
                } else {
                    typeLayout.setVisibility(VISIBLE);
                }
                break;
            case R.id.standard_btn:
                setMapType(0);
                break;
            case R.id.standard_night_btn:
                setMapType(2);
                break;
        }
    }

    /**
     * Reads the bound compass button, so it can only be called after init.
     */
    public boolean isAutoRotate() {
        return compassBtn.isAutoRotate();
    }

    private onPointFlyListener onPointFlyListener;

    public void setOnPointFlyListener(MapView.onPointFlyListener onPointFlyListener) {
        this.onPointFlyListener = onPointFlyListener;
    }

    public interface onPointFlyListener {
        void PointFly(List<LngLat> lngLats);
    }

    public List<LngLat> getLngLats() {
        return getBaseMap().getLngLats();
    }

    public boolean isReady() {
        return isReady;
    }

    /**
     * show and hide both recenter on the user's location and differ only in the cover's
     * visibility. hide uses INVISIBLE, so the cover keeps its layout space.
     */
    public void show() {
        mapCover.setVisibility(VISIBLE);
        getBaseMap().moveMyLocation();
    }

    public void hide() {
        mapCover.setVisibility(INVISIBLE);
        getBaseMap().moveMyLocation();

    }

    /**
     * Clears every type button's background first so that at most one is highlighted. For example,
     * type 2 leaves standard and satellite bare and marks standard night. A code outside 0 to 2
     * highlights nothing but is still passed to the map, and the type panel closes either way.
     */
    private void setMapType(int type) {
        standardBtn.setBackgroundResource(0);
        satelliteBtn.setBackgroundResource(0);
        standardNightBtn.setBackgroundResource(0);
        switch (type) {
            case 0:
                standardBtn.setBackgroundResource(R.drawable.draw_map_type_selected);
                break;
            case 1:
                satelliteBtn.setBackgroundResource(R.drawable.draw_map_type_selected);
                break;
            case 2:
                standardNightBtn.setBackgroundResource(R.drawable.draw_map_type_selected);
                break;
        }
        getBaseMap().setMapType(type);
        typeLayout.setVisibility(GONE);
    }
}
