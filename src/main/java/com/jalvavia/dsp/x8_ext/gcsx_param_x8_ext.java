/*
 * Pairs a gcsx_setting with an int Version and serializes them as the setting's own bytes followed
 * by Version as four little-endian bytes. Parsing reads them back in the same order from the kit's
 * read position, and copy or copyFrom duplicate both parts through the setting's own copyFrom.
 */
package com.jalvavia.dsp.x8_ext;

import com.jalvavia.dsp.x8.IDSP;
import com.jalvavia.dsp.x8.gcsx_setting;
import com.jalvavia.kit.ByteKit;

public class gcsx_param_x8_ext implements IDSP {
    public int Version = 0;
    public gcsx_setting setting = new gcsx_setting();

    @Override
    public int getBytesCount() {
        // The extra 4 bytes are the trailing Version int.
        return setting.getBytesCount() + 4;
    }

    @Override
    public void copyFrom(Object source) {
        gcsx_param_x8_ext other = (gcsx_param_x8_ext)source;
        this.Version = other.Version;
        this.setting.copyFrom(other.setting);
    }

    @Override
    public Object copy() {
        gcsx_param_x8_ext result = new gcsx_param_x8_ext();
        result.copyFrom(this);
        return result;
    }

    @Override
    public void reset() {
        if (this.setting == null) {
            this.setting = new gcsx_setting();
        }
        this.setting.reset();
        this.Version = 0;
    }

    @Override
    public void parseByteKit(ByteKit data) {
        // The setting must be parsed before Version to mirror the order toByteArray writes.
        this.setting.parseByteKit(data);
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
        ByteKit data = new ByteKit();
        data.putByteArray(this.setting.toByteArray());
        data.putInt(this.Version);
        return data.toByteArray();
    }
}
