package com.jalvavia.stub;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBluetoothAdapter;

/**
 * Part of the stand-in DSP box: the radio side of a scan. Robolectric's adapter only marks itself
 * discovering; this one also reports each box in range (DspBox.present) as found, then the end of
 * discovery, as the phone's Bluetooth stack would. Registered in robolectric.properties.
 */
@Implements(BluetoothAdapter.class)
public class ShadowDspAdapter extends ShadowBluetoothAdapter {

    @Implementation
    @Override
    protected boolean startDiscovery() {
        boolean started = super.startDiscovery();
        for (DspBox box : DspBox.present) {
            Intent found = new Intent(BluetoothDevice.ACTION_FOUND);
            found.putExtra(BluetoothDevice.EXTRA_DEVICE, box.device);
            RuntimeEnvironment.getApplication().sendBroadcast(found);
        }
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
        return started;
    }
}
