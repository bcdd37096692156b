/*
 * Carries one int of state flags and encodes it as a single int through ByteKit. Decoding from a
 * byte array reuses parseByteKit on a new kit.
 */
package com.jalvavia.dsp.x8;

import com.jalvavia.kit.ByteKit;

public class RelayCtrlPack implements IDSP {
    public int stateFlags = 0;
    @Override
    public void copyFrom(Object obj) {
        // The cast is unchecked, so anything other than a RelayCtrlPack throws ClassCastException.
        RelayCtrlPack o = (RelayCtrlPack) obj;
        this.stateFlags = o.stateFlags;
    }

    @Override
    public Object copy() {
        RelayCtrlPack o = new RelayCtrlPack();
        o.copyFrom(this);
        return o;
    }

    @Override
    public void reset() {
        this.stateFlags = 0;
    }

    @Override
    public void parseByteKit(ByteKit k) {
        // Reads one int, the only value toByteArray writes.
        this.stateFlags = k.readInt();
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
        k.putInt(this.stateFlags);
        return k.toByteArray();
    }

    @Override
    public int getBytesCount() {
        // One int of four bytes.
        return 4;
    }
}
