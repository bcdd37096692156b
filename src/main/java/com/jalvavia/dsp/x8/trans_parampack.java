/*
 * Carries an address, a size and a ten-int data block, serialized as addr, size, then the ten
 * ints, 48 bytes in all. The block can be filled from ints or from bytes converted through
 * ByteKit, and read back as bytes.
 */
package com.jalvavia.dsp.x8;

import com.jalvavia.kit.ByteKit;

import java.util.Arrays;

public class trans_parampack implements IDSP {

	public int addr = 0;
	public int size = 0;

	public int[] pack = new int[10];


	public byte[] getPackDataAsByteArray() {
		ByteKit Buff = new ByteKit();
		Buff.putIntArray(pack);
		return Buff.toByteArray();

	}

	@Override
	public int getBytesCount() {
		return 8 + pack.length * 4;
	}

	@Override
	public void copyFrom(Object lfrom) {
		trans_parampack From = (trans_parampack) lfrom;

		addr = From.addr;
		size = From.size;
		// Copies pack.length ints, so the source block must be at least ten long.
		System.arraycopy(From.pack, 0,pack, 0, pack.length);
	}

	@Override
	public Object copy() {

		trans_parampack to = new trans_parampack();
		to.copyFrom(this);
		return to;
	}

	@Override
	public void reset() {
		addr = 0;
		size = 0;
		Arrays.fill(pack, 0);

	}

	public void setPackAsIntArray(int[] Ints) {
		// The block is cleared first, then up to ten ints are copied: four inputs fill slots 0 to
		// 3 and leave 4 to 9 zero, while fifteen keep only the first ten.
		Arrays.fill(pack, 0);
		int len = pack.length > Ints.length ? Ints.length : pack.length;
		for (int i = 0; i < len; i++)
			pack[i] = Ints[i];
	}

	public void setPackAsByteArray(byte[] bytes) {
		ByteKit Buff = new ByteKit();
		Buff.putByteArray(bytes);
		setPackAsIntArray(Buff.toIntArray());
	}

	@Override
	public void parseByteKit(ByteKit buf) {

		addr = buf.readInt();
		size = buf.readInt();

		for (int i = 0; i < 10; i++)
			pack[i] = buf.readInt();
	}

	@Override
	public void parseByteArray(byte[] buf) {
		ByteKit Buff = new ByteKit();
		Buff.putByteArray(buf);
		Buff.resetPos();
		this.parseByteKit(Buff);

	}

	@Override
	public byte[] toByteArray() {
		ByteKit buf = new ByteKit();
		buf.putInt(addr);
		buf.putInt(size);
		buf.putIntArray(pack);
		return buf.toByteArray();
	}

}
