/*
 * Holds srcIndex and priortyIndex and encodes them as two ints through ByteKit, with srcIndex
 * first.
 */
package com.jalvavia.dsp.x8;

import com.jalvavia.kit.ByteKit;

public class SourceSelOpt implements IDSP {
    /**
     * These fields are package-private, so only code in this package can set them directly.
     */
    int srcIndex = 0;
    int priortyIndex = 0;

    @Override
    public void copyFrom(Object obj) {
        SourceSelOpt o = (SourceSelOpt) obj;
        this.srcIndex = o.srcIndex;
        this.priortyIndex =o.priortyIndex;
    }

    @Override
    public Object copy() {
        SourceSelOpt o = new SourceSelOpt();
        o.copyFrom(this);
        return o;
    }

    @Override
    public void reset() {
        this.priortyIndex = 0;
        this.srcIndex = 0;
    }

    @Override
    public void parseByteKit(ByteKit k) {
        // The read order matches the write order in toByteArray; swapping either one would
        // exchange the two values on a round trip.
        this.srcIndex = k.readInt();
        this.priortyIndex = k.readInt();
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
        k.putInt(this.srcIndex);
        k.putInt(this.priortyIndex);
        return k.toByteArray();
    }

    @Override
    public int getBytesCount() {
        // Two four-byte ints give 8.
        return 8;
    }
}
