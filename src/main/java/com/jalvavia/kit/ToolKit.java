/*
 * Android display helpers: dp/px conversion using a screen density cached in a static field on
 * first use, the displayed size of an ImageView's image, Drawable-to-Bitmap rendering with
 * alignment, and a logarithmic mapping between a 20 Hz to 20 kHz range and an x position across a
 * width. The first Context passed to any density method fixes scale, and later contexts are not
 * consulted. getFreqByX and getXByFreq are inverses over the same three-decade scale.
 */
package com.jalvavia.kit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.text.DecimalFormat;

public class ToolKit
{
	
	private static final String TAG = "ToolKit" ; 
	// save the DecimalFormat
	public static DecimalFormat formatFloat_1Bit = new DecimalFormat("0.0");
	public static DecimalFormat formatFloat_2Bit = new DecimalFormat("0.00");
	public static DecimalFormat formatInt = new DecimalFormat("0");

	private static Float scale = null;
	public static void initPixelDesity(Context context)
	{
		if(scale==null)
			scale = context.getResources().getDisplayMetrics().density ;  
	}
	
	
	/**
	 * dip px transfer
	 * @param context Context
	 * @param dipValue float
	 * @return int
	 */
	public static int dip2px(final Context context, final float dipValue)
	{
		if(scale==null)
			scale = context.getResources().getDisplayMetrics().density ;  
		// Adding 0.5 before truncating rounds non-negative results to the nearest pixel: density
		// 2.0 and 10.3 dp give 20.6 + 0.5, which becomes 21.
		return (int) (dipValue * scale + 0.5f);
	}

	/**
	 * px dip transfer
	 * @param context Context
	 * @param pxValue float
	 * @return int
	 */
	public static int px2dip(final Context context, final float pxValue)
	{
		if(scale==null)
			scale = context.getResources().getDisplayMetrics().density ;  
		// The same rounding applies in reverse: 21 px at density 2.0 gives 10.5 + 0.5, which
		// becomes 11 dp.
		return (int) (pxValue / scale + 0.5f);
	}
	
	public static Rect getImageDisplayRect(ImageView img)
	{
		Matrix matrix = img.getImageMatrix();
	    float[] value = new float[10];
	    // getValues fills the first nine entries, and indexes 0 and 4 hold the x and y scale
	    // factors.
	    matrix.getValues(value);
		Drawable d = img.getDrawable();
		float tW = d.getIntrinsicWidth();
		float tH = d.getIntrinsicHeight();
		int cW = (int) (tW * value[0]);
		int cH = (int) (tH * value[4]);
		Rect rect = new Rect();
		// The rect is centered within the drawable's intrinsic size, so width 100 at scale 0.5
		// gives left 25 and right 75.
		rect.left = (int) ((tW - cW)/2);
		rect.top = (int) ((tH - cH)/2);
		rect.right = rect.left + cW;
		rect.bottom = rect.top + cH;
		return rect;
	}
	

	
	
	
	public static Bitmap drawableToBitmap(Drawable drawable , int width , int height
				 , boolean fitXY , int alignHorizontal , int alignVertical)   
	{
		if(drawable instanceof BitmapDrawable)
		{
		    BitmapDrawable bd = ((BitmapDrawable)drawable);
		    Bitmap b = bd.getBitmap();
		    
		    float w , h ;
		    w = width ; 
		    h = height ; 
		    float iw = (float) b.getWidth() ; 
		    float ih = (float) b.getHeight() ; 
		    // fitXY stretches the bitmap to exactly width by height and ignores the alignment
		    // arguments.
		    if(fitXY)
		    {
		    	return Bitmap.createScaledBitmap(b, (int)w, (int)h, true); 	
		    }
		    
	    	Matrix m = new Matrix();
	    	
		    float tranX , tranY ;
		    tranX = 0 ; 
		    tranY = 0 ; 
	    	
	    	// Alignment codes 0, 1 and 2 mean start, center and end, and any other value keeps the
	    	// offset at 0. A bitmap larger than the target gets a negative offset and is cropped,
	    	// so a 200-wide image centered in a 100-wide target gives tranX -50.
	    	switch (alignHorizontal) {
			case 0://agnle .LEFT:
				tranX = 0 ;
				break;
			case 1://gravity .CENTER:
				tranX = (w-iw)/2 ;
				break;
			case 2://gravity RIGHT:
				tranX = w - iw ; 
				break;
			default:
				break;
			}
		    switch (alignVertical) {
			case 0://TOP:
				tranY = 0 ; 
				break;
			case 1://CENTER :
				tranY = (h-ih)/2 ; 
				break;
			case 2://BOTTOM:
				tranY = h-ih ; 
				break;
			default:
				break;
			}
	    	m.setTranslate(tranX, tranY);
	    	
	    	Paint paint = new Paint() ; 
	    	// The image is drawn unscaled onto a new bitmap of the requested size.
	    	Bitmap rbm = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
	    	Canvas canvas = new Canvas(rbm);
	    	canvas.drawBitmap(b, m, paint) ; 
	    	
	    	return rbm ; 
		}
		else
		{
			// Every drawable that is not a BitmapDrawable is cast to ColorDrawable, so other types
			// throw ClassCastException, and its color fills the whole bitmap.
			int colorBG = ((ColorDrawable)drawable).getColor();
			Bitmap crop_bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			crop_bitmap.eraseColor(colorBG);
			return crop_bitmap ; 
		}
	}

	public static Bitmap colorToBitmap(int colorCode , int width , int height)
	{
		Bitmap crop_bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		crop_bitmap.eraseColor(colorCode);
		return crop_bitmap ;
	}
	
	
	private static double LOG20 = Math.log10(20D);
	private static double LOG20K = Math.log10(20000D);
	/**
	 * log10(20000) - log10(20) = 3, the three decades that the x range spans.
	 */
	private static double LOGDIS = LOG20K - LOG20 ;  
	public static int getFreqByX(float width , float x)
	{
	    // x = 0 gives 20 Hz, x = width gives 20000 Hz, and the midpoint gives sqrt(20 × 20000),
	    // about 632 Hz.
	    double f = Math.pow(10.0, x*LOGDIS/width + LOG20 );
	    // The clamps cover x outside 0..width. Rounding to the nearest Hz gives back every whole
	    // frequency that getXByFreq converted.
	    if(f<20.0)
	    	f = 20.0 ; 
	    return (int)Math.round((f>20000.0)?20000.0:f);
	}
	
	public static float getXByFreq(float width , float f)
	{
	    if(f<20.0f)
	    	f = 20.0f ; 
	    f = (f>20000.0f)?20000.0f:f ; 
		double y = Math.log10(f);
		// This inverts getFreqByX after clamping f to 20..20000: with width 300, f = 200 gives
		// (log10 200 - log10 20) × 300 / 3 = 100.
		return (float) ((y-LOG20)*width/LOGDIS);
	}
	
}
