/*
 * Opens the drone on the UDP, TCP and camera ports named by system properties and launches the app
 * through Phone. Each line of standard input then goes to act until input ends. Phone and the
 * drone print to the same standard output. Phone.close runs inside the try, so activities are
 * destroyed before the drone is closed.
 */
package com.valdelix.gpspro;

import com.valdelix.gpspro.app.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import standin.Drone;

/**
 * The app's start (see start.sh): the stand-in drone on this machine, the launcher activity under
 * Robolectric, and one action a line on standard input until it ends.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    /**
     * The property must be set and numeric, or Integer.parseInt throws NumberFormatException and
     * the run stops before the drone starts.
     */
    private static int port(String key) {
        return Integer.parseInt(System.getProperty(key));
    }

    @Test
    public void run() throws Exception {
        try (Drone drone = new Drone(port(MyApplication.KEY_UDP_PORT), port(MyApplication.KEY_TCP_PORT),
                port(MyApplication.KEY_CAMERA_PORT), System.out)) {
            Phone phone = new Phone(System.out);
            phone.launch();
            // Lets the launcher run for 300 ms, and plays any activities and toasts it starts,
            // before the first action arrives.
            phone.waitMs(300);
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
            for (String line = in.readLine(); line != null; line = in.readLine()) {
                // The line is trimmed before splitting, so a blank line gives the single word ""
                // and reaches the empty case, not the unknown-action message.
                String[] w = line.trim().split("\\s+");
                try {
                    act(phone, drone, w, line.trim());
                } catch (RuntimeException e) {
                    System.out.println("could not: " + line.trim() + " (" + e.getMessage() + ")");
                }
            }
            phone.close();
        }
    }

    private static void act(Phone phone, Drone drone, String[] w, String line) throws Exception {
        switch (w[0]) {
            case "tap":
                phone.tap(w[1]);
                break;
            case "longtap":
                phone.longTap(w[1]);
                break;
            case "drag":
                phone.drag(w[1], Float.parseFloat(w[2]), Float.parseFloat(w[3]));
                break;
            case "release":
                phone.release();
                break;
            case "tapat":
                phone.tapAt(phone.find(w[1]), Float.parseFloat(w[2]), Float.parseFloat(w[3]));
                break;
            case "type":
                // The split with limit 3 keeps the text's inner spaces: "type name hello world"
                // types "hello world" into name. A line with only an id types nothing after
                // clearing the field.
                phone.type(w[1], w.length > 2 ? line.split("\\s+", 3)[2] : "");
                break;
            case "back":
                phone.back();
                break;
            case "wait":
                phone.waitMs(Long.parseLong(w[1]));
                break;
            case "text":
                // Prints the top activity's class in brackets, then each visible text indented by
                // two spaces.
                System.out.println("[" + phone.top().getClass().getSimpleName() + "]");
                for (String text : phone.texts()) System.out.println("  " + text);
                break;
            case "shot":
                phone.shot(w[1]);
                break;
            case "allow":
            case "deny":
                phone.answerPermissions(w[0].equals("allow"));
                break;
            case "location":
                phone.location(Double.parseDouble(w[1]), Double.parseDouble(w[2]));
                break;
            case "drone":
                // Drops the five letters of "drone" and passes the rest as the drone's command,
                // e.g. "drone takeoff" sends "takeoff".
                drone.command(line.substring(5).trim());
                break;
            case "":
                break;
            default:
                // An unknown word only prints a message; it is not counted as a failure.
                System.out.println("unknown action: " + line);
        }
    }
}
