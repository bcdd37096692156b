/*
 * Draws an antialiased stroke outline over a given rectangle, either as a circle inscribed in it
 * or as a rounded rectangle. updateUI must run first: it builds the stroke paint from the colour,
 * alpha and width fields, and paintUI draws nothing while that paint is null. The paint is built
 * only on the first call, so later changes to colour, alpha or width do not reach the drawing. The
 * int overloads cast their arguments to float and delegate.
 */
package com.jalvavia.main;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import lombok.AccessLevel;
import lombok.Data;
import lombok.Getter;
import lombok.Setter;

@Data
public class DecorateBorder implements IDecorate{
    private static final String TAG = "DecorateBorder";
    //描边是否作用
    public boolean mIsShowBorder = true;
    //描边类型，是否是圆
    public boolean mIsRoundBorder = false;
    //描边宽度
    public float mBorderWidth = 1;
    //描边颜色
    public int mBorderColor = Color.WHITE;
    //描边Alpha值
    public int mBorderAlpha = 255;
    //圆角半径，仅在mIsRoundBorder为false的时候作用
    public float mBorderRoundRadius = 3;
    /**
     * Kept out of the Lombok accessors so the paint can only be built inside updateUI.
     */
    @Getter(AccessLevel.NONE)
    @Setter(AccessLevel.NONE)
    private Paint mPaintBorder;
    /**
     * Once true, every later updateUI call does nothing.
     */
    boolean is_paint_init = false;
    @Override
    public void setDefaultValue() {//缺省配置
        // Only the fields are reset here; a paint already built keeps its old colour, alpha and
        // width.
        mIsShowBorder = true;
        mBorderWidth= 1;
        mBorderColor = Color.WHITE;
        mBorderAlpha = 255;
        mBorderRoundRadius = 3;
        mIsRoundBorder = false;
    }

    public boolean is_paint_init() {
        return is_paint_init;
    }

    @Override
    public void updateUI(float draw_width,float draw_height) {
        if(!is_paint_init){
            is_paint_init = true;
            mPaintBorder = new Paint();
            mPaintBorder.setAntiAlias(true);
            // setColor writes all four ARGB channels, so the alpha is set after it.
            mPaintBorder.setColor(mBorderColor);
            mPaintBorder.setAlpha(mBorderAlpha);
            mPaintBorder.setStyle(Paint.Style.STROKE);
            mPaintBorder.setStrokeWidth(mBorderWidth);
        }
    }

    @Override
    public void updateUI(int draw_width, int draw_height) {
        updateUI((float)draw_width,(float)draw_height);

    }

    @Override
    public void paintUI(Canvas c, float x, float y,float width,float height) {//这里的width和height位绘制的宽和高
        if(mIsShowBorder){
            if(mPaintBorder!=null){
                //绘制描边
                if(mIsRoundBorder){
                    // The circle fits the shorter side, e.g. width 100 and height 60 give centre
                    // (x+50, y+30) and radius 30.
                    float radius_x = width/2;
                    float radius_y = height/2;
                    c.drawCircle(x+radius_x,y+radius_y,Math.min(radius_x,radius_y),mPaintBorder);
                }
                else{
                    RectF rectF = new RectF(x,y,x+width,y+height);
                    // The same radius is used for both corner axes; mIsShowBorder is checked on
                    // every draw, so it still works after the paint exists.
                    c.drawRoundRect(rectF,mBorderRoundRadius,mBorderRoundRadius,mPaintBorder);
                }
            }
        }
    }
    @Override
    public void paintUI(Canvas c, int x, int y, int width, int height) {
        paintUI(c,(float)x,(float)y,(float)width,(float)height);
    }
}
