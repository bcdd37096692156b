/*
 * Turns circular drags on this view into an output volume between -40 and 6 dB and mirrors that
 * value elsewhere. Each move adds the change in touch angle to a 0 to 270 degree total, which maps
 * to a knob rotation of -105 to 165 degrees and then to dB. That dB value goes to
 * DSP.x8.setting.vol_output, to Fragment_ZY's volume text and to its knob button's rotation.
 * onX8UpdateFinished runs the mapping in reverse, so later drags continue from the stored volume.
 */
package com.jalvavia.main;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.jalvavia.dsp.x8.DSP;
import com.jalvavia.dsp.x8.gcsx_param;
import com.jalvavia.kit.LogKit;
import com.jalvavia.kit.ToolKit;

public class MainVolKnob extends View {
    public MainVolKnob(Context c ) {
        super(c);
    }

    public MainVolKnob(Context c, AttributeSet attrs) {
        super(c, attrs);
    }

    private float mMinVol = -40;
    private float mMaxVol = 6;

    float minAngle = -105;
    float maxAngle = 165;

    float dbMin = -40;
    float dbMax = 6;

    float db = 0;

    /**
     * This maps the 46 dB range linearly onto the 270 degree sweep and clamps the result; for
     * example, 0 dB gives -105 + (40 / 46) × 270 ≈ 129.8 degrees.
     */
    float db2deg(float db){

        float ret = minAngle+((db-dbMin)/(dbMax-dbMin))*(maxAngle-minAngle);
        if(ret<-105) return -105;
        if(ret>165) return 165;
        return ret;
    }

    /**
     * This is the inverse of db2deg, clamped to -40..6; for example, rotation 60 gives -40 + (165
     * / 270) × 46 ≈ -11.9 dB, and 165 gives 6.
     */
    float deg2db(float deg){
        float ret = dbMin+((deg-minAngle)/(maxAngle-minAngle))*(dbMax-dbMin);
        if(ret<-40) return -40;
        if(ret> 6 ) return 6;

        return ret;
    }

    /**
     * Holds the accumulated knob travel from 0 to 270 degrees, always equal to rotation + 105, so
     * 0 is the -105 degree stop.
     */
    float deg_db;

    /**
     * Holds the touch angle from the previous event, so each move adds only the difference.
     */
    float degLast = 0;
    float initDeg  = 0;  // init deg
    boolean isFirstTouch = true;

    // angle of the touch point around the view center, in degrees
    float calDeg(float stx,float sty){
        float w = this.getWidth()/2;
        float h = this.getHeight()/2;
        float angleRad =(float) Math.atan2(sty-h, stx-w);
        // atan2 returns -180..180 around the view centre, and adding 180 maps it to 0..360, with
        // both 0 and 360 lying straight left of centre.
        return (float) ((angleRad* 180.0f)/Math.PI) + 180.0f;
    }


    @Override
    public boolean onTouchEvent(MotionEvent e) {

        // Only press and move are handled; returning true for every event keeps the rest of the
        // gesture coming to this view.
        switch (e.getAction()){
            case MotionEvent.ACTION_DOWN:
                // Resetting the reference angle on each press stops a new drag from jumping by the
                // gap since the previous one.
                degLast = calDeg(e.getX(),e.getY());
                if(isFirstTouch == true){
                    initDeg = Fragment_ZY.me().main_vol_btn.getRotation();
                    isFirstTouch=false;
                }
                break;

            case MotionEvent.ACTION_MOVE:
                float degNow = calDeg(e.getX(),e.getY());
                float degStep = degNow-degLast;
                degLast = degNow;
                // A step beyond ±180 degrees is the 0/360 seam on the left; for example, moving
                // from 359 to 2 gives -357, which is dropped instead of spinning the knob.
                if(degStep>180||degStep<-180) degStep = 0;
                // The step is added, then clamped to the 270 degree sweep. For example, 135 gives
                // rotation 30 and -17 dB.
                deg_db+=degStep;
                if(deg_db < 0) deg_db = 0;
                if(deg_db >270) deg_db = 270;

                // The 0..270 total becomes a rotation of -105..165, the range that deg2db expects.
                float knobRotation = deg_db - 105;
                db = deg2db(knobRotation);
                Fragment_ZY.me().edt_main_vol.setText(ToolKit.formatInt.format(db));
                DSP.x8.setting.vol_output = db;
                Fragment_ZY.me().updateSendVol();
                LogKit.ex("ANG1",ToolKit.formatFloat_1Bit.format(knobRotation));
                LogKit.ex("ANG1",ToolKit.formatFloat_1Bit.format(db));
                //update ui
                Fragment_ZY.me().main_vol_btn.setRotation(knobRotation);

                invalidate();
                break;

        }
        return true;
    }


    public float getVol(){
        return 0;
    }

    public void setVol(float vol){

    }


    public void  onX8UpdateFinished( gcsx_param x8) {
        // In the reverse path, the stored dB becomes a rotation and deg_db is re-based by +105;
        // for example, 0 dB gives a rotation of about 129.8 and a deg_db of about 234.8.
        float deg =   db2deg(x8.setting.vol_output);
        deg_db = deg +105;
        Fragment_ZY.me().main_vol_btn.setRotation(deg);
    }

}
