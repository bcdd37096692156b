/*
 * Draws a spinner of 16 short radial strokes in a square view and animates how many of them use
 * the second paint. start() creates one looping animator that runs from 0 to 1. Each update stores
 * that value through setCurrentProgress, which schedules a redraw, and each repeat increments
 * mRunContent. onDraw draws the full ring in one paint, then redraws the first progress × 16
 * strokes in the other paint, and swaps the two paints on odd repeat counts. onMeasure sets the
 * side length and stroke width that onDraw reads. cancel() discards the animator, so a later
 * start() builds a new one.
 */
package com.jalvavia.main;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class LoadingAni extends View {

    //total lines number
    private int mLinesNumber = 16;
    /**
     * Counts animation repeats, and only its parity is read: even uses the faint paint as the base
     * and grey as the overlay, odd the reverse.
     */
    private int mRunContent = 0;
    //line with
    private int mLineWidth = 6;

    /**
     * These hold half the spec sizes during onMeasure and then the square's side length, from
     * which onDraw derives the centre and the radius.
     */
    private int mWidth = 8;
    private int mHeigth = 8;

    //set and get the current progress
    private float mCurrentProgress = 0.0f;

    /**
     * mPaint is nearly transparent white (alpha 0x14 of 0xFF) and mChangePaint is grey; which one
     * is base and which is overlay depends on mRunContent.
     */
    private Paint mPaint;
    private Paint mChangePaint;

    //ValueAniamtor is used for repeated rotation
    private ValueAnimator valueAnimator;

    public LoadingAni(Context context)
    {
        this(context, null);
    }

    public LoadingAni(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    /**
     * The two paints are identical apart from colour: round-capped strokes at the initial width of
     * 6, which onMeasure later replaces.
     */
    public LoadingAni(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

        mPaint = new Paint();
        mPaint.setDither(true);
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.argb(0x14,0xFF,0xFF,0xFF));
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mLineWidth);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);

        mChangePaint = new Paint();
        mChangePaint.setDither(true);
        mChangePaint.setAntiAlias(true);
        mChangePaint.setColor(Color.GRAY);
        mChangePaint.setStyle(Paint.Style.STROKE);
        mChangePaint.setStrokeWidth(mLineWidth);
        mChangePaint.setStrokeCap(Paint.Cap.ROUND);
        mChangePaint.setStrokeJoin(Paint.Join.ROUND);
    }

    /**
     * This has a return type, so it is an ordinary method rather than a constructor; like
     * setCurrentProgress, it stores the progress and requests a redraw.
     */
    public void LoadingAni(float progress){
        this.mCurrentProgress = progress;
        postInvalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // Each spec size is halved, so the view claims a square of at most half the offered space;
        // for example, specs of 400 by 600 give mWidth 200, height 300 and a 200 by 200 square.
        mWidth = (MeasureSpec.getSize(widthMeasureSpec)/2);
        int height = (MeasureSpec.getSize(heightMeasureSpec)/2);

        mHeigth = height;

        setMeasuredDimension((mWidth<height?mWidth:height),(mWidth<height?mWidth:height));
        // The stroke width uses the halved height before the clamp below, so the 400 by 600
        // example gives 300 / 16 = 18 by integer division.
        mLineWidth = mHeigth / mLinesNumber ;
        // Centre and radius are taken from the square's side.
        mWidth = mHeigth = (mWidth<height?mWidth:height);
    }


    @Override
    protected void onDraw(Canvas canvas)
    {
        // The widths are reapplied on every frame because onMeasure can change mLineWidth after
        // the paints were created.
        mPaint.setStrokeWidth(mLineWidth);
        mChangePaint.setStrokeWidth(mLineWidth);

        //get the center coordinates
        int mCenterWidth = mWidth / 2;
        int mCenterHeight = mHeigth / 2;
        //get the radius
        int mGaugeRadius = (int) (mWidth * 0.45);

        // The save lets restore undo all the rotations below. With a side of 200, the centre is
        // (100, 100) and the radius is 90, so each stroke runs from y 10 to y 50 (10 + 100 × 0.4)
        // before rotation.
        canvas.save();

        //swap the two paints on every animation repeat
        switch(mRunContent%2){
            // On an even repeat count, the faint strokes form the whole ring and grey then
            // overwrites a progress-sized share of them.
            case 0:
                // Sixteen rotations of 22.5 degrees add up to 360, so the canvas returns to its
                // starting angle before the overlay pass begins at the same stroke.
                for (int i = 0; i < mLinesNumber; i++)
                {
                    canvas.drawLine(mCenterWidth,
                            mCenterHeight - mGaugeRadius,
                            mCenterWidth,
                            (float) (mCenterHeight - mGaugeRadius + mCenterWidth * 0.4), mPaint);
                    //rotate and draw when the viewpoint is moved to the center
                    canvas.rotate(360f / mLinesNumber, mCenterWidth, mCenterHeight);
                }

                // Progress from the animator runs from 0 to 1 and is truncated to 0 to 16 strokes;
                // for example, 0.4 × 16 = 6.4 colours 6 strokes, and 1.0 colours all 16.
                int change = (int)(mLinesNumber * mCurrentProgress);

                while (change > 0)
                {
                    canvas.drawLine(mCenterWidth,
                            mCenterHeight - mGaugeRadius,
                            mCenterWidth,
                            (float) (mCenterHeight - mGaugeRadius + mCenterWidth * 0.4),mChangePaint);
                    //rotate and draw when the viewpoint is moved to the center
                    canvas.rotate(360f / mLinesNumber, mCenterWidth, mCenterHeight);
                    change--;
                }
                break;


            // On an odd repeat count, the same two passes run with the paints swapped, so on
            // alternate cycles the ring fills with the opposite colour.
            default:
                for (int i = 0; i < mLinesNumber; i++)
                {
                    canvas.drawLine(mCenterWidth,
                            mCenterHeight - mGaugeRadius,
                            mCenterWidth,
                            (float) (mCenterHeight - mGaugeRadius + mCenterWidth * 0.4), mChangePaint);
                    //rotate and draw when the viewpoint is moved to the center
                    canvas.rotate(360f / mLinesNumber, mCenterWidth, mCenterHeight);
                }

                int change1 = (int)(mLinesNumber * mCurrentProgress);

                while (change1 > 0)
                {
                    canvas.drawLine(mCenterWidth,
                            mCenterHeight - mGaugeRadius,
                            mCenterWidth,
                            (float) (mCenterHeight - mGaugeRadius + mCenterWidth * 0.4),mPaint);
                    //rotate and draw when the viewpoint is moved to the center
                    canvas.rotate(360f / mLinesNumber, mCenterWidth, mCenterHeight);
                    change1--;
                }
                break;

        }

        canvas.restore();
    }

    //define the animation for ValueAnimator to repeat the rotation
    public void start(){
        // The null check means repeated calls leave the running animator alone instead of creating
        // a second one with its own listeners.
        if(valueAnimator==null) {
            valueAnimator = ValueAnimator.ofFloat(0f, 1f);
            valueAnimator.setDuration(1000);
            valueAnimator.setRepeatCount(-1);//repeat forever
            valueAnimator.setInterpolator(new LinearInterpolator());//linear interpolation
            // With a 1000 ms duration this fires about once a second and flips which paint fills
            // the ring.
            valueAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationRepeat(Animator animation) {
                    mRunContent++;
                }
            });
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float currentValue = (float) animation.getAnimatedValue();
                    setCurrentProgress(currentValue);
                }
            });
            valueAnimator.start();
        }

    }

    /**
     * cancel and end stop the animator, and removing the listeners plus clearing the field lets
     * start() build a fresh one. mRunContent is not reset, so the paint order after a restart
     * depends on the earlier repeats.
     */
    public void cancel(){
        if(valueAnimator!=null){
            valueAnimator.cancel();
            valueAnimator.end();
            valueAnimator.removeAllUpdateListeners();
            valueAnimator.removeAllListeners();
            valueAnimator = null;
        }
    }

    //set the value of progress
    public void setCurrentProgress(float progress){
        // postInvalidate only schedules onDraw, which then reads the new value.
        this.mCurrentProgress = progress;
        postInvalidate();
    }
}
