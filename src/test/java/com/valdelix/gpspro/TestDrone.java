package com.valdelix.gpspro;

import static org.junit.Assert.assertTrue;

import com.valdelix.gpspro.app.MyApplication;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.function.BooleanSupplier;

import standin.Drone;

/**
 * The stand-in drone on the ports the tests' setting names, printing nothing; and waiting for
 * what the app and the drone do in real time.
 */
final class TestDrone {

    static Drone start() throws IOException {
        return new Drone(port(MyApplication.KEY_UDP_PORT), port(MyApplication.KEY_TCP_PORT),
                port(MyApplication.KEY_CAMERA_PORT), new PrintStream(OutputStream.nullOutputStream()));
    }

    private static int port(String key) {
        return Integer.parseInt(System.getProperty(key));
    }

    /**
     * Runs the app until the condition holds, at most 10 s.
     */
    static void await(Phone phone, String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            phone.waitMs(50);
        }
    }

    static long count(Drone drone, String prefix) {
        return drone.getLog().stream().filter(line -> line.startsWith(prefix)).count();
    }

    static boolean printed(Drone drone, String text) {
        return drone.getLog().stream().anyMatch(line -> line.contains(text));
    }

    /**
     * From the launcher to the flight screen, with the permissions granted.
     */
    static void openFlightScreen(Phone phone) {
        phone.launch();
        phone.tap("start_to_fly");
        phone.answerPermissions(true);
        phone.waitMs(300);
    }
}
