/*
 * Groups one band's index, coefficients, parameters, helper and curve data.
 */
package com.jalvavia.main;

import java.util.List;

public class Filter {
    int idx;
    FilterHLP filterHLP;
    FilterCoef coef;
    FilterParam param;
    List<Float> yGain;
    List<Float> dbGain;
    float cx;


}
