/*
 * Groups twelve channel parameter blocks with an integer version and moves them to and from a flat
 * byte layout through ByteKit. The constructor fills every slot, so resetDefault, copyFrom and the
 * parse and serialize paths can call each entry directly. Bytes go channel 0 through 11, then the
 * version int, in both directions.
 */
package com.jalvavia.dsp.x8;

import com.jalvavia.kit.ByteKit;

public class gcsx_scene implements IDSP {


    public gcsx_chn_param[] chn = new gcsx_chn_param[12];
    public int Version;

    public void resetDefault() {
        Version = 0;
        for (int i = 0; i < 12; i++) {
            chn[i].resetDefault();
        }
    }

    public gcsx_scene() {

        for (int i = 0; i < 12; i++) {
            chn[i] = new gcsx_chn_param();
        }
        Version = 0;
    }

    @Override
    public int getBytesCount() {
        int len = 0;
        for (int i = 0; i < chn.length; i++)
            len = len + chn[i].getBytesCount();
        // Adds four bytes for the Version int that follows the channel blocks.
        len = len + 4;
        return len;
    }

    @Override
    public void copyFrom(Object lfrom) {
        gcsx_scene from = (gcsx_scene) lfrom;
        for (int i = 0; i < chn.length; i++) {
            this.chn[i].copyFrom(from.chn[i]);
        }
        this.Version = from.Version;


    }

    @Override
    public Object copy() {
        gcsx_scene to = new gcsx_scene();
        to.copyFrom(this);
        return to;
    }

    @Override
    public void reset() {
        // The array is rebuilt only when it is null; otherwise the existing entries are reset in
        // place.
        if (chn == null) {
            chn = new gcsx_chn_param[12];
            for (int i = 0; i < 12; i++) {
                chn[i] = new gcsx_chn_param();
            }
        }
        for (int i = 0; i < chn.length; i++) {
            chn[i].reset();
        }
        Version = 0;
    }

    @Override
    public void parseByteKit(ByteKit buf) {
        // Always consumes twelve channel blocks before the version, so the buffer must hold the
        // full scene.
        for (int i = 0; i < 12; i++) {
            this.chn[i].parseByteKit(buf);
        }
        this.Version = buf.readInt();
    }

    @Override
    public void parseByteArray(byte[] buf) {
        ByteKit buff = new ByteKit();
        buff.putByteArray(buf);
        parseByteKit(buff);
    }

    @Override
    public byte[] toByteArray() {
        ByteKit buf = new ByteKit();
        for (int i = 0; i < 12; i++)
            buf.putByteArray(this.chn[i].toByteArray());


        buf.putInt(Version);
        return buf.toByteArray();


    }
}
