package com.jalvavia.main;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.widget.LinearLayout;

import com.jalvavia.dsp.R;
import com.jalvavia.dsp.x8.DSP;
import com.jalvavia.dsp.x8.gcsx_device_info;
import com.jalvavia.stub.DspBox;
import com.jalvavia.worker.PkgSender;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Drives the app on Robolectric as a user would: the start, clicks, touches and popups. Each test
 * class runs in its own JVM; resetStatics lets several tests of one class start clean.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTestBase {
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;
    protected DspBox box;

    /** Launches MainActivity, gives it its first focus and draws the screen once. */
    protected MainActivity start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.windowFocusChanged(true);
        idle();
        activity = controller.get();
        screen(activity);
        return activity;
    }

    @After
    public void resetStatics() throws Exception {
        App.pkgSender = new PkgSender();
        DspBox.present.clear();
        App.btDevList.clear();
        App.isBTConnected = false;
        App.isBlueConnected = false;
        App.currentBlueGatt = null;
        App.currentDevice = null;
        App.currentItemNode = null;
        App.blueAdapter = null;
        App.pkgProcessor = null;
        DSP.device_info = new gcsx_device_info();
        for (String name : new String[]{"mainMenu", "btWin", "btLoadWin", "sceneLoadWin", "applyAudioEffectMenuPopWinX"}) {
            setStatic(MainActivity.class, name, null);
        }
        setStatic(MainActivity.class, "sLastclick", -1L);
        setStatic(App.class, "isFirst", true);
    }

    /** A box in range, Bluetooth on and the permissions that PermMgr asks for granted. */
    protected DspBox powerOnBox() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.NEARBY_WIFI_DEVICES,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE,
                Manifest.permission.BLUETOOTH_CONNECT);
        box = new DspBox("00:11:22:33:44:55").powerOn();
        return box;
    }

    /** Opens the Bluetooth panel and taps scan. */
    protected void scan() {
        click(activity.findViewById(R.id.v_bt));
        click(onScreen(R.id.v_btn_scan));
    }

    /** The state label (connect / disconnect) of the panel's i-th device row; reopens the panel if a load closed it. */
    protected View rowLabel(int i) throws InterruptedException {
        if (!activity.getBtWin().isShowing()) {
            Thread.sleep(1000); // MainActivity drops a second tap on the same button within 1 s
            click(activity.findViewById(R.id.v_bt));
        }
        LinearLayout rows = onScreen(R.id.lyt_lv_bt_dev_item_ls_box);
        return rows.getChildAt(i).findViewById(R.id.tv_q_val_lbl);
    }

    /** Starts the app, finds the box, connects to it and lets the first load run to its end. */
    protected void startConnected() throws InterruptedException {
        start();
        powerOnBox();
        scan();
        click(rowLabel(0));
        runWorker(activity.getBTLoadWin().getBtLoader());
    }

    static void setStatic(Class<?> cls, String name, Object value) throws Exception {
        Field f = cls.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap on a view that acts on clicks; the looper idles after it (ButterKnife's debounce). */
    public static void click(View v) {
        v.performClick();
        idle();
    }

    /** One touch event at (x, y) in the view's own coordinates. */
    public static void touch(View v, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent ev = MotionEvent.obtain(now, now, action, x, y, 0);
        v.dispatchTouchEvent(ev);
        ev.recycle();
        idle();
    }

    /** Down at the first point, a move to each next point, up at the last. */
    public static void drag(View v, float... xy) {
        touch(v, MotionEvent.ACTION_DOWN, xy[0], xy[1]);
        for (int i = 2; i < xy.length; i += 2) {
            touch(v, MotionEvent.ACTION_MOVE, xy[i], xy[i + 1]);
        }
        touch(v, MotionEvent.ACTION_UP, xy[xy.length - 2], xy[xy.length - 1]);
    }

    /** The window roots, lowest window type first (the activity, then its popups). */
    public static List<View> windows() {
        WindowManagerGlobal wmg = WindowManagerGlobal.getInstance();
        List<View> roots = new ArrayList<>();
        for (String name : wmg.getViewRootNames()) {
            roots.add(wmg.getRootView(name));
        }
        roots.sort(Comparator.comparingInt(v -> ((WindowManager.LayoutParams) v.getLayoutParams()).type));
        return roots;
    }

    /** The view with this id in the topmost window that has it, or null. */
    @SuppressWarnings("unchecked")
    public static <T extends View> T onScreen(int id) {
        List<View> roots = windows();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View v = roots.get(i).findViewById(id);
            if (v != null) {
                return (T) v;
            }
        }
        return null;
    }

    /**
     * Draws every window at its place, as the phone's hardware renderer does: each view records
     * onto a canvas of its own size (Robolectric's hardware screenshot). Views take their geometry
     * from this first draw.
     */
    public static Bitmap screen(MainActivity activity) {
        View decor = activity.getWindow().getDecorView();
        Bitmap bmp = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        int[] at = new int[2];
        try {
            Method render = Class.forName("org.robolectric.shadows.HardwareRenderingScreenshot")
                    .getDeclaredMethod("takeScreenshot", View.class, Bitmap.class);
            render.setAccessible(true);
            for (View root : windows()) {
                Bitmap window = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                render.invoke(null, root, window);
                root.getLocationOnScreen(at);
                canvas.drawBitmap(window, at[0], at[1], null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return bmp;
    }

    /** Lets a worker thread (BTLoader, SceneLoader, SceneSender) run to its end: its requests and replies pass the main looper. */
    public static void runWorker(Thread worker) throws InterruptedException {
        while (worker != null && worker.isAlive()) {
            idle();
            Thread.sleep(1);
        }
        idle();
    }
}
