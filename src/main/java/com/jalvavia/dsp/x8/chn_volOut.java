/*
 * Aggregates one float, twelve per-channel floats and twelve SpeakerInfo records, and encodes them
 * in that order through ByteKit. Each nested SpeakerInfo handles its own copying, resetting,
 * decoding and encoding, and this class calls it in a loop. A change to SpeakerInfo's layout
 * therefore changes this layout too.
 */
package com.jalvavia.dsp.x8;

import com.jalvavia.kit.ByteKit;

import java.util.Arrays;

/**
 * Layout is one float, then twelve floats, then twelve 12-byte SpeakerInfo records. The
 * constructor fills every Speaker slot, so sizing, copying, resetting and parsing can index it.
 */
public class chn_volOut implements IDSP {
    public float sub_vol_from_dsd = 0f;
    public float[] chn_volOut = new float[12];
    public SpeakerInfo[] Speaker = new SpeakerInfo[12];

    public chn_volOut() {
        for (int i = 0; i < 12; i++) {
            Speaker[i] = new SpeakerInfo();
        }
    }

    @Override
    public int getBytesCount() {
        // The fixed part is 4 + 48 = 52. Adding twelve 12-byte speakers gives 52 + 144 = 196.
        int len = 4 + 12 * 4;
        for (int i = 0; i < Speaker.length; i++) {
            len += Speaker[i].getBytesCount();
        }
        return len;
    }

    @Override
    public void copyFrom(Object obj) {
        chn_volOut o = (chn_volOut) obj;
        this.sub_vol_from_dsd = o.sub_vol_from_dsd;
        // The simple name here resolves to the float array field, not to the class of the same
        // name.
        for (int i = 0; i < chn_volOut.length; i++) {
            chn_volOut[i] = o.chn_volOut[i];
        }
        for (int i = 0; i < Speaker.length; i++) {
            // Copies into the existing SpeakerInfo objects rather than taking references to the
            // source's records.
            Speaker[i].copyFrom(o.Speaker[i]);
        }
    }

    @Override
    public Object copy() {
        chn_volOut o = new chn_volOut();
        o.copyFrom(this);
        return o;
    }

    @Override
    public void reset() {
        this.sub_vol_from_dsd = 0f;
        if (chn_volOut == null) {
            chn_volOut = new float[12];
        }
        // If Speaker was set to null, it is rebuilt with fresh records so that the reset loop
        // below can reach every slot.
        if (Speaker == null) {
            Speaker = new SpeakerInfo[12];
            for (int i = 0; i < 12; i++) {
                Speaker[i] = new SpeakerInfo();
            }
        }
        Arrays.fill(chn_volOut, 0f);
        for (int i = 0; i < Speaker.length; i++) {
            Speaker[i].reset();
        }
    }

    @Override
    public void parseByteKit(ByteKit k) {
        this.sub_vol_from_dsd = k.readFloat();
        for (int i = 0; i < 12; i++) {
            this.chn_volOut[i] = k.readFloat();
        }
        for (int i = 0; i < 12; i++) {
            Speaker[i].parseByteKit(k);
        }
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
        k.putFloat(this.sub_vol_from_dsd);
        for (int i = 0; i < 12; i++) {
            k.putFloat(this.chn_volOut[i]);
        }
        for (int i = 0; i < 12; i++) {
            // Each speaker's own bytes are appended after the twelve floats.
            k.putByteArray(Speaker[i].toByteArray());
        }
        return k.toByteArray();
    }
}
