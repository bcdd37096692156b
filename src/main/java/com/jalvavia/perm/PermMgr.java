/*
 * Chains the checks needed before a scan. Location permission and GPS come first, then nearby
 * Wi-Fi devices on Android 13 and later, then Bluetooth permissions and the adapter being on.
 * startCheck stops at the first step that is not ready, because that step has opened a permission
 * dialog or a system screen. The answer comes back through onReqResult under that step's request
 * code, which resumes the chain from the next step and calls App.doStartScan once the rest are
 * ready.
 */
package com.jalvavia.perm;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.jalvavia.main.App;
import com.jalvavia.main.MainActivity;

public class PermMgr implements  IPermList{
    private static final String TAG = "PermMgr";

    public IPermList.ICheckCallback callback;


    //定义要申请的权限
    public static final int ReqCode_location=0;
    /**
     * Each step has a pair of codes: one for its runtime-permission dialog and an open_ code for
     * the settings or enable screen started with startActivityForResult. They must stay distinct
     * because onReqResult dispatches on them alone.
     */
    public static final int ReqCode_open_location=1;

    public static final int ReqCode_near=2;
    public static final int ReqCode_open_near=3;

    public static final int ReqCode_bt=4;
    public static final int ReqCode_open_bt=5;

    public PermNodeLocation permLocation=new PermNodeLocation();
    public PermNodeNearByDevices permNear=new PermNodeNearByDevices();
    public PermNodeBT permBT=new PermNodeBT();

    /**
     * Returns true only when every step is already satisfied. False means some step has launched a
     * dialog or screen, and the flow continues in onReqResult, not here.
     */
    @Override
    //真正开始动作的函数
    public boolean startCheck(){
        boolean bReady;
        bReady=permLocation.startCheck();//先获取地理位置权限
        if(!bReady) {return false;}
        if( Build.VERSION.SDK_INT  >= Build.VERSION_CODES.TIRAMISU ) {//不同系统版本用不同的模式
            bReady = permNear.startCheck();
            if(!bReady) {return  false;}            
        }
        bReady=permBT.startCheck();
        if(!bReady) {return  false;}
        return true;
    }



    /**
     * Dispatches on the request code. For permission codes, an entry of 0 in grantResults is
     * PERMISSION_GRANTED, and the entries follow the order the node requested. The open_ codes
     * ignore the arrays and query the device state again, since only that shows whether the user
     * actually turned the feature on.
     */
    public void onReqResult(final int reqCode,final int resultCode, final int[] grantResults) {
        if (reqCode==ReqCode_location) {
            // Both location entries must be granted, fine at index 0 and coarse at index 1.
            if(grantResults.length > 0 && grantResults[0] == 0 && grantResults[1] == 0){
                Log.i(TAG, "位置权限获取成功");
                App.me().toast("位置权限获取成功");
                // Permission is granted but GPS is off, so the settings screen opens and the chain
                // resumes under ReqCode_open_location.
                if (!permLocation.isLocationOpened()){
                    permLocation.doOpenLocation();
                }else{
                    if( Build.VERSION.SDK_INT  >= Build.VERSION_CODES.TIRAMISU ) {//不同系统版本用不同的模式
                        // The && short-circuits: if the nearby permission is missing, the
                        // Bluetooth check does not start here, and the ReqCode_near branch picks
                        // it up after the dialog.
                        if(permNear.startCheck() && permBT.startCheck()){
                            App.me().doStartScan();
                        }
                    }else{
                        if(permBT.startCheck()){
                            App.me().doStartScan();
                        }
                    }                
                }
            }
            else{
                Log.i(TAG, "位置权限获取失败");
                App.me().toast("位置权限获取失败");
            }
        }
        else if (reqCode==ReqCode_open_location){
            if (!permLocation.isLocationOpened()){
                Log.i(TAG, "位置功能打开失败");
                App.me().toast("位置功能打开失败，无法启动扫描");            
            }else{
                if( Build.VERSION.SDK_INT  >= Build.VERSION_CODES.TIRAMISU ) {//不同系统版本用不同的模式
                    if(permNear.startCheck() && permBT.startCheck()){
                        App.me().doStartScan();
                    }
                }else{
                    if(permBT.startCheck()){
                        App.me().doStartScan();
                    }
                } 
            }
            
        }
        else if (reqCode==ReqCode_near){
            if(grantResults.length > 0 && grantResults[0] == 0){
                Log.i(TAG, "附近设备权限获取成功");
                App.me().toast("附近设备权限获取成功");
                if(permBT.startCheck()){
                    App.me().doStartScan();
                }

            }
            else{
                Log.i(TAG, "附近设备权限获取失败");
                App.me().toast("附近设备权限获取失败");
            }        
        }  
        else if (reqCode==ReqCode_open_near){
            if(permBT.startCheck()){
                App.me().doStartScan();
            }
        }           
        else if (reqCode==ReqCode_bt){
            // All three Bluetooth entries must be granted, in the order scan, advertise, connect.
            if(grantResults.length > 0 && grantResults[0] == 0 && grantResults[1] == 0 && grantResults[2] == 0){
                Log.i(TAG, "蓝牙权限获取成功");
                App.me().toast("蓝牙权限获取成功");
                // Permission is granted but the adapter is off, so the enable request starts and
                // the chain resumes under ReqCode_open_bt.
                if (!permBT.isBTOpened()){
                    permBT.doOpenBT();
                }else{
                    App.me().doStartScan();
                }
            }
            else{
                Log.i(TAG, "蓝牙权限获取失败");
                App.me().toast("蓝牙权限获取失败");
            }        
        }
        else if (reqCode==ReqCode_open_bt){
            if (!permBT.isBTOpened()){
                Log.i(TAG, "蓝牙未打开");
                App.me().toast("蓝牙打开失败，无法启动扫描");            
            }else{
                App.me().doStartScan(); 
            }
            
        } 
    }

    /**
     * Uses MainActivity.me() as the context, so it needs that activity to exist. The check runs
     * when the device or the app's target is API 23 or above. Otherwise it returns false, which
     * makes callers go on to request the permission.
     */
    public static boolean isGranted(String perm){
        Activity curA=MainActivity.me();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M || curA.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M) {
            return ContextCompat.checkSelfPermission(curA,perm) == PackageManager.PERMISSION_GRANTED;
        }
        else {
            return false;
        }
    }
}
