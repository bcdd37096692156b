/*
 * Holds twelve floats and encodes them as one float array through ByteKit. Parsing reads exactly
 * twelve floats back.
 */
package com.jalvavia.dsp.x8;

import com.jalvavia.kit.ByteKit;

import java.util.Arrays;

public class SpkData implements IDSP {
    public float[] fvs = new float[12];

    @Override
    public int getBytesCount() {
        // 12 * 4 = 48 bytes.
        return fvs.length * 4;
    }

    @Override
    public void copyFrom(Object obj) {
        SpkData o = (SpkData) obj;
        // Copies the values into this instance's own array, so the copy does not take the source's
        // array.
        System.arraycopy(o.fvs, 0, this.fvs, 0, this.fvs.length);
    }

    @Override
    public Object copy() {
        SpkData o = new SpkData();
        o.copyFrom(this);
        return o;
    }

    @Override
    public void reset() {
        // Allocates a new array only when fvs is null, then zeroes every slot.
        if (fvs == null) {
            fvs = new float[12];
        }
        Arrays.fill(fvs, 0f);
    }

    @Override
    public void parseByteKit(ByteKit k) {
        for (int i = 0; i < 12; i++) {
            fvs[i] = k.readFloat();
        }
    }

    @Override
    public void parseByteArray(byte[] data) {
        ByteKit k = new ByteKit();
        k.putByteArray(data);
        parseByteKit(k);
    }

    @Override
    public byte[] toByteArray() {
        ByteKit k = new ByteKit();
        k.putFloatArray(fvs);
        return k.toByteArray();
    }
}
