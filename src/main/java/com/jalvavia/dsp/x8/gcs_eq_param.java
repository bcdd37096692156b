/*
 * Holds one equalizer made of 31 peak filters, one high-pass filter and one low-pass filter, each
 * a paramfilter. The peak filters are tuned to the frequencies in freqs. The byte form is every
 * peak filter in index order, then hpf, then lpf. parseByteKit, toByteArray and getBytesCount all
 * walk that same order, so a change to one must be made in all three. copyFrom and copy duplicate
 * the equalizer filter by filter. reset rebuilds any missing filter before applying the defaults
 * in geq_param_ini.
 */
package com.jalvavia.dsp.x8;

import com.jalvavia.kit.ByteKit;

public class gcs_eq_param implements IDSP{
    /**
     * Centre frequencies in Hz for peak[0] to peak[30]; entry i of this table is the default
     * frequency of peak[i].
     */
    public static final float[] freqs = { 20.0f, 25.0f, 31.0f, 40.0f, 50.0f, 63.0f, 80.0f, 100.0f, 125.0f, 160.0f, 200.0f, 250.0f, 315.0f, 400.0f, 500.0f, 630.0f, 800.0f, 1000.0f, 1250.0f, 1600.0f, 2000.0f, 2500.0f, 3150.0f, 4000.0f, 5000.0f, 6300.0f, 8000.0f, 10000.0f, 12500.0f, 16000.0f, 20000.0f };

    public paramfilter[] peak = new paramfilter[31];
    public paramfilter hpf;
    public paramfilter lpf;

    // ids 0..30 are the peak filters, 31 is the high pass, 32 the low pass
    public paramfilter getFilterData(int id)
    {
        // Any negative id, or any id above the low-pass id, yields null rather than an exception.
        if(id < 0 || id > DSP.EQ_FILTER_LP)
            return null;

        if(id < DSP.FilterCountMax)
            return peak[id];
        else if(id == DSP.EQ_FILTER_HP)
            return hpf;
        else if(id == DSP.EQ_FILTER_LP)
            return lpf;

        return null;
    }

    public void resetDefault()
    {
        // Only the peak filters are reset here; hpf and lpf keep whatever values they had.
        for (int idx = 0; idx < peak.length; ++idx)
            peak[idx].resetDefault(1.0f, freqs[idx], 0.0f, 3.0f, 0.0f);
    }


    public gcs_eq_param() {
        for (int i = 0; i < peak.length; i++) {
            peak[i] = new paramfilter();
        }
        hpf = new paramfilter();
        lpf = new paramfilter();
    }

    @Override
    public int getBytesCount() {
        int cnt = 0;
        for (int i = 0; i < peak.length; i++) {
            cnt += peak[i].getBytesCount();
        }
        cnt += hpf.getBytesCount();
        cnt += lpf.getBytesCount();
        return cnt;
    }

    @Override
    public void copyFrom(Object other) {
        gcs_eq_param org = (gcs_eq_param) other;
        for (int i = 0; i < peak.length; i++) {
            peak[i].copyFrom(org.peak[i]);
        }

        hpf.copyFrom(org.hpf);
        lpf.copyFrom(org.lpf);
    }

    @Override
    public Object copy() {
        gcs_eq_param param = new gcs_eq_param();
        param.copyFrom(this);
        return param;
    }

    @Override
    public void reset() {
        if (peak == null) {
            peak = new paramfilter[31];
            for (int i = 0; i < peak.length; i++) {
                peak[i] = new paramfilter();
            }
        }
        if (hpf == null) {
            hpf = new paramfilter();
        }
        if (lpf == null) {
            lpf = new paramfilter();
        }

        for (int i = 0; i < peak.length; i++) {
            peak[i].reset();
        }
        hpf.reset();
        lpf.reset();
        // Runs after every paramfilter.reset, so the values set below overwrite whatever those
        // resets left.
        geq_param_ini(this);
    }


    /**
     * Both pass filters get G -3 and QS 0.707; the high-pass sits at 20 Hz with FT 3 and the
     * low-pass at 20000 Hz with FT 4. Each peak is flat at G 0 and QS 3 on its freqs entry, and
     * every filter is enabled.
     */
    void geq_param_ini(gcs_eq_param eqp)
    {
        eqp.hpf.G = -3.0f;
        eqp.hpf.QS = 0.707f;
        eqp.hpf.F = 20f;
        eqp.hpf.FT = 3.0f;
        eqp.hpf.enable = 1f;

        eqp.lpf.G = -3.0f;
        eqp.lpf.QS = 0.707f;
        eqp.lpf.F = 20000f;
        eqp.lpf.FT = 4.0f;
        eqp.lpf.enable = 1f;

        for (int i = 0; i < 31; i++) {
            eqp.peak[i].G = 0.f;
            eqp.peak[i].QS = 3.f;
            eqp.peak[i].F = freqs[i];
            eqp.peak[i].FT = 0.0f;
            eqp.peak[i].enable = 1.0f;
        }
    }

    @Override
    public void parseByteKit(ByteKit ss) {
        for (int i = 0; i < peak.length; i++) {
            peak[i].parseByteKit(ss);
        }
        hpf.parseByteKit(ss);
        lpf.parseByteKit(ss);
    }

    @Override
    public void parseByteArray(byte[] data) {
        ByteKit ss = new ByteKit();
        ss.putByteArray(data);
        ss.resetPos();
        parseByteKit(ss);
    }

    @Override
    public byte[] toByteArray() {
        ByteKit ss = new ByteKit();
        for (int i = 0; i < peak.length; i++) {
            ss.putByteArray(peak[i].toByteArray());
        }
        ss.putByteArray(hpf.toByteArray());
        ss.putByteArray(lpf.toByteArray());
        return ss.toByteArray();
    }
}
