/*
 * Holds the state of one high- or low-pass filter: an index, the FilterParam it was given, room
 * for four coefficient sets, and slope, type and cutoff values. The nested classes form three
 * slope tables of eight entries each, every entry a frequency paired with four Q values.
 */
package com.jalvavia.main;

public class FilterHLP {
    s_slope_q[] slope_q3 = new s_slope_q[3];
    private int idx;
    FilterCoef[] coef4 = new FilterCoef[4];
    private FilterParam filterParam;
    private int slopeIndex = 0;
    private int typeIndex = 0;
    private float freqcut = 0.0f;

    public FilterHLP(int idx, FilterParam filterParam) {
        this.idx = idx;
        this.filterParam = filterParam;
    }

    private void makecoefs() {

    }

    public float filterGain(float freq) {
        return 0.0f;
    }

    private float filterGainOne(float freq, FilterCoef coef) {
        return 0.0f;
    }

    public void slopeChange(float slope) {
    }

    public void typeChange(int type) {
    }

    public void freqcutChange(float fq) {
    }

    class s_hlps_q4 {
        double fr;
        double[] Q = new double[4];
    }

    class s_slope_q {
        s_hlps_q4[] q4_8 = new s_hlps_q4[8];
    }
}
