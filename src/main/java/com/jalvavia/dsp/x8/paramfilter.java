/*
 * Holds one parametric filter band, enable, frequency F, gain G, QS and FT, as floats, serialized
 * in that order as 20 bytes. getTypeIndex maps QS onto a step index by measuring how far it sits
 * above the 0.7071 base in steps of about 0.013. resetDefault sets all five fields from its
 * arguments, while reset applies fixed defaults.
 */
package com.jalvavia.dsp.x8;

import com.jalvavia.kit.ByteKit;

public class paramfilter implements IDSP {


	public static final double PI = 3.141592653589793D;
	public static final double _2PI = 6.283185307179586D;

	public static final int SAMPLE_RATE48K = 48000;
	public static final int SAMPLE_RATE192K = 192000;

	public static final double _2PIDIVSR_48 = 0.0001308996938995747D;

	public static final double _2PIDIVSR_192 = 3.2724923474893676e-05D;

	public static final double SLOPE_Q = 0.7071067690849304D;
	public static final double _SQRT2D2 = 0.7071067690849304D;
	public static final double HLPF_QS_TYPERATE = 0.013000000268220901D;

	public static final float[] QS_VAL = new float[]{0.707107f, 0.72107f,
			0.733107f};

	public int getTypeIndex() {
		double qs = this.QS;
		qs = qs - _SQRT2D2;
		// The cast truncates: QS_VAL's 0.707107, 0.72107 and 0.733107 give 0, 1 and 2, and the
		// reset QS of 3.3 gives 199.
		return (int) (qs / HLPF_QS_TYPERATE);
	}

	public float FT = 0;
	public float QS = 0;
	public float G = 0;
	public float F = 0;
	public float enable = 0;

	public void resetDefault(float en, float f, float g, float qs, float ft) {
		enable = en;
		F = f;
		G = g;
		QS = qs;
		FT = ft;
	}

	@Override
	public void copyFrom(Object lfrom) {
		paramfilter From = (paramfilter) lfrom;
		this.enable = From.enable;
		this.F = From.F;
		this.G = From.G;
		this.QS = From.QS;
		this.FT = From.FT;
	}

	@Override
	public Object copy() {
		paramfilter to = new paramfilter();
		to.copyFrom(this);
		return to;
	}

	@Override
	public void reset() {

		enable = 0f;
		F = 20f;
		G = 0f;
		QS = 3.3f;
		FT = 0f;

	}

	@Override
	public void parseByteKit(ByteKit buf) {
		enable = buf.readFloat();
		F = buf.readFloat();
		G = buf.readFloat();
		QS = buf.readFloat();
		FT = buf.readFloat();

	}

	@Override
	public void parseByteArray(byte[] buf) {
		ByteKit Buff = new ByteKit();
		Buff.putByteArray(buf);
		// Calls resetPos on the filled buffer before parseByteKit reads from it.
		Buff.resetPos();
		this.parseByteKit(Buff);
	}

	@Override
	public byte[] toByteArray() {
		ByteKit buf = new ByteKit();
		buf.putFloat(enable);
		buf.putFloat(F);
		buf.putFloat(G);
		buf.putFloat(QS);
		buf.putFloat(FT);
		return buf.toByteArray();
	}

	@Override
	public int getBytesCount() {
		return 5 * 4;
	}

}
