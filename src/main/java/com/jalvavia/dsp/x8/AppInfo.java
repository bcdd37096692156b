/*
 * Holds a fixed 28-byte record: five ints followed by an 8-byte verinfo. parseByteKit reads the
 * fields in the same order that toByteArray writes them, so the two round-trip. parseByteArray
 * wraps raw bytes in a ByteKit and hands them to parseByteKit.
 */
package com.jalvavia.dsp.x8;

import com.jalvavia.kit.ByteKit;

import java.util.Arrays;

public class AppInfo implements IDSP {
	int fid ;
	int dnum ;
	int codelen ;
	int crc ;
	int crcok;
	byte[] verinfo;
	public AppInfo(){
		verinfo=new byte[8];
		Arrays.fill(verinfo, (byte)0);
	}

	@Override
	public int getBytesCount() {
		// The 20 covers the five int fields at four bytes each, and the 8-byte verinfo brings the
		// total to 28.
		return 20+verinfo.length;
	}

	@Override
	public void copyFrom(Object b) {
		AppInfo bb=(AppInfo)b;
		fid=bb.fid;
		dnum=bb.dnum;
		codelen=bb.codelen;
		crc=bb.crc;
		crcok=bb.crcok;
		// The copy length comes from bb.verinfo, so it relies on both arrays being the 8 bytes the
		// constructor allocates.
		System.arraycopy(bb.verinfo, 0, this.verinfo, 0, bb.verinfo.length);
	}

	@Override
	public Object copy() {
		AppInfo r=new AppInfo();
		r.copyFrom(this);
		return r;
	}

	@Override
	public void reset() {
		
	}

	@Override
	public void parseByteKit(ByteKit buf) {
		fid=buf.readInt();
		dnum=buf.readInt();
		codelen=buf.readInt();
		crc=buf.readInt();
		crcok=buf.readInt();
		// Exactly eight bytes are read here, matching the array size the constructor sets.
		for(int i=0;i<8;i++)
		{
			verinfo[i]=buf.readByte();
		}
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
		b.putInt(fid);
		b.putInt(dnum);
		b.putInt(codelen);
		b.putInt(crc);
		b.putInt(crcok);
		b.putByteArray(verinfo);
		return b.toByteArray();
	}
	
}
