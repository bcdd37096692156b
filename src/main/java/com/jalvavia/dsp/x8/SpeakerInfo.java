/*
 * Holds three ints, chn, location and freqtype, and encodes them in that order through ByteKit.
 * chn_volOut serializes twelve of these records back to back, so the 12-byte size is part of that
 * record's layout.
 */
package com.jalvavia.dsp.x8;

import com.jalvavia.kit.ByteKit;

public class SpeakerInfo implements IDSP {
    public int chn = 0;
    public int location = 0;
    public int freqtype = 0;

    /**
     * Zeroes the same three fields that reset does.
     */
    public void setDefault() {
        this.chn = 0;
        this.location = 0;
        this.freqtype = 0;
    }

    @Override
    public void copyFrom(Object obj) {
        SpeakerInfo o = (SpeakerInfo) obj;
        this.chn = o.chn;
        this.location = o.location;
        this.freqtype = o.freqtype;
    }

    @Override
    public Object copy() {
        SpeakerInfo o = new SpeakerInfo();
        o.copyFrom(this);
        return o;
    }

    @Override
    public void reset() {
        this.chn = 0;
        this.location = 0;
        this.freqtype = 0;
    }

    @Override
    public void parseByteKit(ByteKit k) {
        this.chn = k.readInt();
        this.location = k.readInt();
        this.freqtype = k.readInt();
    }

    @Override
    public void parseByteArray(byte[] data) {
        ByteKit k = new ByteKit();
        k.putByteArray(data);
        // After the bytes are put, resetPos is called on the kit, and the three ints are then read
        // inline in the same order parseByteKit uses.
        k.resetPos();
        this.chn = k.readInt();
        this.location = k.readInt();
        this.freqtype = k.readInt();
    }

    @Override
    public byte[] toByteArray() {
        ByteKit k = new ByteKit();
        k.putInt(this.chn);
        k.putInt(this.location);
        k.putInt(this.freqtype);
        return k.toByteArray();
    }

    @Override
    public int getBytesCount() {
        // Three four-byte ints give 12.
        return 12;
    }
}
