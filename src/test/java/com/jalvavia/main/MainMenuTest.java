/*
 * Tests for the main menu and the popups it opens. menu() clears MainActivity's last-click time
 * before every opening, and save() fills in the save popup and confirms it, sleeping so each saved
 * effect gets its own creation time. Saved effects hold either the current scene's bytes (single
 * group) or the whole device's bytes, and are read back through AudioEffectDataModel. The tests
 * cover the menu's position, saving, applying from the local list, sharing as Base64 text in a
 * chooser intent, deleting, writing a scene to a box slot and the about popup.
 */
package com.jalvavia.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvavia.dsp.R;
import com.jalvavia.dsp.x8.DSP;
import com.jalvavia.main.PopWinX_MM_LocalAudioEffect.AudioEffectDataModel;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class MainMenuTest extends AppTestBase {

    @Test
    public void menuOpensBelowItsButton_eachEntryOpensItsPopupAndClosesTheMenu() throws Exception {
        start();
        click(onScreen(R.id.tv_ok));
        // Clears the last-click time so MainActivity's 1 s repeat filter does not swallow the menu
        // tap.
        setStatic(MainActivity.class, "sLastclick", -1L);
        click(activity.findViewById(R.id.v_menu));
        screen(activity);
        int[] box = new int[2], btn = new int[2];
        onScreen(R.id.v_box).getLocationOnScreen(box);
        View vMenu = activity.findViewById(R.id.v_menu);
        vMenu.getLocationOnScreen(btn);
        // The menu box's top sits 20 px below the button's bottom, within 1 px.
        assertEquals(btn[1] + vMenu.getHeight() + 20, box[1], 1);
        // Its right edge sits 20 px in from the window's right edge.
        assertEquals(activity.getWindow().getDecorView().getWidth() - 20, box[0] + onScreen(R.id.v_box).getWidth(), 1);
        click(onScreen(R.id.v_pop));

        int[] items = {R.id.lyt_menu_item_jm, R.id.lyt_menu_item_bcyx, R.id.lyt_menu_item_bdyx,
                R.id.lyt_menu_item_yyyx, R.id.lyt_menu_item_gy};
        String[] titles = {"加密", "保存音效", "本地音效", "应用音效", "关于"};
        for (int i = 0; i < items.length; i++) {
            menu(items[i]);
            // The menu's first entry is gone, so opening a popup also closed the menu.
            assertNull(onScreen(R.id.lyt_menu_item_jm));
            assertEquals(titles[i], ((TextView) onScreen(R.id.tv_title)).getText().toString());
            click(onScreen(R.id.v_pop));
        }
        // The share entry opens no popup; it starts a chooser intent instead.
        menu(R.id.lyt_menu_item_fxyx);
        assertNull(onScreen(R.id.lyt_menu_item_jm));
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void saveKeepsTheCurrentParameters_singleGroupOrWholeDevice() throws Exception {
        startConnected();
        save("rock", false);
        save("jazz", true);
        List<AudioEffectDataModel> saved = AudioEffectDataModel.readAll();
        assertEquals(2, saved.size());
        // The asserts rely on the model's own ordering putting "rock" ahead of "jazz".
        Collections.sort(saved);
        assertEquals("rock", saved.get(0).sName);
        assertEquals("rock memo", saved.get(0).sMemo);
        assertEquals(0, saved.get(0).nSingleOrAll);
        // A single-group save holds the scene's bytes, a whole-device save every byte of DSP.x8.
        assertArrayEquals(DSP.x8.scene.toByteArray(), saved.get(0).data);
        assertEquals("jazz", saved.get(1).sName);
        assertEquals(1, saved.get(1).nSingleOrAll);
        assertArrayEquals(DSP.x8.toByteArray(), saved.get(1).data);
    }

    @Test
    public void localListAppliesAnEffect_singleLoadsTheChannelsWholeLoadsAll() throws Exception {
        start();
        click(onScreen(R.id.tv_ok));
        // The app's parameters before any box is loaded, saved below both as a single group and as
        // a whole device.
        byte[] defaults = DSP.x8.toByteArray();
        save("single", false);
        save("whole", true);
        powerOnBox();
        scan();
        click(rowLabel(0));
        // Connecting and loading replace the model with the box's values, so applying an effect
        // must visibly change them.
        runWorker(activity.getBTLoadWin().getBtLoader());
        byte[] settings = DSP.x8.setting.toByteArray();

        menu(R.id.lyt_menu_item_bdyx);
        // After this tap, rows run oldest first, so the single-group save is row 0.
        click(onScreen(R.id.lyt_order_box));
        assertEquals(2, rows().getChildCount());
        assertEquals("单组", rowText(0, R.id.tv_grp_type));
        click(rows().getChildAt(0).findViewById(R.id.lyt_apply_box));
        // A single-group effect replaces only the scene, which is the first getBytesCount() bytes
        // of the whole-device array, and leaves the settings as loaded.
        assertArrayEquals(Arrays.copyOf(defaults, DSP.x8.scene.getBytesCount()), DSP.x8.scene.toByteArray());
        assertArrayEquals(settings, DSP.x8.setting.toByteArray());
        assertEquals("应用音效", ((TextView) onScreen(R.id.tv_title)).getText().toString());
        assertEquals("single", ((TextView) onScreen(R.id.tv_effect_name)).getText().toString());
        click(onScreen(R.id.lyt_back));

        assertEquals("整机", rowText(1, R.id.tv_grp_type));
        click(rows().getChildAt(1).findViewById(R.id.lyt_apply_box));
        // A whole-device effect brings back every byte of the start state, and the source page's
        // main volume field reads "0" afterwards.
        assertArrayEquals(defaults, DSP.x8.toByteArray());
        assertEquals("0", ((TextView) Fragment_ZY.me().getView().findViewById(R.id.edt_main_vol)).getText().toString());
        assertEquals("whole", ((TextView) onScreen(R.id.tv_effect_name)).getText().toString());
    }

    @Test
    public void listRowsShareDeleteAndOrderByCreationTime() throws Exception {
        start();
        click(onScreen(R.id.tv_ok));
        for (String name : new String[]{"a", "b", "c"}) {
            save(name, false);
        }
        menu(R.id.lyt_menu_item_bdyx);
        assertEquals(3, rows().getChildCount());
        // After this tap rows run oldest first: a, b, c.
        click(onScreen(R.id.lyt_order_box));
        for (int i = 0; i < 3; i++) {
            assertEquals("abc".substring(i, i + 1), rowText(i, R.id.tv_effect_name));
        }
        // Every effect here was saved as a single group with nothing changed in between, so row
        // "b" carries the current scene's bytes.
        click(rows().getChildAt(1).findViewById(R.id.lyt_share_box));
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertArrayEquals(DSP.x8.scene.toByteArray(), Base64.decode(send.getStringExtra(Intent.EXTRA_TEXT), Base64.DEFAULT));

        // Deleting removes the row and its file; reopening the list shows it is still gone.
        click(rows().getChildAt(1).findViewById(R.id.lyt_delete_box));
        assertEquals(2, rows().getChildCount());
        assertEquals("c", rowText(1, R.id.tv_effect_name));
        assertEquals(2, AudioEffectDataModel.dir().listFiles().length);
        click(onScreen(R.id.lyt_back));
        menu(R.id.lyt_menu_item_bdyx);
        assertEquals(2, rows().getChildCount());
    }

    @Test
    public void shareCarriesTheCurrentParameters() throws Exception {
        start();
        click(onScreen(R.id.tv_ok));
        menu(R.id.lyt_menu_item_fxyx);
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertArrayEquals(DSP.x8.toByteArray(), Base64.decode(send.getStringExtra(Intent.EXTRA_TEXT), Base64.DEFAULT));
    }

    @Test
    public void applyWritesTheSceneToTheSelectedSlotAndEnablesIt() throws Exception {
        startConnected();
        TextView pos4 = Fragment_ZY.me().getView().findViewById(R.id.tv_effect4);
        // Position 4 on the source page is selected, so the apply popup names POS4.
        click(pos4);
        menu(R.id.lyt_menu_item_yyyx);
        assertEquals("POS4", ((TextView) onScreen(R.id.tv_effect_name)).getText().toString());
        click(onScreen(R.id.lyt_apply_box));
        // The sender thread is a private field, read by reflection so the test can run its work.
        Field f = PopWinX_MM_ApplyAudioEffect.class.getDeclaredField("sender");
        f.setAccessible(true);
        runWorker((Thread) f.get(activity.popMMApplyAudioEffect));
        assertEquals("应用音效成功", ((TextView) onScreen(R.id.tv_progress_text)).getText().toString());
        // POS4 is the box's scenes[3], and the box's and app's SceneIndex both become 3.
        assertArrayEquals(DSP.x8.scene.toByteArray(), box.scenes[3].toByteArray());
        assertEquals(3, box.settings.setting.SceneIndex);
        assertEquals(0b1111, box.settings.setting.SceneEnable);
        assertEquals(0x17120059, (int) box.received.get(box.received.size() - 1));
        assertEquals(3, DSP.x8.setting.SceneIndex);
        assertEquals("2", pos4.getTag());
    }

    @Test
    public void aboutShowsTheModelAndVersionsFromTheLoad() throws Exception {
        startConnected();
        menu(R.id.lyt_menu_item_gy);
        assertEquals(box.model, ((TextView) onScreen(R.id.tv_prod_name)).getText().toString());
        assertEquals("软件版本:2.1.0\n蓝牙版本:1.2.0", ((TextView) onScreen(R.id.tv_ver)).getText().toString());
    }

    /** Opens the menu (past MainActivity's 1 s repeat filter, as a user would wait) and taps an entry. */
    private void menu(int item) throws Exception {
        setStatic(MainActivity.class, "sLastclick", -1L);
        click(activity.findViewById(R.id.v_menu));
        click(onScreen(item));
    }

    private void save(String name, boolean whole) throws Exception {
        menu(R.id.lyt_menu_item_bcyx);
        ((EditText) onScreen(R.id.edt_file_name)).setText(name);
        ((EditText) onScreen(R.id.edt_memo)).setText(name + " memo");
        click(onScreen(whole ? R.id.lyt_all_box : R.id.lyt_single_grp_box));
        click(onScreen(R.id.tv_ok));
        // The 2 ms pause gives each saved effect a distinct creation time, which the list's
        // ordering uses.
        Thread.sleep(2);
    }

    private static LinearLayout rows() {
        return onScreen(R.id.lyt_ls_box);
    }

    private static String rowText(int row, int id) {
        return ((TextView) rows().getChildAt(row).findViewById(id)).getText().toString();
    }

    /** After the activity is made anew, a menu entry opens its popup on the new activity. */
    @Test
    public void afterARecreateTheMenuActsOnTheNewActivity() throws Exception {
        start();
        click(onScreen(R.id.tv_ok));
        menu(R.id.lyt_menu_item_gy);
        click(onScreen(R.id.v_pop));
        // recreate() destroys the activity and builds a new one, so the field must be set from
        // controller.get() before anything else uses it.
        controller.recreate();
        activity = controller.get();
        idle();
        screen(activity);
        menu(R.id.lyt_menu_item_gy);
        // The About popup opened on the new activity, not on the destroyed one.
        assertTrue(activity.popMMAbout.isShowing());
    }
}
