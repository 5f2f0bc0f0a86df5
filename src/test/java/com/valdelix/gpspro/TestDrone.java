package com.valdelix.gpspro;

import com.valdelix.gpspro.app.MyApplication;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;

import standin.Drone;

/**
 * The stand-in drone on the ports the tests' setting names, printing nothing.
 */
final class TestDrone {

    static Drone start() throws IOException {
        return new Drone(port(MyApplication.KEY_UDP_PORT), port(MyApplication.KEY_TCP_PORT),
                port(MyApplication.KEY_CAMERA_PORT), new PrintStream(OutputStream.nullOutputStream()));
    }

    private static int port(String key) {
        return Integer.parseInt(System.getProperty(key));
    }
}
