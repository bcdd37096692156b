/*
 * Holds a position, a count and ten float amplitudes, serialized as two ints followed by the
 * amplitude array. Copying, resetting and parsing all assume that amps has exactly ten slots.
 */
package com.jalvavia.dsp.x8;

import com.jalvavia.kit.ByteKit;

import java.util.Arrays;

public class FreqSweep implements IDSP {
    public int pos = 0;
    public int count = 0;
    public float[] amps = new float[10];

    @Override
    public int getBytesCount() {
        // With ten amplitudes this is 10 * 4 + 8 = 48 bytes.
        return amps.length * 4 + 8;
    }

    @Override
    public void copyFrom(Object obj) {
        FreqSweep o = (FreqSweep) obj;
        this.pos = o.pos;
        this.count = o.count;
        for (int i = 0; i < 10; i++) {
            amps[i] = o.amps[i];
        }
    }

    @Override
    public Object copy() {
        FreqSweep o = new FreqSweep();
        o.copyFrom(this);
        return o;
    }

    @Override
    public void reset() {
        pos = 0;
        count = 0;
        // The array is reallocated only when amps is null; otherwise the existing array is kept
        // and zeroed in place.
        if (amps == null) {
            amps = new float[10];
        }
        Arrays.fill(amps, 0f);
    }

    @Override
    public void parseByteKit(ByteKit k) {
        // Reads pos and then count, the order toByteArray writes them, before the ten floats.
        pos = k.readInt();
        count = k.readInt();
        for (int i = 0; i < 10; i++) {
            amps[i] = k.readFloat();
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
        k.putInt(pos);
        k.putInt(count);
        k.putFloatArray(amps);
        return k.toByteArray();
    }
}
