/*
 * Holds one scene entry: two gcsx_chn_param channels plus a scene index, a channel index and
 * Version, and converts it to and from bytes. The wire order is SceneIdx, ChannelIdx, the two
 * channel blocks, then Version, and each int takes four little-endian bytes. toByteArray writes
 * and parseByteKit reads in that same sequence, so the two must change together.
 */
package com.jalvavia.dsp.x8_ext;

import com.jalvavia.dsp.x8.IDSP;
import com.jalvavia.dsp.x8.gcsx_chn_param;
import com.jalvavia.kit.ByteKit;

public class gcsx_scene_x8_ext implements IDSP {
    public int ChannelIdx = 0;
    public int SceneIdx = 0;
    /**
     * The constructor fills both slots, so copyFrom, parseByteKit and toByteArray can use them
     * directly.
     */
    public gcsx_chn_param[] chn = new gcsx_chn_param[2];
    public int Version;

    public gcsx_scene_x8_ext() {
        for (int i = 0; i < 2; i++) {
            chn[i] = new gcsx_chn_param();
        }
        Version = 0;
    }

    @Override
    public int getBytesCount() {
        // 12 covers the three plain ints SceneIdx, ChannelIdx and Version; each channel then adds
        // its own count.
        int len = 12;
        for (int i = 0; i < chn.length; i++) {
            len += chn[i].getBytesCount();
        }
        return len;
    }

    @Override
    public void copyFrom(Object source) {
        gcsx_scene_x8_ext other = (gcsx_scene_x8_ext)source;
        this.SceneIdx = other.SceneIdx;
        this.ChannelIdx = other.ChannelIdx;
        for (int i = 0; i < 2; i++) {
            this.chn[i].copyFrom(other.chn[i]);
        }
        this.Version = other.Version;
    }

    @Override
    public Object copy() {
        gcsx_scene_x8_ext result = new gcsx_scene_x8_ext();
        result.copyFrom(this);
        return result;
    }

    @Override
    public void reset() {
        this.ChannelIdx = 0;
        this.SceneIdx = 0;
        // The array is rebuilt only if it was cleared; otherwise the existing channel objects are
        // reset in place.
        if (this.chn == null) {
            this.chn = new gcsx_chn_param[2];
            for (int i = 0; i < 2; i++) {
                this.chn[i] = new gcsx_chn_param();
            }
        }
        this.Version = 0;
        for (int i = 0; i < 2; i++) {
            this.chn[i].reset();
        }
    }

    @Override
    public void parseByteKit(ByteKit data) {
        this.SceneIdx = data.readInt();
        this.ChannelIdx = data.readInt();
        for (int i = 0; i < 2; i++) {
            this.chn[i].parseByteKit(data);
        }
        this.Version = data.readInt();
    }

    @Override
    public void parseByteArray(byte[] data) {
        ByteKit data_ = new ByteKit();
        data_.putByteArray(data);
        parseByteKit(data_);
    }

    @Override
    public byte[] toByteArray() {
        ByteKit kit = new ByteKit();
        kit.putInt(this.SceneIdx);
        kit.putInt(this.ChannelIdx);
        for (int i = 0; i < 2; i++) {
            kit.putByteArray(this.chn[i].toByteArray());
        }
        kit.putInt(this.Version);
        return kit.toByteArray();
    }
}
