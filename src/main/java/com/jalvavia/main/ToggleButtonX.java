/*
 * A two-state image button view: the state picks which of two DecorateImage layers is drawn, with
 * a border and an outer light painted over it. loadAttrs configures all four layers from XML
 * attributes, or from fixed defaults when the view is built in code. Every onDraw passes the
 * canvas size to each layer's updateUI before painting. A touch-down flips the state when toggling
 * is enabled and reports the resulting state to an optional NotifyListener, while setState changes
 * it without notifying.
 */
package com.jalvavia.main;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.jalvavia.dsp.R;

public class ToggleButtonX extends View {
    private final String TAG = "ToggleButtonX";

    /**
     * Only OPEN_STATUS selects the open image; every other value draws the closed one.
     */
    private final int CLOSE_STATUS = 0;
    private final int OPEN_STATUS = 1;

    /**
     * When false, a touch-down leaves the state alone but still reports the current state to the
     * listener.
     */
    private boolean mToggleEnabled = true;//可切换开关
    private boolean mScaleEnabled = true;//可伸缩，否按照等比例设置
    private int mButtonStatus;//开关状态
    private int mAlign_H=1;    //1:左上角->右下角   0:居中   -1:右下角->上左角
    private int mAlign_V=1;    //1:左上角->右下角   0:居中   -1:右下角->上左角

    private DecorateImage mImgOpen=new DecorateImage();
    private DecorateImage mImgClose=new DecorateImage();

    private DecorateBorder mBorder =new DecorateBorder();
    private DecorateOutLight mOutLight =new DecorateOutLight();

    /**
     * Null means touches change the state without any callback.
     */
    private NotifyListener mStateListener=null;
    public void setStateListener(NotifyListener listener){
        mStateListener=listener;
    }
    /**
     * Passes the view's id along with the state so one listener can tell several buttons apart.
     */
    private void OnStateChanged(int state){
        if(mStateListener!=null){
            mStateListener.OnValueChanged(this,getId(),state);
        }
    }

    /**
     * Clamps the value before storing it: 5 becomes 1 and -3 becomes 0. It redraws only on an
     * actual change and never calls the listener.
     */
    public void setState(int state){
        if(state>=1) state=1;
        if(state<=0) state=0;
        if(mButtonStatus!=state){
            mButtonStatus=state;
            invalidate();
        }
    }
    public int getState(){
        return mButtonStatus;
    }


    public ToggleButtonX(Context ctr) {
        super(ctr);
        loadAttrs(ctr, null);
    }

    public ToggleButtonX(Context ctr, AttributeSet set) {
        super(ctr, set);
        loadAttrs(ctr, set);
    }

    /**
     * The XML path leaves the state open (1) when tbSelected is absent, and gives both images the
     * same alpha and round radius. The code path sets the state and alignment by hand and leaves
     * the remaining layer settings to each layer's setDefaultValue. mScaleEnabled keeps its field
     * value of true there.
     */
    private void loadAttrs(Context ctr, AttributeSet set) {
        if (set != null) {
            TypedArray ta = ctr.obtainStyledAttributes(set, R.styleable.ToggleButtonX);
            if (ta != null) {
                this.mButtonStatus = ta.getInt(R.styleable.ToggleButtonX_tbSelected, OPEN_STATUS);
                this.mAlign_H=ta.getInt(R.styleable.ToggleButtonX_tbAlignHorizon, 1);
                this.mAlign_V=ta.getInt(R.styleable.ToggleButtonX_tbAlignVertical, 1);
                this.mToggleEnabled=ta.getBoolean(R.styleable.ToggleButtonX_tbToggleEnabled,true);
                this.mScaleEnabled=ta.getBoolean(R.styleable.ToggleButtonX_tbScaleEnabled,true);

                mImgOpen.setMAlign_H(mAlign_H);
                mImgOpen.setMAlign_V(mAlign_V);
                mImgOpen.setMDrawableImg(ta.getDrawable(R.styleable.ToggleButtonX_tbOpenImg));
                mImgOpen.setMImgAlpha(ta.getInt(R.styleable.ToggleButtonX_tbImgAlpha,255));
                mImgOpen.setMImgRoundRadius( ta.getDimension(R.styleable.ToggleButtonX_tbImgRoundRadius, 3.0f));
                mImgOpen.setMIsRoundImg(ta.getBoolean(R.styleable.ToggleButtonX_tbOpenIsRoundImg,true));
                mImgOpen.setMScaleEnabled(this.mScaleEnabled);

                mImgClose.setMAlign_H(this.mAlign_H);
                mImgClose.setMAlign_V(mAlign_V);
                mImgClose.setMDrawableImg(ta.getDrawable(R.styleable.ToggleButtonX_tbCloseImg));
                mImgClose.setMImgAlpha(ta.getInt(R.styleable.ToggleButtonX_tbImgAlpha,255));
                mImgClose.setMImgRoundRadius( ta.getDimension(R.styleable.ToggleButtonX_tbImgRoundRadius, 3.0f));
                mImgClose.setMIsRoundImg(ta.getBoolean(R.styleable.ToggleButtonX_tbCloseIsRoundImg,true));
                mImgClose.setMScaleEnabled(this.mScaleEnabled);

                mOutLight.setMIsShowOutLight(ta.getBoolean( R.styleable.ToggleButtonX_tbShowOutLight,true));
                mOutLight.setMIsRoundLight(ta.getBoolean( R.styleable.ToggleButtonX_tbIsRoundLight,false));
                mOutLight.setMLightCircleRadius(ta.getDimension(R.styleable.ToggleButtonX_tbLightCircleRadius,3.0f));
                mOutLight.setMLightRoundRadius(ta.getDimension(R.styleable.ToggleButtonX_tbLightRoundRadius,3.0f));
                mOutLight.setMDrawableLightColor(ta.getDrawable(R.styleable.ToggleButtonX_tbLightColor));
                mOutLight.setMLightRadius(ta.getDimension(R.styleable.ToggleButtonX_tbLightRadius,5.0f));
                mOutLight.setMLightAlpha(ta.getInt(R.styleable.ToggleButtonX_tbLightAlpha,255));

                mBorder.setMIsShowBorder(ta.getBoolean(R.styleable.ToggleButtonX_tbShowBorder,true));
                mBorder.setMIsRoundBorder(ta.getBoolean(R.styleable.ToggleButtonX_tbIsRoundBorder,false));
                mBorder.setMBorderWidth(ta.getDimension(R.styleable.ToggleButtonX_tbBorderWidth, 1.0f));
                mBorder.setMBorderColor(ta.getColor(R.styleable.ToggleButtonX_tbBorderColor, 0xffffffff));
                mBorder.setMBorderAlpha(ta.getInt(R.styleable.ToggleButtonX_tbBorderAlpha, 255));
                mBorder.setMBorderRoundRadius( ta.getDimension(R.styleable.ToggleButtonX_tbBorderRoundRadius, 3.0f));

                // Returns the TypedArray to the framework, so every attribute has to be read
                // before this call.
                ta.recycle();
            }
        }else{
            this.mButtonStatus=1;
            this.mAlign_H=1;
            this.mAlign_V=1;
            this.mImgOpen.setMAlign_H(1);
            this.mImgOpen.setMAlign_V(this.mAlign_V);
            this.mImgClose.setMAlign_H(this.mAlign_H);
            this.mImgClose.setMAlign_V(this.mAlign_V);
            this.mToggleEnabled=true;

            this.mImgOpen.setDefaultValue();
            this.mImgClose.setDefaultValue();
            this.mOutLight.setDefaultValue();
            this.mBorder.setDefaultValue();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    /**
     * Returns early for a zero size. The alignment is copied into both images on every pass, so
     * changes to mAlign_H or mAlign_V take effect at the next draw.
     */
    private void updateUI(int wid,int hei) {
        if (wid == 0 || hei == 0 ) return;
        this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);// 注：关闭硬件加速
        mImgOpen.updateUI(wid,hei);
        mImgClose.updateUI(wid,hei);
        mImgOpen.setMAlign_H(this.mAlign_H);
        mImgOpen.setMAlign_V(this.mAlign_V);
        mImgClose.setMAlign_H(this.mAlign_H);
        mImgClose.setMAlign_V(this.mAlign_V);

        mOutLight.updateUI(wid,hei);
        mBorder.updateUI(wid,hei);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The size comes from the canvas on every frame, so each layer is laid out again on every
        // draw and not only when the view is resized.
        int wid = canvas.getWidth();
        int hei = canvas.getHeight();
        if (wid == 0 || hei == 0) return;

        updateUI(wid,hei);


        // Paint order matters: the chosen image goes first, then the border, then the outer light,
        // so later layers cover the image's edges.
        if(mButtonStatus==OPEN_STATUS){
            mImgOpen.paintUI(canvas,0,0,wid,hei);
    }else{
            mImgClose.paintUI(canvas,0,0,wid,hei);
        }
        mBorder.paintUI(canvas,0,0,wid,hei);
        mOutLight.paintUI(canvas,0,0,wid,hei);

    }

    /**
     * Only ACTION_DOWN changes the state, for example open (1) becomes closed (0) and the listener
     * receives 0. Returning true for every event keeps the rest of the gesture coming to this
     * view.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if(this.mToggleEnabled){
                if (this.mButtonStatus == OPEN_STATUS) {
                    this.mButtonStatus = CLOSE_STATUS;
                } else {
                    this.mButtonStatus = OPEN_STATUS;
                }
            }
            OnStateChanged(mButtonStatus);
        }
        // A redraw is requested for every event, including move and up, even when the state did
        // not change.
        invalidate();
        return true;
    }
}
