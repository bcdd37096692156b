/*
 * Wraps a single int index and encodes it as one int through ByteKit. parseByteArray feeds the
 * bytes into a new kit and reuses parseByteKit.
 */
package com.jalvavia.dsp.x8;

import com.jalvavia.kit.ByteKit;

public class ParaOptPos implements IDSP {
    public int index = 0;// 位置

    @Override
    public void copyFrom(Object obj) {
        // The cast is unchecked, so a different IDSP type throws ClassCastException.
        ParaOptPos o = (ParaOptPos) obj;
        this.index = o.index;
    }

    @Override
    public Object copy() {
        ParaOptPos o = new ParaOptPos();
        o.copyFrom(this);
        return o;
    }

    @Override
    public void reset() {
        this.index = 0;
    }

    @Override
    public void parseByteKit(ByteKit k) {
        this.index = k.readInt();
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
        k.putInt(this.index);
        return k.toByteArray();
    }

    @Override
    public int getBytesCount() {
        // One int of four bytes; this must match what toByteArray writes.
        return 4;
    }
}
