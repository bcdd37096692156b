package com.jalvavia.main;

public class EQ {
	
	public static final double PI = 3.14159265358979323846;			// PI
	
	/**
	 * This is √2/2 rounded to float precision, not the exact double value.
	 */
	public static final double _SQRT2_DIV_2 = 0.7071067690849304;	// 根号2/2
	
	public static final double _2PI = 6.283185307179586;				// 2 * PI
	
	public static final float SAMPLE_RATE_48K = 48000.0f;	// 48K 采样率
	public static final float SAMPLE_RATE_192K = 192000.0f;	// 192K 采样率
	
	/**
	 * 2π/48000 ≈ 1.309e-4 and 2π/192000 ≈ 3.272e-5 (one quarter of the 48k value).
	 */
	public static final double _2PI_DIV_SR_48 = 0.0001308996938995747; 	// 48K 采样率下：2PI/采样率
	public static final double _2PI_DIV_SR_192 = 3.2724923474893676e-05; 	// 192K 采样率下：2PI/采样率

	public static class EQType{
		public static final int ET_PEQ				= 0;		// 参数无划区，可在-18dB ~ 12dB, 20Hz ~ 20kHz, Q = 0.7 ~ 9之间任意设置  
		public static final int ET_GEQ				= 1;		// 参数划区：有固定的中心频点位置，固定可选的Q值，可选在-18dB ~ 12dB范围内可调增益； 
	};
	
	
	/**
	 * Filter slots: 0..30 are PEQs, 31 is the HPF, 32 the LPF. EQCurve uses these values as list
	 * indexes.
	 */
	public static final int _HPF				= (0x1f);	//高通滤波器
	public static final int _LPF				= (0x20);	//低通滤波器
	public static final int _MAXFILTER			= (0x21);	//31个PEQ + 1个HPF + 1个LPF = 33个滤波器
	
	
	public static final float MIN_DB = -18;		//最低-18dB
	public static final float MAX_DB = 12;			//最高12dB
	
	public static final float EQType		= 0.f;
	public static final float MIN_FREQ			= 20;		//最低频率
	public static final float MAX_FREQ			= 20000;	//最高频率
	
	public static final float MIN_Q				= 0.7f;	// 最低Q值
	public static final float MAX_Q				= 9;		//最高Q值
	
	
	//滤波器的系数
	public static class ValueFilter
	{
		public float b0_D_a0;
		public float b1_D_a0;
		public float b2_D_a0;
		public float a1_D_a0;
		public float a2_D_a0;

	};

}
