package com.valdelix.gpspro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The phone around the app under Robolectric: it starts the launcher activity as Android would,
 * plays the activities that the app starts and finishes, and acts as a person's hand and eyes on
 * the top window.
 */
public class Phone {
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final PrintStream out;
    private android.widget.Toast lastToast;
    private Intent permissionRequest;
    private View dragView;
    private float dragX;
    private float dragY;

    public Phone(PrintStream out) {
        this.out = out;
    }

    private Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Starts the activity that the manifest names as the launcher.
     */
    public Activity launch() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app().getPackageName());
        List<ResolveInfo> found = app().getPackageManager().queryIntentActivities(main, PackageManager.MATCH_ALL);
        main.setComponent(new ComponentName(app().getPackageName(), found.get(0).activityInfo.name));
        start(main);
        return top();
    }

    @SuppressWarnings("unchecked")
    private void start(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            if (!stack.isEmpty()) stack.get(stack.size() - 1).pause().stop();
            stack.add(Robolectric.buildActivity(type, intent).setup());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Closes every activity, top first, as leaving the app does.
     */
    public void close() {
        while (!stack.isEmpty()) {
            ActivityController<? extends Activity> controller = stack.remove(stack.size() - 1);
            if (!controller.get().isDestroyed()) controller.pause().stop().destroy();
        }
        ShadowLooper.idleMainLooper();
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /**
     * Runs the app for a while in real time, then plays what the app asked of the system.
     */
    public void waitMs(long ms) {
        long last = System.currentTimeMillis();
        long end = last + ms;
        do {
            // the app's clock keeps up with the real one, so its delays last as long as a person sees
            long now = System.currentTimeMillis();
            ShadowLooper.idleMainLooper(Math.max(10, now - last), java.util.concurrent.TimeUnit.MILLISECONDS);
            last = now;
            settle();
            // Robolectric keeps every android.util.Log line; a long run drops them as it goes.
            ShadowLog.clear();
            if (ms > 0) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        } while (System.currentTimeMillis() < end);
    }

    private void settle() {
        ShadowLooper.idleMainLooper();
        for (Intent intent = shadowOf(app()).getNextStartedActivity(); intent != null;
             intent = shadowOf(app()).getNextStartedActivity()) {
            if (intent.getComponent() != null && app().getPackageName().equals(intent.getComponent().getPackageName())) {
                start(intent);
            } else if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
                permissionRequest = intent;
                out.println("permission request (allow or deny)");
            } else {
                // a chooser shows what it offers: its intent's type and files
                Intent offered = intent.getParcelableExtra(Intent.EXTRA_INTENT);
                Intent shown = offered != null ? offered : intent;
                out.println("intent: " + intent.getAction() + " " + shown.getType() + " "
                        + (shown.hasExtra(Intent.EXTRA_STREAM) ? shown.getParcelableArrayListExtra(Intent.EXTRA_STREAM) : shown.getData()));
            }
            ShadowLooper.idleMainLooper();
        }
        while (!stack.isEmpty() && top().isFinishing()) {
            ActivityController<? extends Activity> finished = stack.remove(stack.size() - 1);
            if (!finished.get().isDestroyed()) finished.pause().stop().destroy();
            if (!stack.isEmpty()) stack.get(stack.size() - 1).restart().resume();
            ShadowLooper.idleMainLooper();
        }
        android.widget.Toast toast = ShadowToast.getLatestToast();
        if (toast != null && toast != lastToast) {
            lastToast = toast;
            out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    /**
     * The top window's root: a showing popup window or dialog, else the top activity's decor (popups included).
     */
    public View window() {
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        if (popup != null && popup.isShowing()) {
            return popup.getContentView().getRootView();
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            return dialog.getWindow().getDecorView();
        }
        ViewGroup decor = (ViewGroup) top().getWindow().getDecorView();
        for (int i = decor.getChildCount() - 1; i >= 0; i--) {
            if (decor.getChildAt(i) instanceof CenterPopupView) return decor.getChildAt(i);
        }
        return decor;
    }

    /**
     * The view with the id that shows on screen, the last one found, so a popup's view wins over
     * the one under it and a pager's current page over the pages beside it. "name:n" picks the
     * n-th (from 0) of several, as in a list.
     */
    public View find(String name) {
        String[] parts = name.split(":");
        int id = app().getResources().getIdentifier(parts[0], "id", app().getPackageName());
        if (id == 0) throw new IllegalArgumentException("no id " + parts[0]);
        List<View> found = new ArrayList<>();
        find(window(), id, found);
        if (found.isEmpty()) find(top().getWindow().getDecorView(), id, found);
        if (found.isEmpty()) throw new IllegalArgumentException("no view " + name + " on screen");
        return parts.length > 1 ? found.get(Integer.parseInt(parts[1])) : found.get(found.size() - 1);
    }

    private static void find(View root, int id, List<View> found) {
        if (root.getId() == id && root.isShown() && root.getGlobalVisibleRect(new Rect())) found.add(root);
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                find(group.getChildAt(i), id, found);
            }
        }
    }

    /**
     * A finger at (x, y) of the view: the touch goes to the view's window at that point, so
     * whatever lies on top there gets it.
     */
    private static void touch(View view, int action, float x, float y) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, at[0] + x, at[1] + y, 0);
        view.getRootView().dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * Types the text into the field, as a person's typing does.
     */
    public void type(String id, String text) {
        TextView field = (TextView) find(id);
        field.requestFocus();
        field.setText("");
        for (KeyEvent key : KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents(text.toCharArray())) {
            field.dispatchKeyEvent(key);
        }
        waitMs(0);
    }

    public void tap(String id) {
        View view = find(id);
        tapAt(view, view.getWidth() / 2f, view.getHeight() / 2f);
    }

    public void tapAt(View view, float x, float y) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
        waitMs(0);
    }

    public void longTap(String id) {
        find(id).performLongClick();
        waitMs(0);
    }

    /**
     * Puts a finger on the view's centre and moves it; it stays down until release.
     */
    public void drag(String id, float dx, float dy) {
        dragView = find(id);
        dragX = dragView.getWidth() / 2f;
        dragY = dragView.getHeight() / 2f;
        touch(dragView, MotionEvent.ACTION_DOWN, dragX, dragY);
        for (int step = 1; step <= 5; step++) {
            touch(dragView, MotionEvent.ACTION_MOVE, dragX + dx * step / 5, dragY + dy * step / 5);
        }
        dragX += dx;
        dragY += dy;
        waitMs(0);
    }

    public void release() {
        if (dragView == null) return;
        touch(dragView, MotionEvent.ACTION_UP, dragX, dragY);
        dragView = null;
        waitMs(0);
    }

    /**
     * Back closes the top popup, dialog or activity.
     */
    public void back() {
        View window = window();
        Dialog dialog = ShadowDialog.getLatestDialog();
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        if (window instanceof CenterPopupView) {
            ((CenterPopupView) window).dismiss();
        } else if (popup != null && popup.isShowing()) {
            popup.dismiss();
        } else if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        } else {
            top().onBackPressed();
        }
        waitMs(0);
    }

    /**
     * The texts shown in the top window.
     */
    public List<String> texts() {
        List<String> texts = new ArrayList<>();
        collect(window(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0 && view.getGlobalVisibleRect(new Rect())) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    public void shot(String file) throws IOException {
        View root = window();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
    }

    /**
     * Answers the permission request on screen, as Android's own request screen does: with its
     * result to the activity that asked.
     */
    public void answerPermissions(boolean allow) {
        if (permissionRequest == null) {
            out.println("no permission request");
            return;
        }
        String[] names = permissionRequest.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        int[] results = new int[names.length];
        for (int i = 0; i < results.length; i++) {
            results[i] = allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        if (allow) shadowOf(app()).grantPermissions(names);
        Intent answer = new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
        shadowOf(top()).receiveResult(permissionRequest, Activity.RESULT_OK, answer);
        permissionRequest = null;
        waitMs(0);
    }

    /**
     * A GPS fix of the phone.
     */
    public void location(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(5);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        LocationManager manager = (LocationManager) app().getSystemService(android.content.Context.LOCATION_SERVICE);
        shadowOf(manager).simulateLocation(location);
        waitMs(0);
    }
}
