package com.jalvavia.main;

import static org.junit.Assert.assertEquals;

import com.jalvavia.dsp.R;
import com.jalvavia.dsp.x8.DSP;

import org.junit.Test;

public class BluetoothTest extends AppTestBase {

    @Test
    public void connectLoadsTheBox() throws Exception {
        startConnected();
        assertEquals(-12f, DSP.x8.setting.vol_output, 0);
        assertEquals(2, DSP.x8.setting.SceneIndex);
    }
}
