/*
 * Stores a noise gate's enable flag, threshold, attack and delay as floats, with copy, reset and
 * ByteKit serialization in that same four-field order. reset restores exactly the field
 * initializer values, threshold -100 and both times 50, so a reset object matches a new one.
 */
package com.jalvavia.dsp.x8;

import com.jalvavia.kit.ByteKit;

public class param_noisegate implements IDSP {


    float enable = 0f;
    float threshold = -100;
    float attackMs = 50;
    float delayMs = 50;


    @Override
    public void copyFrom(Object lfrom) {

        param_noisegate From = (param_noisegate) lfrom;

        this.enable = From.enable;
        this.threshold = From.threshold;
        this.attackMs = From.attackMs;
        this.delayMs = From.delayMs;

    }

    @Override
    public Object copy() {
        param_noisegate to = new param_noisegate();
        to.copyFrom(this);
        return to;
    }

    @Override
    public void reset() {
        enable = 0f;
        threshold = -100;
        attackMs = 50;
        delayMs = 50;
    }

    @Override
    public void parseByteKit(ByteKit buf) {
        // Reads in the same order toByteArray writes.
        enable = buf.readFloat();
        threshold = buf.readFloat();
        attackMs = buf.readFloat();
        delayMs = buf.readFloat();
    }

    @Override
    public void parseByteArray(byte[] buf) {
        ByteKit Buff = new ByteKit();
        Buff.putByteArray(buf);
        this.parseByteKit(Buff);
    }

    @Override
    public byte[] toByteArray() {
        ByteKit buf = new ByteKit();
        buf.putFloat(enable);
        buf.putFloat(threshold);
        buf.putFloat(attackMs);
        buf.putFloat(delayMs);
        return buf.toByteArray();
    }

    @Override
    public int getBytesCount() {
        // Four floats of four bytes each, 16 bytes, matching the four writes in toByteArray.
        return 4 * 4;
    }

}
