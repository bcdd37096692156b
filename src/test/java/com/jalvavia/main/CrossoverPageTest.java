/*
 * Robolectric tests drive the crossover page for CH-1 through taps, list picks and the cutoff
 * popup, then check both the app's model and the simulated box's current scene. openTd seeds the
 * box's CH-1 filters before the page opens, then caches the fragment and both channel objects, so
 * every page test starts from the same known state. filterJob runs one script for either filter
 * side by picking the high- or low-pass widgets and parameters up front. boxHas takes a supplier,
 * so the box field is read when it checks rather than when the call is written. The two ToolKit
 * scale tests need no page at all.
 */
package com.jalvavia.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.jalvavia.dsp.R;
import com.jalvavia.dsp.x8.DSP;
import com.jalvavia.dsp.x8.gcsx_chn_param;
import com.jalvavia.dsp.x8.paramfilter;
import com.jalvavia.kit.ToolKit;

import org.junit.Test;

/** The crossover page (TD) on CH-1: filters, speaker type, mute, volume, phase, lock. */
public class CrossoverPageTest extends ChannelPageTestBase {
    private Fragment_TD td;
    /**
     * Every check pairs these two because a change counts only once it shows in the app's copy and
     * in the box's copy alike.
     */
    private gcsx_chn_param chn, dev;   // CH-1 in the model and in the box

    /** CH-1 of the box has a 50 Hz high-pass (on) and a 1000 Hz low-pass (off). */
    private void openTd() throws InterruptedException {
        // The lambda edits the box's scene before the page opens, so these cutoffs are what the
        // app loads and shows.
        openPage(R.id.lyt_btn_td, b -> {
            b.currentScene().chn[0].eqp.hpf.F = 50;
            b.currentScene().chn[0].eqp.lpf.F = 1000;
        });
        td = Fragment_TD.me();
        chn = DSP.x8.scene.chn[0];
        dev = box.currentScene().chn[0];
    }

    private void filterJob(boolean hp) throws Exception {
        openTd();
        // The widgets and filter objects are chosen once here, so the rest of the script is the
        // same for both sides.
        ToggleButtonX sw = hp ? td.sw_hp : td.sw_lp;
        TextView freq = hp ? td.edt_hp_freq : td.edt_lp_freq;
        paramfilter f = hp ? chn.eqp.hpf : chn.eqp.lpf, d = hp ? dev.eqp.hpf : dev.eqp.lpf;
        tap(sw, 5, 5);                  // HP off; LP on with its first slope
        // The seeded state has the high-pass on and the low-pass off, so one tap gives 0 for HP
        // and 1 for LP (its first slope row).
        assertEquals(hp ? 0 : 1, f.enable, 0);
        // f.enable is read now, so the box is compared with whatever value the model just took.
        boxHas(f.enable, () -> d.enable);
        // Picking row 4 may leave the switch off (the high-pass was just turned off), in which
        // case the tap below turns it back on; the low-pass switch is already on and needs no tap.
        pick(hp ? td.lyt_cbo_hp_slop : td.lyt_cbo_lp_slop, 4);
        if (sw.getState() == 0) {
            tap(sw, 5, 5);              // back on with the chosen slope
        }
        assertEquals("24dB/oct", (hp ? td.tv_cbo_hp_slop : td.tv_cbo_lp_slop).getText().toString());
        // Row 4 of the slope list gives enable = 4, shown as "24dB/oct".
        assertEquals(4, f.enable, 0);
        boxHas(4, () -> d.enable);

        float hz = hp ? 50 : 1000;      // opening the cutoff popup leaves the cutoff as it is
        click(freq);
        screen(activity);
        settle();
        // The popup shows the cutoff as a whole number followed by "HZ", e.g. 50 becomes "50HZ".
        assertEquals((int) hz + "HZ", text(R.id.tv_filter_freq));
        assertEquals(hz, f.F, 0);
        assertEquals(hz, d.F, 0);
        // One press on tv_dec lowers the cutoff by 1 Hz: 50 goes to 49 and 1000 to 999.
        click(onScreen(R.id.tv_dec));
        assertEquals(hz - 1, f.F, 0);
        boxHas(hz - 1, () -> d.F);
        SeekBarX skbx = onScreen(R.id.skbx_filter_freq);
        // The drag ends at half the slider's width, where the log scale gives about 632 Hz; the
        // 400..1000 bounds leave room for where the drag actually lands.
        slide(skbx, skbx.getWidth() / 4f, skbx.getWidth() / 2f);
        int mid = ToolKit.getFreqByX(100, skbx.getValue());
        assertTrue(mid > 400 && mid < 1000);
        assertEquals(mid + "HZ", text(R.id.tv_filter_freq));
        assertEquals(mid, f.F, 0);
        boxHas(mid, () -> d.F);
        // Tapping v_pop closes the popup, after which the page's own cutoff field must show the
        // new value.
        click(onScreen(R.id.v_pop));
        assertEquals(mid + "HZ", freq.getText().toString());

        // Row 2 of the type list is "Bessel" and sets QS to QS_VAL[2].
        pick(hp ? td.lyt_cbo_hp_type : td.lyt_cbo_lp_type, 2);
        assertEquals("Bessel", (hp ? td.tv_cbo_hp_type : td.tv_cbo_lp_type).getText().toString());
        assertEquals(paramfilter.QS_VAL[2], f.QS, 0);
        boxHas(paramfilter.QS_VAL[2], () -> d.QS);
    }

    @Test
    public void highPassSwitchSlopeCutoffAndTypeReachTheBox() throws Exception {
        filterJob(true);
    }

    @Test
    public void lowPassSwitchSlopeCutoffAndTypeReachTheBox() throws Exception {
        filterJob(false);
    }

    @Test
    public void speakerTypeAndItsResetReachTheBoxAndTheCar() throws Exception {
        openTd();
        DelayCarBox car = Fragment_YS.me().v_car_box;
        // Slot 4 of the delay page's car is the front left full-range speaker, and it holds CH-1
        // at load, so both pages share CH-1's location.
        assertTrue(car.drawNodes[4].visible);             // front left full range: CH-1
        click(td.tv_reset);
        // Clearing sets location 0 and hides slot 4 on the car as well.
        click(onScreen(R.id.tv_clear));
        assertEquals(0, chn.location);
        assertEquals("未使用", td.tv_cbo_chn_type.getText().toString());
        assertFalse(car.drawNodes[4].visible);
        boxHas(0, () -> dev.location);
        // Row 1 puts CH-1 back at location 1, so slot 4 shows again and carries channel index 0.
        pick(td.lyt_cbo_chn_type, 1);
        assertEquals(1, chn.location);
        assertEquals("前左全频", td.tv_cbo_chn_type.getText().toString());
        assertTrue(car.drawNodes[4].visible);
        assertEquals(0, car.drawNodes[4].chn);
        boxHas(1, () -> dev.location);
        click(td.tv_reset);
        // The default choice also gives location 0 here, hiding slot 4 again.
        click(onScreen(R.id.tv_default));
        assertFalse(car.drawNodes[4].visible);
        boxHas(0, () -> dev.location);
    }

    @Test
    public void muteVolumeAndPhaseReachTheBox() throws Exception {
        openTd();
        // Tapping the mute toggle clears enable to 0 in both copies.
        tap(td.tog_chn_mute, 5, 5);
        assertEquals(0, chn.enable, 0);
        boxHas(0, () -> dev.enable);

        // One press lowers the volume by 1 dB, so the box's -2 dB becomes -3.
        click(td.tv_dec_chn_vol);                       // the box loaded -2 dB
        assertEquals("-3", td.tv_chn_vol.getText().toString());
        assertEquals(-3, chn.volOut, 0);
        boxHas(-3, () -> dev.volOut);
        // Dragging from half to a quarter of the width lowers the volume; the slider value may be
        // fractional, so it is rounded with rint before being compared with the model and the
        // text.
        slide(td.skbx_chn_vol, td.skbx_chn_vol.getWidth() / 2f, td.skbx_chn_vol.getWidth() / 4f);
        float vol = (float) Math.rint(td.skbx_chn_vol.getValue());
        assertTrue(vol < -20 && vol > -40);
        assertEquals(ToolKit.formatInt.format(vol), td.tv_chn_vol.getText().toString());
        assertEquals(vol, chn.volOut, 0);
        boxHas(vol, () -> dev.volOut);

        // Each tap flips the phase between 0° and 180°.
        click(td.tv_chn_phase);
        assertEquals("180°", td.tv_chn_phase.getText().toString());
        assertEquals(180, chn.phase, 0);
        boxHas(180, () -> dev.phase);
        click(td.tv_chn_phase);
        assertEquals("0°", td.tv_chn_phase.getText().toString());
        boxHas(0, () -> dev.phase);
    }

    @Test
    public void lockChangesOnlyItsOwnTextAndColour() throws Exception {
        openTd();
        // The number of packets the box has received so far; after the lock is tapped twice and
        // work settles it must be the same, proving the lock sends nothing.
        int sent = box.received.size();
        click(td.tv_lock);
        assertEquals("已锁定", td.tv_lock.getText().toString());
        // shadowOf on the drawable gives the resource id it was inflated from, which tells the
        // locked and unlocked looks apart.
        assertEquals(R.drawable.tv_locked_blue, shadowOf(td.tv_lock.getBackground()).getCreatedFromResId());
        click(td.tv_lock);
        assertEquals("未锁定", td.tv_lock.getText().toString());
        assertEquals(R.drawable.tv_unlocked_gray, shadowOf(td.tv_lock.getBackground()).getCreatedFromResId());
        settle();
        assertEquals(sent, box.received.size());
    }

    /** Slope rows give enable = row while on, "off" (row 0) clamped to 1; type rows give QS_VAL[row], shown again after a refresh. */
    @Test
    public void slopeAndTypeRowsSetTheFilterCodes() throws Exception {
        openTd();
        // Nine slope rows, 0 to 8; e.g. row 0 gives 1 and row 5 gives 5.
        for (int row = 0; row < 9; row++) {
            pick(td.lyt_cbo_hp_slop, row);
            assertEquals(Math.max(row, 1), chn.eqp.hpf.enable, 0);
            assertEquals(Math.max(row, 1), dev.eqp.hpf.enable, 0);
        }
        for (int row = 0; row < 3; row++) {
            pick(td.lyt_cbo_lp_type, row);
            assertEquals(paramfilter.QS_VAL[row], chn.eqp.lpf.QS, 0);
            assertEquals(paramfilter.QS_VAL[row], dev.eqp.lpf.QS, 0);
            // Switching to the EQ tab and back makes the page refresh; the type text's tag keeps
            // the chosen row index through that.
            click(activity.findViewById(R.id.lyt_btn_eq));
            click(activity.findViewById(R.id.lyt_btn_td));
            assertEquals(row, td.tv_cbo_lp_type.getTag());
        }
    }

    /** The cutoff popup's slider runs 0..100 over 20 Hz..20 kHz on a log scale; each whole Hz comes back as it went in. */
    @Test
    public void cutoffScaleIsLogarithmicAndGivesBackEveryHz() {
        assertEquals(20, ToolKit.getFreqByX(100, 0));
        // Log scale from 20 Hz to 20 kHz: x = 50 gives 20 * 1000^0.5, about 632.5 Hz, which comes
        // back as 632.
        assertEquals(632, ToolKit.getFreqByX(100, 50));
        assertEquals(20000, ToolKit.getFreqByX(100, 100));
        // Values outside 0..100 are clamped to the ends of the range.
        assertEquals(20, ToolKit.getFreqByX(100, -5));
        assertEquals(20000, ToolKit.getFreqByX(100, 105));
        // The inverse of the scale: 200 Hz is one decade above 20 Hz, a third of the three
        // decades, so x = 100 / 3.
        assertEquals(100 / 3f, ToolKit.getXByFreq(100, 200), 1e-4);
        // Every whole Hz from 20 to 20000 survives a trip to x and back.
        for (int hz = 20; hz <= 20000; hz++) {
            assertEquals(hz, ToolKit.getFreqByX(100, ToolKit.getXByFreq(100, hz)));
        }
    }

    /** A low-pass type code past the list (the reset Q of 3.3 gives 199) shows the last type, as the high-pass does. */
    @Test
    public void lowPassTypeBeyondTheListShowsTheLastType() throws Exception {
        openPage(R.id.lyt_btn_td, b -> b.currentScene().chn[0].eqp.lpf.QS = 3.3f);
        assertEquals("Bessel", Fragment_TD.me().tv_cbo_lp_type.getText().toString());
    }
}
