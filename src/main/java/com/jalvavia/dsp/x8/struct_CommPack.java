/*
 * Models a fixed 64-byte command packet: four int header fields followed by a 48-byte payload,
 * with helpers that read or write the payload as bytes, ints or floats through ByteKit.
 * peakCalcCrc sums the codes and payload words, makeCrc stores that sum in Crc and checkCrc
 * compares against it, so the payload and codes must be final before makeCrc is called.
 */
package com.jalvavia.dsp.x8;

import com.jalvavia.kit.ByteKit;

import java.util.Arrays;

public class struct_CommPack implements IDSP {

	static final String TAG = "struct_CommPack";

	public int Rand = 0;
	public int CommCode = 0;

	public int Crc = 0;
	public int CmdCode = 0;

	public byte Dats[] = new byte[12 * 4];


	public struct_CommPack() {
		super();
		Arrays.fill(Dats, (byte) 0);
	}

	@Override
	public int getBytesCount() {
		return 4 * 4 + Dats.length;
	}

	@Override
	public void copyFrom(Object lfrom) {

		struct_CommPack From = (struct_CommPack) lfrom;

		Rand = From.Rand;
		CommCode = From.CommCode;
		Crc = From.Crc;
		CmdCode = From.CmdCode;
		for (int i = 0; i < Dats.length; i++)
			Dats[i] = From.Dats[i];
	}

	@Override
	public Object copy() {
		struct_CommPack to = new struct_CommPack();
		to.copyFrom(this);
		return to;
	}

	@Override
	public void reset() {
		Rand = 0;
		CommCode = 0;
		Crc = 0;
		CmdCode = 0;
		if (Dats == null)
			Dats = new byte[12 * 4];
		Arrays.fill(Dats, (byte) 0);
	}

	public byte[] getLoadDataAsByteArray() {
		// Returns the internal array itself, so writes through it change the packet.
		return Dats;
	}

	public int[] getLoadDataAsIntArray() {
		ByteKit Buff = new ByteKit();
		Buff.putByteArray(Dats);
		return Buff.toIntArray();
	}

	public float[] getLoadDataAsFloatArray() {
		ByteKit Buff = new ByteKit();
		Buff.putByteArray(Dats);
		return Buff.toFloatArray();
	}

	public void putLoadDataAsIntArray(int[] Ints) {
		// Arrays longer than the twelve-word payload are ignored entirely; shorter ones overwrite
		// only the leading bytes and leave the rest unchanged.
		if (Ints.length > 12)
			return;
		ByteKit Buff = new ByteKit();
		Buff.putIntArray(Ints);
		putLoadDataAsByteArray(Buff.toByteArray());
	}

	public void putLoadDataAsFloatArray(float[] floats) {
		if (floats.length > 12)
			return;
		ByteKit Buff = new ByteKit();
		Buff.putFloatArray(floats);
		putLoadDataAsByteArray(Buff.toByteArray());
	}

	public void putLoadDataAsByteArray(byte[] datas) {

		// Copies the shorter length, e.g. a 10-byte input fills bytes 0 to 9 and leaves the other
		// 38; longer input is cut at 48.
		int len = Dats.length > datas.length ? datas.length : Dats.length;
		System.arraycopy(datas, 0, Dats, 0, len);
	}

	@Override
	public byte[] toByteArray() {
		ByteKit buf = new ByteKit();
		buf.putInt(Rand);
		buf.putInt(CommCode);
		buf.putInt(Crc);
		buf.putInt(CmdCode);
		// The payload is written as ints converted from Dats, while parseByteKit reads it back one
		// byte at a time.
		buf.putIntArray(this.getLoadDataAsIntArray());
		return buf.toByteArray();
	}

	@Override
	public void parseByteKit(ByteKit buf) {
		Rand = buf.readInt();
		CommCode = buf.readInt();
		Crc = buf.readInt();
		CmdCode = buf.readInt();
		for (int i = 0; i < Dats.length; i++)
			Dats[i] = buf.readByte();
	}

	@Override
	public void parseByteArray(byte[] buf) {
		ByteKit Buff = new ByteKit();
		Buff.putByteArray(buf);
		Buff.resetPos();
		this.parseByteKit(Buff);
	}

	// Sum of the command codes and the twelve payload words; Rand is not included.
	public int peakCalcCrc() {
		long crc0 = 0;
		crc0 = CommCode + 0L + CmdCode;
		int lDsts[] = this.getLoadDataAsIntArray();
		int i = 0;
		for (i = 0; i < 12; i++) {
			crc0 = crc0 + (long) lDsts[i];
		}
		// Keeps the low 32 bits of the 64-bit sum; e.g. CommCode 1, CmdCode 2 and payload words
		// summing to 10 give 13.
		crc0 = crc0 & 0xffffffffL;

		return (int) crc0;
	}

	public void makeCrc() {
		Crc = peakCalcCrc();
	}

	public boolean checkCrc() {
		int crc = peakCalcCrc();
		if (Crc == crc)
			return true;
		else {
			return false;
		}
	}

}
