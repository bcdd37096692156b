/*
 * Contract for records that copy, zero, decode and encode themselves, and report their encoded
 * size.
 */
package com.jalvavia.dsp.x8;

import com.jalvavia.kit.ByteKit;

public interface IDSP {
    void copyFrom(Object obj);

    Object copy();

    void reset();

    void parseByteKit(ByteKit k);

    void parseByteArray(byte[] data);

    byte[] toByteArray();

    int getBytesCount();
}
