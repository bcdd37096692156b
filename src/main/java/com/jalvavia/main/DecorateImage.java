/*
 * Fills a circle or rounded rectangle with an image made from a Drawable. updateUI renders the
 * drawable once into a bitmap of the given size through ToolKit.drawableToBitmap, using the scale
 * and alignment fields. It then puts that bitmap on a fill paint as a clamped BitmapShader.
 * paintUI draws the shape with that paint and does nothing until it exists. setDefaultValue leaves
 * the two alignment fields unchanged.
 */
package com.jalvavia.main;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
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

@Data
public class DecorateImage implements IDecorate{
    //对齐方式
    public int mAlign_H;//水平对齐
    public int mAlign_V;//竖直对齐
    public boolean mScaleEnabled;//绘制的时候是否拉伸到给定的长宽
    public boolean mIsRoundImg;//是否绘制成圆形
    public Drawable mDrawableImg;//要绘制的图片，缺省为单色背景
    public int mImgAlpha;
    public float mImgRoundRadius ;
    @Getter(AccessLevel.NONE)
    @Setter(AccessLevel.NONE)
    private Paint mPaintImg;
    boolean is_paint_init = false;
    @Override
    public void setDefaultValue() {//缺省配置
        mIsRoundImg = false;
        mDrawableImg  = new ColorDrawable(Color.GREEN);
        mImgAlpha = 255;
        mImgRoundRadius=3;
        mScaleEnabled = true;
    }

    public boolean is_paint_init() {
        return is_paint_init;
    }

    @Override
    public void updateUI(float draw_width,float draw_height) {//这里的最大尺寸实际上是图片显示的尺寸
        // The size test comes before the flag, so a call with a zero size, e.g. updateUI(0, 50),
        // leaves is_paint_init false and a later call with a real size can still build the paint.
        if(draw_width!=0&&draw_height!=0){
            if(!is_paint_init){
                is_paint_init = true;
                //恢复mDrawableImg
                if(mDrawableImg==null){
                    // A null drawable is replaced with solid green so the bitmap conversion always
                    // gets a drawable.
                    mDrawableImg = new ColorDrawable(Color.GREEN);
                }
                // The float size is truncated, e.g. 99.7 becomes 99 pixels.
                Bitmap bitmap = ToolKit.drawableToBitmap(mDrawableImg,(int)draw_width,(int)draw_height,mScaleEnabled,mAlign_H,mAlign_V);
                //通过BitmapShader把图片绘制到指定的形状中
                BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                mPaintImg = new Paint();
                mPaintImg.setAntiAlias(true);
                // This alpha is applied on top of the shader's pixels.
                mPaintImg.setAlpha(mImgAlpha);
                mPaintImg.setStyle(Paint.Style.FILL);
                mPaintImg.setShader(bitmapShader);
            }
        }
    }

    @Override
    public void updateUI(int draw_width, int draw_height) {
        updateUI((float)draw_width,(float)draw_height);
    }

    @Override
    public void paintUI(Canvas c, float x, float y,float width,float height) {//这里的width和height位绘制的宽和高
        if(mPaintImg!=null){
            // As with the border, the radius is half the shorter side, e.g. 80×40 gives radius 20.
            if(mIsRoundImg){//将绘制的宽和高作为参考
                float radius_x = width/2;
                float radius_y = height/2;
                c.drawCircle(x+radius_x,y+radius_y,Math.min(radius_x,radius_y),mPaintImg);
            }
            else{
                RectF rectF = new RectF(x,y,x+width,y+height);
                c.drawRoundRect(rectF,mImgRoundRadius,mImgRoundRadius,mPaintImg);
            }
        }
    }
    @Override
    public void paintUI(Canvas c, int x, int y, int width, int height) {
        paintUI(c,(float)x,(float)y,(float)width,(float)height);
    }
}
