/*
 * Holds four floats and encodes them in declaration order: levelin, levelout, on_input, on_output.
 * parseByteArray decodes inline instead of delegating to parseByteKit, so both decode paths must
 * follow the same order as toByteArray.
 */
package com.jalvavia.dsp.x8;

import com.jalvavia.kit.ByteKit;

public class MainVolume implements IDSP {
    public float levelin = 0f;
    public float levelout = 0f;
    public float on_input = 0f;
    public float on_output = 0f;

    @Override
    public void copyFrom(Object obj) {
        // The cast is unchecked, so an argument that is not a MainVolume throws
        // ClassCastException.
        MainVolume o = (MainVolume) obj;
        this.levelin = o.levelin;
        this.levelout = o.levelout;
        this.on_input = o.on_input;
        this.on_output = o.on_output;
    }

    @Override
    public Object copy() {
        MainVolume o = new MainVolume();
        o.copyFrom(this);
        return o;
    }

    @Override
    public void reset() {
        this.levelin = 0;
        this.levelout = 0;
        this.on_input = 0;
        this.on_output = 0;
    }

    @Override
    public void parseByteKit(ByteKit k) {
        // Same order as toByteArray.
        this.levelin = k.readFloat();
        this.levelout = k.readFloat();
        this.on_input = k.readFloat();
        this.on_output = k.readFloat();
    }

    @Override
    public void parseByteArray(byte[] data) {
        ByteKit k = new ByteKit();
        k.putByteArray(data);
        // resetPos is called on the kit after the bytes are put and before the first read.
        k.resetPos();
        this.levelin = k.readFloat();
        this.levelout = k.readFloat();
        this.on_input = k.readFloat();
        this.on_output = k.readFloat();
    }

    @Override
    public byte[] toByteArray() {
        ByteKit k = new ByteKit();
        k.putFloat(this.levelin);
        k.putFloat(this.levelout);
        k.putFloat(this.on_input);
        k.putFloat(this.on_output);
        return k.toByteArray();
    }

    @Override
    public int getBytesCount() {
        // Four floats of four bytes each.
        return 16;
    }
}
