/*
 * Holds two input levels and two enable flags for a digital source, all stored as floats. The byte
 * form is both levels followed by both enables: 4 floats, or 16 bytes.
 */
package com.jalvavia.dsp.x8;

import com.jalvavia.kit.ByteKit;

import java.util.Arrays;

public class gcsx_param_source_digital implements IDSP{

    public float[] InLevels = new float[2];
    public float[] InEnable = new float[2];

    @Override
    public void copyFrom(Object other) {
        gcsx_param_source_digital org = (gcsx_param_source_digital)other;
        for(int i = 0;i < 2;++i)
        {
            InLevels[i] = org.InLevels[i];
            InEnable[i] = org.InEnable[i];
        }

    }

    @Override
    public Object copy() {
        gcsx_param_source_digital param = new gcsx_param_source_digital();
        param.copyFrom(this);
        return param;
    }

    @Override
    public void reset() {
        if (InLevels == null) {
            InLevels = new float[2];
        }
        if (InEnable == null) {
            InEnable = new float[2];
        }
        // Arrays are recreated only if null and then zeroed, so an instance keeps its array
        // objects across resets.
        Arrays.fill(InLevels, 0f);
        Arrays.fill(InEnable, 0f);
    }

    @Override
    public void parseByteKit(ByteKit ss) {
        // Levels are read as one run before the enables, matching toByteArray, rather than
        // interleaved the way copyFrom walks them.
        for(int i = 0;i < 2;++i)
        {
            InLevels[i] = ss.readFloat();
        }

        for(int i = 0;i < 2;++i)
        {
            InEnable[i] = ss.readFloat();
        }
    }

    @Override
    public void parseByteArray(byte[] data) {
        ByteKit ss = new ByteKit();
        ss.putByteArray(data);
        parseByteKit(ss);
    }

    @Override
    public byte[] toByteArray() {
        ByteKit ss = new ByteKit();
        ss.putFloatArray(InLevels);
        ss.putFloatArray(InEnable);
        return ss.toByteArray();
    }

    @Override
    public int getBytesCount() {
        return 16;
    }

    /**
     * Empty, so a channel's resetDefault leaves these values untouched.
     */
    public void resetDefault() {}
}
