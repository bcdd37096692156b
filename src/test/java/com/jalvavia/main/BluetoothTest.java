/*
 * Drives the Bluetooth panel and the connection flow against a simulated DspBox: permission
 * prompts on the first scan, listing, clearing and filtering devices, auto-connect, the load that
 * copies the box's settings and scene into DSP.x8, its failure, retry and cancel, reply checks
 * outside a load, disconnect, pushing the whole image and a raw transfer. Most tests connect
 * through the AppTestBase helpers, run the loader thread out with runWorker, then compare model,
 * views and box.
 */
package com.jalvavia.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvavia.dsp.R;
import com.jalvavia.dsp.x8.DSP;
import com.jalvavia.dsp.x8.struct_CommPack;
import com.jalvavia.kit.ByteKit;
import com.jalvavia.stub.DspBox;
import com.jalvavia.worker.BTLoader;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

public class BluetoothTest extends AppTestBase {

    /**
     * The list container is looked up in the topmost window that has it, so this counts the
     * Bluetooth panel's rows; with no such window it throws a NullPointerException.
     */
    private int rows() {
        return ((LinearLayout) onScreen(R.id.lyt_lv_bt_dev_item_ls_box)).getChildCount();
    }

    private String text(int id) {
        return ((TextView) onScreen(id)).getText().toString();
    }

    private int btIcon() {
        // Compares the resource id the background was created from rather than pixels, so the
        // green and red icons are told apart by their R.drawable ids.
        return shadowOf(activity.findViewById(R.id.v_bt).getBackground()).getCreatedFromResId();
    }

    /** The user's answer to the permission prompt that is showing: allow. */
    private int allowPrompt() {
        ShadowActivity.PermissionsRequest req = shadowOf(activity).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(req.requestedPermissions);
        // The permissions are granted in the shadow application first, then reported with a zeroed
        // result array, which equals PERMISSION_GRANTED for each entry; the returned request code
        // tells the caller which prompt was answered.
        activity.onRequestPermissionsResult(req.requestCode, req.requestedPermissions, new int[req.requestedPermissions.length]);
        idle();
        return req.requestCode;
    }

    @Test
    public void panelOpensIdle() {
        start();
        click(activity.findViewById(R.id.v_bt));
        assertEquals("扫描蓝牙设备", text(R.id.v_btn_scan));
        // The loading view is INVISIBLE, not GONE, while no scan runs.
        assertEquals(View.INVISIBLE, onScreen(R.id.v_loading).getVisibility());
        assertEquals(0, rows());
    }

    @Test
    public void firstScanTapAsksEachPermissionThenListsTheBoxOnce() throws Exception {
        start();
        // Unlike powerOnBox, no permissions are granted here, so the scan tap has to ask for them.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        box = new DspBox("00:11:22:33:44:55").powerOn();
        scan();
        assertEquals(0, rows());
        // Each answer makes the next prompt appear; the box's row shows up only after the third.
        assertEquals(0, allowPrompt());  // location
        assertEquals(2, allowPrompt());  // nearby devices
        assertEquals(4, allowPrompt());  // Bluetooth scan, advertise, connect
        assertEquals(1, rows());
        assertEquals("DSP-BLE-1", ((TextView) ((View) rowLabel(0).getParent()).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("未连接", ((TextView) rowLabel(0)).getText().toString());
    }

    @Test
    public void clearListEmptiesTheRowsSoTheNextScanListsTheBoxAgain() {
        start();
        powerOnBox();
        scan();
        assertEquals(1, rows());
        click(onScreen(R.id.btn_clear_list));
        assertEquals(0, rows());
        // After clearing, the same box is listed again, so a cleared address counts as new.
        click(onScreen(R.id.v_btn_scan));
        assertEquals(1, rows());
    }

    @Test
    public void autoConnectConnectsAFoundBox() throws Exception {
        start();
        powerOnBox();
        click(activity.findViewById(R.id.v_bt));
        View toggle = onScreen(R.id.tog_is_auto_connect);
        // A single ACTION_DOWN switches the toggle; the scan then connects without any row tap.
        touch(toggle, MotionEvent.ACTION_DOWN, 5, 5);
        click(onScreen(R.id.v_btn_scan));
        assertTrue(App.isBTConnected());
        runWorker(activity.getBTLoadWin().getBtLoader());
        assertEquals("已连接", ((TextView) rowLabel(0)).getText().toString());
        // The scene index the box reports, 2, reaches the model once the load completes.
        assertEquals(2, DSP.x8.setting.SceneIndex);
    }

    @Test
    public void connectLoadsTheBoxIntoEveryPage() throws Exception {
        start();
        powerOnBox();
        box.info.hard_ver = 0x1F060608; // 8 outputs
        scan();
        click(rowLabel(0));
        // The icon turns green and the load window opens on the tap itself, before the loader has
        // finished.
        assertEquals(R.drawable.bt_green, btIcon());
        assertTrue(activity.getBTLoadWin().isShowing());
        runWorker(activity.getBTLoadWin().getBtLoader());

        assertFalse(activity.getBTLoadWin().isShowing());
        assertArrayEquals(box.currentScene().toByteArray(), DSP.x8.scene.toByteArray());
        assertEquals(2, DSP.x8.setting.SceneIndex);
        assertEquals("-12", Fragment_ZY.me().edt_main_vol.getText().toString());
        assertEquals("LO", Fragment_ZY.me().tv_cbo_main_audio_src.getText().toString());
        assertEquals(8, DSP.device_info.outputCount);
        assertTrue(activity.popMMAbout.tv_prod_name.getText().toString().startsWith(box.model));
        assertTrue(activity.popMMAbout.tv_ver.getText().toString().contains("2.1.0"));
    }

    @Test
    public void repliesOutsideALoadAreCheckedThenParsed() throws Exception {
        startConnected();
        ByteKit data = new ByteKit();
        data.putInt(0);       // word 0: chn[0].volOut
        data.putInt(10);
        data.putFloat(-3f);
        data.finishAs48();
        struct_CommPack pkg = new struct_CommPack();
        pkg.CommCode = 0x5308BEEF;
        pkg.CmdCode = 0x17120052;
        pkg.putLoadDataAsByteArray(data.toByteArray());
        pkg.makeCrc();

        // The first packet's CRC is one off, the second has the computed CRC but a CommCode one
        // off; the model must ignore both, so volOut still matches the box.
        pkg.Crc++;
        App.sendLocalBleMsg(App.BLE_MSG_ON_RECEIVE_DATA, pkg.toByteArray());
        pkg.Crc--;
        pkg.CommCode++;
        App.sendLocalBleMsg(App.BLE_MSG_ON_RECEIVE_DATA, pkg.toByteArray());
        idle();
        assertEquals(box.currentScene().chn[0].volOut, DSP.x8.scene.chn[0].volOut, 0);

        // With the original CommCode the packet is exactly what makeCrc signed, so it is parsed
        // and word 0 sets chn[0].volOut to -3.
        pkg.CommCode--;
        App.sendLocalBleMsg(App.BLE_MSG_ON_RECEIVE_DATA, pkg.toByteArray());
        idle();
        assertEquals(-3f, DSP.x8.scene.chn[0].volOut, 0);
    }

    @Test
    public void aLoadThatGetsNoAnswerFailsRetryLoadsCancelStops() throws Exception {
        start();
        // With answering off the box stays silent; the loader ends with the failure text and the
        // load window stays open for retry or cancel.
        powerOnBox().answering = false;
        scan();
        click(rowLabel(0));
        runWorker(activity.getBTLoadWin().getBtLoader());
        assertEquals("数据同步失败", text(R.id.tv_progress_text));
        assertTrue(activity.getBTLoadWin().isShowing());

        click(onScreen(R.id.btn_retry));
        // The loader is kept before cancel, because afterwards getBtLoader returns null.
        BTLoader loader = activity.getBTLoadWin().getBtLoader();
        click(onScreen(R.id.btn_cancel));
        runWorker(loader);
        assertNull(activity.getBTLoadWin().getBtLoader());
        assertEquals("数据同步失败", text(R.id.tv_progress_text));

        // Once the box answers, a retry loads to the end and closes the window.
        box.answering = true;
        click(onScreen(R.id.btn_retry));
        runWorker(activity.getBTLoadWin().getBtLoader());
        assertFalse(activity.getBTLoadWin().isShowing());
        assertEquals(2, DSP.x8.setting.SceneIndex);
    }

    @Test
    public void theLoadStopsOnAnotherDspVersionOrABadSceneIndex() throws Exception {
        start();
        // With this protocol version the load fails and the model's scene index stays 0.
        powerOnBox().info.proto_ver = 0x01000400; // DSP 4.0
        scan();
        click(rowLabel(0));
        runWorker(activity.getBTLoadWin().getBtLoader());
        assertEquals("数据同步失败", text(R.id.tv_progress_text));
        assertEquals(0, DSP.x8.setting.SceneIndex);
        click(onScreen(R.id.v_pop)); // closes the load window

        click(rowLabel(0)); // disconnect
        // Scene index 9 loads and 10 fails, so the load checks the index between those two values.
        box.info.proto_ver = 0x01000300;
        box.settings.setting.SceneIndex = 9;
        click(rowLabel(0));
        runWorker(activity.getBTLoadWin().getBtLoader());
        assertFalse(activity.getBTLoadWin().isShowing());
        assertEquals(9, DSP.x8.setting.SceneIndex);

        click(rowLabel(0));
        box.settings.setting.SceneIndex = 10;
        click(rowLabel(0));
        runWorker(activity.getBTLoadWin().getBtLoader());
        assertEquals("数据同步失败", text(R.id.tv_progress_text));
    }

    @Test
    public void disconnectTurnsTheIconRed() throws Exception {
        startConnected();
        click(rowLabel(0));
        assertEquals(R.drawable.bt_red, btIcon());
        assertEquals("已断开", ((TextView) rowLabel(0)).getText().toString());
        assertFalse(App.isBTConnected());
    }

    @Test
    public void onlyDspBoxesAreListedOncePerAddress() {
        start();
        click(activity.findViewById(R.id.v_bt));
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice phone = adapter.getRemoteDevice("00:00:00:00:00:01");
        shadowOf(phone).setName("Phone");
        BluetoothDevice unnamed = adapter.getRemoteDevice("00:00:00:00:00:02");
        BluetoothDevice dsp = adapter.getRemoteDevice("00:00:00:00:00:03");
        shadowOf(dsp).setName("DSP-BLE");
        // Of these four calls only the DSP-BLE device adds a row: the other name and the unnamed
        // device are skipped, and the repeated address, obtained anew from the adapter, is not
        // added twice.
        App.me().addBTDeviceToScanPopWin(phone);
        App.me().addBTDeviceToScanPopWin(unnamed);
        App.me().addBTDeviceToScanPopWin(dsp);
        App.me().addBTDeviceToScanPopWin(adapter.getRemoteDevice("00:00:00:00:00:03"));
        assertEquals(1, rows());
    }

    @Test
    public void titleTapPushesTheWholeImageToTheBox() throws Exception {
        startConnected();
        // Both values are written straight into the model, so the box differs until the title tap
        // sends the whole image.
        DSP.x8.setting.vol_output = 4;
        DSP.x8.scene.chn[11].delay = 7;
        click(activity.tv_title);
        idle();
        assertEquals(4f, box.settings.setting.vol_output, 0);
        assertArrayEquals(DSP.x8.scene.toByteArray(), box.currentScene().toByteArray());
    }

    @Test
    public void pickingTheBoxWhileAnotherDeviceStillConnectsKeepsTheBoxConnected() throws Exception {
        start();
        powerOnBox();
        DspBox mute = new DspBox("00:11:22:33:44:66").powerOn();
        shadowOf(mute.device).setGattConnectionInterceptor(gatt -> { }); // links, but offers no service
        scan();
        // Row 1 is picked first and row 0 right after; row 0 must still end connected and loaded.
        click(rowLabel(1));
        click(rowLabel(0));
        runWorker(activity.getBTLoadWin().getBtLoader());
        assertEquals("已连接", ((TextView) rowLabel(0)).getText().toString());
        assertEquals(2, DSP.x8.setting.SceneIndex);
    }

    @Test
    public void aTransferReturnsTheBoxReply() throws Exception {
        startConnected();
        // The 48 zero bytes are the command payload; the reply is parsed back into a packet whose
        // payload, read as UTF-8, starts with the model name.
        byte[] reply = App.me().BLETrans(App.getDSP_CMD(0x60000301, new byte[48]), 50);
        struct_CommPack pkg = new struct_CommPack();
        pkg.parseByteArray(reply);
        assertTrue(new String(pkg.getLoadDataAsByteArray(), "UTF-8").startsWith(box.model));
    }

    @Test
    public void aLoadKeepsTheRelaysAndAWideModelName() throws Exception {
        start();
        powerOnBox();
        box.settings.setting.Relay[13] = 1;
        // The name has seven ASCII characters and two CJK ones, 7 + 2 × 3 = 13 bytes in UTF-8, so
        // its byte length exceeds its nine chars.
        box.model = "DSP-X8 音效";
        scan();
        click(rowLabel(0));
        runWorker(activity.getBTLoadWin().getBtLoader());
        assertEquals(1f, DSP.x8.setting.Relay[13], 0);
        assertEquals(box.model, activity.popMMAbout.tv_prod_name.getText().toString());
    }

    /** Retry while a load runs stops that loader before the new one loads. */
    @Test
    public void retryDuringALoadStopsTheRunningLoader() throws Exception {
        start();
        powerOnBox().answering = false; // the first loader waits, with no reply on its way
        scan();
        click(rowLabel(0));
        BTLoader first = activity.getBTLoadWin().getBtLoader();
        box.answering = true;
        click(onScreen(R.id.btn_retry));
        // isAlive is checked straight after the click with no runWorker, so the retry itself must
        // have stopped the waiting loader.
        assertFalse(first.isAlive());
        runWorker(activity.getBTLoadWin().getBtLoader());
        assertFalse(activity.getBTLoadWin().isShowing());
        assertEquals(2, DSP.x8.setting.SceneIndex);
    }
}
