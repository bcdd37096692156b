package com.jalvavia.stub;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import com.jalvavia.dsp.x8.gcsx_chn_param;
import com.jalvavia.dsp.x8.gcsx_device_info;
import com.jalvavia.dsp.x8.gcsx_param;
import com.jalvavia.dsp.x8.gcsx_param_source_digital;
import com.jalvavia.dsp.x8.gcsx_param_source_mix;
import com.jalvavia.dsp.x8.gcsx_scene;
import com.jalvavia.dsp.x8.paramfilter;
import com.jalvavia.dsp.x8.struct_CommPack;
import com.jalvavia.dsp.x8_ext.gcsx_param_x8_ext;
import com.jalvavia.dsp.x8_ext.gcsx_scene_x8_ext;

import org.robolectric.shadows.ShadowBluetoothGatt;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for the DSP box, the car audio DSP device that the app remote-controls over Bluetooth
 * LE. It is not the real device: it holds its own state (device info, model name, the settings
 * image, 10 scenes of 12 channels), is found by a scan as "DSP-BLE" (ShadowDspAdapter), offers
 * the ff12 service through Robolectric's Bluetooth shadows, and answers each 64-byte write with
 * one 64-byte notification computed from its state; set commands change that state.
 */
public class DspBox {
    public static final UUID SERVICE = UUID.fromString("0000ff12-0000-1000-8000-00805f9b34fb");
    public static final UUID WRITE = UUID.fromString("0000ff13-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY = UUID.fromString("0000ff14-0000-1000-8000-00805f9b34fb");
    public static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    static final int COMM_CODE = 0x5308BEEF;

    /** The boxes in range: a scan finds these. */
    public static final List<DspBox> present = new ArrayList<>();

    public final String address;
    public BluetoothDevice device;
    public final gcsx_device_info info = new gcsx_device_info();
    public String model = "DSP-X8 (stand-in)";
    /** The settings image: gcsx_setting and a Version, 96 bytes. */
    public final gcsx_param_x8_ext settings = new gcsx_param_x8_ext();
    public final gcsx_scene[] scenes = new gcsx_scene[10];
    /** False: the box hears writes but sends no notification (out of reach, busy). */
    public volatile boolean answering = true;
    /** Command codes in the order they were received. */
    public final List<Integer> received = new ArrayList<>();

    private final BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
    private final BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(NOTIFY,
            BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
    private byte[] readImage = new byte[0];
    private byte[] writeImage = new byte[0];
    private int writeScene, writePair;

    public DspBox(String address) {
        this.address = address;
        info.proto_ver = 0x01000300;        // protocol 1.0, DSP 3.0
        info.hard_ver = 0x1F06060C;         // HI, LO, BT, Optic, DSD; 6 low, 6 high, 12 outputs
        info.soft_ver = 0x00020100;
        info.bt_ver = 0x00010200;
        info.scene_cnt = 10;
        settings.setting.resetDefault();
        settings.setting.vol_output = -12;
        settings.setting.InSourceIdx = 1;
        settings.setting.SceneIndex = 2;
        settings.setting.SceneEnable = 0b000111;
        settings.Version = 1;
        for (int s = 0; s < scenes.length; s++) {
            scenes[s] = new gcsx_scene();
            scenes[s].resetDefault();
            scenes[s].Version = 1;
            for (int c = 0; c < 12; c++) {
                gcsx_chn_param chn = scenes[s].chn[c];
                chn.volOut = -(s + c % 5);
                chn.delay = 0.5f * c;
                chn.location = c < 8 ? new int[]{1, 2, 9, 10, 17, 18, 23, 24}[c] : 0;
                chn.eqp.peak[c].G = s + 1;
                chn.eqp.hpf.resetDefault(2, 80, 0, paramfilter.QS_VAL[0], 3);
                chn.eqp.lpf.resetDefault(0, 20000, 0, paramfilter.QS_VAL[0], 3);
                chn.smix[0].InEnable[0] = 1;
                chn.smix[0].InLevels[0] = -6;
            }
        }
        BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        notify.addDescriptor(new BluetoothGattDescriptor(CCCD,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(write);
        service.addCharacteristic(notify);
    }

    /** Switches the box on in range of the phone: a scan finds it and the app can connect to it. */
    public DspBox powerOn() {
        device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        shadowOf(device).setName("DSP-BLE");
        shadowOf(device).setGattConnectionInterceptor(gatt -> {
            ShadowBluetoothGatt sg = shadowOf(gatt);
            sg.addDiscoverableService(service);
            sg.allowCharacteristicNotification(notify);
            sg.setGattCallback(new Link(sg.getGattCallback()));
        });
        present.add(this);
        return this;
    }

    /** The scene that set commands change; a SceneIndex past the last scene (a faulty box) falls on the last. */
    public gcsx_scene currentScene() {
        return scenes[Math.min(settings.setting.SceneIndex, scenes.length - 1)];
    }

    /** Forwards every callback to the app's, and answers each write with a notification. */
    private class Link extends BluetoothGattCallback {
        final BluetoothGattCallback app;

        Link(BluetoothGattCallback app) {
            this.app = app;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int state) {
            app.onConnectionStateChange(g, status, state);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            app.onServicesDiscovered(g, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            app.onDescriptorWrite(g, d, status);
        }

        @Override
        public void onDescriptorRead(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            app.onDescriptorRead(g, d, status);
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
            app.onMtuChanged(g, mtu, status);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            app.onCharacteristicRead(g, c, status);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c) {
            app.onCharacteristicChanged(g, c);
        }

        // The app's main thread and its PkgSender thread both write: one frame at a time.
        @Override
        public synchronized void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            byte[] frame = c.getValue().clone();
            app.onCharacteristicWrite(g, c, status);
            byte[] reply = receive(frame);
            if (reply != null && answering) {
                notify.setValue(reply);
                app.onCharacteristicChanged(g, notify);
            }
        }
    }

    /** Takes one frame; returns the reply frame, or null where the box sends none. */
    synchronized byte[] receive(byte[] frame) {
        struct_CommPack pkg = new struct_CommPack();
        pkg.parseByteArray(frame);
        if (frame.length != 64 || pkg.CommCode != COMM_CODE || !pkg.checkCrc()) {
            return null;
        }
        received.add(pkg.CmdCode);
        ByteBuffer in = ByteBuffer.wrap(pkg.getLoadDataAsByteArray()).order(ByteOrder.LITTLE_ENDIAN);
        ByteBuffer out = ByteBuffer.allocate(48).order(ByteOrder.LITTLE_ENDIAN);
        gcsx_scene scene = currentScene();
        switch (pkg.CmdCode) {
            case 0x60000300: // device info
                out.putInt(info.proto_ver).putInt(info.soft_ver).putInt(info.bt_ver).putInt(info.custom_ver)
                        .putInt(info.hard_ver).put(info.scene_cnt);
                break;
            case 0x60000301: // model name
                out.put(model.getBytes(StandardCharsets.UTF_8));
                break;
            case 0x1712005F: // settings window
                window(out, settings.toByteArray(), in.getInt(), in.getInt());
                break;
            case 0x17120060: // select a scene pair to read
                readImage = pair(in.getInt(), in.getInt()).toByteArray();
                break;
            case 0x17120062: // scene pair window
                window(out, readImage, in.getInt(), in.getInt());
                break;
            case 0x17120061: // select a scene pair to write
                writeScene = in.getInt();
                writePair = in.getInt();
                writeImage = pair(writeScene, writePair).toByteArray();
                break;
            case 0x17120063: { // scene pair window write
                int addr = in.getInt(), size = in.getInt();
                int from = Math.min(addr * 4, writeImage.length);
                in.get(writeImage, from, Math.min(size * 4, writeImage.length - from));
                gcsx_scene_x8_ext ext = new gcsx_scene_x8_ext();
                ext.parseByteArray(writeImage);
                scenes[writeScene].chn[2 * writePair].copyFrom(ext.chn[0]);
                scenes[writeScene].chn[2 * writePair + 1].copyFrom(ext.chn[1]);
                scenes[writeScene].Version = ext.Version;
                break;
            }
            case 0x17120059: { // save the written scene
                int s = in.getInt();
                settings.setting.SceneEnable |= 1 << s;
                settings.setting.SceneIndex = s;
                break;
            }
            case 0x17120058: // call a scene
                settings.setting.SceneIndex = in.getInt();
                return null;
            case 0x17120052: { // the app's whole parameter image, 40 bytes at a word
                int word = in.getInt();
                in.getInt();
                gcsx_param x8 = new gcsx_param();
                x8.scene.copyFrom(scene);
                x8.setting.copyFrom(settings.setting);
                x8.setting.Relay = settings.setting.Relay.clone();
                x8.Version = settings.Version;
                byte[] image = x8.toByteArray();
                if (word * 4 < image.length) {
                    in.get(image, word * 4, Math.min(40, image.length - word * 4));
                }
                x8.parseByteArray(image);
                scene.copyFrom(x8.scene);
                settings.setting.copyFrom(x8.setting);
                settings.setting.Relay = x8.setting.Relay.clone();
                settings.Version = x8.Version;
                return null;
            }
            case 0x20000002: // main volume
                in.getFloat();
                settings.setting.vol_output = in.getFloat();
                in.getFloat();
                settings.setting.on_output = in.getFloat();
                return null;
            case 0x2000001A: // main source
                settings.setting.InSourceIdx = in.getInt();
                return null;
            case 0x20000009: { // channel data
                gcsx_chn_param chn = scene.chn[in.getInt()];
                chn.volOut = in.getFloat();
                chn.delay = in.getFloat();
                chn.phase = in.getFloat();
                chn.enable = in.getFloat();
                chn.eq_bypass = in.getFloat();
                return null;
            }
            case 0x20000005: { // EQ point
                int kc = in.getInt(), ep = in.getInt();
                paramfilter peak = scene.chn[kc].eqp.peak[ep];
                in.position(20);
                peak.F = in.getFloat();
                peak.G = in.getFloat();
                peak.QS = in.getFloat();
                return null;
            }
            case 0x20000006:
            case 0x20000007: { // high-pass, low-pass
                int kc = in.getInt();
                in.position(16);
                paramfilter f = pkg.CmdCode == 0x20000006 ? scene.chn[kc].eqp.hpf : scene.chn[kc].eqp.lpf;
                f.resetDefault(in.getFloat(), in.getFloat(), in.getFloat(), in.getFloat(), in.getFloat());
                return null;
            }
            case 0x2000001B: { // speaker type
                gcsx_chn_param chn = scene.chn[in.getInt()];
                chn.location = in.getInt();
                chn.freqtype = in.getInt();
                return null;
            }
            case 0x20000023: // reset EQ
                scene.chn[in.getInt()].eqp.resetDefault();
                return null;
            case 0x20000003:
            case 0x20000004: { // mixing enable, levels: the block of the current main source
                gcsx_chn_param chn = scene.chn[in.getInt()];
                int bits = in.getInt();
                int src = settings.setting.InSourceIdx;
                float[] enable, levels;
                if (src < 2) {
                    gcsx_param_source_mix mix = chn.smix[src];
                    enable = mix.InEnable;
                    levels = mix.InLevels;
                } else {
                    gcsx_param_source_digital dig = chn.sdigital[src - 2];
                    enable = dig.InEnable;
                    levels = dig.InLevels;
                }
                for (int i = 0; i < enable.length; i++) {
                    enable[i] = (bits >> i) & 1;
                }
                if (pkg.CmdCode == 0x20000004) {
                    int position = in.getInt();
                    levels[position] = in.getFloat();
                }
                return null;
            }
            default:
                return null;
        }
        struct_CommPack reply = new struct_CommPack();
        reply.CommCode = COMM_CODE;
        reply.CmdCode = pkg.CmdCode;
        reply.putLoadDataAsByteArray(out.array());
        reply.makeCrc();
        return reply.toByteArray();
    }

    /** The scene_ext image of one channel pair of a scene. */
    private gcsx_scene_x8_ext pair(int scene, int pair) {
        gcsx_scene_x8_ext ext = new gcsx_scene_x8_ext();
        ext.SceneIdx = scene;
        ext.ChannelIdx = pair;
        ext.chn[0].copyFrom(scenes[scene].chn[2 * pair]);
        ext.chn[1].copyFrom(scenes[scene].chn[2 * pair + 1]);
        ext.Version = scenes[scene].Version;
        return ext;
    }

    /** A trans_parampack reply: addr, size, then the image's words [addr, addr + size), zero-padded. */
    private static void window(ByteBuffer out, byte[] image, int addr, int size) {
        out.putInt(addr).putInt(size);
        int from = Math.min(addr * 4, image.length);
        out.put(Arrays.copyOfRange(image, from, Math.min(from + Math.min(size, 10) * 4, image.length)));
    }
}
