/*
 * A slider view that maps a float value between a minimum and a maximum onto a horizontal or
 * vertical bar with a movable thumb, styled by XML attributes read once at construction. Touch
 * events turn the finger position into a fraction of the bar, store the resulting value, notify a
 * NotifyListener and invalidate. onDraw then calls updateUI, which derives every rectangle from
 * the stored value before painting. updateUI also lays out margins and the thumb's cross-axis
 * position during its first five calls with a nonzero canvas, and builds all Paint objects only on
 * its first such call. Separate touch-down and touch-up callbacks let the owner react to the start
 * and end of a gesture.
 */
package com.jalvavia.main;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.jalvavia.dsp.R;
import com.jalvavia.kit.ToolKit;

public class SeekBarX extends View {
	private final String TAG = "SeekBarX";
	private final int Orientation_H				      = 0;		//水平方向显示
	private final int Orientation_V				      = 1;		//垂直方向显示
	/**
	 * Blur radii in pixels for the outer glow drawn around the bar and around the thumb.
	 */
	private final float BAR_LIGHT_RADIUS_DEAULT 	  = 10f;
	private final float THUMB_LIGHT_RADIUS_DEAULT     = 10f;
	
	/**
	 * Fallback sizes in raw pixels: getDimension converts attribute values to pixels but returns
	 * these defaults unchanged, so they do not scale with screen density.
	 */
	private final float ThumbDefault_W	 = 15f;
	private final float ThumbDefault_H	 = 25f;
	private final float BarMarginUpDown_Default  	  = 3f;
	private final float BarMarginLeftRight_Default    = 5f;
	
	/**
	 * Default range 0 to 100 with a starting value of 30, used when an attribute is absent or no
	 * AttributeSet is given.
	 */
	private final int MAX_V_DEFAULT	  = 100;
	private final int MIN_V_DEFAULT	  = 0;
	private final int V_DEFAULT	      = 30;
	
	//属性变量
	private int mOrientation		 = Orientation_H;
	private boolean mIsShowBarBorder;					//是否显示Bar边框线
	private boolean mIsShowThumbBorder;					//是否显示Thumb边框线	
	private boolean mIsShowBarOutLight;					//是否显示Bar边框外渐变
	private boolean mIsShowDoubleLight;					//是否显示Bar边框外双渐变
	private boolean mIsShowThumbOutLight;				//是否显示Thumb边框外渐变
	private boolean mIsRoundThumb;						//是否圆Thumb
	
	/**
	 * Alpha levels from 0 to 255, applied to the matching Paint when updateUI builds the paints.
	 */
	private int mBarBackgroundAlpha;
	private int mBarForegroundAlpha;
	private int mBarLightAlpha;
	private int mThumbLightAlpha;
	private int mBarBorderAlpha;
	private int mThumbBorderAlpha;
	private int mThumbBackgroundAlpha;
	
	private int mBarLightColor;
	private int mThumbLightColor;
	private int mBarBorderColor;
	private int mThumbBorderColor;

	private float mThumbWidth;
	private float mThumbHeight;
	/**
	 * Corner radius for the bar background, foreground, border and glow; a rectangular thumb is
	 * drawn with square corners and its glow with a fixed radius of 3.
	 */
	private float mRoundRadius;		//四个圆角半径
	private float xBarMarginUpDown;
	private float xBarMarginLeftRight;
	private float mBarLightRadius;
	private float mThumbLightRadius;
	private float mMaxVal;
	private float mMinVal;
	private float mVal;	
	
	/**
	 * A BitmapDrawable here is drawn directly, stretched to its shape's bounds; any other drawable
	 * is rasterized by ToolKit into a bitmap shader for a rounded-rectangle or circle paint.
	 */
	private Drawable mDrawbleBarBackground;
	private Drawable mDrawbleBarForeground;
	private Drawable mDrawbleThumbBackground;
	
	/**
	 * When false, a touch-down does not move the thumb, and moves count only once their Y differs
	 * from the down position.
	 */
	private boolean mCanClick = true;
	//内变量
	private float mStartX			  = 0;		//有效范围起点X
	private float mStartY			  = 0;		//有效范围起点Y
	private float mValidWidth		  = 0;		//有效宽度
	private float mValidHeight		  = 0;		//有效高度
	
	private float mBarBackgroundLeft	 = 0;	//Bar背景框左坐标
	private float mBarBackgroundTop		 = 0;	//Bar背景框上坐标
	private float mBarBackgroundRight	 = 0;	//Bar背景框右坐标
	private float mBarBackgroundBottom	 = 0;	//Bar背景框下坐标
	
	private float mBarForegroundLeft	 = 0;	//Bar前景背景矩形框左坐标
	private float mBarForegroundTop		 = 0;	//Bar前景背景矩形框上坐标
	private float mBarForegroundRight	 = 0;	//Bar前景背景矩形框右坐标
	private float mBarForegroundBottom	 = 0;	//Bar前景背景矩形框下坐标
	
	private float mThumbLeft		  = 0;		//Thumb左边
	private float mThumbTop			  = 0;		//Thumb上边
	private float mThumbRight		  = 0;		//Thumb右边
	private float mThumbBottom		  = 0;		//Thumb下边
	
	/**
	 * After updateUI these hold the thumb's top-left corner, derived from the centre minus half
	 * the thumb size.
	 */
	private float mThumbPosX;					//滑块的位置X
	private float mThumbPosY;					//滑块的位置Y
	private float mThumbCenterX, mThumbCenterY;	//滑块中心位置的坐标X,Y
	private float mThumbRadius;					//滑块的半径
	
	private NotifyListener mSeekbarListener = null;
	
	private boolean is_drag = false;
	/**
	 * Y coordinate of the last ACTION_DOWN, compared against move events when mCanClick is false.
	 */
	private float dify      = 0;
	public void setSeekBarListener(NotifyListener listener) {
		mSeekbarListener = listener;
	}

	/**
	 * Forwards a value change to the registered listener together with this view and its id;
	 * nothing happens when no listener is set.
	 */
	private void OnValueChanged(float val) {
		if (mSeekbarListener != null) {
			mSeekbarListener.OnValueChanged(this, this.getId(),val);
		}
	}	
	
	/**
	 * Stores the bound only: mVal is not re-clamped and no redraw is requested, so the new range
	 * takes effect on the next draw.
	 */
	public void setMaxVal(float value) {
		mMaxVal = value;
	}

	public void setMinVal(float value) {
		mMinVal = value;
	}

	public float getMaxVal() {
		return mMaxVal;
	}

	public float getMinVal() {
		return mMinVal;
	}

	public float getValue() {
		return mVal;
	}

	/**
	 * Clamps to the range, then stops when the value is unchanged, so repeated calls do not notify
	 * again. Example with range 0 to 100: setValue(150) stores 100, invalidates and reports 100; a
	 * second setValue(150) is silent.
	 */
	public void setValue(float value) {

		if (value < mMinVal) {
			value = mMinVal;
		}

		if (value > mMaxVal) {
			value = mMaxVal;
		}

		if (mVal != value) {

			mVal = value;

			// The thumb centre set here is recomputed from mVal by updateUI on each draw, so the
			// drawn position follows the stored value.
			if (mOrientation == Orientation_H) {
				mThumbCenterX = mStartX + (mVal - mMinVal) / (mMaxVal - mMinVal) * mValidWidth;
			} else {
				mThumbCenterY = mStartY + (mVal - mMinVal) / (mMaxVal - mMinVal) * mValidHeight;
			}

			invalidate();
			// The listener runs after invalidate; if it calls setValue with the same value, that
			// call returns early.
			OnValueChanged(mVal);
		}
	}

	/**
	 * Returns true for every event so this view receives the whole gesture, and ends each event
	 * with invalidate so the thumb is redrawn from the updated value.
	 */
	public boolean onTouchEvent(MotionEvent event)
	{
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				dify = event.getY();
				is_drag = false;
				
				if(mCanClick){
					if (mOrientation == Orientation_H) {
						updateThumbX(event.getX());
					} else {
						updateThumbY(event.getY());
					}
					
				}

				// Stops the EQ scroll container from Fragment_EQ, and its ancestors, from
				// intercepting the gesture while the finger is down; ACTION_UP allows interception
				// again.
				Fragment_EQ.me().scroll_box_eq.requestDisallowInterceptTouchEvent(true);
				// The down listener runs after the thumb has already jumped to the touch point
				// when mCanClick is true.
				if(this.onTouchDownListener!=null)this.onTouchDownListener.OnDown(this);
				break;
			case MotionEvent.ACTION_MOVE:
				// With mCanClick true every move updates the thumb. Otherwise a move applies only
				// when its Y differs from the down Y: on a horizontal bar with the down at y 20, a
				// move to (80, 20) is ignored while one to (80, 21) sets the value from x 80.
				if(mCanClick || event.getY()!=dify){
	
					is_drag = true;				
					if (mOrientation == Orientation_H) {
						updateThumbX(event.getX());
					} else {
						updateThumbY(event.getY());
					}
				}

				break;
			case MotionEvent.ACTION_UP:
				Fragment_EQ.me().scroll_box_eq.requestDisallowInterceptTouchEvent(false);
				is_drag = false;
				// The up listener runs after interception is re-enabled.
				if(this.onTouchUpListener!=null)this.onTouchUpListener.OnUp(this);
				break;
		}

		this.invalidate();
		return true;
	}
	
	/**
	 * Converts a touch X into a fraction of the track and clamps it to 0..1, so touches past
	 * either end pin the value to that bound. Example: mStartX 5, mValidWidth 190, range 0 to 100
	 * and x 100 give p = 95/190 = 0.5 and value 50; x 250 gives p 1 and value 100.
	 */
	private void updateThumbX(float x) {
		// The raw, unclamped X is stored here, but updateUI replaces it from the value on the next
		// draw.
		mThumbCenterX = x;
		
		float p = (mThumbCenterX - mStartX) / mValidWidth;
		if (p >= 1) {
			p = 1;
		}
		if (p <= 0) {
			p = 0;
		}
		
		float mValNew = mMinVal + (mMaxVal - mMinVal) * p;

		// The listener is told only of real changes, so dragging beyond an end reports the bound
		// once.
		if(mVal != mValNew){
			mVal = mValNew;
			OnValueChanged(mVal);
		}
	}
	
	/**
	 * Same mapping on the Y axis: p is 0 at the top of the track, so the minimum sits at the top
	 * of a vertical bar and the maximum at the bottom.
	 */
	private void updateThumbY(float y) {
		
		mThumbCenterY = y;
		
		float p = (mThumbCenterY - mStartY)/ mValidHeight;
		if (p >= 1) {
			p = 1;
		}
		
		if (p <= 0) {
			p = 0;
		}
		
		float mValNew = mMinVal + (mMaxVal - mMinVal) * p;
		if(mVal != mValNew){
			mVal = mMinVal + (mMaxVal - mMinVal) * p;
			OnValueChanged(mVal);
		}		
	}
	
	/**
	 * Code-only construction: with no AttributeSet, loadAttrs applies the built-in defaults,
	 * including black, red and blue colour drawables.
	 */
	public SeekBarX(Context context) {
		super(context);
		loadAttrs(context,null);
		init();
	}
	
	/**
	 * Construction from a layout, where the SeekBarX styleable attributes supply the style and
	 * range.
	 */
	public SeekBarX(Context context, AttributeSet attrs) {
		super(context, attrs);
		loadAttrs(context,attrs);
		init();
	}
		
	private void init() {

	}
	
	/**
	 * Fills every style and range field from the attributes or, with no AttributeSet, from the
	 * same defaults plus fixed colour drawables. If obtainStyledAttributes returns null the method
	 * returns early and the fields keep their Java defaults.
	 */
	private void loadAttrs(Context context, AttributeSet attrs){
		if(attrs != null){
    		TypedArray localTypedArray = context.obtainStyledAttributes(attrs, R.styleable.SeekBarX);
    		if(localTypedArray == null)return;
    		mOrientation          = localTypedArray.getInt(R.styleable.SeekBarX_sbOrientation, Orientation_H);					//Bar方向	   		
    		mIsShowBarBorder      = localTypedArray.getBoolean(R.styleable.SeekBarX_sbShowBarBorder, true);					//是否画Bar边框线
    		mIsShowThumbBorder    = localTypedArray.getBoolean(R.styleable.SeekBarX_sbShowThumbBorder, false);					//是否画滑块边框线
    		mIsShowBarOutLight    = localTypedArray.getBoolean(R.styleable.SeekBarX_sbShowBarOutLight, true);					//是否画Bar外渐变
    		mIsShowDoubleLight    = localTypedArray.getBoolean(R.styleable.SeekBarX_sbShowDoubleLight, false);					//是否画Bar外双渐变
    		mIsShowThumbOutLight  = localTypedArray.getBoolean(R.styleable.SeekBarX_sbShowThumbOutLight, false);					//是否画滑块外渐变
    		mIsRoundThumb		  = localTypedArray.getBoolean(R.styleable.SeekBarX_sbIsRoundThumb, false);						//是否圆滑块
    		    		
    		mThumbWidth		      = localTypedArray.getDimension(R.styleable.SeekBarX_sbThumbWidth, ThumbDefault_W);				//滑块宽度
    		mThumbHeight		  = localTypedArray.getDimension(R.styleable.SeekBarX_sbThumbHeight, ThumbDefault_H);				//滑块高度
    		
    		mBarLightColor		  = localTypedArray.getColor(R.styleable.SeekBarX_sbBarLightColor, Color.WHITE);					//Bar前景渐变色
    		mThumbLightColor	  = localTypedArray.getColor(R.styleable.SeekBarX_sbThumbLightColor, Color.WHITE);				//滑块渐变色
    		mBarBorderColor		  = localTypedArray.getColor(R.styleable.SeekBarX_sbBarBorderColor, Color.WHITE);					//Bar边框色
    		mThumbBorderColor	  = localTypedArray.getColor(R.styleable.SeekBarX_sbThumbBorderColor, Color.WHITE);				//滑块边框色
    		
    		// These stay null when the attribute is missing; updateUI replaces only a null bar
    		// background, with black.
    		mDrawbleBarBackground	= localTypedArray.getDrawable(R.styleable.SeekBarX_sbBarBackground);				//Bar背景
    		mDrawbleBarForeground	= localTypedArray.getDrawable(R.styleable.SeekBarX_sbBarForeground);				//Bar前景
    		mDrawbleThumbBackground	= localTypedArray.getDrawable(R.styleable.SeekBarX_sbThumbBackground);				//滑块背景

    		xBarMarginUpDown  	  = localTypedArray.getDimension(R.styleable.SeekBarX_sbBarMarginUpDown, BarMarginUpDown_Default);	//Bar上下空边
    		xBarMarginLeftRight	  = localTypedArray.getDimension(R.styleable.SeekBarX_sbBarMarginLeftRight, BarMarginLeftRight_Default);	//Bar左右空边
    		mBarLightRadius		  = localTypedArray.getDimension(R.styleable.SeekBarX_sbBarLightRadius, BAR_LIGHT_RADIUS_DEAULT);	//Bar渐变半径
    		mThumbLightRadius     = localTypedArray.getDimension(R.styleable.SeekBarX_sbThumbLightRadius, THUMB_LIGHT_RADIUS_DEAULT);	//滑块渐变半径
    		
    		mMaxVal				  = localTypedArray.getFloat(R.styleable.SeekBarX_sbMaxValue, MAX_V_DEFAULT);			//最大值
    		mMinVal				  = localTypedArray.getFloat(R.styleable.SeekBarX_sbMinValue, MIN_V_DEFAULT);			//最小值
    		mVal		     	  = localTypedArray.getFloat(R.styleable.SeekBarX_sbValue, V_DEFAULT);				//Vol
    		mBarBackgroundAlpha   = localTypedArray.getInt(R.styleable.SeekBarX_sbBarBackgroundAlpha, 255);			//Bar背景透明度
    		mBarForegroundAlpha   = localTypedArray.getInt(R.styleable.SeekBarX_sbBarForegroundAlpha, 255);			//Bar前景透明度
    		mBarLightAlpha        = localTypedArray.getInt(R.styleable.SeekBarX_sbBarLightAlpha, 255);				//Bar渐变透明度
    		mThumbLightAlpha	  = localTypedArray.getInt(R.styleable.SeekBarX_sbThumbLightAlpha, 255);			//滑块渐变透明度
    		mBarBorderAlpha		  = localTypedArray.getInt(R.styleable.SeekBarX_sbBarBorderAlpha, 255);				//Bar边框透明度
    		mThumbBorderAlpha	  = localTypedArray.getInt(R.styleable.SeekBarX_sbThumbBorderAlpha, 255);			//滑块边框透明度
    		mThumbBackgroundAlpha = localTypedArray.getInt(R.styleable.SeekBarX_sbThumbBackgroundAlpha, 255);		//滑块背景透明度
    		// Falls back to the same 3-pixel value as the code-only default.
    		mRoundRadius 		  = localTypedArray.getDimension(R.styleable.SeekBarX_sbRoundRadius, BarMarginUpDown_Default);		
    		mCanClick			  = localTypedArray.getBoolean(R.styleable.SeekBarX_sbCanClick, true);

    		
    		
    		// Repairs an inverted range by collapsing it to the maximum, then clamps the value.
    		// Example: min 50, max 20 and value 30 end as min 20, max 20, value 20.
    		if(mMinVal > mMaxVal){
    			mMinVal = mMaxVal;
    			mVal = mMaxVal; 
    		}    		
    		
    		if(mVal > mMaxVal){
    			mVal = mMaxVal;
    		}
    		
    		if(mVal < mMinVal){
    			mVal = mMinVal;
    		}
    		
    		// All attributes have been read before the TypedArray is recycled, as the recycle
    		// contract requires.
    		localTypedArray.recycle();
    		
		}else{
    		mOrientation            = Orientation_H;
    		mIsShowBarBorder        = true;
    		mIsShowThumbBorder      = false;
    		mIsShowBarOutLight      = true;
    		mIsShowDoubleLight      = false;
    		mIsShowThumbOutLight    = false;
    		mIsRoundThumb	        = false;
    		    		
    		mThumbWidth		        = ThumbDefault_W;
    		mThumbHeight		    = ThumbDefault_H;
    		
    		mBarLightColor		    = Color.WHITE;
    		mThumbLightColor	    = Color.WHITE;
    		mBarBorderColor		    = Color.WHITE;
    		mThumbBorderColor	    = Color.WHITE;
    		
    		mDrawbleBarBackground	= new ColorDrawable(Color.BLACK);
    		mDrawbleBarForeground	= new ColorDrawable(Color.RED);
    		mDrawbleThumbBackground	= new ColorDrawable(Color.BLUE);

    		xBarMarginUpDown  	    = BarMarginUpDown_Default;	
    		xBarMarginLeftRight	    = BarMarginLeftRight_Default;	
    		mBarLightRadius		    = BAR_LIGHT_RADIUS_DEAULT;	
    		mThumbLightRadius     	= THUMB_LIGHT_RADIUS_DEAULT;	
    		
    		mMaxVal				    = MAX_V_DEFAULT;			
    		mMinVal				    = MIN_V_DEFAULT;			
    		mVal		     	  	= V_DEFAULT;
    		mBarBackgroundAlpha    = 255;			
    		mBarForegroundAlpha    = 255;			
    		mBarLightAlpha         = 255;				
    		mThumbLightAlpha	  = 255;			
    		mBarBorderAlpha		  = 255;			
    		mThumbBorderAlpha	  = 255;			
    		mThumbBackgroundAlpha = 255;			    		
    		mRoundRadius 		  = 3;		    		
    		mCanClick			  = true;
		}
	}
	
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // The view's size comes from the default View measurement.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int viewWidth  = MeasureSpec.getSize(widthMeasureSpec);
        int viewHeight = MeasureSpec.getSize(heightMeasureSpec);
    }

    /**
     * Field initializers run before the constructor body, so these start from zero margins and are
     * given real values in updateUI.
     */
    float marginTop     = xBarMarginUpDown;
    float marginLeft    = xBarMarginLeftRight;
    float viewWidth     = 0f;
    float viewHeight    = 0f;
    

    float innerWidth    = 0f;
    float innerHeight   = 0f;
    

    
    /**
     * Paints are built once, guarded by is_painter_init, and layout is recomputed on at most five
     * draws, counted by updateCount.
     */
    boolean is_painter_init = false;
    int updateCount = 0;
    
    
    
	/**
	 * Derives all drawing geometry from the canvas size and the current value and creates the
	 * paints lazily. A zero-sized canvas skips everything, so neither counter advances before the
	 * view has a size.
	 */
	private void updateUI(int w, int h) {
		
		if(w == 0 || h == 0){
			return;
		}
		
		// Margins and inner size refresh only while updateCount is below 5, so after five sized
		// draws a later size change no longer alters the track. Example: a 200x30 view with
		// margins 5 and 3 gives innerWidth 190 and innerHeight 24.
		if(updateCount<5){
			marginTop   = xBarMarginUpDown;
			marginLeft  = xBarMarginLeftRight;
			viewWidth   = w;
			viewHeight  = h;
	    
			innerWidth  = viewWidth  - 2 * marginLeft;
			innerHeight = viewHeight - 2*marginTop;
		}
    
					
		//***********绘制参数计算******************************////
		//控件背景参数计算赋值
		float v_percent = mMaxVal == mMinVal ? 0 : (mVal - mMinVal) / (mMaxVal - mMinVal);

		// v_percent is the value's fraction of the range, 0 when min equals max, and places the
		// foreground edge and thumb on every draw. Example: range 0 to 100, value 30, innerWidth
		// 190 and marginLeft 5 put the foreground's right edge at 5 + 57 = 62, with the thumb
		// centred there.
		if (mOrientation == Orientation_H) {

			if(updateCount<5){
				updateCount++;		
				mStartX                 = marginLeft+0;
				mStartY                 = marginTop +0;
	
				mValidWidth	    	  = innerWidth;
				mValidHeight			  = innerHeight;
				
				mBarBackgroundLeft		  = mStartX;
				mBarBackgroundTop		  = mStartY;
				mBarBackgroundRight		  = marginLeft + innerWidth;
				mBarBackgroundBottom	  = marginTop  + innerHeight;
				
				// The thumb is centred across the bar on the view's mid-line; mThumbPosY then
				// becomes the thumb's top edge.
				mThumbPosY				  = viewHeight/2f;	//滑块的位置Y
				
				
				mBarForegroundLeft        = marginLeft;
				mBarForegroundTop		  = marginTop;
				mBarForegroundBottom	  = marginTop  + innerHeight;
				
				mThumbCenterY	          = mThumbPosY;

				// Radius for a round thumb: half the smaller thumb side, so a 15x25 thumb draws a
				// circle of radius 7.5.
				mThumbRadius			= Math.min(mThumbWidth,  mThumbHeight)/2;

				mThumbPosY				= mThumbPosY   - mThumbHeight/2;
				mThumbTop				= mThumbPosY;
				mThumbBottom			= mThumbPosY + mThumbHeight;			
			}

			// Runs on every draw: the filled part grows from the left margin to the value position
			// and the thumb is centred on its end.
			mBarForegroundRight		  = marginLeft + innerWidth * v_percent;
			mThumbCenterX	      	  = mBarForegroundRight;
			mThumbPosX				= mThumbCenterX- mThumbWidth/2;
			mThumbLeft				= mThumbPosX;
			mThumbRight				= mThumbPosX + mThumbWidth;
			
		}else{
			
			if(updateCount<5){
					updateCount++;
					mStartX               = marginLeft+0;
					mStartY               = marginTop+0;
			
					mValidWidth	   	  = innerWidth;
					mValidHeight		  = innerHeight;	
					mBarBackgroundLeft 	  = mStartX;
					mBarBackgroundTop	  = mStartY;
					mBarBackgroundRight	  = marginLeft + innerWidth;
					mBarBackgroundBottom  = marginTop  + innerHeight;
					
					// In vertical mode the thumb is centred horizontally on the view's mid-line
					// and only its Y follows the value.
					mThumbPosX			  = viewWidth /2;
					
					mBarForegroundLeft    = marginLeft + 0;
					mBarForegroundRight	  = marginLeft + innerWidth;
					mBarForegroundBottom  = marginTop  + innerHeight;
	
					mThumbCenterX         = mThumbPosX;
				mThumbRadius			= Math.min(mThumbWidth,  mThumbHeight)/2;
				mThumbPosX				= mThumbPosX   - mThumbWidth/2;
				mThumbLeft				= mThumbPosX;
				mThumbRight				= mThumbPosX + mThumbWidth;
			}

			// The vertical foreground starts at the value position and runs to the bottom, filling
			// the part below the thumb. Example: marginTop 3, innerHeight 194 and value 25 of 0 to
			// 100 put its top at 3 + 48.5 = 51.5.
			mBarForegroundTop  = marginTop  + innerHeight * v_percent;
			mThumbCenterY      = mBarForegroundTop;
				
			mThumbPosY		=	 mThumbCenterY - mThumbHeight/2;
			mThumbTop		=    mThumbPosY;
			mThumbBottom	=    mThumbPosY + mThumbHeight;
		}

		//***********绘制输出******************************////

		//第一次初始化Paint
		if(!is_painter_init){
			is_painter_init = true;
			
			if(mDrawbleBarBackground == null){
				mDrawbleBarBackground = new ColorDrawable(Color.BLACK);
			}
			
			// A software layer is used because BlurMaskFilter, which draws the glows below, is not
			// rendered under hardware acceleration on many Android versions.
			this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);			
			
			// Bitmaps are sized from innerWidth and innerHeight at this first sized draw and the
			// paints are never rebuilt; CLAMP repeats edge pixels outside the bitmap.
			Bitmap mBarBackgroundBitmap = ToolKit.drawableToBitmap(mDrawbleBarBackground,(int)innerWidth,(int)innerHeight, false, 1, 1);
			BitmapShader mBarBackgroundShader = new BitmapShader(mBarBackgroundBitmap,Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
			
			mPaintBarBackground = new Paint();
			mPaintBarBackground.setAntiAlias(true);
			mPaintBarBackground.setAlpha(mBarBackgroundAlpha);
			mPaintBarBackground.setStyle(Paint.Style.FILL);
			mPaintBarBackground.setShader(mBarBackgroundShader);
			
			Bitmap mBarForegroundBitmap = ToolKit.drawableToBitmap(mDrawbleBarForeground,(int)innerWidth,(int)innerHeight, false, 1, 1);
			BitmapShader mBarForegroundShader = new BitmapShader(mBarForegroundBitmap,Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
			
			mPaintBarForeground = new Paint();
			mPaintBarForeground.setAntiAlias(true);
			mPaintBarForeground.setAlpha(mBarForegroundAlpha);
			mPaintBarForeground.setStyle(Paint.Style.FILL);
			mPaintBarForeground.setShader(mBarForegroundShader);

	        int lightColor_1 = mBarLightColor;
			mPaintBarLight = new Paint();
			mPaintBarLight.setAntiAlias(true);
			mPaintBarLight.setAlpha(mBarLightAlpha);
			mPaintBarLight.setStyle(Paint.Style.FILL);
						
			// The glow fill is a solid bitmap of the light colour; BlurMaskFilter with OUTER keeps
			// only the blur outside the drawn shape, giving a halo of mBarLightRadius pixels
			// around the bar.
			Bitmap mBarLightBitmap = ToolKit.colorToBitmap(lightColor_1,(int)innerWidth,(int)innerHeight);
			BitmapShader mBarLightShader = new BitmapShader(mBarLightBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
			mPaintBarLight.setShader(mBarLightShader);
			mPaintBarLight.setMaskFilter(new BlurMaskFilter(mBarLightRadius, BlurMaskFilter.Blur.OUTER));
			
			mPaintBarBorder = new Paint();
			mPaintBarBorder.setAntiAlias(true);
			mPaintBarBorder.setColor(mBarBorderColor);
			// setColor also sets the alpha, so the separate alpha has to come after it to take
			// effect.
			mPaintBarBorder.setAlpha(mBarBorderAlpha);
			mPaintBarBorder.setStyle(Paint.Style.STROKE);
			mPaintBarBorder.setStrokeWidth(1);
			
			//滑块渐变
	        int lightColor_2 = mThumbLightColor;
			mPaintThumbLight = new Paint();
			mPaintThumbLight.setAntiAlias(true);
			mPaintThumbLight.setAlpha(mThumbLightAlpha);
			mPaintThumbLight.setStyle(Paint.Style.FILL);
						
			// The thumb glow and thumb background bitmaps use the thumb's own size rather than the
			// track size.
			Bitmap mThumbLightBitmap = ToolKit.colorToBitmap(lightColor_2,(int)mThumbWidth,(int)mThumbHeight);
			BitmapShader mThumbLightShader = new BitmapShader(mThumbLightBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
			mPaintThumbLight.setShader(mThumbLightShader);
			mPaintThumbLight.setMaskFilter(new BlurMaskFilter(mThumbLightRadius, BlurMaskFilter.Blur.OUTER));

			//滑块背景
				Bitmap mThumbBackgroundBitmap = ToolKit.drawableToBitmap(mDrawbleThumbBackground,(int)mThumbWidth,(int)mThumbHeight, false, 1, 1);
				BitmapShader mThumbBackgroundShader = new BitmapShader(mThumbBackgroundBitmap,Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
				
				mPaintThumbBackground = new Paint();
				mPaintThumbBackground.setAntiAlias(true);
				mPaintThumbBackground.setAlpha(mThumbBackgroundAlpha);
				mPaintThumbBackground.setStyle(Paint.Style.FILL);
				mPaintThumbBackground.setShader(mThumbBackgroundShader);		

				
				//滑块边框
				mPaintThumbBorder = new Paint();
				mPaintThumbBorder.setAntiAlias(true);
				mPaintThumbBorder.setColor(mThumbBorderColor);
				mPaintThumbBorder.setAlpha(mThumbBorderAlpha);
				mPaintThumbBorder.setStyle(Paint.Style.STROKE);
				mPaintThumbBorder.setStrokeWidth(1);
		}
	}


	private Paint mPaintBarBackground;
	private Paint mPaintBarForeground;
	private Paint mPaintBarBorder;
	private Paint mPaintBarLight;
    private Paint mPaintThumbLight;
	private Paint mPaintThumbBackground;
	private Paint mPaintThumbBorder;
	
	/**
	 * Recomputes geometry, then paints back to front: bar background, filled part, border, bar
	 * glow, thumb body, thumb border and thumb glow, so each layer covers the ones before it.
	 */
	protected void onDraw(Canvas canvas) 
	{
		super.onDraw(canvas);
		updateUI(canvas.getWidth(),canvas.getHeight());

		//***********绘制输出********************************//
		//DrawBar Background
		if(mDrawbleBarBackground instanceof BitmapDrawable){
			// A BitmapDrawable is stretched to the bar rectangle, ignoring mRoundRadius and the
			// background Paint.
			mDrawbleBarBackground.setBounds((int)mBarBackgroundLeft, (int)mBarBackgroundTop, (int)mBarBackgroundRight, (int)mBarBackgroundBottom);
			mDrawbleBarBackground.draw(canvas);
		}else{
			RectF r = new RectF(mBarBackgroundLeft, mBarBackgroundTop, mBarBackgroundRight , mBarBackgroundBottom);
			canvas.drawRoundRect(r,mRoundRadius,mRoundRadius, mPaintBarBackground);
		}
		//DrawBar Foreground
		if(mDrawbleBarForeground instanceof BitmapDrawable){
			mDrawbleBarForeground.setBounds((int)mBarForegroundLeft, (int)mBarForegroundTop, (int)mBarForegroundRight, (int)mBarForegroundBottom);
			mDrawbleBarForeground.draw(canvas);
		}else{
			RectF r = new RectF(mBarForegroundLeft, mBarForegroundTop, mBarForegroundRight , mBarForegroundBottom);
			canvas.drawRoundRect(r,mRoundRadius,mRoundRadius, mPaintBarForeground);
		}
		//DrawBar Border
		if(mIsShowBarBorder){
			RectF r = new RectF(mBarBackgroundLeft, mBarBackgroundTop, mBarBackgroundRight , mBarBackgroundBottom);
			canvas.drawRoundRect(r,mRoundRadius,mRoundRadius, mPaintBarBorder);
		}
		//DrawBar OutsideCycleLight
		if(mIsShowBarOutLight)
		{
			RectF r = new RectF(mBarBackgroundLeft + 2, mBarBackgroundTop + 2, mBarBackgroundRight - 2 , mBarBackgroundBottom - 2);
			canvas.drawRoundRect(r,mRoundRadius,mRoundRadius, mPaintBarLight);
			//DrawDoubleCycleLight
			if(mIsShowDoubleLight){
				// Drawing the same blurred shape again stacks a second halo on the first, making
				// the glow stronger.
				RectF r2 = new RectF(mBarBackgroundLeft + 2, mBarBackgroundTop + 2, mBarBackgroundRight - 2 , mBarBackgroundBottom - 2);
				canvas.drawRoundRect(r2,mRoundRadius,mRoundRadius, mPaintBarLight);
			}
		}

		//DrawThumbBackground
		if(mDrawbleThumbBackground instanceof BitmapDrawable){
			 // In vertical mode a rectangular thumb is rotated 90 degrees about its centre, so a
			 // 15x25 thumb lies 25 wide and 15 tall across the bar; save and restore keep the
			 // rotation from reaching later drawing.
			 if(mOrientation == Orientation_V){
				 canvas.save();
				 canvas.rotate(90, mThumbCenterX, mThumbCenterY);
			 }
			 mDrawbleThumbBackground.setBounds((int)mThumbLeft, (int)mThumbTop, (int)mThumbRight, (int)mThumbBottom);
			 mDrawbleThumbBackground.draw(canvas);
			 if(mOrientation == Orientation_V){
				 canvas.restore();
			 }
		}else{
			if(mIsRoundThumb){
				// A circle looks the same at any angle, so the round thumb skips the rotation.
				canvas.drawCircle(mThumbCenterX, mThumbCenterY, mThumbRadius, mPaintThumbBackground);
			}else{
			 if(mOrientation == Orientation_V){
				 canvas.save();
				 canvas.rotate(90, mThumbCenterX, mThumbCenterY);
			 }
				RectF r1 = new RectF(mThumbLeft, mThumbTop, mThumbRight , mThumbBottom);
				canvas.drawRoundRect(r1,0,0, mPaintThumbBackground);
				
 			 if(mOrientation == Orientation_V){
				 canvas.restore();
			 }	
			}
		}


		//DrawThumbBorder
		if(mIsShowThumbBorder){
			if(mIsRoundThumb){
				canvas.drawCircle(mThumbCenterX, mThumbCenterY, mThumbRadius, mPaintThumbBorder);
			}else{
				if(mOrientation == Orientation_V){
					 canvas.save();
					 canvas.rotate(90, mThumbCenterX, mThumbCenterY);
				 }
				 	RectF r2 = new RectF(mThumbLeft, mThumbTop, mThumbRight , mThumbBottom);
					canvas.drawRoundRect(r2,0,0, mPaintThumbBorder);
				 if(mOrientation == Orientation_V){
					 canvas.restore();
				 }		
			}
		}

		//DrawThumbCycleLight
		if(mIsShowThumbOutLight){
			if(mIsRoundThumb){
				canvas.drawCircle(mThumbCenterX, mThumbCenterY, mThumbRadius, mPaintThumbLight);
			}else{
				if(mOrientation == Orientation_V){
					 canvas.save();
					 canvas.rotate(90, mThumbCenterX, mThumbCenterY);
				 }
					RectF r3 = new RectF(mThumbLeft, mThumbTop, mThumbRight , mThumbBottom);
					canvas.drawRoundRect(r3,3,3, mPaintThumbLight);
				 if(mOrientation == Orientation_V){
					 canvas.restore();
				 }		
			}
		}

    	super.onDraw(canvas);
    }

	
	private IOnTouchDown onTouchDownListener = null;
	public void setTouchDownEvent(IOnTouchDown listener){
		this.onTouchDownListener = listener;
	}
	/**
	 * Callback fired on ACTION_DOWN, after any thumb update, with this view as its argument.
	 */
	public static interface IOnTouchDown{
		public void OnDown(View cp);
	}
	private IOnTouchUp onTouchUpListener = null;
	public void setTouchUpEvent(IOnTouchUp listener){
		this.onTouchUpListener = listener;
	}
	
	
	/**
	 * Callback fired on ACTION_UP with this view as its argument.
	 */
	public static interface IOnTouchUp{
		public void OnUp(View cp);
	}	
}
