/*
 * Application singleton that holds app-wide helpers and the Bluetooth LE link to the DSP device.
 * It scans with classic discovery, keeps only devices named DSP-BLE, and connects through a GATT
 * callback that finds the write and notify characteristics, enables notifications and then
 * requests a 150-byte MTU; only a successful MTU change marks the transport as up. GATT callbacks
 * and static helpers post Messages to mBtHandler on the main looper, which updates the connection
 * UI, hands received bytes to pkgProcessor or parseData, and writes outgoing packets. Outgoing DSP
 * commands are wrapped in a struct_CommPack with a CRC, and channel and filter edits are mirrored
 * into the linked partner channel and queued as one batch on pkgSender. isBlueConnected tracks the
 * transport and isBTConnected the UI state set by the handler.
 */
package com.jalvavia.main;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.jalvavia.dsp.R;
import com.jalvavia.dsp.x8.DSP;
import com.jalvavia.dsp.x8.MainVolume;
import com.jalvavia.dsp.x8.gcsx_chn_param;
import com.jalvavia.dsp.x8.gcsx_device_info;
import com.jalvavia.dsp.x8.gcsx_param;
import com.jalvavia.dsp.x8.paramfilter;
import com.jalvavia.dsp.x8.struct_CommPack;
import com.jalvavia.kit.ByteKit;
import com.jalvavia.kit.ByteUtil;
import com.jalvavia.kit.LogKit;
import com.jalvavia.worker.BTLoader;
import com.jalvavia.worker.IPkgProcessor;
import com.jalvavia.worker.PkgSender;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Reached through the static me field, which is set in onCreate; many static helpers below also
 * need MainActivity.me() to be non-null when they run.
 */
public final class App extends Application {

    private final Object lock = new Object();
    private static final String TAG = "APP";

    /**
     * Null until onCreate runs, so App.me() must not be called earlier.
     */
    private static App me;
    public static App me() { return me; }

    /**
     * me is assigned before pkgSender.startTask(), so code started by the sender already sees a
     * non-null App.me(). The Android 12 flag is computed once here.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        me = this;
        LogKit.i(App.class, "程序已启动");
        pkgSender.startTask();

        isBigThanAndroid12 = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S);
    }

    /**
     * True when SDK_INT is at least S (API 31); set only in onCreate.
     */
    private static boolean isBigThanAndroid12 = false;

	/**
	 * Throws Resources.NotFoundException when id does not name a string-array resource.
	 */
	public String[] getStringRes(int id){
		return this.getResources().getStringArray(id);
	}
	public String[] getKeyFreqPts(){
		return this.getResources().getStringArray(R.array.key_freq_pts);
	}

    /**
     * Stops the sender task started in onCreate. Android calls onTerminate only in emulated
     * process environments, not on production devices.
     */
    @Override
    public void onTerminate() {
        super.onTerminate();
        pkgSender.stopTask();
    }

    /**
     * Holds the last toast shown; each call replaces it with a new one.
     */
    private Toast toast;
    /**
     * Null or empty messages are ignored. Any exception, such as calling from a thread without a
     * Looper, is logged instead of thrown.
     */
    public void toast(CharSequence msg) {
        try {
            if (msg != null && msg.length() > 0) {
                toast = Toast.makeText(me, msg, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                LogKit.i("mike", msg.toString());
            }
        } catch (Exception e) {
            LogKit.e(App.class, e.getMessage(), e);
        }
    }

    private ExecutorService threadPool;
    /**
     * Created lazily on first call; being a single-thread executor, submitted tasks run one at a
     * time in submission order.
     */
    public ExecutorService getThreadPool() {
        if (threadPool == null) {
            threadPool = Executors.newSingleThreadExecutor();
        }
        return threadPool;
    }

    /**
     * Focus is requested first so the input method has a focused view to attach to; SHOW_IMPLICIT
     * lets the system decline to show the keyboard.
     */
    public void showInput(EditText editText) {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * peekDecorView returns null when the window has no decor view yet, in which case nothing is
     * hidden. After hiding, a focused EditText also loses focus so its cursor is not left active.
     */
    public static void hideInput(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View v = activity.getWindow().peekDecorView();
        if (v != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            View f = v.findFocus();
            if (f instanceof EditText)
                ((EditText) f).clearFocus();
        }
    }

    /**
     * DisplayMetrics from getMetrics give the app-usable area, which can exclude system bars;
     * getScreenRealSize below gives the full physical size.
     */
    public static Point getScreenSize(Context ctx) {
        WindowManager windowManager = (WindowManager) ctx.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        Point pt = new Point();
        pt.x = outMetrics.widthPixels;
        pt.y = outMetrics.heightPixels;
        return pt;
    }

    /**
     * getRealSize exists from API 17; older versions fall back to getSize, which can exclude
     * system decorations.
     */
    public static Point getScreenRealSize(Context ctx) {
        WindowManager windowManager = (WindowManager) ctx.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Point point = new Point();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealSize(point);
        } else {
            display.getSize(point);
        }
        return point;
    }

    /**
     * Returns the first child of the content frame, the view set by setContentView, or null when
     * the frame is empty.
     */
    public static View getRootView(Activity activity) {
        ViewGroup group = activity.findViewById(android.R.id.content);
        return group.getChildAt(0);
    }

    /************* 蓝牙相关 ****************************************************************************/
    public static final String kSERVICE_UUID = "";

    /**
     * addBTDeviceToScanPopWin accepts only devices whose name equals this exactly, case included.
     */
    public static final String kDEVICE_NAME = "DSP-BLE";
    public static final String kCHARACTOR_UUID = "";

    /**
     * Requested in onDescriptorWrite; isBlueConnected becomes true only when this MTU change
     * succeeds.
     */
    private static final int nMTU = 150;

    /**
     * Looked up by exact UUID in onServicesDiscovered; the two characteristic UUIDs below are
     * matched case-insensitively against each characteristic in it.
     */
    public static final String BLE_SPP_Service = "0000ff12-0000-1000-8000-00805f9b34fb";
    public static final String BLE_SPP_Write_Characteristic = "0000ff13-0000-1000-8000-00805f9b34fb";
    public static final String BLE_SPP_Notify_Characteristic = "0000ff14-0000-1000-8000-00805f9b34fb";

    /**
     * Static and filled lazily by openBlueAdapter or doStartScan; it stays null on hardware
     * without Bluetooth.
     */
    public static BluetoothAdapter blueAdapter;
    /**
     * Registered on MainActivity in doStartScan and unregistered in stopScan. ACTION_STATE_CHANGED
     * is in its filter but falls through every branch here.
     */
    public final BroadcastReceiver mxReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // Bonded devices are skipped; doStartScan removes every bond before discovery, so
                // previously paired devices can be found again.
                if (device.getBondState() != BluetoothDevice.BOND_BONDED) {
                    String temp = device.getName();
                    if(temp != null)
                        LogKit.ex("FOUND BLE:", temp);
                    addBTDeviceToScanPopWin(device);
                }
            } else if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action)) {
                LogKit.i("BLE", "开始搜索");
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                LogKit.i("BLE", "搜索完毕");
                // isFirst is static, so the extra setScanState(true) happens only after the first
                // finished discovery in the process; later finishes only stop the scan in the
                // window.
                if(isFirst) {
                    isFirst = false;
                    MainActivity.me().getBtWin().stopScan();
                    MainActivity.me().getBtWin().setScanState(true);
                }
                else
                    MainActivity.me().getBtWin().stopScan();
            }
        }
    };

    /**
     * Gets the default adapter if none is cached. Returns false with a toast when the device has
     * no Bluetooth; otherwise it resets isBlueConnected to false, even if a link is up. The
     * context argument is not read.
     */
    public boolean openBlueAdapter(Context context) {
        if (blueAdapter == null) {
            blueAdapter = BluetoothAdapter.getDefaultAdapter();
            if (blueAdapter == null) {
                App.me().toast("当前设备不支持蓝牙能");
                return false;
            }
        }

        isBlueConnected = false;

        return true;
    }

    /**
     * Delegates to MainActivity, so the activity must exist when this runs.
     */
    public static boolean checkPermission(){
        return MainActivity.me().checkPermission();
    }

    /**
     * Returns false without scanning when the permission check fails, and true otherwise, even
     * when doStartScan returns early for a missing adapter or a discovery already running.
     */
    public boolean startScan(Context context) {
        boolean bTmp = checkPermission();
        if (!bTmp)
            return bTmp;

        doStartScan();
        return true;
    }

    /**
     * Order: ensure an adapter, skip if discovery is already running, remove all bonds, tell the
     * BT window, pause briefly, register mxReceiver, then start discovery. The receiver is
     * registered before startDiscovery so the DISCOVERY_STARTED broadcast is not missed.
     */
    public void doStartScan() {
        if (App.me().blueAdapter == null) {
            App.me().blueAdapter = BluetoothAdapter.getDefaultAdapter();
            if (App.me().blueAdapter == null) {
                App.me().toast("当前设备不支持蓝牙能");
                return;
            }
        }
        if (App.me().blueAdapter == null)
            return;
        // Returning here while discovering also keeps mxReceiver from being registered a second
        // time.
        if (App.me().blueAdapter.isDiscovering())
            return;
        //取消所有已经配对的设备
        removePairDevice();
        MainActivity.me().getBtWin().doStartScanCallback(true);

        //sleep ...
        try {
            // Blocks the calling thread for 10 ms before discovery starts.
            Thread.sleep(10);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_FOUND); // Discovery has found a device. Get the BluetoothDevice
        // object and its info from the Intent.
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);

        // Registered on MainActivity, so stopScan unregisters from the same activity;
        // isScanReceiverOn records that registration exists.
        MainActivity.me().registerReceiver(mxReceiver, filter);
        isScanReceiverOn = true;
        App.me().blueAdapter.startDiscovery();
    }

    /**
     * Removes the bond of every bonded device, not only DSP-BLE devices.
     */
    public void removePairDevice() {
        if (App.me().blueAdapter == null)
            return;

        Set<BluetoothDevice> pairs = App.me().blueAdapter.getBondedDevices();
        for (BluetoothDevice btd : pairs) {
            unpairDevice(btd);
        }
        return;
    }

    /**
     * removeBond is a hidden BluetoothDevice method reached by reflection; if it is missing or
     * refused, the exception is logged and the device keeps its bond.
     */
    private void unpairDevice(BluetoothDevice device) {
        try {
            Method m = device.getClass().getMethod("removeBond", (Class[]) null);
            m.invoke(device, (Object[]) null);

        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * Returns false only when no adapter exists; otherwise true, whether or not discovery was
     * running.
     */
    public boolean stopScan(Context context) {
        if (App.me().blueAdapter == null)
            return false;

        // The receiver is unregistered whenever doStartScan registered it, also after discovery
        // finished on its own.
        if (App.me().blueAdapter.isDiscovering()) {
            App.me().blueAdapter.cancelDiscovery();
        }
        // Unregistering a receiver that is not registered throws IllegalArgumentException, so the
        // flag is cleared and checked before the call.
        if (isScanReceiverOn) {
            isScanReceiverOn = false;
            MainActivity.me().unregisterReceiver(mxReceiver);
        }

        return true;
    }

    /**
     * Static, shared by the whole process; isScanReceiverOn below is per instance, but only the
     * single App instance uses it.
     */
    private static boolean isFirst = true;
    private boolean isScanReceiverOn = false;

    /**
     * DSP-BLE devices found by scans, deduplicated by MAC address; the BT window gets one item per
     * entry.
     */
    public static List<BluetoothDevice> btDevList = new ArrayList<>();
    /**
     * Example: two ACTION_FOUND broadcasts for the same address add the device and window item
     * once; the second only prints the address.
     */
    public void addBTDeviceToScanPopWin(BluetoothDevice dev) {
        //过滤掉不是dsp的设备
        if (dev.getName() == null) return;
        if (dev.getName().isEmpty()) return;
        if(!dev.getName().equals(kDEVICE_NAME)) return;

        //过滤重复的设备（按地址过滤）
        boolean bExisted = false;
        for (int i = 0; i < btDevList.size(); i++) {
            if (btDevList.get(i).getAddress().equals(dev.getAddress())) {
                bExisted = true;
                String tmp = dev.getAddress();
                System.out.println("dev addr:" + tmp);
                break;
            }
        }
        if (bExisted == false) {
            btDevList.add(dev);
            MainActivity.me().getBtWin().addDevItem(dev);
            String tmp = dev.getName();
            tmp += ", address:" + dev.getAddress();
            tmp += ", me:" + dev.toString();
            System.out.println("dev name:" + tmp);
        }
    }

    /**
     * Static connection state shared by the GATT callback, connectBLE and mBtHandler; the handler
     * nulls these on disconnect or connect failure.
     */
    public static BluetoothDevice currentDevice;
    public static BTDevItemNode currentItemNode;
    public static BluetoothGatt currentBlueGatt;
    public static BluetoothGattCharacteristic mNotifyCharacteristic, mWriteCharacteristic;
    public static boolean isBlueConnected;

    /**
     * Starts an asynchronous connect. isBlueConnected only becomes true later in onMtuChanged, so
     * the return value is false for a new connection, and success reaches the UI through
     * BLE_MSG_CONNECTED. A previous gatt is disconnected first, for the same device too; it is
     * closed in the disconnect callback.
     */
    public synchronized boolean connectBLE(BluetoothDevice devBLE) {
        if (isBlueConnected)
            return true;
        isBlueConnected = false;
        // The old gatt is only asked to disconnect here; its STATE_DISCONNECTED callback closes
        // it, and because currentBlueGatt is replaced below, that callback skips the flag reset
        // and the disconnect message.
        if (currentDevice != null && currentBlueGatt != null) {
            currentBlueGatt.disconnect();
        }
        currentDevice = devBLE;
        // From API 23, TRANSPORT_LE forces an LE link so a dual-mode device is not reached over
        // classic Bluetooth; autoConnect is false in both branches, so this is a direct connection
        // attempt.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            currentBlueGatt = devBLE.connectGatt(MainActivity.me(), false, mGattCallback, BluetoothDevice.TRANSPORT_LE);
        } else {
            currentBlueGatt = devBLE.connectGatt(MainActivity.me(), false, mGattCallback);
        }

        currentBlueGatt.connect();

        return isBlueConnected;
    }

    /**
     * Only requests the disconnect; isBlueConnected, the gatt and the UI are cleared later by the
     * callback and mBtHandler.
     */
    public void DisConnectDevice() {
        Log.d(TAG, "Will Disconnected BLE");
        if (currentBlueGatt != null) {
            currentBlueGatt.disconnect();
        }
    }

    /**
     * Android runs these callbacks on a binder thread, not the main thread, so UI work is posted
     * to mBtHandler instead of done here.
     */
    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            // On connect: ask for high connection priority, then discover services; the chain
            // continues in onServicesDiscovered.
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                Log.e("log_state", "连接成功，搜索服务");

                // The check is greater than LOLLIPOP, so it runs from API 22 although
                // requestConnectionPriority exists from API 21.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP)
                    gatt.requestConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_HIGH);

                currentBlueGatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                //连接失败或断开
                Log.e("log_state", "连接失败或断开");
                // Closes this gatt. Only the current gatt clears the transport flag and posts the
                // disconnect message; the handler then nulls currentBlueGatt on the main thread.
                gatt.close();
                if (gatt != currentBlueGatt)
                    return;
                isBlueConnected = false;

                // refreshDeviceCache invokes the hidden refresh method on currentBlueGatt to drop
                // the cached GATT table.
                refreshDeviceCache();
                // The gatt travels as msg.obj so the handler can compare it with currentBlueGatt
                // on the main thread.
                sendLocalBleMsg(BLE_MSG_DISCONNECTED, gatt);
            }
            super.onConnectionStateChange(gatt, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            // On a failed discovery nothing is stored or posted, and the link stays up with
            // isBlueConnected false, so writeData and Send do nothing.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                BluetoothGattService mBluetoothGattService = currentBlueGatt.getService(UUID.fromString(BLE_SPP_Service));
                if (mBluetoothGattService != null) {
                    Log.d(TAG, "onServicesDiscovered: 发现服务uuid : " + mBluetoothGattService.getUuid().toString());
                    List<BluetoothGattCharacteristic> gattCharacteristics = mBluetoothGattService.getCharacteristics();
                    for (BluetoothGattCharacteristic gattCharacteristic : gattCharacteristics) {
                        if (gattCharacteristic.getUuid().toString().equalsIgnoreCase(BLE_SPP_Notify_Characteristic)) {
                            Log.d(TAG, "onServicesDiscovered: 发现通知特征uuid : " + gattCharacteristic.getUuid().toString());

                            // Notifications are switched on twice: locally with
                            // setCharacteristicNotification, then on the device by writing
                            // ENABLE_NOTIFICATION_VALUE to each descriptor whose value is
                            // accepted.
                            mNotifyCharacteristic = gattCharacteristic;
                            boolean enable = false;
                            enable = currentBlueGatt.setCharacteristicNotification(mNotifyCharacteristic, true);
                            if (enable) {
                                List<BluetoothGattDescriptor> descriptors = mNotifyCharacteristic.getDescriptors();
                                for (BluetoothGattDescriptor descriptor : descriptors) {

                                    if (descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)) {
                                        // The completed descriptor write triggers
                                        // onDescriptorWrite, which requests the MTU, the next step
                                        // of the connection.
                                        currentBlueGatt.writeDescriptor(descriptor);
                                        Log.d(TAG, "startRead: 监听收数据");
                                    }
                                }
                            }

                        } else if (gattCharacteristic.getUuid().toString().equalsIgnoreCase(BLE_SPP_Write_Characteristic)) {
                            mWriteCharacteristic = gattCharacteristic;
                            // BLE_MSG_CONNECTED is posted when the write characteristic is found,
                            // before the MTU step, so the UI can show connected while
                            // isBlueConnected is still false.
                            App.sendLocalBleMsg(BLE_MSG_CONNECTED, "已连接");
                            Log.d(TAG, "onServicesDiscovered: 发现写特征uuid : " + gattCharacteristic.getUuid().toString());
                        } else {

                            Log.d(TAG, "onServicesDiscovered: 发现其它特征uuid : " + gattCharacteristic.getUuid().toString());
                        }
                    }
                } else {
                    Log.d(TAG, "onServicesDiscovered: 未发现服务uuid : " + BLE_SPP_Service);
                    // Without the DSP service nothing is posted, so the UI stays unconnected and
                    // isBlueConnected stays false.
                    return;
                }
            }
            super.onServicesDiscovered(gatt, status);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicChanged(gatt, characteristic);
            byte[] data = characteristic.getValue();
            if (data != null) {
                //send data to handler
                Message msg = new Message();
                msg.what = BLE_MSG_ON_RECEIVE_DATA;
                // A copy is posted because the characteristic value can be replaced by the next
                // notification before the main thread handles this one.
                byte[] dat_tmp = new byte[data.length];
                System.arraycopy(data, 0, dat_tmp, 0, data.length);
                msg.obj = dat_tmp;
                mBtHandler.sendMessage(msg);
                // Also kept for Receive; the length is set last, once the bytes are in.
                System.arraycopy(data, 0, mRecvBuf, 0, Math.min(data.length, PACK_SIZE));
                mRecvlen = Math.min(data.length, PACK_SIZE);
            }
        }


        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicRead(gatt, characteristic, status);

            if (status == BluetoothGatt.GATT_SUCCESS) {
                // Only the first byte of the read value is logged; no other code path consumes
                // reads.
                Log.e("log_read", characteristic.getValue()[0] + "");
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            // Success sets mFlushOut, which the wait loop in Send polls; on failure it stays
            // false, so Send waits the full second for that chunk.
            super.onCharacteristicWrite(gatt, characteristic, status);

            if (status == BluetoothGatt.GATT_SUCCESS) {
                Log.e(TAG, "onCharacteristicWrite Success");
                mFlushOut = true;
            } else {
                Log.e(TAG, "onCharacteristicWrite Failer");
            }
        }

        // The MTU is requested whatever the status is, and again for each descriptor write that
        // completes.
        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorRead(gatt, descriptor, status);
            Log.e(TAG, String.format("onDescriptorWrite status=%d", status));
            setMTU(nMTU);
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            super.onMtuChanged(gatt, mtu, status);
            if (status == BluetoothGatt.GATT_SUCCESS) {
                isBlueConnected = true;
                Log.d(TAG, "MTU Set Success!!!:" + mtu);
            }
        }
    };

    /**
     * Uses the hidden BluetoothGatt.refresh through reflection; any failure is logged and ignored.
     * It is synchronized on the App instance, the same lock connectBLE holds.
     */
    private synchronized void refreshDeviceCache() {
        try {
            final Method refresh = BluetoothGatt.class.getMethod("refresh");
            if (refresh != null && currentBlueGatt != null) {
                final boolean success = (Boolean) refresh.invoke(currentBlueGatt);
                LogKit.i("mike", "refreshDeviceCache, is success:  " + success);
            }
        } catch (Exception e) {
            LogKit.i("mike", "exception occur while refreshing device: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Reports the transport flag set in onMtuChanged, not the UI flag isBTConnected.
     */
    public boolean IsConnected(){
        return  isBlueConnected;
    }

    /**
     * waitTimes counts 10 ms polls: 50 waits up to about 500 ms, and 0 or less sends only and
     * returns null. The result holds at most the first 64 bytes of the latest notification.
     */
    public byte[] BLETrans(byte[] data,int waitTimes){
        // Emptied before the send, so a reply that comes while Send waits is kept.
        mRecvlen = 0;
        Arrays.fill(mRecvBuf, (byte) 0);
        Send(data);
        byte[] output = null;

        if(waitTimes > 0)
            output = Receive(waitTimes);

        return output;
    }

    /**
     * Blocks the caller while splitting data into PACK_SIZE chunks, each written and then waited
     * on for up to 100 x 10 ms. Example: 150 bytes go out as 64, 64 and 22. A chunk that times out
     * does not stop the next one, and a dropped transport ends the loop. The result is the flag of
     * the last chunk; empty data returns the flag left over from earlier.
     */
    public boolean Send(byte[] data) {
        int cursor = 0, offset = 0;
        while (cursor < data.length && isBlueConnected) {
            if (data.length - cursor <= PACK_SIZE)
                offset = data.length - cursor;
            else
                offset = PACK_SIZE;
            byte[] output = new byte[offset];
            System.arraycopy(data, cursor, output, 0, offset);
            // Cleared before each write so a callback from an earlier chunk is not taken as this
            // chunk's confirmation.
            mFlushOut = false;
            writeData(output);
            ByteUtil.LogByteArray(">>", output, offset);
            // wait up to 100 x 10ms for the write callback
            int i = 0;
            while (i < 100) {
                if (mFlushOut)
                    break;
                else {
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                i++;
            }
            cursor += offset;
        }
        return mFlushOut;
    }

    /**
     * Filled by onCharacteristicChanged on the binder thread and emptied by BLETrans; it is capped
     * at PACK_SIZE bytes.
     */
    private byte[] mRecvBuf = new byte[PACK_SIZE];
    /**
     * volatile so the polling thread in Receive sees the length the binder thread writes after
     * copying the bytes.
     */
    private volatile int mRecvlen = 0;
    /**
     * volatile flag set by onCharacteristicWrite and polled by Send.
     */
    private volatile boolean mFlushOut = false;
    /**
     * Polls every 10 ms up to waitTime times and stops early on data or on a dropped transport.
     * Returns a copy of the first mRecvlen bytes, or null when nothing arrived.
     */
    private byte[] Receive(int waitTime) {
        int i = 0;
        while (i < waitTime) {
            if (mRecvlen > 0) {
                break;
            }
            if (!isBlueConnected) {
                break;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            i++;
        }
        byte[] output = null;
        if (mRecvlen > 0) {
            output = new byte[mRecvlen];
            System.arraycopy(mRecvBuf, 0, output, 0, mRecvlen);
            ByteUtil.LogByteArray("<<", output, mRecvlen);
        }
        return output;
    }

    /**
     * Drops the data without error when the transport is down, no write characteristic is known,
     * data is null, or the API is below 18. It does not wait for the write callback, so the
     * BLE_MSG_ON_SEND_DATA path sends a whole packet in one write without chunking.
     */
    public void writeData(byte[] output) {
        if (!isBlueConnected)
            return;
        if (mWriteCharacteristic != null && output != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            mWriteCharacteristic.setValue(output);
            currentBlueGatt.writeCharacteristic(mWriteCharacteristic);
        }
    }

    /**
     * Requests the MTU only on API 21 and up with mtu of at least 20; the return value says
     * whether the request was started, and the result arrives in onMtuChanged.
     */
    public boolean setMTU(int mtu) {
        Log.d("BLE","setMTU "+mtu);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && mtu >= 20)
            return currentBlueGatt.requestMtu(mtu);

        return false;
    }

    /************* BLE处理逻辑 ****************************************************************************/
    public static final int PACK_SIZE = 64;
    /**
     * Message codes for mBtHandler: 100x connection state, 2000 received data, 3000 outgoing data,
     * 400x DSP data load and 410x scene load.
     */
    public static final int BLE_MSG_CONNECTED = 1000;
    public static final int BLE_MSG_DISCONNECTED = 1001;
    public static final int BLE_MSG_CONNECTING = 1002;
    public static final int BLE_MSG_CONNECT_FAIL = 1003;

    public static final int BLE_MSG_ON_RECEIVE_DATA = 2000;
    public static final int BLE_MSG_ON_SEND_DATA = 3000;
    public static final int BLE_MSG_LOAD_DSP_DATA_PROGRESS = 4000;
    public static final int BLE_MSG_LOAD_DSP_DATA_PROGRESS_EX = 4001;
    public static final int BLE_MSG_LOAD_DSP_DATA_OK = 4002;
    public static final int BLE_MSG_LOAD_DSP_DATA_FAIL = 4003;

    public static final int BLE_MSG_START_SCENE_LOAD = 4100;
    public static final int BLE_MSG_LOAD_SCENE_DATA_PROGRESS = 4101;
    public static final int BLE_MSG_LOAD_SCENE_DATA_PROGRESS_EX = 4102;
    public static final int BLE_MSG_LOAD_SCENE_DATA_OK = 4103;
    public static final int BLE_MSG_LOAD_SCENE_DATA_FAIL = 4104;

    /**
     * Bound to the main looper, so every case runs on the UI thread in posting order, whichever
     * thread posted.
     */
    public static Handler mBtHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg){
            byte[] data ;
            switch(msg.what){
                case BLE_MSG_CONNECTED:
                {
                    // Ignored once isBTConnected is true, so a repeated CONNECTED post does not
                    // reopen the load window.
                    if (isBTConnected)
                        break;

                    //设设置
                    if(currentItemNode != null) {
                        if (currentItemNode.tv_conn_state != null)
                            currentItemNode.tv_conn_state.setText("已连接");
                    }

                    isBTConnected = true;
                    MainActivity.me().setBTState(true);
                    // The load window is then driven by the 400x progress, success and failure
                    // messages.
                    MainActivity.me().showBTLoadWin();
                }
                break;
                case BLE_MSG_DISCONNECTED:
                {
                    // A gatt replaced by a newer connection leaves that connection alone.
                    if (msg.obj != currentBlueGatt)
                        break;
                    //设设置
                    if(currentItemNode != null) {
                        if (currentItemNode.tv_conn_state != null)
                            currentItemNode.tv_conn_state.setText("已断开");
                    }

                    //置空
                    currentDevice = null;
                    currentBlueGatt = null;
                    currentItemNode = null;

                    isBTConnected = false;
                    MainActivity.me().setBTState(false);
                }
                break;
                case BLE_MSG_CONNECTING:
                {
                    //设设置
                    currentItemNode.tv_conn_state.setText("连接中");

                    isBTConnected = false;
                }
                break;
                case BLE_MSG_CONNECT_FAIL:
                {
                    //设设置
                    currentItemNode.tv_conn_state.setText("连接失败");

                    //置空
                    currentDevice = null;
                    currentBlueGatt = null;
                    currentItemNode = null;

                    isBTConnected = false;
                    MainActivity.me().setBTState(false);
                }
                break;
                case BLE_MSG_ON_RECEIVE_DATA:
                {
                    data = (byte[])(msg.obj);
                    // A registered pkgProcessor takes every incoming packet, and parseData then
                    // sees none.
                    if(pkgProcessor != null){
                        pkgProcessor.onRecvData(data);
                    }
                    else {
                        parseData(data);
                    }
                }
                break;
                case BLE_MSG_ON_SEND_DATA:
                {
                    data = (byte[])(msg.obj);
                    // Sent from the main thread in one write, without the chunking and waiting
                    // that Send does.
                    me.writeData(data);
                }
                break;

                case BLE_MSG_LOAD_DSP_DATA_PROGRESS:
                {
                    // msg.obj must be a boxed Float; a Double or Integer throws ClassCastException
                    // here. The _EX cases expect a float array of at least two values.
                    float pct = (float)(msg.obj);
                    MainActivity.me().getBTLoadWin().setLoadProgress(pct);
                }
                break;
                case BLE_MSG_LOAD_DSP_DATA_PROGRESS_EX:
                {
                    float[] pct = (float[])(msg.obj);
                    MainActivity.me().getBTLoadWin().setLoadProgressEx(pct[0], pct[1]);
                }
                break;
                case BLE_MSG_LOAD_DSP_DATA_OK:
                {
                    // Progress is forced to 1 before both windows close and the activity is told
                    // the update finished.
                    MainActivity.me().getBTLoadWin().setLoadProgress(1);
                    MainActivity.me().getBTLoadWin().hideWin();
                    MainActivity.me().getBtWin().hideWin();

                    MainActivity.me().onX8UpdateFinished();
                }
                break;
                case BLE_MSG_LOAD_DSP_DATA_FAIL:
                {
                    // A progress of -1 is how the load window is told the load failed.
                    MainActivity.me().getBTLoadWin().setLoadProgress(-1);
                }
                break;
                case BLE_MSG_START_SCENE_LOAD:
                {
                    MainActivity.me().showSceneLoadWin();
                }
                break;
                case BLE_MSG_LOAD_SCENE_DATA_PROGRESS:
                {
                    float pct = (float)(msg.obj);
                    MainActivity.me().getSceneLoadWin().setLoadProgress(pct);

                }
                break;
                case BLE_MSG_LOAD_SCENE_DATA_PROGRESS_EX:
                {
                    float[] pct = (float[])(msg.obj);
                    MainActivity.me().getSceneLoadWin().setLoadProgressEx(pct[0], pct[1]);
                }
                break;
                case BLE_MSG_LOAD_SCENE_DATA_OK:
                {
                    MainActivity.me().getSceneLoadWin().setLoadProgress(1);
                    MainActivity.me().getSceneLoadWin().hideWin();
                    MainActivity.me().onX8UpdateFinished();
                }
                break;
                case BLE_MSG_LOAD_SCENE_DATA_FAIL:
                {
                    MainActivity.me().getSceneLoadWin().setLoadProgress(-1);
                }
                default:
                    break;
            }
        }
    };

    public static long links_debug_interval = 50, links_last_interval = 50;
    /**
     * Started in onCreate; the *_With_Links methods queue their packet batches on it with putPkg.
     */
    public static PkgSender pkgSender = new PkgSender();
    private static boolean isCanSend = true;

    /**
     * UI-level connection flag, written only by mBtHandler on the main thread.
     */
    public static boolean isBTConnected = false;

    /**
     * When non-null, receives all incoming packets in place of parseData.
     */
    public static IPkgProcessor pkgProcessor = null;

    public static void setPkgProcessor(IPkgProcessor p){
        pkgProcessor = p;
    }

    public static boolean isBTConnected(){
        return isBTConnected;
    }

    // 将消息发送回UI
    public static boolean isLoadingInitSceneData = false; //init stage
    public static boolean isSwitchSceneData = false; // switch scene
    /**
     * Can be called from any thread; the message is handled later on the main looper, after those
     * posted earlier.
     */
    public static void sendLocalBleMsg(int msg_what, Object msg_val){
        Message msg = new Message();
        msg.what = msg_what;
        msg.obj = msg_val;
        mBtHandler.sendMessage(msg);
    }

    /**
     * Parses a received packet, rejects it on a wrong CommCode or a failed CRC check, and
     * dispatches on CmdCode. Version replies update the shared DSP.device_info, model info is only
     * logged, and parameter replies patch the serialized DSP.x8 and parse it back.
     */
    public static void parseData(byte[] recv_data){

        struct_CommPack commPack = new struct_CommPack();
        //解析数据包
        commPack.parseByteArray(recv_data);
        //校验包头
        if(commPack.CommCode != DSP.COMM_CODE){
            LogKit.i(TAG, "Recv pkg COMM_CODE err, commcode:"+commPack.CommCode);
            ByteUtil.LogByteArray("err pkg:", recv_data, recv_data.length);
            return;
        }
        //校验CRC
        if(!commPack.checkCrc()){
            LogKit.i(TAG, "Recv pkg crc err, pkgcrc:"+commPack.Crc);
            ByteUtil.LogByteArray("err pkg:", recv_data, recv_data.length);
            return;
        }
        //接收到数据
        switch(commPack.CmdCode){
            case DSP.E_CmdCode.CmdCode_APP_Getversion:
            {
                gcsx_device_info devInfo = new gcsx_device_info();
                // The reply is parsed into a fresh object and then copied into DSP.device_info,
                // and parseInnerField fills the derived flags and counts logged below.
                devInfo.parseByteArray(commPack.getLoadDataAsByteArray());
                DSP.device_info.copyFrom(devInfo);
                DSP.device_info.parseInnerField();
                gcsx_device_info myDev = DSP.device_info;

                LogKit.i(TAG, "Proto Ver:"+myDev.getProtocolVerStr());
                LogKit.i(TAG, "DSP Ver:"+myDev.getDSPVerStr());
                LogKit.i(TAG, "is DSD:"+myDev.isDSD);
                LogKit.i(TAG, "is OPTIC:"+myDev.isOptic);
                LogKit.i(TAG, "is BT:"+myDev.isBT);
                LogKit.i(TAG, "is LO:"+myDev.isLO);
                LogKit.i(TAG, "is HI:"+myDev.isHI);
                LogKit.i(TAG, "low Input Count:"+myDev.lowCount);
                LogKit.i(TAG, "high Input Count:"+myDev.highCount);
                LogKit.i(TAG, "output Count:"+myDev.outputCount);
                LogKit.i(TAG, "soft Ver:"+myDev.getSoftVerStr());
                LogKit.i(TAG, "bt Ver:"+myDev.getBTVerStr());
                LogKit.i(TAG, "customer ver:"
                        +Integer.toHexString(devInfo.customer_b0)+"."
                        +Integer.toHexString(devInfo.customer_b1)+"."
                        +Integer.toHexString(devInfo.customer_b2)+"."
                        +Integer.toHexString(devInfo.customer_b3));
            }
                break;
            case DSP.E_CmdCode.CmdCode_APP_GetModelInfo:
            {
                //model info
                byte[] model_info_buf = commPack.getLoadDataAsByteArray();
                // Decoded with the platform default charset, only for the log.
                LogKit.i(TAG, "Model Info:"+(new String(model_info_buf)));
            }
            break;
            case DSP.E_CmdCode.CmdCode_AllParamToDsp:
            {
                gcsx_param x8 = DSP.x8;
                ByteKit byteKit = new ByteKit();
                byteKit.putByteArray(x8.toByteArray());
                byte[] tmpBuf = commPack.getLoadDataAsByteArray();
                ByteKit cmdKit = new ByteKit();
                cmdKit.putByteArray(tmpBuf);
                // The reply starts with a 4-byte register index and a count, then up to 40 bytes
                // of data; count is read to step past its field, and the copy length comes from
                // regData.
                int from_reg = cmdKit.readInt();
                int count = cmdKit.readInt();
                byte[] regData = cmdKit.readByteArrayWithLength(40);
                // from_reg must name a 4-byte word inside x8. Example: with a 100-byte x8, 0 to 24
                // are accepted and 25 is rejected.
                if (from_reg < 0 || from_reg >= byteKit.length() / 4) {
                    LogKit.i(TAG, "Recv pkg register offset out of range, from_reg:" + from_reg);
                    break;
                }
                // Bytes left from the register offset to the end. Example: from_reg 20 in a
                // 100-byte x8 leaves 20, so 40 received bytes are cut to 20 and the write stays in
                // bounds.
                int avail = byteKit.length() - from_reg * 4;
                if (regData != null && regData.length > avail) {
                    regData = Arrays.copyOf(regData, avail);
                }
                byteKit.replaceByteArrayAt(from_reg * 4, regData);
                // x8 is rebuilt from the patched bytes, so only the replaced registers change
                // value.
                x8.parseByteKit(byteKit);
            }

            break;
            default:
                break;
        }
    }

    /**
     * Fills Rand, CommCode, CmdCode and payload, then makeCrc, and posts the bytes so the handler
     * writes them on the main thread.
     */
    public static void sendDSP_CMD(int cmd, byte[] data){
        struct_CommPack pkg = new struct_CommPack();
        pkg.Rand = 0;
        pkg.CommCode = DSP.COMM_CODE;
        pkg.CmdCode = cmd;
        pkg.putLoadDataAsByteArray(data);
        // makeCrc runs after every field is set, so it sees the final pack contents.
        pkg.makeCrc();
        sendLocalBleMsg(BLE_MSG_ON_SEND_DATA, pkg.toByteArray());
    }

    /**
     * Builds the same pack as sendDSP_CMD but returns the bytes so callers can queue several as a
     * batch on pkgSender.
     */
    public static byte[] getDSP_CMD(int cmd, byte[] data){
        struct_CommPack pkg = new struct_CommPack();
        pkg.Rand = 0;
        pkg.CommCode = DSP.COMM_CODE;
        pkg.CmdCode = cmd;
        pkg.putLoadDataAsByteArray(data);
        pkg.makeCrc();
        return pkg.toByteArray();
    }

    /**
     * Posts the bytes as they are, with no pack header or CRC added.
     */
    public static void sendCmd(byte[] d) {
        sendLocalBleMsg(BLE_MSG_ON_SEND_DATA, d);
    }

    /**
     * Sets only the output level and output switch; the input level and input switch are always
     * sent as 0.
     */
    public static void sendDSP_SetMainVol(int on_out, int levelOut){
        MainVolume mvol = new MainVolume();
        mvol.levelin = 0;
        mvol.levelout = levelOut;
        mvol.on_input = 0;
        mvol.on_output = on_out;
        byte[] data = mvol.toByteArray();
        ByteKit byteKit = new ByteKit();
        byteKit.putByteArray(data);
        byteKit.finishAs48();
        sendDSP_CMD(DSP.E_CmdCode.CmdCode_FxParam_MainVols, byteKit.toByteArray());
    }

    /**
     * Empty payload; the reply is handled in the CmdCode_APP_Getversion case of parseData.
     */
    public static void sendDSP_RequestDeviceInfo(){
        ByteKit byteKit = new ByteKit();
        byteKit.finishAs48();
        sendDSP_CMD(DSP.E_CmdCode.CmdCode_APP_Getversion, byteKit.toByteArray());
    }

    public static void sendDSP_RequestModelInfo() {
        ByteKit byteKit = new ByteKit();
        byteKit.finishAs48();
        sendDSP_CMD(DSP.E_CmdCode.CmdCode_APP_GetModelInfo, byteKit.toByteArray());
    }

    /**
     * Sends the whole serialized x8 in windows of 10 words (40 bytes): each packet carries the
     * start word index, 10 and the bytes, the layout parseData reads back. Example: a 1000-byte x8
     * is 250 words, giving 25 packets for i = 0, 10, ... 240, about 1.25 s of blocking with the 50
     * ms pauses.
     */
    public static void sendDSP_RequestX8() {
        //x8总数据：
        gcsx_param x8 = DSP.x8;
        //转换为byteKit
        ByteKit byteKit = new ByteKit();
        byteKit.putByteArray(x8.toByteArray());
        //40bytes为一个包数据
        final int warpCount = 10;
        int loop = byteKit.length() / 4;
        for(int i = 0; i < loop; i += warpCount){
            //输出对应数据
            byte[] data = byteKit.peakByteArrayWithLengthAt(i * 4, warpCount * 4);
            ByteKit cmdKit = new ByteKit();
            cmdKit.putInt(i);
            cmdKit.putInt(warpCount);
            cmdKit.putByteArray(data);
            sendDSP_CMD(DSP.E_CmdCode.CmdCode_AllParamToDsp, cmdKit.toByteArray());
            try {
                Thread.sleep(50);
            }catch (InterruptedException ie){
                ie.printStackTrace();
            }
        }
    }

    /**
     * Sends only the setting block, taken as starting right after the scene bytes in the
     * serialized x8. Example: an 800-byte scene and a 200-byte setting give words 200 to 249, so 5
     * packets 10 ms apart.
     */
    public static void sendDSP_RequestX8_Ext() {
        //x8总数据：
        gcsx_param x8 = DSP.x8;
        //转换为byteKit
        ByteKit byteKit = new ByteKit();
        byteKit.putByteArray(x8.toByteArray());
        int m_scene_size = x8.scene.getBytesCount();
        int m_setting_size = x8.setting.getBytesCount();
        int step_begin = m_scene_size / 4;
        int step_end = step_begin + m_setting_size / 4;
        //40bytes为一个包数据
        final int warpCount = 10;
        for(int i = step_begin; i < step_end; i+= warpCount){
            //输出对应数据
            byte[] data = byteKit.peakByteArrayWithLengthAt(i * 4, warpCount * 4);
            ByteKit cmdKit = new ByteKit();
            cmdKit.putInt(i);
            cmdKit.putInt(warpCount);
            cmdKit.putByteArray(data);
            sendDSP_CMD(DSP.E_CmdCode.CmdCode_AllParamSettingToHid, cmdKit.toByteArray());
            try {
                Thread.sleep(10);
            }catch (InterruptedException ie){
                ie.printStackTrace();
            }
        }
    }

    /**
     * Payload is the source number as one int.
     */
    public static void sendDSP_SetInputSrc(int src){
        ByteKit byteKit = new ByteKit();
        byteKit.putInt(src);
        byteKit.finishAs48();
        sendDSP_CMD(DSP.E_CmdCode.CmdCode_FxParam_SelSource, byteKit.toByteArray());
    }


    /**
     * Starts a new thread on each call; the thread is not tracked here.
     */
    public static void startBTLoadWorker(){
        BTLoader loader = new BTLoader();
        new Thread(loader).start();
    }

    /**
     * 0.3937 inches per centimetre: 100 cm gives 39.37.
     */
    public static float Delay_cm2inch(float value){
        return value * 0.3937f;
    }

    /**
     * 34 cm per millisecond, about the speed of sound: 2 ms gives 68 cm.
     */
    public static float Delay_ms2cm(float value){
        return value * 34.f;
    }

    /**
     * Payload is the channel index followed by volOut, delay, phase, enable and eq_bypass as
     * floats; kc must index DSP.x8.scene.chn.
     */
    public static byte[] get_toDSP_ChnData(int kc) {
        gcsx_chn_param chn = DSP.x8.scene.chn[kc];
        ByteKit byteKit = new ByteKit();
        byteKit.putInt(kc);
        //写入数据
        byteKit.putFloat(chn.volOut);
        byteKit.putFloat(chn.delay);
        byteKit.putFloat(chn.phase);
        byteKit.putFloat(chn.enable);
        byteKit.putFloat(chn.eq_bypass);
        byteKit.finishAs48();
        return getDSP_CMD(DSP.E_CmdCode.CmdCode_FxParam_ChnVol, byteKit.toByteArray());
    }

    public static void toDSP_ChnData_With_Links(int chn_index){
        List<byte[]> listCMD = new ArrayList<>();
        gcsx_chn_param chn = DSP.x8.scene.chn[chn_index];
        listCMD.add(get_toDSP_ChnData(chn_index));
        // A link value of 0 means unlinked, and only this channel's packet is queued.
        int isLinked = ChannelSelectBarX.me().getLinkVal(chn_index);
        if (isLinked == 0) {
            pkgSender.putPkg(listCMD);
            return;
        }
        // Partners are the even/odd pair: 0 with 1, 2 with 3, and 5 maps back to 4.
        int link_index = chn_index % 2 == 0 ? chn_index + 1 : chn_index - 1;
        // The partner takes the five values the packet carries (not its location, EQ or mix), so
        // both packets carry the same values. Both are queued as one batch.
        gcsx_chn_param lnk = DSP.x8.scene.chn[link_index];
        lnk.volOut = chn.volOut; lnk.delay = chn.delay; lnk.phase = chn.phase;
        lnk.enable = chn.enable; lnk.eq_bypass = chn.eq_bypass;
        listCMD.add(get_toDSP_ChnData(link_index));
        pkgSender.putPkg(listCMD);
    }

    /**
     * Payload layout: channel, band, three zero floats, then F, G and QS, and a final zero float.
     */
    public static byte[] get_toDSP_EQ_Point(int kc, int ep) {
        paramfilter tmp = DSP.x8.scene.chn[kc].eqp.peak[ep];
        ByteKit byteKit = new ByteKit();
        byteKit.putInt(kc);
        byteKit.putInt(ep);
        byteKit.putFloat(0);
        byteKit.putFloat(0);
        byteKit.putFloat(0);
        byteKit.putFloat(tmp.F);
        byteKit.putFloat(tmp.G);
        byteKit.putFloat(tmp.QS);
        byteKit.putFloat(0);
        byteKit.finishAs48();
        return getDSP_CMD(DSP.E_CmdCode.CmdCode_FxParam_Filter_Peak, byteKit.toByteArray());
    }

    public static void toDSP_EQ_Point_With_Links(int kc, int ep){
        List<byte[]> listCMD = new ArrayList<>();
        paramfilter tmp = DSP.x8.scene.chn[kc].eqp.peak[ep];
        listCMD.add(get_toDSP_EQ_Point(kc, ep));
        int isLinked = ChannelSelectBarX.me().getLinkVal(kc);
        if (isLinked == 0) {
            pkgSender.putPkg(listCMD);
            return;
        }
        int link_index = kc % 2 == 0 ? kc + 1 : kc - 1;
        // The whole band is copied into the partner's same band before its packet is built, so
        // both packets carry the same filter.
        DSP.x8.scene.chn[link_index].eqp.peak[ep].copyFrom(tmp);
        listCMD.add(get_toDSP_EQ_Point(link_index, ep));
        pkgSender.putPkg(listCMD);
    }

    /**
     * Payload is the channel index, three zero ints, then the filter's own serialized bytes;
     * get_toDSP_LPF below uses the same layout.
     */
    public static byte[] get_toDSP_HPF(int kc) {
        paramfilter tmp = DSP.x8.scene.chn[kc].eqp.hpf;
        ByteKit byteKit = new ByteKit();
        byteKit.putInt(kc);
        byteKit.putInt(0);
        byteKit.putInt(0);
        byteKit.putInt(0);
        byteKit.putByteArray(tmp.toByteArray());
        byteKit.finishAs48();
        return getDSP_CMD(DSP.E_CmdCode.CmdCode_FxParam_Filter_Hpf, byteKit.toByteArray());
    }

    public static void toDSP_HPF_With_Links(int kc){
        List<byte[]> listCMD = new ArrayList<>();
        listCMD.add(get_toDSP_HPF(kc));
        int isLinked = ChannelSelectBarX.me().getLinkVal(kc);
        if (isLinked == 0) {
            pkgSender.putPkg(listCMD);
            return;
        }
        int link_index = kc % 2 == 0 ? kc + 1 : kc - 1;
        paramfilter tmp = DSP.x8.scene.chn[kc].eqp.hpf;
        // The partner's local high-pass filter is overwritten, so the model and the device stay in
        // step for both channels.
        DSP.x8.scene.chn[link_index].eqp.hpf.copyFrom(tmp);
        listCMD.add(get_toDSP_HPF(link_index));
        pkgSender.putPkg(listCMD);
    }

    public static byte[] get_toDSP_LPF(int kc) {
        paramfilter tmp = DSP.x8.scene.chn[kc].eqp.lpf;
        ByteKit byteKit = new ByteKit();
        byteKit.putInt(kc);
        byteKit.putInt(0);
        byteKit.putInt(0);
        byteKit.putInt(0);
        byteKit.putByteArray(tmp.toByteArray());
        byteKit.finishAs48();
        return getDSP_CMD(DSP.E_CmdCode.CmdCode_FxParam_Filter_Lpf, byteKit.toByteArray());
    }

    public static void toDSP_LPF_With_Links(int kc){
        List<byte[]> listCMD = new ArrayList<>();
        listCMD.add(get_toDSP_LPF(kc));
        int isLinked = ChannelSelectBarX.me().getLinkVal(kc);
        if (isLinked == 0) {
            pkgSender.putPkg(listCMD);
            return;
        }
        int link_index = kc % 2 == 0 ? kc + 1 : kc - 1;
        paramfilter tmp = DSP.x8.scene.chn[kc].eqp.lpf;
        // As with the high-pass filter, the partner's low-pass copy is updated before its packet
        // is built.
        DSP.x8.scene.chn[link_index].eqp.lpf.copyFrom(tmp);
        listCMD.add(get_toDSP_LPF(link_index));
        pkgSender.putPkg(listCMD);

    }

    /**
     * Carries only the channel and band indices; DSP.x8 is not changed here.
     */
    public static byte[] get_toDSP_ResetEQ(int kc, int ep) {
        ByteKit byteKit = new ByteKit();
        byteKit.putInt(kc);
        byteKit.putInt(ep);
        byteKit.finishAs48();
        return getDSP_CMD(DSP.E_CmdCode.CmdCode_FxParam_ResetEq, byteKit.toByteArray());
    }

    public static void toDSP_ResetEQ_With_Links(int kc, int ep){
        List<byte[]> listCMD = new ArrayList<>();
        listCMD.add(get_toDSP_ResetEQ(kc, ep));
        int isLinked = ChannelSelectBarX.me().getLinkVal(kc);
        if (isLinked == 0) {
            pkgSender.putPkg(listCMD);
            return;
        }
        int link_index = kc % 2 == 0 ? kc + 1 : kc - 1;
        // The partner gets its own reset packet, and no local filter values are copied.
        listCMD.add(get_toDSP_ResetEQ(link_index, ep));
        pkgSender.putPkg(listCMD);
    }

}
