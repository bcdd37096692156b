package com.jalvavia.dsp.x8;

/**
 * A plain value holder. It does not implement IDSP, so it has no byte form.
 */
public class SpeakerTestInfo {
    public float distance = 0f;
    public float phase = 0f;
    public float delay = 0f;
}
