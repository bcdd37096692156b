/*
 * Robolectric tests for the EQ page of a connected app: openEq connects, loads the box's scene 2
 * and shows the page. Checks compare the rows' texts, the curve as read back from drawn pixels,
 * the model's band and the box's band. Packets reach the box from the PkgSender thread, so each
 * change is followed by await, which polls until the box shows the value or 2 s pass, and only
 * then asserts. A few tests call start() alone and check the curve maths or the fine EQ popup
 * without a box.
 */
package com.jalvavia.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.TextView;

import com.jalvavia.dsp.R;
import com.jalvavia.dsp.x8.DSP;
import com.jalvavia.dsp.x8.gcs_eq_param;
import com.jalvavia.dsp.x8.paramfilter;

import org.junit.Test;

import java.time.Duration;
import java.util.function.BooleanSupplier;

public class EqPageTest extends AppTestBase {

    /** Connected and loaded (the box's scene 2: 3 dB on CH-1's 20 Hz band and CH-2's 25 Hz band), EQ page shown and drawn. */
    private Fragment_EQ openEq() throws InterruptedException {
        startConnected();
        click(activity.findViewById(R.id.lyt_btn_eq));
        // Idling the main looper for 1 s of virtual time runs delayed work posted by the tab
        // switch before the screen is drawn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        screen(activity);
        return Fragment_EQ.me();
    }

    private void tab(int id) {
        click(activity.findViewById(id));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        screen(activity);
    }

    /** Idles until the condition holds or 2 s pass: packets reach the box from the PkgSender thread. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // await never fails by itself: when time runs out it returns, and the assertions after it
        // report the mismatch.
        long end = System.currentTimeMillis() + 2000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            idle();
            // The 5 ms real sleep lets the sender thread move packets; idle() alone only runs main
            // looper work.
            Thread.sleep(5);
        }
        // A last idle runs main looper work posted by the final packet.
        idle();
    }

    private static paramfilter band(int chn, int b) {
        return DSP.x8.scene.chn[chn].eqp.peak[b];
    }

    private paramfilter boxBand(int chn, int b) {
        return box.currentScene().chn[chn].eqp.peak[b];
    }

    private static String text(TextView v) {
        return v.getText().toString();
    }

    /**
     * The resource id the pass-through button's background was inflated from: tv_dc_red while the
     * band is active, tv_dc_gray while passed through.
     */
    private static int icon(Fragment_EQ.EQCtrlItemNode row) {
        return shadowOf(row.tvDirectPass.getBackground()).getCreatedFromResId();
    }

    /** The gain the curve shows at frequency f, read from its pixels. */
    private static float curveAt(float f) {
        EQCurveBox c = Fragment_EQ.me().eqCurveBox;
        Bitmap bmp = Bitmap.createBitmap(c.getWidth(), c.getHeight(), Bitmap.Config.ARGB_8888);
        c.draw(new Canvas(bmp));
        // (the first columns carry a red corner marker at 0 dB)
        int x = (int) (c.TableLeft + Math.max(3, Math.round(c.getXByFreq(c.TableWidth, f))));
        for (int y = 0; y < bmp.getHeight(); y++) {
            int p = bmp.getPixel(x, y);
            // The first pixel from the top within 16 summed channel steps of the curve colour is
            // taken as the curve at that column.
            if (Math.abs(Color.red(p) - 0xF4) + Math.abs(Color.green(p) - 0x6D) + Math.abs(Color.blue(p) - 0x43) < 16) {
                // TableCenterV is 0 dB and each linespace5db pixels is 3 dB; e.g. a hit at
                // TableCenterV - linespace5db - 2 reads 3 dB.
                return (c.TableCenterV - y - 2) * 3 / c.linespace5db;
            }
        }
        // NaN makes any assertEquals on the result fail, so a missing curve cannot pass.
        return Float.NaN;
    }

    /**
     * A finger on a band slider: down at y0, a move to y1, up. As on a phone, each event's packet
     * has left before the next event (PkgSender drops a batch while one is queued).
     */
    private static void slide(SeekBarX s, float y0, float y1) throws InterruptedException {
        // Each row holds an action code and a y; x stays at 32, inside the slider.
        for (float[] ev : new float[][]{{MotionEvent.ACTION_DOWN, y0}, {MotionEvent.ACTION_MOVE, y1}, {MotionEvent.ACTION_UP, y1}}) {
            touch(s, (int) ev[0], 32, ev[1]);
            await(App.pkgSender.mPkgs::isEmpty);
        }
    }

    @Test
    public void showsTheChannelsBandsAndCurve_andAnotherChannelAfterASwitch() throws Exception {
        Fragment_EQ eq = openEq();
        // One row per band, 31 in all, from 20 Hz to 20000 Hz.
        assertEquals(31, eq.lyt_eqc_box.getChildCount());
        Fragment_EQ.EQCtrlItemNode row0 = eq.mEQCtrlList.get(0), row1 = eq.mEQCtrlList.get(1);
        assertEquals("20HZ", text(row0.tvFreqency));
        assertEquals("3.0", text(row0.tvQ));
        assertEquals("3.0", text(row0.tvG));
        // The slider value is the gain negated: 3 dB sits at -3.
        assertEquals(-3f, row0.skbG.getValue(), 0);
        assertEquals(R.drawable.tv_dc_red, icon(row0));
        assertEquals("0.0", text(row1.tvG));
        assertEquals("20000HZ", text(eq.mEQCtrlList.get(30).tvFreqency));
        assertEquals(3f, curveAt(20), 0.2f);
        assertEquals(0f, curveAt(1000), 0.2f);

        ChannelSelectBarX bar = activity.findViewById(R.id.chn_bar);
        // one channel width (144 px) to the left: CH-2 comes to the middle
        drag(bar, 360, 30, 216, 30);
        // CH-2's 25 Hz band is row 1 and carries 3 dB, so the text turning "3.0" shows the page
        // has switched.
        await(() -> "3.0".equals(text(row1.tvG)));
        assertEquals(1, activity.getCurrentChnIdx());
        assertEquals("0.0", text(row0.tvG));
        assertEquals("25HZ", text(row1.tvFreqency));
        assertEquals(3f, curveAt(25), 0.2f);
        assertEquals(0f, curveAt(1000), 0.2f);
    }

    @Test
    public void bandSliderSetsTheGain() throws Exception {
        Fragment_EQ eq = openEq();
        Fragment_EQ.EQCtrlItemNode row = eq.mEQCtrlList.get(4);
        // vertical slider: top (y 12) = -12, bottom (y 348) = +12, gain = -value: y 96 = +6 dB
        slide(row.skbG, 120, 96);
        // The box gets the gain last, so waiting on it means the model and texts are ready too.
        await(() -> boxBand(0, 4).G == 6);
        assertEquals("6.0", text(row.tvG));
        assertEquals(6f, band(0, 4).G, 0);
        assertEquals(6f, boxBand(0, 4).G, 0);
        // Band 4's centre is read at 50 Hz and shows the full 6 dB.
        assertEquals(6f, curveAt(50), 0.2f);
    }

    @Test
    public void fineEqSetsGainFrequencyAndQ() throws Exception {
        Fragment_EQ eq = openEq();
        Fragment_EQ.EQCtrlItemNode row = eq.mEQCtrlList.get(0);
        PopWinX_EQ_FineEQTip pop = eq.popFineEQTip;
        click(row.tvG);
        assertTrue(pop.isShowing());
        assertEquals("3.0", text(pop.tv_gain));
        assertEquals("20", text(pop.tv_freq));
        assertEquals("3.0", text(pop.tv_q));
        // Each pair is a button and how many presses: gain 3.0 to 5.0, frequency 20 to 23, Q 3.0
        // to 2.0.
        for (int[] press : new int[][]{{R.id.tv_gain_inc, 4}, {R.id.tv_freq_inc, 3}, {R.id.tv_q_dec, 1}}) {
            for (int i = 0; i < press[1]; i++) {
                click(pop.popCustomRoot.findViewById(press[0]));
            }
        }
        click(pop.tv_ok);
        await(() -> boxBand(0, 0).G == 5 && boxBand(0, 0).F == 23);
        assertFalse(pop.isShowing());
        assertEquals("23HZ", text(row.tvFreqency));
        assertEquals("5.0", text(row.tvG));
        assertEquals("2.0", text(row.tvQ));
        paramfilter b = band(0, 0), d = boxBand(0, 0);
        // Truncating to ints and joining them lets one assertion cover F, G and QS.
        assertEquals("23 5 2", (int) b.F + " " + (int) b.G + " " + (int) b.QS);
        assertEquals("23 5 2", (int) d.F + " " + (int) d.G + " " + (int) d.QS);
        assertEquals(5f, curveAt(23), 0.2f);
    }

    @Test
    public void passThroughSilencesTheBand_keepsShowingItAfterARefresh_andBringsItBack() throws Exception {
        Fragment_EQ eq = openEq();
        Fragment_EQ.EQCtrlItemNode row = eq.mEQCtrlList.get(0);
        // Pass-through sets the band's gain to 0 and greys its icon.
        click(row.lyt_dc);
        await(() -> boxBand(0, 0).G == 0);
        assertEquals(0f, band(0, 0).G, 0);
        assertEquals(0f, boxBand(0, 0).G, 0);
        assertEquals(R.drawable.tv_dc_gray, icon(row));
        assertEquals(0f, curveAt(20), 0.2f);

        // A round trip through another tab must keep the grey icon and the 0 gain.
        tab(R.id.lyt_btn_hp);
        assertEquals(R.drawable.tv_dc_gray, icon(row));
        assertEquals("0.0", text(row.tvG));

        tab(R.id.lyt_btn_eq);
        // Tapping the button again restores the 3 dB the band had, so that value is kept while the
        // band is passed through.
        click(row.tvDirectPass);
        await(() -> boxBand(0, 0).G == 3);
        assertEquals(3f, band(0, 0).G, 0);
        assertEquals(3f, boxBand(0, 0).G, 0);
        assertEquals(R.drawable.tv_dc_red, icon(row));
        assertEquals("3.0", text(row.tvG));
        assertEquals(3f, curveAt(20), 0.2f);
    }

    @Test
    public void channelBypassFlattensTheBandsAndRestoresThem() throws Exception {
        Fragment_EQ eq = openEq();
        // The first tap sets eq_bypass to 1, and every band shows 0 while it holds; the second
        // sets it back to 0 and the 3 dB returns.
        click(eq.tv_direct_balance);
        await(() -> box.currentScene().chn[0].eq_bypass == 1);
        assertEquals(1f, box.currentScene().chn[0].eq_bypass, 0);
        assertEquals(1f, DSP.x8.scene.chn[0].eq_bypass, 0);
        assertEquals(Color.WHITE, eq.tv_direct_balance.getCurrentTextColor());
        assertEquals(0f, band(0, 0).G, 0);
        assertEquals("0.0", text(eq.mEQCtrlList.get(0).tvG));
        assertEquals(0f, curveAt(20), 0.2f);

        click(eq.tv_direct_balance);
        await(() -> box.currentScene().chn[0].eq_bypass == 0);
        assertEquals(0f, box.currentScene().chn[0].eq_bypass, 0);
        assertEquals(0f, DSP.x8.scene.chn[0].eq_bypass, 0);
        assertEquals(Color.LTGRAY, eq.tv_direct_balance.getCurrentTextColor());
        assertEquals(3f, band(0, 0).G, 0);
        assertEquals("3.0", text(eq.mEQCtrlList.get(0).tvG));
        assertEquals(3f, curveAt(20), 0.2f);
    }

    @Test
    public void resetReturnsTheBandsToTheirDefaults() throws Exception {
        Fragment_EQ eq = openEq();
        click(eq.tv_reset_balance);
        assertTrue(eq.popResetBalanceTip.isShowing());
        click(eq.popResetBalanceTip.popCustomRoot.findViewById(R.id.tv_ok));
        await(() -> boxBand(0, 0).G == 0);
        // box.received records the codes the box has taken in; the reset must have sent this one.
        assertTrue(box.received.contains(0x20000023));
        assertEquals(0f, boxBand(0, 0).G, 0);
        assertEquals(0f, band(0, 0).G, 0);
        assertEquals("0.0", text(eq.mEQCtrlList.get(0).tvG));
        assertEquals(0f, curveAt(20), 0.2f);
    }

    @Test
    public void peakHasItsGainAtTheCentre_highAndLowPassMinus3dBAtTheCutoff() {
        start();
        EQCurveBox c = Fragment_EQ.me().eqCurveBox;
        // band 0 and the two F ranges the maths tells apart (up to 1000 Hz, above)
        EQCurveFilter peak = new EQCurveFilter(c, null, 0, 0);
        for (float[] fgq : new float[][]{{100, 6, 2}, {5000, -9, 4}}) {
            // Each case rewrites band 0 and rebuilds the coefficients, so filterGain uses the new
            // values.
            band(0, 0).resetDefault(1, fgq[0], fgq[1], fgq[2], 0);
            peak.makeCoefs();
            assertEquals(fgq[1], peak.filterGain(fgq[0]), 0.01);
            // Three octaves from the centre the gain is back near 0.
            assertEquals(0, peak.filterGain(fgq[0] * 8), 0.1);
        }
        DSP.x8.scene.chn[0].eqp.hpf.resetDefault(2, 80, 0, paramfilter.QS_VAL[0], 3);
        DSP.x8.scene.chn[0].eqp.lpf.resetDefault(2, 5000, 0, paramfilter.QS_VAL[0], 3);
        EQCurveFilter hpf = new EQCurveFilter(c, null, 0, 31), lpf = new EQCurveFilter(c, null, 0, 32);
        hpf.makeCoefs();
        lpf.makeCoefs();
        // Both figures match a second-order Butterworth response: -3.01 dB at the cutoff and
        // 10·log10(1/(1+2^4)), about -12.30 dB, one octave into the stop band.
        assertEquals(-3.01, hpf.filterGain(80), 0.02);
        assertEquals(-12.3, hpf.filterGain(40), 0.2);
        assertEquals(0, hpf.filterGain(8000), 0.01);
        assertEquals(-3.01, lpf.filterGain(5000), 0.02);
        assertEquals(-12.3, lpf.filterGain(10000), 0.2);
        assertEquals(0, lpf.filterGain(50), 0.01);
    }

    @Test
    public void fineEqOpensAtTheFrequencyParsedFromTheRowsHzText() {
        start();
        Fragment_EQ eq = Fragment_EQ.me();
        for (int b : new int[]{0, 17, 30}) {
            click(eq.mEQCtrlList.get(b).tvFreqency);
            // The popup's frequency text is the row's text without "HZ", and its slider starts at
            // the band's listed frequency.
            assertEquals(text(eq.mEQCtrlList.get(b).tvFreqency), text(eq.popFineEQTip.tv_freq) + "HZ");
            assertEquals(gcs_eq_param.freqs[b], eq.popFineEQTip.skbx_freq.getValue(), 0);
            click(eq.popFineEQTip.tv_cancel);
        }
    }

    @Test
    public void aLinkedPairMirrorsAnEqPoint() throws Exception {
        Fragment_EQ eq = openEq();
        ChannelSelectBarX bar = activity.findViewById(R.id.chn_bar);
        // the link icon between CH-1 and CH-2, under the labels
        touch(bar, MotionEvent.ACTION_DOWN, 432, 70);
        touch(bar, MotionEvent.ACTION_UP, 432, 70);
        // After the tap, link value 1 joins CH-2 to CH-1.
        assertEquals(1, bar.getLinkVal(1));
        // The slide is on CH-1 only; the link must carry the same gain to CH-2 in the model and in
        // the box.
        slide(eq.mEQCtrlList.get(4).skbG, 120, 96);
        await(() -> boxBand(0, 4).G == 6 && boxBand(1, 4).G == 6);
        assertEquals(6f, band(1, 4).G, 0);
        assertEquals(6f, boxBand(0, 4).G, 0);
        assertEquals(6f, boxBand(1, 4).G, 0);
    }

    /** Curve heights and gains convert both ways at 3 dB a row, as the grid is labelled. */
    @Test
    public void curveHeightsAndGainsConvertAtThreeDbARow() {
        start();
        tab(R.id.lyt_btn_eq);
        EQCurveBox c = Fragment_EQ.me().eqCurveBox;
        // One grid row of linespace5db pixels is 3 dB, and -12 dB makes the trip to a height and
        // back.
        assertEquals(3, c.getGainByY(c.linespace5db), 1e-4);
        assertEquals(-12, c.getGainByY(c.getYByGain(-12)), 1e-4);
    }

    /** The fine EQ frequency moves below the band's start and more than 5 Hz above it. */
    @Test
    public void fineEqFrequencyMovesBothWaysFromItsStart() {
        start();
        Fragment_EQ eq = Fragment_EQ.me();
        PopWinX_EQ_FineEQTip pop = eq.popFineEQTip;
        click(eq.mEQCtrlList.get(17).tvFreqency);
        for (int i = 0; i < 12; i++) {
            click(pop.popCustomRoot.findViewById(i < 2 ? R.id.tv_freq_dec : R.id.tv_freq_inc));
            // Band 17 starts at 1000 Hz: two presses down give 999 and 998, then ten up give 999
            // through 1008, past the start and more than 5 Hz above it.
            assertEquals(i < 2 ? "" + (999 - i) : "" + (997 + i), text(pop.tv_freq));
        }
        click(pop.tv_ok);
        assertEquals("1008HZ", text(eq.mEQCtrlList.get(17).tvFreqency));
    }
}
