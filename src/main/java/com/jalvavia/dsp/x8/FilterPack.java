/*
 * Holds twelve numeric parameters and converts them to and from bytes through ByteKit. toByteArray
 * writes the fields in declaration order and parseByteKit reads them back in that same order, so
 * the two must change together. copy builds a fresh instance and fills it with copyFrom.
 */
package com.jalvavia.dsp.x8;

import com.jalvavia.kit.ByteKit;

public class FilterPack implements IDSP {
    public int ci = 0;
    public int fi = 0;
    public int T2 = 0;
    public int T3 = 0;
    public float enable = 0f;
    public float F = 0f;
    public float G = 0f;
    public float QS = 0f;
    public float FT = 0f;
    public int T9 = 0;
    public int T10 = 0;
    public int T11 = 0;

    @Override
    public void copyFrom(Object obj) {
        // The cast is unchecked, so any argument that is not a FilterPack throws
        // ClassCastException. Every field is a primitive, so the result shares no state with the
        // source.
        FilterPack o = (FilterPack) obj;
        this.ci = o.ci;
        this.fi = o.fi;
        this.T2 = o.T2;
        this.T3 = o.T3;
        this.enable = o.enable;
        this.F = o.F;
        this.G = o.G;
        this.QS = o.QS;
        this.FT = o.FT;
        this.T9 = o.T9;
        this.T10 = o.T10;
        this.T11 = o.T11;
    }

    @Override
    public Object copy() {
        FilterPack o = new FilterPack();
        o.copyFrom(this);
        return o;
    }

    @Override
    public void reset() {
        this.ci = 0;
        this.fi = 0;
        this.T2 = 0;
        this.T3 = 0;
        this.enable = 0;
        this.F = 0;
        this.G = 0;
        this.QS = 0;
        this.FT = 0;
        this.T9 = 0;
        this.T10 = 0;
        this.T11 = 0;
    }

    @Override
    public void parseByteKit(ByteKit k) {
        // This read sequence must match toByteArray field for field, int for int and float for
        // float.
        this.ci = k.readInt();
        this.fi = k.readInt();
        this.T2 = k.readInt();
        this.T3 = k.readInt();
        this.enable = k.readFloat();
        this.F = k.readFloat();
        this.G = k.readFloat();
        this.QS = k.readFloat();
        this.FT = k.readFloat();
        this.T9 = k.readInt();
        this.T10 = k.readInt();
        this.T11 = k.readInt();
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
        k.putInt(this.fi);
        k.putInt(this.T2);
        k.putInt(this.T3);
        k.putFloat(this.enable);
        k.putFloat(this.F);
        k.putFloat(this.G);
        k.putFloat(this.QS);
        k.putFloat(this.FT);
        k.putInt(this.T9);
        k.putInt(this.T10);
        k.putInt(this.T11);
        return k.toByteArray();
    }

    @Override
    public int getBytesCount() {
        // Twelve four-byte fields, seven ints and five floats, give 48.
        return 48;
    }
}
