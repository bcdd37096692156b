/*
 * Holds the settings of one output channel: five scalar floats, two source-mix blocks of 14
 * inputs, five digital-source blocks of 2 inputs, two ints and an equalizer. The byte layout is
 * volOut, delay, phase, enable and eq_bypass, then smix[0..1], sdigital[0..4], location, freqtype
 * and finally eqp. This differs from the order the fields are declared in, and parseByteKit and
 * toByteArray must keep it in step. resetDefault and reset give different states: the first
 * enables the channel, while the second clears enable to 0.
 */
package com.jalvavia.dsp.x8;

import com.jalvavia.kit.ByteKit;

public class gcsx_chn_param implements IDSP{

    public float eq_bypass = 0.f;

    public float enable = 0.f;
    public float phase = 0.f;
    public float delay = 0.f;
    public float volOut = 0.f;
    /**
     * Both arrays are filled in the constructor; copyFrom, parseByteKit and toByteArray loop with
     * fixed counts of 2 and 5, which must match these lengths.
     */
    public gcsx_param_source_mix[] smix = new gcsx_param_source_mix[2];
    public gcsx_param_source_digital[] sdigital;

    public gcs_eq_param eqp;
    public int freqtype;
    public int location ;


    public void resetDefault(){
        volOut = 0.f;
        delay = 0.f;
        phase = 0.f;
        enable = 1.f;


        eq_bypass = 0.f;
        // The source blocks' resetDefault bodies are empty, so mix and digital levels are left
        // unchanged here.
        for (int i = 0; i < smix.length; ++i)
            smix[i].resetDefault();

        for (int i = 0; i < sdigital.length; ++i)
            sdigital[i].resetDefault();

        location = 0;
        freqtype = 0;
        // Resets only the 31 peak filters, not the pass filters.
        eqp.resetDefault();
    }

    public gcsx_chn_param() {
        for (int i = 0; i < smix.length; i++) {
            smix[i] = new gcsx_param_source_mix();
        }
        sdigital = new gcsx_param_source_digital[5];
        for (int i = 0; i < sdigital.length; i++) {
            sdigital[i] = new gcsx_param_source_digital();
        }
        freqtype = 0;
        location = 0;
        eqp = new gcs_eq_param();
    }

    @Override
    public int getBytesCount() {
        // five floats and two ints
        int cnt = 28;
        for (int i = 0; i < smix.length; i++) {
            cnt += smix[i].getBytesCount();
        }
        for (int i = 0; i < sdigital.length; i++) {
            cnt += sdigital[i].getBytesCount();
        }
        cnt += eqp.getBytesCount();
        return cnt;
    }

    @Override
    public void copyFrom(Object other) {
        // Fails with ClassCastException unless other is a gcsx_chn_param; nested blocks are copied
        // into this object's existing instances.
        gcsx_chn_param org = (gcsx_chn_param)other;
        volOut = org.volOut;
        delay = org.delay;
        phase = org.phase;
        enable = org.enable;
        eq_bypass = org.eq_bypass;
        for(int i = 0;i < 2;++i)
        {
            smix[i].copyFrom(org.smix[i]);
        }
        for(int i = 0;i < 5;++i)
        {
            sdigital[i].copyFrom(org.sdigital[i]);
        }

        location = org.location;
        freqtype = org.freqtype;
        eqp.copyFrom(org.eqp);
    }

    @Override
    public Object copy() {
        gcsx_chn_param param = new gcsx_chn_param();
        param.copyFrom(this);
        return param;
    }

    @Override
    public void reset() {
        eq_bypass = 0.f;
        enable = 0.f;
        phase = 0.f;
        delay = 0.f;
        volOut = 0.f;

        if (smix == null) {
            smix = new gcsx_param_source_mix[2];
            for (int i = 0; i < smix.length; i++) {
                smix[i] = new gcsx_param_source_mix();
            }
        }
        if (sdigital == null) {
            sdigital = new gcsx_param_source_digital[5];
            for (int i = 0; i < sdigital.length; i++) {
                sdigital[i] = new gcsx_param_source_digital();
            }
        }
        freqtype = 0;
        location = 0;
        // Missing parts are rebuilt first so the reset calls below never see null.
        if (eqp == null) {
            eqp = new gcs_eq_param();
        }

        for (int i = 0; i < 2; i++) {
            smix[i].reset();
        }
        for (int i = 0; i < 5; i++) {
            sdigital[i].reset();
        }
        // Unlike eqp.resetDefault, this also restores the high-pass and low-pass defaults.
        eqp.reset();
    }

    @Override
    public void parseByteKit(ByteKit ss) {
        volOut = ss.readFloat();
        delay = ss.readFloat();
        phase = ss.readFloat();
        enable = ss.readFloat();
        eq_bypass = ss.readFloat();

        for(int i = 0;i < 2;++i)
        {
            smix[i].parseByteKit(ss);
        }
        for(int i = 0;i < 5;++i)
        {
            sdigital[i].parseByteKit(ss);
        }
        // location and freqtype follow the source blocks in the stream, not the five floats.
        location = ss.readInt();
        freqtype = ss.readInt();

        eqp.parseByteKit(ss);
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

        ss.putFloat(volOut);
        ss.putFloat(delay);
        ss.putFloat(phase);
        ss.putFloat(enable);
        ss.putFloat(eq_bypass);

        for(int i = 0;i < 2;++i)
        {
            ss.putByteArray(smix[i].toByteArray());
        }
        for (int i = 0; i < 5; ++i)
        {
            ss.putByteArray(sdigital[i].toByteArray());
        }

        ss.putInt(location);
        ss.putInt(freqtype);
        ss.putByteArray(eqp.toByteArray());
        return ss.toByteArray();
    }
}
