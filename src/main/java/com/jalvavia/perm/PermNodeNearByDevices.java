/*
 * Nearby Wi-Fi devices step, which PermMgr runs only on Android 13 and later. It returns true when
 * NEARBY_WIFI_DEVICES is granted. Otherwise it requests the permission under ReqCode_near and
 * returns false, and PermMgr.onReqResult continues with Bluetooth once the permission is granted.
 */
package com.jalvavia.perm;

import android.Manifest;
import android.os.Build;

import androidx.core.app.ActivityCompat;

import com.jalvavia.main.MainActivity;

public class PermNodeNearByDevices implements IPermNode {
    public PermNodeNearByDevices() {

    }

    @Override
    public boolean startCheck(){
        boolean bNearByDevicesPerm = PermMgr.isGranted(Manifest.permission.NEARBY_WIFI_DEVICES);
        if (!bNearByDevicesPerm) {
            if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                MainActivity.me().requestPermissions(new String[]{Manifest.permission.NEARBY_WIFI_DEVICES},
                        PermMgr.ReqCode_near);
            } else {
                ActivityCompat.requestPermissions(MainActivity.me(),
                        new String[]{Manifest.permission.NEARBY_WIFI_DEVICES},
                        PermMgr.ReqCode_near);
            }
            return false;
        }
        return true;
    }

}
