/*
 * Holds five filter coefficients: three b and two a values.
 */
package com.jalvavia.main;

public class FilterCoef {
    float b1;
    float b2;
    float b3;
    float a1;
    float a2;
}
