/*
 * Tests for the delay page check what the car view draws and what the delay editor writes,
 * comparing the app model, the box and the drawn text. shown() reads the texts by handing the car
 * a Canvas whose drawText only records each string, and redSlots() reads the highlighted slots
 * from the drawNodes' is_mute flags. openYs opens the page with the box left as loaded and caches
 * the car view. Tests then tap slots, drag the editor, pick units and groups, or call another
 * scene and watch a slot empty.
 */
package com.jalvavia.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.jalvavia.dsp.R;
import com.jalvavia.dsp.x8.DSP;
import com.jalvavia.kit.ToolKit;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The delay page (YS). The box's CH-1..CH-8 sit at the car's slots 4, 5, 6, 7, 10, 11, 8, 9 with
 * delays of 0.5 ms per channel number (CH-1 0 ms .. CH-8 3.5 ms).
 */
public class DelayPageTest extends ChannelPageTestBase {
    private DelayCarBox car;

    private void openYs() throws InterruptedException {
        openPage(R.id.lyt_btn_ys, b -> { });
        car = Fragment_YS.me().v_car_box;
    }

    /** The delay texts the car draws, in slot order. */
    private List<String> shown() {
        List<String> texts = new ArrayList<>();
        // The bitmap only gives the canvas a size; the override draws nothing, so the list
        // receives the strings in the order the car draws them.
        car.draw(new Canvas(Bitmap.createBitmap(car.getWidth(), car.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
            }
        });
        return texts;
    }

    private List<Integer> redSlots() {
        List<Integer> red = new ArrayList<>();
        for (int i = 0; i < car.drawNodes.length; i++) {
            // A node with is_mute equal to 1 counts as highlighted.
            if (car.drawNodes[i].is_mute == 1) red.add(i);
        }
        return red;
    }

    @Test
    public void carShowsEachPlacedChannelWithItsDelay() throws Exception {
        openYs();
        // The inverse of the mapping in the class comment, giving a channel index per slot and -1
        // for an empty slot; e.g. slot 8 holds CH-7, index 6.
        int[] chnAtSlot = {-1, -1, -1, -1, 0, 1, 2, 3, 6, 7, 4, 5};
        for (int i = 0; i < 12; i++) {
            assertEquals(chnAtSlot[i] >= 0, car.drawNodes[i].visible);
            if (chnAtSlot[i] >= 0) assertEquals(chnAtSlot[i], car.drawNodes[i].chn);
        }
        // Texts follow slot order, so slot 8 (CH-7, 3.0 ms) is drawn before slot 10 (CH-5, 2.0
        // ms).
        assertEquals(Arrays.asList("0.00", "0.50", "1.00", "1.50", "3.00", "3.50", "2.00", "2.50"), shown());
    }

    @Test
    public void tappingADelayAndDraggingTheEditorReachesTheBox() throws Exception {
        openYs();
        DelayCarBox.DrawNode ch2 = car.drawNodes[5];
        // Slot 5 holds CH-2, so tapping at its delay text opens the editor for CH-2.
        tap(car, ch2.txt_x, ch2.txt_y);
        screen(activity);
        settle();
        assertEquals("CH-2", text(R.id.tv_ch_name));
        assertEquals("0.50 ms", text(R.id.tv_delay_ms));
        SeekBarX skbx = onScreen(R.id.skbx_delay_edit);
        // Dragging from a quarter to three quarters of the width lands between 10 and 20 ms.
        slide(skbx, skbx.getWidth() / 4f, skbx.getWidth() * 3 / 4f);
        float ms = skbx.getValue();
        assertTrue(ms > 10 && ms < 20);
        assertEquals(ToolKit.formatFloat_2Bit.format(ms) + " ms", text(R.id.tv_delay_ms));
        assertEquals(ms, DSP.x8.scene.chn[1].delay, 0);
        boxHas(ms, () -> box.currentScene().chn[1].delay);
        // Tapping the background closes the editor; slot 5's text, second in draw order, then
        // shows the new delay.
        click(onScreen(R.id.lyt_pop_bg));
        assertNull(onScreen(R.id.skbx_delay_edit));
        assertEquals(ToolKit.formatFloat_2Bit.format(ms), shown().get(1));
    }

    @Test
    public void unitListChangesTheShownDelaysAndGroupListHighlightsItsSpeakers() throws Exception {
        openYs();
        pick(Fragment_YS.me().lyt_cbo_delay_unit_box, 1);
        assertEquals("cm", Fragment_YS.me().tv_cbo_delay_unit.getText().toString());
        // At 34 cm per ms: CH-2's 0.5 ms shows as 17.00 and CH-8's 3.5 ms as 119.00.
        assertEquals(Arrays.asList("0.00", "17.00", "34.00", "51.00", "102.00", "119.00", "68.00", "85.00"), shown());
        pick(Fragment_YS.me().lyt_cbo_delay_group_box, 3);
        assertEquals("组3", Fragment_YS.me().tv_cbo_delay_group.getText().toString());
        assertEquals(Arrays.asList(6, 8), redSlots());
        // Picking a group only changes the highlighting; CH-2 keeps its 0.5 ms.
        assertEquals(0.5f, DSP.x8.scene.chn[1].delay, 0);
    }

    /** 34 cm per ms, 0.3937 in per cm, in the car and in the editor: 2.5 ms = 85 cm = 33.46 in. */
    @Test
    public void delayUnitsConvertMsToCmAndInch() throws Exception {
        openYs();
        // For each unit, CH-6's text on the car and its line in the editor.
        String[][] ch6 = {{"2.50", "2.50 ms"}, {"85.00", "85.00 cm"}, {"33.46", "33.46 in"}};
        for (int unit = 0; unit < 3; unit++) {
            pick(Fragment_YS.me().lyt_cbo_delay_unit_box, unit);
            // Index 7 in draw order is slot 11, where CH-6 sits.
            assertEquals(ch6[unit][0], shown().get(7));
        }
        // The unit left selected is inches, yet the editor still shows all three units.
        tap(car, car.drawNodes[11].txt_x, car.drawNodes[11].txt_y);
        assertEquals("CH-6", text(R.id.tv_ch_name));
        assertEquals(ch6[0][1], text(R.id.tv_delay_ms));
        assertEquals(ch6[1][1], text(R.id.tv_delay_cm));
        assertEquals(ch6[2][1], text(R.id.tv_delay_inch));
    }

    /** Group 1: left front slots, 2: right front, 3: left rear, 4: right rear, 5: the two at the back; "none" flags all, "all" none. */
    @Test
    public void eachDelayGroupHighlightsItsSlots() throws Exception {
        openYs();
        Integer[][] red = {{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11}, {0, 2, 4}, {1, 3, 5}, {6, 8}, {7, 9}, {10, 11}, {}};
        for (int group = 0; group < red.length; group++) {
            pick(Fragment_YS.me().lyt_cbo_delay_group_box, group);
            assertEquals(Arrays.asList(red[group]), redSlots());
        }
        // Highlighting slot 0 does not make the empty slot visible.
        assertFalse(car.drawNodes[0].visible);
    }

    /** A called scene without a speaker for CH-1 empties its slot: a tap where its delay was opens no editor. */
    @Test
    public void aSlotEmptiedByASceneOpensNoEditor() throws Exception {
        // The box's scenes[1] has no speaker for CH-1, while the scene loaded at start still
        // places it at slot 4.
        openPage(R.id.lyt_btn_ys, b -> b.scenes[1].chn[0].location = 0);
        car = Fragment_YS.me().v_car_box;
        // The position is taken while slot 4 still shows, to tap where the text was after the
        // change.
        float x = car.drawNodes[4].txt_x, y = car.drawNodes[4].txt_y;
        click(activity.findViewById(R.id.lyt_btn_zy));
        // tv_effect2 on the source page calls the box's scenes[1].
        click(Fragment_ZY.me().tv_effect2);
        setStatic(MainActivity.class, "sLastclick", -1L);   // past the 1 s repeat filter, as a user would wait
        click(activity.findViewById(R.id.lyt_btn_ys));
        // The scene loader's worker is run here so the called scene reaches the car before the
        // checks.
        runWorker(activity.getSceneLoadWin().getBtLoader());
        assertFalse(car.drawNodes[4].visible);
        tap(car, x, y);
        assertNull(onScreen(R.id.skbx_delay_edit));
    }
}
