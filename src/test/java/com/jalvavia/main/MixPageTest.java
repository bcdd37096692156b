package com.jalvavia.main;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvavia.dsp.R;
import com.jalvavia.dsp.x8.DSP;
import com.jalvavia.dsp.x8.gcsx_chn_param;

import org.junit.Test;

/** HP page: the main source, and each input's level and mute for the current channel (CH-1). */
public class MixPageTest extends AppTestBase {
    Fragment_HP hp;

    /** Connected and loaded (box source LO: rows LO1, LO2 at 0 dB, off), on the HP page. */
    private void ready() throws InterruptedException {
        startConnected();
        click(onScreen(R.id.tv_ok));
        click(activity.findViewById(R.id.lyt_btn_hp));
        screen(activity);
        hp = Fragment_HP.me();
    }

    private String text(TextView v) {
        return v.getText().toString();
    }

    /**
     * Channel 0 of the scene that SceneIndex selects on the box (scene 2 after ready). The box's
     * set commands change this block.
     */
    private gcsx_chn_param boxChn() {
        return box.currentScene().chn[0];
    }

    @Test
    public void sourceChoiceRebuildsTheRows() throws Exception {
        ready();
        assertEquals("LO", text(hp.tv_cbo_hp_main_audio_src));
        assertEquals(2, hp.mItemList.size());
        click(hp.lyt_cbo_hp_main_audio_src_box);
        // Row 0 of the source popup is HI. Choosing it switches the main source, so the ZY page's
        // label and both InSourceIdx values follow.
        click(((ViewGroup) onScreen(R.id.lyt_ls_box)).getChildAt(0));
        assertEquals("HI", text(hp.tv_cbo_hp_main_audio_src));
        assertEquals("HI", text(Fragment_ZY.me().tv_cbo_main_audio_src));
        assertEquals(0, DSP.x8.setting.InSourceIdx);
        assertEquals(0, box.settings.setting.InSourceIdx);
        assertEquals(6, hp.mItemList.size());
        assertEquals("HI6", text(hp.mItemList.get(5).tv_name));
        // HI rows show smix[0], which every box scene loads with input 0 enabled at -6 dB. The
        // mute toggle's state 1 mirrors that enable bit.
        assertEquals("-6", text(hp.mItemList.get(0).tv_vol));
        assertEquals(1, hp.mItemList.get(0).tog_mute.getState());
    }

    @Test
    public void levelFollowsTheSliderAndTheButtons() throws Exception {
        ready();
        Fragment_HP.ItemNode row = hp.mItemList.get(0);
        int sent = box.received.size();
        // Dragging from x 110 to x 0 pins the slider at its low end, -40. The first command after
        // the drag is the level set.
        drag(row.skbx_vol, 110, 16, 0, 16);
        assertEquals("-40", text(row.tv_vol));
        assertEquals(-40f, DSP.x8.scene.chn[0].smix[1].InLevels[0], 0);
        assertEquals(-40f, boxChn().smix[1].InLevels[0], 0);
        assertEquals(0x20000004, (int) box.received.get(sent));
        // Each step is 1 dB: two increments give -38, then one decrement gives -39.
        click(row.root.findViewById(R.id.tv_inc));
        click(row.root.findViewById(R.id.tv_inc));
        assertEquals("-38", text(row.tv_vol));
        assertEquals(-38f, boxChn().smix[1].InLevels[0], 0);
        click(row.root.findViewById(R.id.tv_dec));
        assertEquals("-39", text(row.tv_vol));
        assertEquals(-39f, DSP.x8.scene.chn[0].smix[1].InLevels[0], 0);
        assertEquals(-39f, boxChn().smix[1].InLevels[0], 0);
        // Only the row's own input position is written, so input 1 keeps its 0.
        assertEquals(0f, boxChn().smix[1].InLevels[1], 0);
    }

    @Test
    public void muteFlipsTheInputsEnableBit() throws Exception {
        ready();
        ToggleButtonX mute = hp.mItemList.get(1).tog_mute;
        // Row 1 is LO input 1, disabled at load. The toggle's state follows InEnable, going from 0
        // to 1.
        assertEquals(0, mute.getState());
        touch(mute, MotionEvent.ACTION_DOWN, 10, 10);
        assertEquals(1, mute.getState());
        assertEquals(1f, DSP.x8.scene.chn[0].smix[1].InEnable[1], 0);
        assertEquals(1f, boxChn().smix[1].InEnable[1], 0);
        // The enable command carries every input's bit, so input 0 stays 0 on the box.
        assertEquals(0f, boxChn().smix[1].InEnable[0], 0);
        assertEquals(0x20000003, (int) box.received.get(box.received.size() - 1));
        touch(mute, MotionEvent.ACTION_DOWN, 10, 10);
        assertEquals(0, mute.getState());
        assertEquals(0f, boxChn().smix[1].InEnable[1], 0);
    }

    /**
     * The page made while the model holds a two-input digital source (so after a load, when the
     * activity is made anew and lays out before its first focus) builds its rows and data for one source.
     */
    @Test
    public void thePageMadeOnATwoInputSourceKeepsRowsAndDataTogether() {
        // No box is connected here. The index is put on the model before start, so the page's
        // first layout reads it.
        DSP.x8.setting.InSourceIdx = 2;
        start();
        hp = Fragment_HP.me();
        assertEquals(6, hp.mItemList.size());
        assertEquals("HI1", text(hp.mItemList.get(0).tv_name));
    }
}
