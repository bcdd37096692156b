/*
 * Gives read-only access to one output channel of DSP.x8's scene, picked by the index given at
 * construction. Volume, delay, phase and location are read from scene.chn[id] on every call, and
 * the two flags count exactly 1.0 as true. The other speaker getters return 0.
 */
package com.jalvavia.main;

import com.jalvavia.dsp.x8.DSP;
import com.jalvavia.dsp.x8.gcsx_param;
import com.jalvavia.dsp.x8.gcsx_scene;

public class OutputChannel {

    private int mId;
    private gcsx_param x8  = DSP.x8;
    /**
     * These are captured at construction; speakerLocation instead reads DSP.x8 each time. The id
     * is never checked, so an out-of-range id throws on first access.
     */
    private gcsx_scene scene = DSP.x8.scene;

    public OutputChannel(int id) {
        mId = id;
    }

    public int id() {
        return mId;
    }

    public float volume() {
        return  scene.chn[mId].volOut;
    }

    public float delay() {
        return scene.chn[mId].delay;
    }

    public float phase() {
        return scene.chn[mId].phase;
    }

    public boolean volumeEnabled() {
        return  scene.chn[mId].enable == 1.0f;
    }

    public boolean eqBypassed() {
        return scene.chn[mId].eq_bypass == 1.0f;
    }


    /*====== TD ======*/

    public int speakerLocation() {
        return DSP.x8.scene.chn[mId].location;
    }

    public float speakerDelay() {
        return 0.0f;
    }

    public float speakerDistance() {

        return 0.0f;
    }

    public float speakerFrequency() {
        return 0.0f;
    }

    public float speakerPhase() {
        return 0.0f;
    }
}
