package com.jalvavia.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.jalvavia.dsp.R;
import com.jalvavia.dsp.x8.DSP;
import com.jalvavia.dsp.x8.gcsx_chn_param;
import com.jalvavia.dsp.x8.paramfilter;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** The channel bar: five channel slots, the current one in the middle; below them the link icons of the pairs. */
public class ChannelBarTest extends ChannelPageTestBase {
    private ChannelSelectBarX bar;
    private int slot;
    private gcsx_chn_param[] chn, dev;     // the model's and the box's channels

    /** On the TD page, CH-1 current; CH-3 of the box has its first input of source 1 at -9 dB. */
    private void openTd() throws InterruptedException {
        openPage(R.id.lyt_btn_td, b -> b.currentScene().chn[2].smix[1].InLevels[0] = -9);
        bar = activity.chn_bar;
        slot = bar.getWidth() / 5;
        chn = DSP.x8.scene.chn;
        dev = box.currentScene().chn;
    }

    /** Drags the labels left by n slots; the bar settles on its own timer, then tells the pages, whose packets leave before the next edit. */
    private void select(int n) throws InterruptedException {
        int want = bar.getCurrentChn() + n;
        drag(bar, slot * 4.5f, 20, slot * (4.5f - n), 20);
        for (int i = 0; i < 2000 && bar.getCurrentChn() != want; i++) {
            idle();
            Thread.sleep(2);
        }
        Thread.sleep(20);
        idle();
        settle();
    }

    /** Taps the link icon between the current channel and its partner; returns the screen's pixel there before and after. */
    private int[] tapLink() throws InterruptedException {
        float x = (bar.getCurrentChn() % 2 == 0 ? 3 : 2) * slot, y = bar.getHeight() - 30;
        int[] at = new int[2];
        bar.getLocationOnScreen(at);
        int before = screen(activity).getPixel(at[0] + (int) x, at[1] + (int) y);
        tap(bar, x, y);
        return new int[]{before, screen(activity).getPixel(at[0] + (int) x, at[1] + (int) y)};
    }

    @Test
    public void draggingTheBarSelectsTheChannelThatPagesShowAndEdit() throws Exception {
        openTd();
        select(2);
        assertEquals(2, activity.getCurrentChnIdx());
        assertEquals("CH-3", bar.getCurrentChnName());
        Fragment_TD td = Fragment_TD.me();
        assertEquals("-4", td.tv_chn_vol.getText().toString());
        assertEquals("后左全频", td.tv_cbo_chn_type.getText().toString());
        assertEquals("3.0", Fragment_EQ.me().mEQCtrlList.get(2).tvG.getText().toString());
        assertEquals("0.0", Fragment_EQ.me().mEQCtrlList.get(0).tvG.getText().toString());
        assertEquals(-9, Fragment_HP.me().mItemList.get(0).skbx_vol.getValue(), 0);
        click(td.tv_chn_phase);
        assertEquals(180, chn[2].phase, 0);
        assertEquals(0, chn[0].phase, 0);
        boxHas(180, () -> dev[2].phase);
        assertEquals(0, dev[0].phase, 0);
    }

    @Test
    public void aLinkedPairMirrorsEditsToThePartnerInTheModelAndTheBox() throws Exception {
        openTd();
        int[] icon = tapLink();
        assertNotEquals(icon[0], icon[1]);
        assertEquals(1, bar.getLinkVal(1));
        Fragment_TD td = Fragment_TD.me();
        click(td.tv_chn_phase);
        assertEquals(180, chn[1].phase, 0);
        boxHas(180, () -> dev[1].phase);
        assertEquals(180, dev[0].phase, 0);
        assertEquals(dev[1].volOut, chn[1].volOut, 0);
        assertEquals(2, chn[1].location);                       // the partner keeps what the packet does not carry
        assertEquals(dev[1].eqp.peak[0].G, chn[1].eqp.peak[0].G, 0);
        pick(td.lyt_cbo_hp_type, 1);
        assertEquals(paramfilter.QS_VAL[1], chn[1].eqp.hpf.QS, 0);
        boxHas(paramfilter.QS_VAL[1], () -> dev[1].eqp.hpf.QS);

        tapLink();
        assertEquals(0, bar.getLinkVal(0));
        click(td.tv_chn_phase);
        boxHas(0, () -> dev[0].phase);
        assertEquals(180, chn[1].phase, 0);
        assertEquals(180, dev[1].phase, 0);
    }

    /** Pairs are CH-1/2, CH-3/4, ...: with CH-3/4 linked an edit on CH-4 reaches CH-3 and no other channel. */
    @Test
    public void aLinkMirrorsOnlyWithinItsPair() throws Exception {
        openTd();
        select(3);
        tapLink();
        assertEquals(1, bar.getLinkVal(2));
        assertEquals(0, bar.getLinkVal(0) + bar.getLinkVal(4));
        click(Fragment_TD.me().tv_chn_phase);
        boxHas(180, () -> dev[2].phase);
        for (int c = 0; c < 12; c++) {
            float phase = c == 2 || c == 3 ? 180 : 0;
            assertEquals(phase, chn[c].phase, 0);
            assertEquals(phase, dev[c].phase, 0);
        }
    }

    /** After a scene load the bar is back on CH-1, and the pages show and edit CH-1 too. */
    @Test
    public void afterASceneLoadThePagesShowAndEditTheBarsChannel() throws Exception {
        openTd();
        select(2);
        click(activity.findViewById(R.id.lyt_btn_zy));
        click(Fragment_ZY.me().tv_effect2);                     // POS2: CH-1 -1 dB, CH-3 -3 dB
        setStatic(MainActivity.class, "sLastclick", -1L);      // past the 1 s repeat filter, as a user would wait
        click(activity.findViewById(R.id.lyt_btn_td));
        runWorker(activity.getSceneLoadWin().getBtLoader());
        settle();
        Fragment_TD td = Fragment_TD.me();
        assertEquals(0, activity.getCurrentChnIdx());
        assertEquals("-1", td.tv_chn_vol.getText().toString());
        click(td.tv_dec_chn_vol);
        gcsx_chn_param[] pos2 = box.currentScene().chn;
        boxHas(-2, () -> pos2[0].volOut);
        assertEquals(-3, pos2[2].volOut, 0);
    }

    /** The labels that the bar draws in its five slots, left to right. */
    private List<String> labels() {
        List<String> seen = new ArrayList<>();
        bar.draw(new Canvas(Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                if (x > 0 && x < bar.getWidth()) seen.add(text);
            }
        });
        return seen;
    }

    /** Boxes with fewer outputs wrap CH-1's left neighbours round to their own last channels. */
    @Test
    public void theLabelsWrapRoundTheBoxsOutputCount() throws Exception {
        openPage(R.id.lyt_btn_td, b -> b.info.hard_ver = 0x1F060606);
        bar = activity.chn_bar;
        assertEquals(List.of("CH-5", "CH-6", "CH-1", "CH-2", "CH-3"), labels());
    }

    /** Fifteen slots a screen on a six-output box: the labels wrap, and the icon three pairs right of CH-5 links CH-5/6. */
    @Test
    public void moreSlotsAScreenWrapTheLabelsAndLinkTheTappedPair() throws Exception {
        openPage(R.id.lyt_btn_td, b -> b.info.hard_ver = 0x1F060606);
        bar = activity.chn_bar;
        ChannelSelectBarX.ChnConfig cfg = new ChannelSelectBarX.ChnConfig();
        cfg.chn_count = 6;
        cfg.chn_count_one_screen = 15;
        bar.updateChnConfig(cfg);
        bar.setCurrentChn(4);
        idle();
        List<String> seen = labels();
        assertEquals(List.of("CH-4", "CH-5", "CH-6", "CH-1"), seen.subList(0, 4));
        assertEquals("CH-5", seen.get(7));
        tap(bar, bar.getWidth() / 15 * 14, bar.getHeight() - 30);
        assertEquals(1, bar.getLinkVal(4));
        assertEquals(0, bar.getLinkVal(0) + bar.getLinkVal(2));
    }

    /** A drag that starts while the bar still snaps goes on from where the labels are: 2.45 slots, then 1, selects CH-4. */
    @Test
    public void aDragDuringTheSnapGoesOnFromWhereTheLabelsAre() throws Exception {
        openTd();
        drag(bar, slot * 4.5f, 20, slot * 2.05f, 20);
        drag(bar, slot * 4f, 20, slot * 3f, 20);
        for (int i = 0; i < 2000 && activity.getCurrentChnIdx() != 3; i++) {
            idle();
            Thread.sleep(2);
        }
        Thread.sleep(50);
        idle();
        assertEquals(3, bar.getCurrentChn());
        assertEquals(3, activity.getCurrentChnIdx());
    }
}
