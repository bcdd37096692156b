/*
 * Models one equalizer band of one DSP channel for an on-screen curve: it edits the filter
 * parameters of DSP.x8 for that band (frequency, gain, Q or slope, enable), keeps a draggable
 * centre point in EQCurveBox coordinates and recomputes a per-pixel response into yGain. Each
 * setter clamps its input, writes it into the shared paramfilter record, moves the centre point
 * where relevant and then calls makeCurvePoint. makeCurvePoint first rebuilds the biquad
 * coefficients through makeCoefs and then evaluates filterGain at the frequency of every x index.
 * yGain starts empty, so no curve is computed until setPointCount has sized it.
 */
package com.jalvavia.main;

import android.graphics.PointF;

import com.jalvavia.dsp.x8.DSP;
import com.jalvavia.dsp.x8.paramfilter;

import java.util.ArrayList;
import java.util.List;

public class EQCurveFilter {

    /**
     * Screen position of the band's handle; x comes from the frequency and y from the gain, both
     * mapped through mCurveBox.
     */
    public PointF centerpoint;
    /**
     * One entry per x index of the curve box, holding the y coordinate of this band's response, or
     * 0 when the band is flat or muted; its size is set by setPointCount.
     */
    public List<Float> yGain;
    public List<Float> dbGain;
    private EQCurveBox mCurveBox;
    private EQCurve mCurve;
    /**
     * Biquad coefficients divided by a0, created on first use in makeCoefs and read by filterGain.
     */
    private EQ.ValueFilter coefs;
    private int mChId = 0;
    private int mFilterId = 0;
    /**
     * Parameter record fetched from the DSP.x8 scene for this channel and filter id; every setter
     * writes into it.
     */
    private paramfilter mFilterData;


    public EQCurveFilter(EQCurveBox box, EQCurve curve, int chId, int filterId) {
        super();
        mCurveBox = box;
        mCurve = curve;
        mChId = chId;
        mFilterId = filterId;
        mFilterData = DSP.x8.scene.chn[mChId].eqp.getFilterData(mFilterId);

        yGain = new ArrayList<Float>();
        dbGain = new ArrayList<Float>();
        centerpoint = new PointF();
    }

    private EQCurveFilter(int chId, int filterId) {
        super();
        mChId = chId;
        mFilterId = filterId;
        mFilterData = DSP.x8.scene.chn[mChId].eqp.getFilterData(mFilterId);

        yGain = new ArrayList<Float>();
        dbGain = new ArrayList<Float>();
        centerpoint = new PointF();
    }

    private EQCurveFilter() {
        super();
        mChId = 0;
        mFilterId = 0;
        mFilterData = DSP.x8.scene.chn[mChId].eqp.getFilterData(mFilterId);

        yGain = new ArrayList<Float>();
        dbGain = new ArrayList<Float>();
        centerpoint = new PointF();
    }

    /**
     * Rebinds to another channel or band without touching the curve box; the centre point and
     * yGain keep their old values until updateShow or makeCurvePoint runs.
     */
    void bindAttribute(int chId, int filterId) {
        mChId = chId;
        mFilterId = filterId;
        mFilterData = DSP.x8.scene.chn[mChId].eqp.getFilterData(mFilterId);
    }

    /**
     * Refills the curve with count zero entries, one per x index, then computes them; a count of 0
     * leaves no points.
     */
    void setPointCount(int count) {
        yGain.clear();
        for (int i = 0; i < count; i++) {
            yGain.add(0.0f);
        }
        makeCurvePoint();
    }

    void setPointPos(float cx, float cy) {
        centerpoint.x = cx;
        centerpoint.y = cy;
    }

    /**
     * Clamps to EQ.MIN_FREQ..EQ.MAX_FREQ, then moves the handle's x so it matches the stored
     * frequency.
     */
    void setFilterFreq(float freq) {
        if (freq < EQ.MIN_FREQ) freq = EQ.MIN_FREQ;
        if (freq > EQ.MAX_FREQ) freq = EQ.MAX_FREQ;

        mFilterData.F = freq;
        centerpoint.x = mCurveBox.getXByFreq(mCurveBox.TableWidth, mFilterData.F);

        makeCurvePoint();
    }

    void setFilterGain(float gain) {
        if (gain > EQ.MAX_DB) gain = EQ.MAX_DB;
        else if (gain < EQ.MIN_DB) gain = EQ.MIN_DB;

        // High-pass and low-pass bands always get -3 dB whatever was requested, which keeps their
        // handle on the -3 dB line.
        if(mFilterId == EQ._HPF || mFilterId == EQ._LPF) gain = -3.0f;
        mFilterData.G = gain;
        centerpoint.y = mCurveBox.getYByGain(gain);

        makeCurvePoint();
    }

    /**
     * The enable value also scales the drawn curve: makeCurvePoint multiplies the dB response by
     * it when it is positive and flattens the curve when it is within ±0.001 of zero.
     */
    void setFilterEnable(float enable) {

        mFilterData.enable = enable;
        makeCurvePoint();
    }

    void setFilterQs(float qs) {
        if (qs < EQ.MIN_Q) qs = EQ.MIN_Q;
        if (qs > EQ.MAX_Q) qs = EQ.MAX_Q;

        mFilterData.QS = qs;
        makeCurvePoint();
    }

    /**
     * Sets all three parameters with a single curve rebuild; frequency is clamped to 20..20000 Hz
     * here, e.g. 15 becomes 20.
     */
    void setFilterValue(int freq, float g, float q) {

        if (freq < 20.0f) freq = 20;
        if (freq > 20000.0f) freq = 20000;
        mFilterData.F = freq;
        centerpoint.x = mCurveBox.getXByFreq(mCurveBox.TableWidth, mFilterData.F);

        if (g > EQ.MAX_DB) g = EQ.MAX_DB;
        else if (g < EQ.MIN_DB) g = EQ.MIN_DB;

        if(mFilterId == EQ._HPF || mFilterId == EQ._LPF) g = -3.0f;
        mFilterData.G = g;
        centerpoint.y = mCurveBox.getYByGain(g);

        if (q < EQ.MIN_Q) q = EQ.MIN_Q;
        if (q > EQ.MAX_Q) q = EQ.MAX_Q;
        mFilterData.QS = q;

        makeCurvePoint();
    }

    /**
     * One button step: for high-pass and low-pass bands it changes enable rather than Q, ignoring
     * the step size. A down press (negative step) raises enable by 1 and an up press lowers it by
     * 1, clamped to 1..8; e.g. enable 3 with down gives 4. For other bands Q moves by step and is
     * clamped to 0.1..126.
     */
    void QsUpDnStep(boolean up, float step, Float lastStep) {
        if (!up) step = -step;
        final float enable = mFilterData.enable;
        if(mFilterId == EQ._HPF || mFilterId == EQ._LPF){
            if(step <0){
                step = enable + 1.0f;
            }else {
                step = enable - 1.0f;
            }

            if(step > 8.0f){
                mFilterData.enable = 8.0f;
            }else if(step < 1.0f){
                mFilterData.enable = 1.0f;
            }else{
                mFilterData.enable = step;
            }
        }else {
            float qs = qs() + step;
            if (qs < 0.1f) {
                qs = 0.1f;
            }
            if (qs > 126.0f) {
                qs = 126.0f;
            }

            mFilterData.QS = qs;
        }
        makeCurvePoint();
    }

    float enable() {
        return mFilterData.enable;
    }

    float freq() {
        return mFilterData.F;
    }

    float qs() {
        return mFilterData.QS;
    }

    /**
     * Reads the gain from the scene rather than from mFilterData: when the channel's eq_bypass
     * equals 1 it takes the value from DSP.x8_default instead of DSP.x8. Ids 0..30 map to peak
     * bands, _HPF and _LPF to hpf and lpf, and any other id yields 1.0.
     */
    float gain() {
        float gain = 1.0f;
        final boolean enableAll = DSP.x8.scene.chn[mChId].eq_bypass == 1.0f;

        if (enableAll) {
            if (mFilterId >= 0 && mFilterId <= 30) {
                gain = DSP.x8_default.scene.chn[mChId].eqp.peak[mFilterId].G;
            } else if (mFilterId == EQ._HPF) {
                gain = DSP.x8_default.scene.chn[mChId].eqp.hpf.G;
            } else if (mFilterId == EQ._LPF) {
                gain = DSP.x8_default.scene.chn[mChId].eqp.lpf.G;
            }
        } else {
            if (mFilterId >= 0 && mFilterId <= 30) {
                gain = DSP.x8.scene.chn[mChId].eqp.peak[mFilterId].G;
            } else if (mFilterId == EQ._HPF) {
                gain = DSP.x8.scene.chn[mChId].eqp.hpf.G;
            } else if (mFilterId == EQ._LPF) {
                gain = DSP.x8.scene.chn[mChId].eqp.lpf.G;
            }
        }
        return gain;
    }

    int eqMode() {
        return (int) DSP.x8.scene.chn[mChId].eqp.peak[mFilterId].FT;
    }

    int id() {
        return mFilterId;
    }

    void setX(float cx) {
        centerpoint.x = cx;
    }

    void setY(float cy) {
        centerpoint.y = cy;
    }

    /**
     * For each x index i, converts i to a frequency, gets the response in dB, multiplies it by
     * enable when enable is positive and stores the matching y. An entry is 0 when G is exactly 0
     * or enable lies within ±0.001. Example: a 2 dB response with enable 2 becomes 4 dB before
     * getYByGain.
     */
    void makeCurvePoint() {
        makeCoefs();
        final float freq = freq();
        final float qs = qs();
        final float dbGain = gain();

        for (int i = 0; i < yGain.size(); i++) {
            float pointFreq = mCurveBox.getFreqByX(mCurveBox.TableWidth, i);
            float gain = filterGain(pointFreq);
            if(mFilterData.enable > 0.0f) {
                gain = gain *mFilterData.enable;
            }
            if (mFilterData.G == 0.0f || (mFilterData.enable < 0.001 && mFilterData.enable > -0.001)) {
                yGain.set(i, 0.0f);
            } else {
                yGain.set(i, mCurveBox.getYByGain(gain));
            }
        }
    }

    /**
     * Moves the handle to the stored frequency and gain without recomputing the curve; updateShow
     * does both.
     */
    void syncDisplay() {
        centerpoint.x = mCurveBox.getXByFreq(mCurveBox.TableWidth, mFilterData.F);
        centerpoint.y = mCurveBox.getYByGain(mFilterData.G);
    }

    /**
     * Ids 0..30 use the peak formula, which includes gain; _HPF and _LPF pass no gain. Any other
     * id leaves coefs as last computed.
     */
    void makeCoefs() {
        if (coefs == null) {
            coefs = new EQ.ValueFilter();
        }

        final float freq = mFilterData.F;
        final float qs = mFilterData.QS;
        final float gain = mFilterData.G;
        if (mFilterId >= 0 && mFilterId < 31) {
            mCurveBox.update_filter_peak(freq, qs, gain, coefs);
        } else if (mFilterId == EQ._HPF) {
            mCurveBox.update_filter_hpf(freq, qs, coefs);
        } else if (mFilterId == EQ._LPF) {
            mCurveBox.update_filter_lpf(freq, qs, coefs);
        }
    }

    /**
     * Returns the biquad's magnitude in dB at freq from the a0-normalised coefficients, so
     * makeCoefs must have run first or coefs is still null.
     */
    float filterGain(float freq) {
        // radians per Hz, depending on the filter's frequency range
        double radPerHz;
        double angle_freq;
        // The choice depends on the band's stored centre frequency rather than on the evaluated
        // freq, so one band uses a single rate across the whole curve.
        if (mFilterData.F > 1000.0f) {
            radPerHz = EQ._2PI_DIV_SR_192;
        } else {
            radPerHz = EQ._2PI_DIV_SR_48;
        }
        angle_freq = radPerHz * freq;
        double cos_F, sin_F;
        sin_F = Math.sin(angle_freq);
        cos_F = Math.cos(angle_freq);
        double d_inc_a0 = coefs.a2_D_a0 * cos_F;
        double a_d_a0 = coefs.a1_D_a0 + cos_F + d_inc_a0;
        double a2_sin = (sin_F - (coefs.a2_D_a0 * sin_F));
        double b_d_a0 = (coefs.b0_D_a0 + coefs.b2_D_a0) * cos_F + coefs.b1_D_a0;
        double b2_sin = ((coefs.b0_D_a0 - coefs.b2_D_a0) * sin_F);
        // After multiplying by e^{jw}, the numerator is b1+(b0+b2)cos w plus j(b0−b2)sin w and the
        // denominator is a1+(1+a2)cos w plus j(1−a2)sin w. The root of the ratio of squared
        // magnitudes, put through 20·log10, gives dB; equal magnitudes give 0 dB.
        double db = Math.log10(Math.sqrt((b_d_a0 * b_d_a0 + b2_sin * b2_sin) / (a_d_a0 * a_d_a0 + a2_sin * a2_sin))) * 20;

        return (float) db;
    }

    /**
     * Full refresh after the parameter record has changed, such as after bindAttribute: it
     * repositions the handle and recomputes the curve.
     */
    void updateShow(){
        centerpoint.x = mCurveBox.getXByFreq(mCurveBox.TableWidth, mFilterData.F);
        centerpoint.y = mCurveBox.getYByGain(mFilterData.G);

        makeCurvePoint();
    }

    public class coefsfilter {
        public float a1;
        public float a2;
        public float b1;
        public float b2;
        public float b3;
    }


}
