/*
 * Bundles a subchannel mix and a noise gate parameter block behind a leading int size, serialized
 * as size, then the mix bytes, then the noisegate bytes. The size value is stored and read back as
 * given and is not computed from the contained blocks. isValid only checks that it is non-zero, so
 * a new or reset object reports invalid until a parsed or copied size arrives.
 */
package com.jalvavia.dsp.x9;

import com.jalvavia.dsp.x8.IDSP;
import com.jalvavia.dsp.x8.gcsx_subchannelmix;
import com.jalvavia.dsp.x8.param_noisegate;
import com.jalvavia.kit.ByteKit;

public class gcsx_param_x9 implements IDSP {
    int size = 0;
    gcsx_subchannelmix mix = new gcsx_subchannelmix();
    param_noisegate noisegate = new param_noisegate();

    boolean isValid() {
        return size != 0;
    }

    @Override
    public int getBytesCount() {
        int len = 0;
        // Four bytes for the leading size int.
        len += 4;
        len += mix.getBytesCount();
        len += noisegate.getBytesCount();
        return len;
    }

    @Override
    public void copyFrom(Object source) {
        gcsx_param_x9 other = (gcsx_param_x9)source;
        this.size = other.size;
        this.mix.copyFrom(other.mix);
        this.noisegate.copyFrom(other.noisegate);
    }

    @Override
    public Object copy() {
        gcsx_param_x9 result = new gcsx_param_x9();
        result.copyFrom(this);
        return result;
    }

    @Override
    public void reset() {
        this.size = 0;
        this.mix.reset();
        this.noisegate.reset();
    }

    @Override
    public void parseByteKit(ByteKit data) {
        // The read order matches toByteArray: size, mix, then noisegate.
        size = data.readInt();
        mix.parseByteKit(data);
        noisegate.parseByteKit(data);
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
        kit.putInt(this.size);
        kit.putByteArray(this.mix.toByteArray());
        kit.putByteArray(this.noisegate.toByteArray());
        return kit.toByteArray();
    }
}
