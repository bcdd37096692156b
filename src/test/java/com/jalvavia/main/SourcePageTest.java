package com.jalvavia.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvavia.dsp.R;
import com.jalvavia.dsp.x8.DSP;
import com.jalvavia.dsp.x8.gcsx_setting;

import org.junit.Test;

/** ZY page: main volume knob and mute, main and aux source, scenes POS1-6 and their loader. */
public class SourcePageTest extends AppTestBase {
    Fragment_ZY zy;

    /** Connected and loaded (box: -12 dB, source LO, scene 3 of enabled 1-3), privacy accepted. */
    private void ready() throws InterruptedException {
        startConnected();
        click(onScreen(R.id.tv_ok));
        screen(activity);
        ChannelPageTestBase.settle();
        zy = Fragment_ZY.me();
    }

    private String text(View v) {
        return ((TextView) v).getText().toString();
    }

    /** The i-th row of the topmost source popup. */
    private View row(int i) {
        return ((ViewGroup) onScreen(R.id.lyt_ls_box)).getChildAt(i);
    }

    private void switchPage(int tab) {
        click(activity.findViewById(tab));
    }

    @Test
    public void knobSetsMainVolume() throws Exception {
        ready();
        assertEquals("-12", text(zy.edt_main_vol));
        int sent = box.received.size();
        // Starting from -12, 90 of the 270-degree sweep adds 46 / 3 = 15.33 dB. The model keeps
        // 3.33, while the label and the box get it rounded to 3. The needle turns by the same 90
        // degrees, from 59.35 to 149.35.
        drag(zy.v_main_vol_knob, 180, 0, 360, 180);           // a quarter turn clockwise
        assertEquals("3", text(zy.edt_main_vol));
        assertEquals(149.35f, zy.main_vol_btn.getRotation(), 0.01);
        assertEquals(3.33f, DSP.x8.setting.vol_output, 0.01);
        assertEquals(3f, box.settings.setting.vol_output, 0);
        assertEquals(0x20000002, (int) box.received.get(sent));
    }

    @Test
    public void knobMapsTheSweepOntoMinus40To6() throws Exception {
        ready();
        // Three quarter turns would add 46 dB to -12, far past the top. The value clamps at 6 and
        // the needle at 165 degrees, the top of its -105 to 165 range.
        drag(zy.v_main_vol_knob, 180, 0, 360, 180, 180, 360, 0, 180);    // three quarter turns clockwise
        assertEquals("6", text(zy.edt_main_vol));
        assertEquals(165f, zy.main_vol_btn.getRotation(), 0);
        assertEquals(6f, box.settings.setting.vol_output, 0);
        for (int i = 0; i < 2; i++) {                                     // counter-clockwise, past the end
            // Each drag is a half turn, about 30.7 dB, so two of them carry 6 down past -40, where
            // it clamps.
            drag(zy.v_main_vol_knob, 180, 360, 360, 180, 180, 0);
        }
        assertEquals("-40", text(zy.edt_main_vol));
        assertEquals(-105f, zy.main_vol_btn.getRotation(), 0);
        assertEquals(-40f, DSP.x8.setting.vol_output, 0);
        assertEquals(-40f, box.settings.setting.vol_output, 0);
        drag(zy.v_main_vol_knob, 180, 0, 360, 180);                       // 90 of 270 degrees: -40 + 46 / 3
        assertEquals("-25", text(zy.edt_main_vol));
        // The model holds -24.67, which puts the needle at -105 + 90 = -15 degrees. The label and
        // the box still read the rounded -25.
        switchPage(R.id.lyt_btn_hp);                                     // the knob is set back from the model
        assertEquals("-25", text(zy.edt_main_vol));
        assertEquals(-15f, zy.main_vol_btn.getRotation(), 0.01);
        assertEquals(-25f, box.settings.setting.vol_output, 0);
    }

    @Test
    public void muteTogglesAndSurvivesAPageSwitch() throws Exception {
        ready();
        ToggleButtonX mute = zy.v_main_vol_mute_icon;
        // State 1 means output on: the toggle mirrors on_output. Muting leaves vol_output at -12
        // on the box.
        assertEquals(1, mute.getState());
        touch(mute, MotionEvent.ACTION_DOWN, 10, 10);
        assertEquals(0, mute.getState());
        assertEquals(0f, DSP.x8.setting.on_output, 0);
        assertEquals(0f, box.settings.setting.on_output, 0);
        assertEquals(-12f, box.settings.setting.vol_output, 0);
        // The round trip through the EQ page must not reset the toggle.
        switchPage(R.id.lyt_btn_eq);
        switchPage(R.id.lyt_btn_zy);
        assertEquals(0, mute.getState());
        touch(mute, MotionEvent.ACTION_DOWN, 10, 10);
        assertEquals(1, mute.getState());
        assertEquals(1f, DSP.x8.setting.on_output, 0);
        assertEquals(1f, box.settings.setting.on_output, 0);
    }

    @Test
    public void mainSourceChoiceReachesTheBoxAndTheMixPage() throws Exception {
        ready();
        assertEquals("LO", text(zy.tv_cbo_main_audio_src));
        click(zy.lyt_cbo_main_audio_src_box);
        String[] names = {"HI", "LO", "BT", "OPTICAL", "DSD"};
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], text(row(i).findViewById(R.id.tv_name)));
            // Only LO, the box's source 1, is marked on when the popup opens.
            assertEquals(i == 1 ? 1 : 0, ((ToggleButtonX) row(i).findViewById(R.id.tog)).getState());
        }
        click(row(3));
        assertEquals("OPTICAL", text(zy.tv_cbo_main_audio_src));
        assertEquals(3, DSP.x8.setting.InSourceIdx);
        assertEquals(3, box.settings.setting.InSourceIdx);
        Fragment_HP hp = Fragment_HP.me();
        assertEquals("OPTICAL", text(hp.tv_cbo_hp_main_audio_src));
        // The HP page follows the choice at once, with two rows for OPTICAL.
        assertEquals(2, hp.mItemList.size());
        assertEquals("OPTICAL2", text(hp.mItemList.get(1).tv_name));
        // Tapping the popup's backdrop closes it, so its toggles leave the screen.
        click(onScreen(R.id.v_pop));
        assertNull(onScreen(R.id.tog_box));
    }

    @Test
    public void sourceListStopsAtTheFirstSourceTheBoxLacks() throws Exception {
        start();
        click(onScreen(R.id.tv_ok));
        // The hardware word changes before the scan, so the app reads the reduced set from the
        // device info it loads.
        powerOnBox().info.hard_ver = 0x0B06060C;                           // HI, LO, no BT, Optic, no DSD
        scan();
        click(rowLabel(0));
        runWorker(activity.getBTLoadWin().getBtLoader());
        click(Fragment_ZY.me().lyt_cbo_main_audio_src_box);
        ViewGroup rows = onScreen(R.id.lyt_ls_box);
        // BT is the first source missing, so only HI and LO are listed, even though Optic is
        // present.
        assertEquals(2, rows.getChildCount());
        assertEquals("LO", text(row(1).findViewById(R.id.tv_name)));
    }

    @Test
    public void auxSourceSetsOnlyItsLabel() throws Exception {
        ready();
        int sent = box.received.size();
        click(zy.lyt_cbo_aux_audio_src_box);
        assertEquals("HI", text(row(0).findViewById(R.id.tv_name)));
        // Choosing BT in the aux popup only marks its row; tv_ok then confirms it.
        click(row(2));
        assertEquals(1, ((ToggleButtonX) row(2).findViewById(R.id.tog)).getState());
        click(onScreen(R.id.tv_ok));
        assertEquals("BT", text(zy.tv_cbo_aux_audio_src));
        assertNull(onScreen(R.id.tv_audio_src_decay));
        assertEquals(1, DSP.x8.setting.InSourceIdx);
        // The aux choice stays in the label: no decay popup opens, InSourceIdx stays 1 and no
        // command is sent.
        assertEquals(sent, box.received.size());
    }

    @Test
    public void callingASceneLoadsItAtTheNextPageSwitch() throws Exception {
        ready();
        // Scene 2 (POS3) is current, so its tag reads 2, while enabled scene 1 reads 1.
        assertEquals("2", zy.tv_effect3.getTag());
        click(zy.tv_effect2);
        assertEquals("2", zy.tv_effect2.getTag());
        assertEquals("1", zy.tv_effect3.getTag());
        assertEquals(1, DSP.x8.setting.SceneIndex);
        assertEquals(1, box.settings.setting.SceneIndex);
        // The call command is the last one sent. The box changes its SceneIndex and sends no reply
        // to it.
        assertEquals(0x17120058, (int) box.received.get(box.received.size() - 1));
        // Only the page switch starts the loader, and its title names POS2.
        switchPage(R.id.lyt_btn_td);
        PopWinX_Scene_Loader loader = activity.getSceneLoadWin();
        assertTrue(loader.isShowing());
        assertEquals("正在同步场景POS2数据", text(loader.tvTitle));
        runWorker(loader.getBtLoader());
        assertFalse(loader.isShowing());
        assertEquals("100.00%", text(loader.tv_progress_text));
        assertEquals(box.scenes[1].chn[0].eqp.peak[0].G, DSP.x8.scene.chn[0].eqp.peak[0].G, 0);
        // On the box, scene 1 channel 0 has volOut -(1 + 0 % 5) = -1, so this value shows that
        // scene 1 was loaded rather than scene 2, whose value is -2.
        assertEquals(-1f, DSP.x8.scene.chn[0].volOut, 0);
        assertEquals("-1", text(Fragment_TD.me().tv_chn_vol));
        assertEquals("2", zy.tv_effect2.getTag());
    }

    @Test
    public void aDisabledSceneIsNotCalled() throws Exception {
        ready();
        // Scene 4 is not in SceneEnable 0b000111, so its button is disabled.
        assertEquals("0", zy.tv_effect5.getTag());
        int sent = box.received.size();
        click(zy.tv_effect5);
        assertEquals(2, box.settings.setting.SceneIndex);
        assertEquals(2, DSP.x8.setting.SceneIndex);
        switchPage(R.id.lyt_btn_td);
        // No loader is made, and no call command follows the click.
        assertNull(activity.getSceneLoadWin());
        assertFalse(box.received.subList(sent, box.received.size()).contains(0x17120058));
        assertEquals("2", zy.tv_effect3.getTag());
        assertEquals("0", zy.tv_effect5.getTag());
    }

    @Test
    public void sceneEnableBitsEnableTheButtons() throws Exception {
        ready();
        gcsx_setting s = DSP.x8.setting;
        // Bit i enables scene i, so 0b000111 enables scenes 0 to 2 and leaves index 6 at 0.
        assertEquals(0b000111, s.SceneEnable);
        int[] x = {1, 1, 1, 0, 0, 0, 0};
        for (int i = 0; i < x.length; i++) {
            assertEquals(x[i], s.getSceneEnable(i));
        }
        s.setSceneEnable(4, 1);
        s.setSceneEnable(0, 0);
        // Setting bit 4 and clearing bit 0 turns 0b000111 into 0b010110.
        assertEquals(0b010110, s.SceneEnable);
        assertEquals(1, s.getSceneEnable(4));
        assertEquals(0, s.getSceneEnable(0));
        // After the switch the tags follow the new bits: scene 0 is now disabled, scene 4 enabled,
        // and scene 2 still current.
        switchPage(R.id.lyt_btn_ys);
        String[] tags = {"0", "1", "2", "0", "1", "0"};
        TextView[] buttons = {zy.tv_effect1, zy.tv_effect2, zy.tv_effect3, zy.tv_effect4, zy.tv_effect5, zy.tv_effect6};
        for (int i = 0; i < 6; i++) {
            assertEquals(tags[i], buttons[i].getTag());
        }
        // Bits 0, 5 and 15 are set. After parsing, scenes 15 and 5 read 1, and scene 4, whose bit
        // is now clear, reads 0.
        s.SceneEnable = 0b1000000000100001;
        s.parseSceneEnableField();
        assertEquals(1, s.getSceneEnable(15));
        assertEquals(1, s.getSceneEnable(5));
        assertEquals(0, s.getSceneEnable(4));
    }

    /** Retry while a scene load runs stops that loader before the new one loads. */
    @Test
    public void retryDuringASceneLoadStopsTheRunningLoader() throws Exception {
        ready();
        click(zy.tv_effect2);
        box.answering = false; // the first loader waits, with no reply on its way
        switchPage(R.id.lyt_btn_td);
        PopWinX_Scene_Loader loader = activity.getSceneLoadWin();
        // The first loader's thread is kept so the test can check that retry ends it.
        Thread first = loader.getBtLoader();
        // Answers are back on before the retry, so only the new loader can finish.
        box.answering = true;
        click(onScreen(R.id.btn_retry));
        // Retry must end the waiting thread rather than leave it running beside the new loader.
        assertFalse(first.isAlive());
        runWorker(loader.getBtLoader());
        assertFalse(loader.isShowing());
        assertEquals(-1f, DSP.x8.scene.chn[0].volOut, 0);
    }
}
