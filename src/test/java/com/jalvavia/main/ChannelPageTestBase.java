package com.jalvavia.main;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvavia.dsp.R;
import com.jalvavia.stub.DspBox;

import java.util.function.Consumer;
import java.util.function.DoubleSupplier;

/** For the channel pages (TD, YS) and the channel bar: edits whose packets leave on their own threads. */
abstract class ChannelPageTestBase extends AppTestBase {

    /** Starts, accepts the privacy policy, readies the box, connects, loads, and opens a tab. */
    void openPage(int tab, Consumer<DspBox> setup) throws InterruptedException {
        start();
        click(onScreen(R.id.tv_ok));
        setup.accept(powerOnBox());
        scan();
        click(rowLabel(0));
        runWorker(activity.getBTLoadWin().getBtLoader());
        click(activity.findViewById(tab));
        screen(activity);
        settle();
    }

    /** Idles until every queued packet has reached the box (a second batch is dropped while one waits). */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 2000 && !App.pkgSender.mPkgs.isEmpty(); i++) {
            idle();
            Thread.sleep(2);
        }
        idle();
    }

    /** Waits until the box holds the value, then checks it. */
    static void boxHas(double expected, DoubleSupplier actual) throws InterruptedException {
        for (int i = 0; i < 2000 && actual.getAsDouble() != expected; i++) {
            idle();
            Thread.sleep(2);
        }
        settle();
        assertEquals(expected, actual.getAsDouble(), 1e-4);
    }

    /** Opens a list popup and taps its row. */
    static void pick(View list, int row) throws InterruptedException {
        click(list);
        LinearLayout rows = onScreen(R.id.lyt_ls_box);
        click(rows.getChildAt(row).findViewById(R.id.tv_name));
        settle();
    }

    /** A finger down and up at (x, y) on a touch-driven view. */
    static void tap(View v, float x, float y) throws InterruptedException {
        touch(v, MotionEvent.ACTION_DOWN, x, y);
        touch(v, MotionEvent.ACTION_UP, x, y);
        settle();
    }

    /** Drags a slider from x0 to x1 at mid-height, letting each step's packets leave. */
    static void slide(View v, float x0, float x1) throws InterruptedException {
        float y = v.getHeight() / 2f;
        touch(v, MotionEvent.ACTION_DOWN, x0, y);
        settle();
        touch(v, MotionEvent.ACTION_MOVE, x1, y);
        settle();
        touch(v, MotionEvent.ACTION_UP, x1, y);
    }

    static String text(int id) {
        return ((TextView) onScreen(id)).getText().toString();
    }
}
