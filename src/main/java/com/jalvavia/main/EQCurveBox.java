/*
 * A custom Android view that draws an equalizer graph: a gain grid with dB labels, vertical lines
 * at key frequencies read from App, and the curve of the current channel. The first onDraw calls
 * initView, which derives the table geometry from the canvas size and then calls initPoints on
 * each of the twelve EQCurve objects. The coordinate helpers map frequency to x on a log scale
 * from 20 Hz to 20 kHz and gain to y at 3 dB per grid row, and the inverse helpers undo those
 * mappings. The update_filter methods fill an EQ.ValueFilter with biquad coefficients divided by
 * a0, for peak, low-pass and high-pass shapes.
 */
package com.jalvavia.main;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import com.jalvavia.dsp.x8.gcsx_param;

import java.util.ArrayList;
import java.util.List;

public class EQCurveBox extends View {

	private Context ctx;
	private EQCurve curve;
	/**
	 * Holds one curve per channel; onDraw and updateShow index it with MainActivity's current
	 * channel, so that index must stay below 12.
	 */
	private List<EQCurve> mCurveList = new ArrayList<EQCurve>();
	private float[] mKeyFreqPts;
	//画坐标系
	public float TableHeight;
	public float TableLeft;
	public float TableWidth;
	public float TableCenterV;
	//横向格数
	private float ROW_COUNT = 8.0f;
	/**
	 * Pixel height of one grid row; the labels and getYByGain both count a row as 3 dB.
	 */
	public float linespace5db;
	public float TableLeftSpace;
	
	private int TXT_COLOR = 0xff888888;
	private int TBL_COLOR = 0xff666666;
	private int C_LINE_COLOR = 0xffaaaaff;
	private int CURVE_COLOR = 0xff00dd00;
	/**
	 * Shared by every instance; the pre-draw listener raises it by one per draw that has a
	 * non-zero size, stopping at 50.
	 */
	static int preDrawCount;
	
	
	private String [] strBR = { //频率输入
			"30", "100", "200", "500", "1k", "2k", "5k", "10k","20k"};

	
	/**
	 * Set on the first onDraw so that initView runs once, using that canvas size.
	 */
	private boolean isInit = false;
	public boolean isUpdateAll = false;
	public int updateFilterId = 0;
	
	/**
	 * These are the log bounds of the frequency axis; LOGDIS is 3, which is three decades.
	 */
	private double LOG20 = Math.log10(20d);
	private double LOG20K = Math.log10(20000d);
	private double LOGDIS = LOG20K - LOG20;
	
	public EQCurveBox(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public EQCurveBox(Context context) {
		super(context);
		init(context);
	}

    @Override
    protected void onDraw(Canvas cas) {
		Paint paint = new Paint();		
		int w = cas.getWidth();
		int h = cas.getHeight();
		
		if (!isInit) {
			isInit = true;
			initView(w, h);
		}
    	
		// Moves the origin to the table's left edge at mid-height, so canvas y 0 is the 0 dB line.
		cas.translate(TableLeft, TableCenterV);
		paint.setColor(TXT_COLOR);
		paint.setStyle(Paint.Style.FILL);
		paint.setStrokeWidth(1);
		paint.setTextAlign(Paint.Align.RIGHT);
		paint.setTextSize(20);
		//增益线及字符
		for (int i=0; i< 9 ;i++){
			float dwy = (i-4)*linespace5db;
			cas.drawLine(0, dwy, TableWidth, dwy, paint);
			cas.drawLine(-3,-3*linespace5db, -3, dwy, paint);
			float drawYTemp = dwy + 6;
			int rowsAboveZero =4-i;
			// Draws five ticks per row, each a fifth of a row apart; the first tick is longer and
			// marks the labelled line, and the short ticks are skipped on the last row so none
			// fall below the bottom line.
			for(int j=0; j<5; j++){
				if(j == 0){
					cas.drawLine(-3, dwy, -13, dwy, paint);
				}else if(i < 8){
					cas.drawLine(-3, dwy, -7, dwy, paint);
				}
				dwy += linespace5db / 5.0f;
			}
			
			cas.drawText(rowsAboveZero*3 + "dB", -20, drawYTemp, paint);
		}
		float dwy = -linespace5db * 4.0f;
		float dwY = linespace5db * 4.0f;
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(TBL_COLOR);
		//频率线及字符
		for (int ix=1 ; ix<mKeyFreqPts.length; ix++) {
			float mFreq = mKeyFreqPts[ix];			
			float dwx = getXByFreq(TableWidth, mFreq);
			paint.setStrokeWidth(2);
			paint.setStyle(Paint.Style.STROKE);
			cas.drawLine(dwx, dwy, dwx, dwY, paint);

			// Only these frequencies get a label; values above 501 are shown in thousands, e.g.
			// 2000 gives "2K" and 500 stays "500".
			if (mFreq == 30 ||
					mFreq == 100 ||
					mFreq == 200 ||
					mFreq == 500 ||
					mFreq == 1000 ||
					mFreq == 2000 ||
					mFreq == 5000 ||
					mFreq == 10000 ||
					mFreq == 20000) {
				String str = (int) mFreq + "";
				
				if (mFreq > 501) {
					str = (int) (mFreq / 1000f) + "K";
				}
				paint.setStrokeWidth(1);
				paint.setStyle(Paint.Style.FILL);
				cas.drawText(str, dwx + 15, dwY + 20, paint);
			}
		}
		paint.setStrokeWidth(2);
		paint.setColor(C_LINE_COLOR);
		
		//最终曲线
		cas.scale(1, -1);
		int chnIdx = MainActivity.me().getCurrentChnIdx();
		if (mCurveList.size() > 0)
			mCurveList.get(chnIdx).drawCurve(isUpdateAll, updateFilterId, cas, paint);
    }
    
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);		
	}
    
    
	public void initDefault(gcsx_param param) {
	}
	
	
	private void init(Context context) {
		ctx = context;
		
		loadFreqKeyPts();
		
		// init always adds twelve curves, so the size check in onDraw passes once construction is
		// done.
		for (int i=0; i<12; i++)
			mCurveList.add(new EQCurve(this, i));
	}
	
	/**
	 * The listener always returns true, so drawing is never held back.
	 */
	private void setUpdateUIListener() {
		ViewTreeObserver vto = getViewTreeObserver();
		if (null == vto) {
			return;
		}
		vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				int width = getWidth();
				int height = getHeight();
				if (width > 0 && height > 0) {
		        	if (preDrawCount < 50) {
		        		preDrawCount ++;        		
		        	}
				}
				return true;
			}
		});
	}

    
	/**
	 * Refreshes only the curve of the channel that is currently selected.
	 */
	public void updateShow() {
		int chnIdx = MainActivity.me().getCurrentChnIdx();
		mCurveList.get(chnIdx).updateShow();
	}

	
    /**
     * Example: w=1000 and h=500 give TableHeight 400, TableCenterV 250, TableLeft about 70,
     * TableWidth about 895 and linespace5db 50.
     */
    private void initView(int w, int h) {
		//定坐标系
		TableHeight = h * 0.8f;
		// This is integer division before the conversion to float, so h=501 also gives 250.
		TableCenterV = h / 2;
		TableLeft = 0.06999999f * w;
		TableWidth = w - 3.0f * TableLeft / 2.0f;

		linespace5db = TableHeight / ROW_COUNT;
		TableLeftSpace = 0;

		
		// Curves are initialised only here, after the table fields have been assigned.
		for (int i=0; i<mCurveList.size(); i++) {
        	mCurveList.get(i).initPoints();
        }
    }
    
    /**
     * parse main key freq points.
     */
    private void loadFreqKeyPts() {
    	// ctx must be a MainActivity, otherwise this cast throws ClassCastException.
    	MainActivity mainAct = (MainActivity) ctx;
    	//频率输入
    	String[] keyFreqPts = App.me().getKeyFreqPts();
    	mKeyFreqPts = new float[keyFreqPts.length];
    	for (int ix=0; ix<keyFreqPts.length; ix++) {
    		// Each entry must be a plain integer string, otherwise parseInt throws
    		// NumberFormatException.
    		mKeyFreqPts[ix] = Integer.parseInt(keyFreqPts[ix]);
    	}
    }
    
	/**
	 * 根据频率计算X坐标.
	 * @param actWidth
	 * @param freq
	 * @return
	 */
	public float getXByFreq(float actWidth, float freq) {
		// Clamps the frequency to 20..20000 and maps log10 linearly onto the width; for 1000 Hz,
		// (3 - 1.301) / 3 is about 0.566, which is about 507 px on an 895 px table.
		if (freq<20) freq = 20f;        	
		if (freq>20000) freq = 20000f;
		double lg = Math.log10(freq);
		return (float) (actWidth * (lg - LOG20) / LOGDIS);
	}
	
	/**
	 * 根据增益值计算Y坐标
	 * @param gain
	 * @return
	 */
	public float getYByGain(float gain) {
		// With 3 dB per row and a 50 px row, a gain of 6 gives 100 px.
		return gain * linespace5db / 3.0f;
	}

	/**
	 * 根据X坐标计算频率
	 * @param actWidth
	 * @param x
	 * @return
	 */
	public float getFreqByX(float actWidth, float x) {
		// The inverse of getXByFreq, without clamping: x=0 gives 20 Hz and x=actWidth gives 20000
		// Hz.
		double lg = LOGDIS * x / actWidth + LOG20;
		return (float) Math.pow(10, lg);
	}
	
	/**
	 * 根据Y坐标计算增益值
	 * @param y
	 * @return
	 */
	public float getGainByY(float y) {
		return 3.0f * y / linespace5db;
	}
	
	
	/**
	 * 根据X,Y坐标值计算频率值和增益值
	 * 对曲线部分处理
	 */
  	public  PointF ToPointCurve(int x, int y){
  		// Turns view coordinates into table coordinates with y pointing up; the point (TableLeft,
  		// TableCenterV) becomes (0, 0).
  		float X = x - TableLeft;
  		float Y = -(y - TableCenterV);
  		PointF points = new PointF();
  		points.x = X;
  		points.y = Y;
  		return points;
  	}
	
  	/**
  	 * 更新各个peak,highpass,lowpass滤波器
  	 * @param freq
  	 * @param q
  	 * @param gain
  	 * @param vFilter
  	 */
  	public void update_filter_peak(float freq, float q, float gain, EQ.ValueFilter vFilter) {
		
		// w0 is freq times a constant from EQ; 1000 Hz uses the _48 constant and 1001 Hz uses
		// _192.
		double s = EQ._2PI_DIV_SR_48;
		
		if(freq>1000)
		{
			s=EQ._2PI_DIV_SR_192;
		}
		
		double w0 = freq*s;
		// The floor keeps alpha finite; a q of 0 would divide by zero.
		if(q<0.1F)
			q=0.1F;
		double omg = Math.cos(w0);
		double sin_value = Math.sin(w0);
		double alpha = sin_value/(2*q);
		
		// A gain of 0 gives A=1, so the numerator equals the denominator and the filter is flat; a
		// gain of 6 gives A of about 1.41.
		double A=Math.pow(10,(gain/40));
		
		double b0_temp;
		double b1_temp;
		double b2_temp;
		double a0_temp;
		double a1_temp;
		double a2_temp;

		b0_temp = 1+(alpha*A);
		b1_temp = -2*omg;
		b2_temp = 1-(alpha*A);				
		a0_temp = 1+(alpha/A);
		a1_temp=-2*omg;
		a2_temp=1-(alpha/A);
		
		// Dividing by a0 makes the leading denominator term 1, so a0 itself is not stored.
		vFilter.b0_D_a0 = (float)(b0_temp/a0_temp);
		vFilter.b1_D_a0 = (float)(b1_temp/a0_temp);
		vFilter.b2_D_a0 = (float)(b2_temp/a0_temp);
		vFilter.a1_D_a0 = (float)(a1_temp/a0_temp);
		vFilter.a2_D_a0 = (float)(a2_temp/a0_temp);    	
	}
  	
	public void update_filter_lpf(float freq, float q, EQ.ValueFilter vFilter) {
		double s = EQ._2PI_DIV_SR_48;
		if(freq>1000)
		{
			s=EQ._2PI_DIV_SR_192;
		}
		double w0 = freq * s;
		// The low-pass filter uses a lower q floor of 0.05.
		if(q<0.05F)
			q=0.05F;
		double omg = Math.cos(w0);
		double sin_value = Math.sin(w0);
		double alpha = sin_value/(2*q);
		
		double b0_temp;
		double b1_temp;
		double b2_temp;
		double a0_temp;
		double a1_temp;
		double a2_temp;

		b0_temp=(1-omg)/2;	
		b1_temp = 1-omg;
		b2_temp = b0_temp;				
		a0_temp = 1 + alpha;
		a1_temp = -2*omg;
		a2_temp = 1-alpha;   	
		
		vFilter.b0_D_a0 = (float)(b0_temp/a0_temp);
		vFilter.b1_D_a0 = (float)(b1_temp/a0_temp);
		vFilter.b2_D_a0 = (float)(b2_temp/a0_temp);
		vFilter.a1_D_a0 = (float)(a1_temp/a0_temp);
		vFilter.a2_D_a0 = (float)(a2_temp/a0_temp); 
		
	}
	
	
	public void update_filter_hpf(float freq, float q, EQ.ValueFilter vFilter) 
	{
		double s = EQ._2PI_DIV_SR_48;
		if(freq>1000)
		{
			s=EQ._2PI_DIV_SR_192;
		}
		// Here q is not floored, so it must be positive to keep alpha finite.
		double w0 = freq * s;
		double omg = Math.cos(w0);
		double sin_value = Math.sin(w0);
		double alpha = sin_value/(2*q);
		
		double b0_temp;
		double b1_temp;
		double b2_temp;
		double a0_temp;
		double a1_temp;
		double a2_temp;

		b0_temp=(1+omg)/2;	
		b1_temp = -(1+omg);
		b2_temp = b0_temp;				
		a0_temp = 1 + alpha;
		a1_temp = -2*omg;
		a2_temp = 1-alpha;  
		
		
		vFilter.b0_D_a0 = (float)(b0_temp/a0_temp);
		vFilter.b1_D_a0 = (float)(b1_temp/a0_temp);
		vFilter.b2_D_a0 = (float)(b2_temp/a0_temp);
		vFilter.a1_D_a0 = (float)(a1_temp/a0_temp);
		vFilter.a2_D_a0 = (float)(a2_temp/a0_temp); 
		
	}

  	///////////////////////////////////////////////
  	//---- abandoned methods    -------------------
  	private float transY(float y, float actHeight) {
  		return -actHeight + y;
  	}
  	

  	/**
  	 * The three-argument forms return 2y + actHeight - templateHeight, and the two-argument forms
  	 * shift y by -actHeight.
  	 */
  	private float transY(float y, float actHeight, float templateHeight) {
  		return -templateHeight + 2.0f * y + actHeight;
  	}
  	
  	private int transY(int y, int actHeight) {
  		return -actHeight + y;
  	}
  	
  	private int transY(int y, int actHeight, int templateHeight) {
  		return -templateHeight + 2 * y + actHeight;
  	}
  	
}
