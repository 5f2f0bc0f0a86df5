/*
 * Checks the map on the flight screen. Before each test an orientation sensor is added to the
 * sensor service so the compass button has a sensor to use, the drone is started, the flight
 * screen is opened and the phone location is set to fixed coordinates. Tests then tap on the map,
 * change its size and type, and compare the drone's log lines with positions derived from those
 * coordinates.
 */
package com.valdelix.gpspro;

import static com.valdelix.gpspro.TestDrone.await;
import static com.valdelix.gpspro.TestDrone.printed;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.support.v7.widget.RecyclerView;

import com.valdelix.base_map.BaseMap;
import com.valdelix.base_map.LngLat;
import com.valdelix.gpspro.view.map.BaseMapView;
import com.valdelix.gpspro.view.map.MapView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowToast;

import standin.Drone;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land")
public class MapTest {
    /**
     * Phone position for every test; the follow and waypoint frames print it to six decimals.
     */
    private static final double LAT = 22.5431;
    private static final double LNG = 113.9509;
    private final Phone phone = new Phone(System.out);
    private Drone drone;

    @Before
    public void openFlightScreen() throws Exception {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION));
        drone = TestDrone.start();
        TestDrone.openFlightScreen(phone);
        phone.location(LAT, LNG);
    }

    @After
    public void close() {
        drone.close();
        phone.close();
    }

    private MapView map() {
        return (MapView) phone.find("map_view");
    }

    /**
     * A tap on the map, dx metres east of its centre (0.5 m a pixel).
     */
    private void tapEast(double metres) {
        MapView map = map();
        // Metres are doubled to get pixels from the centre: 20 m east is 40 px to the right, at
        // half the height.
        phone.tapAt(map, (float) (map.getWidth() / 2.0 + metres * 2), map.getHeight() / 2f);
    }

    @Test
    public void smallMapShowsDroneAndPhoneAndSwitchesToFull() {
        MapView map = map();
        await(phone, "drone marker", () -> map.getBaseMap().getDroneLocation() != null);
        // The phone location set in setup must reach the map's own-location marker.
        assertEquals(LAT, map.getBaseMap().getMyLocation().getLatitude(), 1e-9);
        int small = map.getWidth();
        phone.tap("iv_window_switch");
        phone.waitMs(0);
        // The full map must be more than twice as wide as the small window.
        assertTrue(map.getWidth() > small * 2);
        phone.tap("show_type_btn");
        phone.tap("satellite_btn");
        assertEquals(1, map.getBaseMap().getMapType());
        phone.tap("compass_btn");
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor compass = sensors.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        // A heading of 30 degrees from the sensor must give a map rotation of 240.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(compass, new float[]{30, 0, 0}).build());
        assertEquals("the map turns with the phone", 240, map.getBaseMap().getRotation());
        phone.tap("view_map_touch");
        phone.waitMs(0);
        assertEquals(small, map.getWidth());
    }

    @Test
    public void waypointTapsInsideTheAreaAreSentAsWaypointFrames() {
        phone.tap("left_menu_visible");
        phone.tap("button_map_point");
        phone.tap("left_menu_close");
        BaseMap baseMap = map().getBaseMap();
        // A point 20 m east is accepted; 80 m is refused with the toast, leaving one point.
        tapEast(20);
        tapEast(80);
        assertEquals("The point is outside the allowed area", ShadowToast.getTextOfLatestToast());
        assertEquals(1, baseMap.getLngLats().size());
        // Twenty more taps at 0–19 m stop at 15 points in all.
        for (int i = 0; i < 20; i++) tapEast(i);
        assertEquals("no more points than icons", 15, baseMap.getLngLats().size());
        LngLat last = baseMap.getLngLats().get(14);
        // Single delete removes the newest point, checked by identity; the other delete button
        // clears every point.
        phone.tap("btn_single_point_delete");
        assertEquals(14, baseMap.getLngLats().size());
        assertTrue(baseMap.getLngLats().stream().noneMatch(p -> p == last));
        phone.tap("point_delete_btn");
        assertEquals(0, baseMap.getLngLats().size());
        // The expected line puts points 10 m east and west at longitudes 113.950997 and
        // 113.950803, 0.000097 degrees either side of LNG, with the latitude unchanged.
        tapEast(10);
        tapEast(-10);
        phone.tap("send_point_btn");
        await(phone, "waypoint frame", () -> printed(drone, "waypoints 2 start: 22.543100,113.950997 22.543100,113.950803"));
    }

    @Test
    public void followMeSendsThePhonePositionWithTheFollowFlag() {
        phone.tap("left_menu_visible");
        phone.tap("button_follow_gps");
        // The follow frame carries the phone position to six decimals, accuracy 5 and the follow
        // flag.
        await(phone, "follow frame", () -> printed(drone, "follow phone=22.543100,113.950900 accuracy=5 follow=true"));
    }

    @Test
    public void findDronePageCentresOnTheLastDronePosition() {
        // The drone reports a new position; the test waits until the map holds it.
        drone.command("position 22.5500 113.9600");
        await(phone, "drone position kept", () -> map().getBaseMap().getDroneLocation() != null
                && Math.abs(map().getBaseMap().getDroneLocation().getLatitude() - 22.55) < 1e-5);
        phone.tap("btn_setting");
        RecyclerView rows = (RecyclerView) phone.find("rv_setting_function");
        // Settings row 8 opens the find-drone page with its own map.
        rows.scrollToPosition(8);
        phone.waitMs(0);
        rows.findViewHolderForAdapterPosition(8).itemView.findViewById(R.id.iv_setting).performClick();
        phone.waitMs(0);
        // The location is set again so the new map gets the phone position.
        phone.location(LAT, LNG);
        BaseMap find = ((BaseMapView) phone.find("map_view")).getBaseMap();
        assertNotNull(find.getMyLocation());
        // The page centres on the drone's last reported position, not on the phone.
        assertEquals(22.55, find.getCenter().getLatitude(), 1e-5);
        assertEquals(113.96, find.getCenter().getLongitude(), 1e-5);
        phone.tap("btn_type");
        phone.tap("btn_satellite");
        assertEquals(1, find.getMapType());
    }
}
