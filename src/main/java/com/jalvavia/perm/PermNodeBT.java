/*
 * Bluetooth step. On Android 12 and later it needs the scan, advertise and connect runtime
 * permissions, and requests all three together under ReqCode_bt when any is missing. After that,
 * or directly on older versions, it makes sure the adapter is on. The adapter is fetched lazily
 * into App's shared blueAdapter field, which both isBTOpened and doOpenBT use. A false return
 * means a dialog or the system enable screen is pending, or the device has no Bluetooth.
 */
package com.jalvavia.perm;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.ActivityCompat;

import com.jalvavia.main.App;
import com.jalvavia.main.MainActivity;

public class PermNodeBT implements IPermNode {
    public int reqCode; //PermMgr.ReqCode_bt
    public PermNodeBT() {
        reqCode = PermMgr.ReqCode_bt;
    }

    @Override
    public boolean startCheck(){
        boolean bBTPerm=true;
        if (Build.VERSION.SDK_INT  >= Build.VERSION_CODES.S){//31:安卓12，蓝牙细分权限
            boolean bScan = PermMgr.isGranted(Manifest.permission.BLUETOOTH_SCAN);
            boolean bAdv = PermMgr.isGranted(Manifest.permission.BLUETOOTH_ADVERTISE);
            boolean bConn = PermMgr.isGranted(Manifest.permission.BLUETOOTH_CONNECT);
            // One missing grant is enough to request all three again.
            bBTPerm = bScan && bAdv && bConn;

            if (!bBTPerm) {
                if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    MainActivity.me().requestPermissions(new String[]{Manifest.permission.BLUETOOTH_SCAN, 
                                                                    Manifest.permission.BLUETOOTH_ADVERTISE,
                                                                    Manifest.permission.BLUETOOTH_CONNECT},
                            PermMgr.ReqCode_bt);
                } else {
                    ActivityCompat.requestPermissions(MainActivity.me(),
                            new String[]{Manifest.permission.BLUETOOTH_SCAN, 
                                        Manifest.permission.BLUETOOTH_ADVERTISE,
                                        Manifest.permission.BLUETOOTH_CONNECT},
                            PermMgr.ReqCode_bt);
                }
                // Stays false until PermMgr.onReqResult receives ReqCode_bt.
                return false;
            }else{
                return doOpenBT();
            }
        }else{
            return doOpenBT();
        }    
    }

    /**
     * Caches the default adapter on first use. A null adapter means the device has no Bluetooth,
     * which gives a toast and false.
     */
    public boolean isBTOpened(){
        if (App.me().blueAdapter == null) {
            App.me().blueAdapter = BluetoothAdapter.getDefaultAdapter();
            if (App.me().blueAdapter == null) {
                App.me().toast("当前设备不支持蓝牙能");
                return false;
            }
        }            
        return App.me().blueAdapter.isEnabled();
    }
    /**
     * True only when the adapter is already enabled. Otherwise it launches ACTION_REQUEST_ENABLE
     * and returns false, and the user's answer arrives as an activity result under
     * ReqCode_open_bt.
     */
    public boolean doOpenBT(){       
        if (App.me().blueAdapter == null) {
            App.me().blueAdapter = BluetoothAdapter.getDefaultAdapter();
            if (App.me().blueAdapter == null) {
                App.me().toast("当前设备不支持蓝牙能");
                return false;
            }
        }            
        if (App.me().blueAdapter.isEnabled() == false) {
            //打开系统自带的打开蓝牙页面
            Intent requestBLEIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            MainActivity.me().startActivityForResult(requestBLEIntent, PermMgr.ReqCode_open_bt);
        }else{
            return true;
        }
        // Reached only after the enable request has been launched.
        return false;
    }

}
