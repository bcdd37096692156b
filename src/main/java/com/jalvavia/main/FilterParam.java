/*
 * Per-band parameters: type code, frequency, Q or slope, gain and enable.
 */
package com.jalvavia.main;

public class FilterParam {
    float FT;
    float F;
    float QS;
    float G;
    float enable;
}
