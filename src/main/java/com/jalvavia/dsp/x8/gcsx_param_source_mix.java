/*
 * Holds 14 input levels and 14 enable flags as floats for one mixed source. The byte form is all
 * levels followed by all enables, 28 floats in total.
 */
package com.jalvavia.dsp.x8;

import com.jalvavia.kit.ByteKit;

import java.util.Arrays;

public class gcsx_param_source_mix implements IDSP{

    /**
     * Both lengths must stay 14, because copyFrom and parseByteKit loop to 14 and getBytesCount
     * assumes 28 floats.
     */
    public float[] InLevels = new float[14];
    public float[] InEnable = new float[14];

    @Override
    public void copyFrom(Object other) {
        gcsx_param_source_mix org = (gcsx_param_source_mix)other;
        for(int i = 0;i < 14;++i)
        {
            InLevels[i] = org.InLevels[i];
            InEnable[i] = org.InEnable[i];
        }
    }

    @Override
    public Object copy() {
        gcsx_param_source_mix param = new gcsx_param_source_mix();
        param.copyFrom(this);
        return param;
    }

    @Override
    public void reset() {
        if (InLevels == null) {
            InLevels = new float[14];
        }
        if (InEnable == null) {
            InEnable = new float[14];
        }
        Arrays.fill(InLevels, 0f);
        Arrays.fill(InEnable, 0f);
    }

    @Override
    public void parseByteKit(ByteKit ss) {
        for(int i = 0;i < 14;++i)
        {
            InLevels[i] = ss.readFloat();
        }

        for(int i = 0;i < 14;++i)
        {
            InEnable[i] = ss.readFloat();
        }
    }

    @Override
    public void parseByteArray(byte[] data) {
        ByteKit ss = new ByteKit();
        ss.putByteArray(data);
        // resetPos is called after the kit is filled and before parseByteKit reads it.
        ss.resetPos();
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
        // 28 floats of 4 bytes each: 14*2*4 = 112.
        return 112;
    }

    /**
     * Empty, so a default reset leaves the levels and enables as they are; only reset zeroes them.
     */
    public void resetDefault() {
    }

}
