/*
 * Holds volume limits and equalizer defaults. geq_param_ini writes gain 0, QS SLOPE_Q, enabled and
 * FT 0 into both edge filters of a caller's gcs_eq_param, then places 31 peak filters on the freqs
 * table.
 */
package com.jalvavia.dsp.x8;

public class DSP_DEFAULT {
    public final static float inCommonMinVol = -40.0f;
    public final static float inCommonMaxVol = 0.0f;
    public final static float inMinVol = -40.0f;
    public final static float inMaxVol = 6.0f;
    public final static float outCommonMinVol = -20.0f;
    public final static float outCommonMaxVol = 6.0f;
    public final static float outMinVol = -40.0f;
    public final static float outMaxVol = 6.0f;
    /**
     * 31 values from 20 to 20000 in the standard third-octave series. filterDefaultFrequency
     * returns this array itself, so writes through that reference change the defaults used by
     * later calls.
     */
    final static int freqs[]={
        20, 
        25, 
        31, 
        40, 
        50, 
        63, 
        80, 
        100, 
        125, 
        160, 
        200, 
        250, 
        315, 
        400, 
        500, 
        630, 
        800, 
        1000, 
        1250, 
        1600, 
        2000, 
        2500, 
        3150, 
        4000, 
        5000,
        6300,
        8000, 
        10000, 
        12500, 
        16000, 
        20000
    };
    /**
     * eq.hpf, eq.lpf and eq.peak entries 0 to 30 must already exist, or the writes throw
     * NullPointerException.
     */
    public static void geq_param_ini(gcs_eq_param eq) {    
    eq.hpf.G = 0;
    eq.hpf.QS = DSP.SLOPE_Q;
    eq.hpf.F = 20;
    eq.hpf.enable = 1;
    eq.hpf.FT = 0;
    
    eq.lpf.G = 0;
    eq.lpf.QS = DSP.SLOPE_Q;
    eq.lpf.F = 20000;
    eq.lpf.enable = 1;
    eq.lpf.FT = 0;
    
    int[] freq = filterDefaultFrequency();
    
    for (int i = 0; i < DSP.FilterCountMax; i++) {
    eq.peak[i].G = 0;
    eq.peak[i].QS = 5.8f;
    eq.peak[i].F = freq[i];
    eq.peak[i].enable = 1;
    }
    }    
public static int[] filterDefaultFrequency() {
        return freqs;
    }
}
