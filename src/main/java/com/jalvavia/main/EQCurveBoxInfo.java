/*
 * A process-wide singleton that holds table geometry and mapping helpers, using its own scale: the
 * frequency axis spans 28/9 decades from 20 Hz, and a grid row counts as 5 dB. The geometry fields
 * are public and start at zero, so callers must assign them before using the mappings. The filter
 * methods compute the same normalised biquad coefficients as EQCurveBox, except that the peak
 * filter does not floor q.
 */
package com.jalvavia.main;

import android.graphics.PointF;

public class EQCurveBoxInfo {
	
	private static EQCurveBoxInfo instance = new EQCurveBoxInfo();
	//画坐标系
	public float TableHeight;
	public float TableLeft;
	public float TableWidth;
	public float TableCenterV;
	public float linespace5db;
	public float TableLeftSpace;
	public static EQCurveBoxInfo me() {
		return instance;
	}
	
	/**
	 * 根据频率计算X坐标.
	 * @param FreqData
	 * @return
	 */
	public float GetX_byFreq(float FreqData) {
		
		if (FreqData < 2)
			FreqData = 2;
		
		if (FreqData >24000)
			FreqData =24000;
		
		// The -1 terms cancel, so X = (TableWidth - TableLeftSpace) * (log10 f - log10 20) * 9/28
		// + TableLeftSpace. 20 Hz lands at TableLeftSpace and 20000 Hz lands at 27/28 of the span.
		// The lower clamp of 2 Hz lies one decade below 20 Hz, giving -9/28 of the span.
		double LogValueMax = Math.log10(FreqData) - 1;
		double LogValueMin = Math.log10(20) - 1;
		double BigX = (double) TableWidth - TableLeftSpace;
		double SmallX = LogValueMax - LogValueMin;
		
		SmallX = BigX * SmallX * 9 / 28;
		return (float) (SmallX + TableLeftSpace);
	}
	
	/**
	 * 根据增益值计算Y坐标
	 * @param gain
	 * @return
	 */
	public float GetY_byGain(float GainData) {
		// Counts each grid row as 5 dB, so a gain of 10 with 40 px rows gives 80 px.
		return GainData * linespace5db / 5f;
	}

	/**
	 * 根据X坐标计算频率
	 * @param X_data
	 * @return
	 */
	public float GetFreq(float X_data) {
		
		double BigX = (double) TableWidth - TableLeftSpace;
		double SmallX = (double) X_data - TableLeftSpace;
		double LogValueMin = Math.log10(20) - 1;
		// Undoes GetX_byFreq by scaling by 28/9, dividing by the span and adding log10 20 (the -1
		// and +1 cancel); x = TableLeftSpace gives 20 Hz.
		SmallX = SmallX * 28 / 9;
		BigX = SmallX / BigX;
		BigX = BigX + LogValueMin;
		BigX = BigX + 1;
		
		float FreqData = (float) Math.pow(10, BigX);
		
		return FreqData;
	}
	
	/**
	 * 根据Y坐标计算增益值
	 * @param y
	 * @return
	 */
	public float GetGain(float Y_data) {
		// If linespace5db is still 0, this float division gives infinity or NaN instead of
		// throwing.
		return 5f * Y_data / linespace5db;
	}
	
	/**
	 * 根据X,Y坐标值计算频率值和增益值
	 * 对曲线部分处理
	 */
  	public  PointF ToPointCurve(int x, int y){
  		// Gives the same table-relative result as EQCurveBox.ToPointCurve, but uses this
  		// singleton's fields.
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
		
		double s = EQ._2PI_DIV_SR_48;
		
		if(freq>1000)
		{
			s=EQ._2PI_DIV_SR_192;
		}
		
		double w0 = freq*s;

		double omg = Math.cos(w0);
		double sin_value = Math.sin(w0);
		// q is used as given here, so it must be positive.
		double alpha = sin_value/(2*q);
		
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

	/**
	 * The private constructor leaves me() as the only way to reach the instance.
	 */
	private EQCurveBoxInfo() {
	}
  	
}
