/*
 * Holds a pair index and a scene index, encoded as two ints through ByteKit.
 */
package com.jalvavia.dsp.x8;

import com.jalvavia.kit.ByteKit;

public class ParaOptPosPair implements IDSP {
    public int pairIndex = 0;// 位置偶对
    public int sceneIndex = 0;

    @Override
    public void copyFrom(Object obj) {
        ParaOptPosPair o = (ParaOptPosPair) obj;
        this.sceneIndex = o.sceneIndex;
        this.pairIndex = o.pairIndex;
    }

    @Override
    public Object copy() {
        ParaOptPosPair o = new ParaOptPosPair();
        o.copyFrom(this);
        return o;
    }

    @Override
    public void reset() {
        this.pairIndex = 0;
        this.sceneIndex = 0;
    }

    @Override
    public void parseByteKit(ByteKit k) {
        // The wire order is sceneIndex and then pairIndex, the opposite of the field declarations.
        // toByteArray writes the same order, so both methods must change together, or the values
        // swap on a round trip.
        this.sceneIndex = k.readInt();
        this.pairIndex = k.readInt();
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
        k.putInt(this.sceneIndex);
        k.putInt(this.pairIndex);
        return k.toByteArray();
    }

    @Override
    public int getBytesCount() {
        // Two four-byte ints give 8.
        return 8;
    }
}
