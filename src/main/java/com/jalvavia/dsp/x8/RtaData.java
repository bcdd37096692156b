/*
 * Holds eight level bytes and thirty-two amplitude bytes and serializes them as raw bytes, levels
 * first. copyFrom copies into this instance's existing arrays instead of taking the source's, so a
 * copy can be changed without touching the original.
 */
package com.jalvavia.dsp.x8;

import com.jalvavia.kit.ByteKit;

import java.util.Arrays;

public class RtaData implements IDSP {
    public byte[] levels = new byte[8];
    public byte[] amps = new byte[32];

    @Override
    public int getBytesCount() {
        // For the default array sizes this is 8 + 32 = 40 bytes.
        return levels.length + amps.length;
    }

    @Override
    public void copyFrom(Object obj) {
        RtaData o = (RtaData) obj;
        System.arraycopy(o.levels, 0, this.levels, 0, this.levels.length);
        System.arraycopy(o.amps, 0, this.amps, 0, this.amps.length);
    }

    @Override
    public Object copy() {
        RtaData o = new RtaData();
        o.copyFrom(this);
        return o;
    }

    @Override
    public void reset() {
        // The arrays are reallocated only when null; otherwise they are zeroed in place.
        if (levels == null) {
            levels = new byte[8];
        }
        if (amps == null) {
            amps = new byte[32];
        }
        Arrays.fill(levels, (byte) 0);
        Arrays.fill(amps, (byte) 0);
    }

    @Override
    public void parseByteKit(ByteKit k) {
        // The loop bounds 8 and 32 are fixed and match the allocated array sizes.
        for (int i = 0; i < 8; i++) {
            levels[i] = k.readByte();
        }
        for (int i = 0; i < 32; i++) {
            amps[i] = k.readByte();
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
        k.putByteArray(levels);
        k.putByteArray(amps);
        return k.toByteArray();
    }
}
