/*
 * Addresses one parametric filter by channel and band index and serializes it as chn, eqid, then
 * the filter's own bytes. getBytesCount adds the two 4-byte ints to the filter's size, 8 + 20 =
 * 28, and copy, reset and parsing all delegate the filter part to paramfilter.
 */
package com.jalvavia.dsp.x8;

import com.jalvavia.kit.ByteKit;

public class s_paramfEQ implements IDSP {

	public int chn = 0;
	public int eqid = 0;
	public paramfilter eq = new paramfilter();

	@Override
	public int getBytesCount() {
		return 4 + 4 + eq.getBytesCount();
	}

	@Override
	public void copyFrom(Object lfrom) {
		s_paramfEQ From = (s_paramfEQ) lfrom;

		chn = From.chn;
		eqid = From.eqid;
		eq.copyFrom(From.eq);

	}

	@Override
	public Object copy() {
		s_paramfEQ to = new s_paramfEQ();
		to.copyFrom(this);
		return to;
	}

	@Override
	public void reset() {
		chn = 0;
		eqid = 0;
		eq.reset();

	}

	@Override
	public void parseByteKit(ByteKit buf) {
		chn = buf.readInt();
		eqid = buf.readInt();
		eq.parseByteKit(buf);
	}

	@Override
	public void parseByteArray(byte[] buf) {
		ByteKit Buff = new ByteKit();
		Buff.putByteArray(buf);
		this.parseByteKit(Buff);
	}

	@Override
	public byte[] toByteArray() {
		ByteKit buf = new ByteKit();
		buf.putInt(chn);
		buf.putInt(eqid);
		buf.putByteArray(eq.toByteArray());
		return buf.toByteArray();
	}
}
