/*
 * Draws an outer glow, a blurred halo just outside a circle or rounded rectangle. On its first
 * call, updateUI builds a fill paint whose colour comes from a bitmap made from
 * mDrawableLightColor. That paint also gets an OUTER BlurMaskFilter, so only the blur outside the
 * shape is painted. paintUI draws the shape with that paint when the effect is on.
 * mDrawableLightColor has no initial value, so setDefaultValue or its setter should assign it
 * before the first updateUI.
 */
package com.jalvavia.main;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.jalvavia.kit.ToolKit;

import lombok.AccessLevel;
import lombok.Data;
import lombok.Getter;
import lombok.Setter;

/**
 * 外发光效果
 */
@Data
public class DecorateOutLight implements IDecorate{
    //是否作用
    public boolean mIsShowOutLight = true;
    //是否绘制成圆形
    public boolean mIsRoundLight = false;
    //圆形时的半径，仅在mIsRoundLight为true时生效
    public float mLightCircleRadius = 3;
    //圆角矩形的圆角半径，仅在mIsRoundLight为false时生效
    public float mLightRoundRadius = 3;
    //外光的颜色
    private Drawable mDrawableLightColor;
    //外光的透明度
    public int mLightAlpha = 255;
    //模糊半径
    public float mLightRadius = 5;
    /**
     * Kept out of the Lombok accessors so the paint can only be built inside updateUI.
     */
    @Getter(AccessLevel.NONE)
    @Setter(AccessLevel.NONE)
    private Paint mPaintLight;
    /**
     * It is set before the paint is built and never reset, so settings changed later are not
     * picked up.
     */
    boolean is_paint_init = false;

    @Override
    public void setDefaultValue() {//缺省配置
        mIsShowOutLight = true;
        mIsRoundLight = false;
        mLightRoundRadius = 3;
        // mLightCircleRadius is not reset here and keeps its current value.
        mDrawableLightColor = new ColorDrawable(Color.WHITE);
        mLightRadius = 5;
        mLightAlpha = 255;
    }

    public boolean is_paint_init() {
        return is_paint_init;
    }

    @Override
    public void updateUI(float draw_width,float draw_height) {//这里的最大尺寸实际上是图片显示的尺寸
        if(!is_paint_init){
            is_paint_init = true;
            mPaintLight = new Paint();
            mPaintLight.setAntiAlias(true);
            mPaintLight.setAlpha(mLightAlpha);
            mPaintLight.setStyle(Paint.Style.FILL);
            // Unlike DecorateImage, a null drawable is passed on as is. Scaling is off and the
            // alignment arguments are fixed.
            Bitmap bitmap = ToolKit.drawableToBitmap(mDrawableLightColor,(int)draw_width,(int)draw_height,false, 1,1);
            BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            mPaintLight.setShader(bitmapShader);
            // OUTER paints only the blur that falls outside the drawn shape, spreading about
            // mLightRadius pixels.
            mPaintLight.setMaskFilter(new BlurMaskFilter(mLightRadius,BlurMaskFilter.Blur.OUTER));//创建模糊效果
        }
    }

    @Override
    public void updateUI(int draw_width, int draw_height) {
        updateUI((float)draw_width,(float)draw_height);

    }

    @Override
    public void paintUI(Canvas c, float x, float y,float width,float height) {//这里的width和height位绘制的宽和高
        if(mIsShowOutLight){
            if(mPaintLight!=null){
                if(mIsRoundLight){
                    // The circle radius comes from mLightCircleRadius, not from the width or
                    // height.
                    c.drawCircle(x+width/2,y+height/2,mLightCircleRadius,mPaintLight);
                }
                else{
                    // The rectangle is inset by the blur radius, so the halo fills the given
                    // bounds. E.g. x=0, width=100 and radius 5 give a rect from 5 to 95, and the
                    // glow spreads back out toward 0 and 100. A width below twice the radius gives
                    // an inverted rect.
                    RectF rectF = new RectF(x+mLightRadius,y+mLightRadius,x+width-mLightRadius,y+height-mLightRadius);
                    c.drawRoundRect(rectF,mLightRoundRadius,mLightRoundRadius,mPaintLight);
                }
            }
        }
    }
    @Override
    public void paintUI(Canvas c, int x, int y, int width, int height) {
        paintUI(c,(float)x,(float)y,(float)width,(float)height);
    }
}
