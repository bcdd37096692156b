/*
 * Location step. It needs both fine and coarse location permissions and requests both under
 * ReqCode_location when either is missing. It then needs the GPS provider to be enabled, and opens
 * the system location settings under ReqCode_open_location if it is not. Both checks go through
 * MainActivity.me() to reach the LocationManager.
 */
package com.jalvavia.perm;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;

import com.jalvavia.main.MainActivity;

public class PermNodeLocation implements IPermNode {

    public PermNodeLocation() {

    }



    @Override
    public boolean startCheck(){
        // Both permissions must be granted; fine alone still triggers a request.
        boolean bHasGPSPerm = PermMgr.isGranted(Manifest.permission.ACCESS_FINE_LOCATION) && PermMgr.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION);
        if (!bHasGPSPerm) {
            if (Build.VERSION.SDK_INT  >= Build.VERSION_CODES.M) {
                MainActivity.me().requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, 
                                                                Manifest.permission.ACCESS_COARSE_LOCATION},
                        PermMgr.ReqCode_location);
            } else {
                ActivityCompat.requestPermissions(MainActivity.me(),
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION, 
                                    Manifest.permission.ACCESS_COARSE_LOCATION},
                        PermMgr.ReqCode_location);
            }
            // False here means the dialog is showing; PermMgr.onReqResult continues the chain.
            return false;
        }else{
            return doOpenLocation();
        }    
    }

    /**
     * Only the GPS provider counts, so a device with just network location on reports false.
     */
    public boolean isLocationOpened(){
        LocationManager locationManager = (LocationManager) MainActivity.me().getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
    /**
     * The settings screen returns no decision, so PermMgr calls isLocationOpened again when
     * ReqCode_open_location comes back.
     */
    public boolean doOpenLocation(){
        //GPS
        LocationManager locationManager = (LocationManager) MainActivity.me().getSystemService(Context.LOCATION_SERVICE);
        boolean bLocationReady = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER); // 判断GPS是否正常启动
        // 判断GPS模块是否开启，如果没有则打开位置设置页面
        if (!bLocationReady) {
            Intent i = new Intent();
            i.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);//弹到其他设置页面需要注意通过相关返回函数给用户提示
            MainActivity.me().startActivityForResult(i, PermMgr.ReqCode_open_location);
            return false;
        }else{
            return true;
        }    
    }

}
