/*
 * Holds six fields (three ints, two floats and a final int) and encodes them through ByteKit in
 * declaration order. parseByteArray wraps the bytes in a kit and delegates to parseByteKit, so one
 * decode routine serves both entry points. copy creates a new instance and fills it through
 * copyFrom.
 */
package com.jalvavia.dsp.x8;

import com.jalvavia.kit.ByteKit;

public class MixerPack implements IDSP {

    public int ci = 0;
    public int enablebits = 0;
    public int InChn = 0;
    public float level = 0f;
    public float relay = 0f;
    public int source = 0;

    @Override
    public void copyFrom(Object obj) {
        // The cast is not type-checked. All fields are primitives, so the copy is independent of
        // the source.
        MixerPack o = (MixerPack) obj;
        this.ci = o.ci;
        this.enablebits = o.enablebits;
        this.InChn = o.InChn;
        this.level = o.level;
        this.relay = o.relay;
        this.source = o.source;
    }

    @Override
    public Object copy() {
        MixerPack o = new MixerPack();
        o.copyFrom(this);
        return o;
    }

    @Override
    public void reset() {
        this.ci = 0;
        this.enablebits = 0;
        this.InChn = 0;
        this.level = 0;
        this.relay = 0;
        this.source = 0;

    }

    @Override
    public void parseByteKit(ByteKit k) {
        // The pattern int, int, int, float, float, int must match toByteArray exactly.
        this.ci = k.readInt();
        this.enablebits = k.readInt();
        this.InChn = k.readInt();
        this.level = k.readFloat();
        this.relay = k.readFloat();
        this.source = k.readInt();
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
        k.putInt(this.ci);
        k.putInt(this.enablebits);
        k.putInt(this.InChn);
        k.putFloat(this.level);
        k.putFloat(this.relay);
        k.putInt(this.source);
        return k.toByteArray();
    }

    @Override
    public int getBytesCount() {
        // Six four-byte fields give 24.
        return 24;
    }
}
