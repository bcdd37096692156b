package com.jalvavia.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Looper;
import android.view.View.MeasureSpec;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Drawing parts that no page sets up this way: a translucent border and the loading spinner. */
public class ViewPartsTest extends AppTestBase {

    @Test
    public void aBorderKeepsItsAlphaWithItsColour() {
        DecorateBorder border = new DecorateBorder();
        border.setMBorderAlpha(0x80);
        border.updateUI(40, 20);
        int[] alpha = {-1};
        border.paintUI(new Canvas() {
            @Override
            public void drawRoundRect(RectF r, float rx, float ry, Paint p) {
                alpha[0] = p.getAlpha();
            }
        }, 0, 0, 40, 20);
        assertEquals(0x80, alpha[0]);
    }

    /** The start (x, y) of each line that the spinner draws. */
    private static List<float[]> lines(LoadingAni ani) {
        List<float[]> seen = new ArrayList<>();
        ani.draw(new Canvas(Bitmap.createBitmap(ani.getWidth(), ani.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawLine(float x0, float y0, float x1, float y1, Paint p) {
                seen.add(new float[]{x0, y0});
            }
        });
        return seen;
    }

    /** Offered 400x300, the spinner is a 150 px square with its spokes round its centre; after a cancel, start begins a new sweep. */
    @Test
    public void theSpinnerCentresInItsSquareAndStartsAgainAfterACancel() {
        LoadingAni ani = new LoadingAni(RuntimeEnvironment.getApplication());
        ani.measure(MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY));
        ani.layout(0, 0, ani.getMeasuredWidth(), ani.getMeasuredHeight());
        assertEquals(150, ani.getWidth());
        float[] top = lines(ani).get(0);
        assertEquals(75, top[0], 0);
        assertEquals(75 - 67, top[1], 0);                  // radius 0.45 of the side
        ani.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        ani.cancel();
        assertEquals(32, lines(ani).size());               // 16 spokes, all swept over
        ani.start();
        assertEquals(16, lines(ani).size());               // a new sweep from none
    }
}
