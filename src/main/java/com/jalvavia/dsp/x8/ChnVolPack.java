/*
 * Serializes one channel's settings as an int followed by five floats, 24 bytes in all.
 * parseByteKit and toByteArray use the same field order. The constructor calls reset, so a new
 * pack starts all zero, and copy builds a fresh pack through copyFrom.
 */
package com.jalvavia.dsp.x8;

import com.jalvavia.kit.ByteKit;

public class ChnVolPack implements IDSP {
	
	int ci;
	float volOut;
	float delay;
	float phase;
	float enable;
	float eq_bypass;
	
	public  ChnVolPack() {
		reset();
	}



	@Override
	public void copyFrom(Object cv) {
		ChnVolPack chp=(ChnVolPack)cv;
		ci=chp.ci;
		volOut=chp.volOut;
		delay=chp.delay;
		phase=chp.phase;
		enable=chp.enable;
		eq_bypass=chp.eq_bypass;
		
	}



	@Override
	public Object copy() {
		ChnVolPack p=new ChnVolPack();
		p.copyFrom(this);
		return p;
	}



	@Override
	public void reset() {
		ci=0;
		volOut=0;
		delay=0;
		phase=0;
		enable=0;
		eq_bypass=0;
	}



	@Override
	public void parseByteKit(ByteKit buf) {
		ci=buf.readInt();
		volOut=buf.readFloat();
		delay=buf.readFloat();
		phase=buf.readFloat();
		enable=buf.readFloat();
		eq_bypass=buf.readFloat();
	}



	@Override
	public void parseByteArray(byte[] bytes) {
		ByteKit bs=new ByteKit();
		bs.putByteArray(bytes);
		parseByteKit(bs);
	}



	@Override
	public byte[] toByteArray() {
		ByteKit b=new ByteKit();
		b.putInt(ci);
		b.putFloat(volOut);
		b.putFloat(delay);
		b.putFloat(phase);
		b.putFloat(enable);
		b.putFloat(eq_bypass);
		return b.toByteArray();
	}



	@Override
	public int getBytesCount() {
		// One 4-byte int plus five 4-byte floats gives 24, so this must change whenever a field is
		// added to the parse or write order.
		return 24;
	}
	
	
}
