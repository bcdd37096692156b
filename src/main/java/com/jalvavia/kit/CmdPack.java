/*
 * A fixed-size command packet made of four int header fields followed by a 48-byte payload,
 * convertible to and from bytes through ByteKit. Payload setters pack int or float arrays into the
 * same 48 bytes, and a checksum over CommCode, CmdCode and the payload's 12 ints fills Crc.
 * makeCrc must run after the last change to those fields and before toByteArray, or checkCrc on
 * the parsed copy fails.
 */
package com.jalvavia.kit;

import com.jalvavia.dsp.x8.IDSP;

import java.util.Arrays;

public class CmdPack implements IDSP
{
	static final String TAG = "struct_CommPack"; 
				
	public int Rand = 0;
	public int CommCode = 0;
	public int Crc = 0;
	public int CmdCode = 0 ; 
	public byte[] Dats = new byte[48];
				
	public CmdPack(){ Arrays.fill(Dats, (byte)0); }
	
	@Override
	public int getBytesCount() {	return 16 + Dats.length ; }

	@Override
	public void copyFrom(Object s)
	{
		// Any argument that is not a CmdPack throws ClassCastException.
		CmdPack src =  (CmdPack) s ; 
		Rand = src.Rand;
		CommCode = src.CommCode;
		Crc = src.Crc;
		CmdCode = src.CmdCode ; 
		// The loop copies as many bytes as this packet's payload holds, so src.Dats must be at
		// least that long.
		for(int i = 0 ; i < Dats.length ; i++)
		{
			Dats[i] = src.Dats[i] ; 
		}
	}

	@Override
	public Object copy() 
	{
		CmdPack obj = new CmdPack() ; 
		obj.copyFrom(this) ; 
		return obj ; 
	}
	
	@Override
	public void reset()
	{	
		Rand = CommCode = Crc = CmdCode = 0;
		if( null == Dats )
			Dats = new byte[48];
		Arrays.fill(Dats, (byte)0);
	}

	public byte[] getLoadDataAsByteArray() { return Dats ;}
	
	public int[] getLoadDataAsIntArray()
	{
		ByteKit bk = new ByteKit() ; 
		bk.putByteArray(Dats) ;
		return bk.toIntArray() ; 
	}
	
	public float[] getLoadDataAsFloatArray()
	{
		ByteKit bk = new ByteKit() ; 
		bk.putByteArray(Dats) ;
		return bk.toFloatArray() ; 
	}
	
	public void putLoadDataAsIntArray(final int[] data)
	{
		// More than 12 values can't fit the 48-byte payload, so the call is silently ignored.
		// Fewer values overwrite only the leading bytes and leave the rest as they were.
		if(data.length > 12)
			return ; 
		
		ByteKit bk = new ByteKit() ;
		bk.putIntArray(data) ; 
		putLoadDataAsByteArray( bk.toByteArray() ) ;
		
	}
	
	public void putLoadDataAsFloatArray(final float[] data)
	{
		if(data.length > 12)
			return ; 
		ByteKit bk = new ByteKit() ;
		bk.putFloatArray(data) ; 
		putLoadDataAsByteArray( bk.toByteArray() ) ; 
		
	}
	
	public void putLoadDataAsByteArray(final byte[] data) 
	{
		// Copies at most 48 bytes, and bytes past the end of shorter data keep their old values.
		int len = Dats.length>data.length?data.length:Dats.length ;
		System.arraycopy(data, 0, Dats, 0, len) ; 
	}

	@Override
	public byte[] toByteArray() 
	{
		ByteKit bk = new ByteKit(); 
		// The field order here must match parseByteKit: Rand, CommCode, Crc, CmdCode, then the
		// payload.
		bk.putInt(Rand);
		bk.putInt(CommCode);
		bk.putInt(Crc);
		bk.putInt(CmdCode) ; 
		bk.putIntArray(getLoadDataAsIntArray());
		return bk.toByteArray() ;
	}
	
	@Override
	public void parseByteKit(ByteKit bk) 
	{
		Rand = bk.readInt();
		CommCode = bk.readInt();
		Crc = bk.readInt();
		CmdCode = bk.readInt() ; 
		for(int i = 0 ; i < Dats.length ; i++)
		{
			Dats[i] = bk.readByte();
		}
	}
	
	@Override
	public void parseByteArray(byte[] data) 
	{
		ByteKit bk = new ByteKit();
		bk.putByteArray(data) ;
		// Rewinds the kit so parsing starts at the first byte just put in.
		bk.resetPos();
		parseByteKit(bk);
	}
	
	//按位加 , 如果超出, 则进行  /2^32 处理
	public int peakCalcCrc()
	{
		// Rand and Crc are left out of the sum. Ints are added as signed values in a long and the
		// low 32 bits are kept, so CommCode 0x7FFFFFFF plus CmdCode 1 with an all-zero payload
		// gives 0x80000000.
		long sum = 0 ; 
		sum += CommCode ; 
		sum += CmdCode ; 
		int[] load = getLoadDataAsIntArray();
		for(int j = 0 ; j < 12 ; j++)
		{
			sum += (load[j]);
		}
		return (int) (sum & 0xFFFFFFFFL) ;
	}

	public void makeCrc()
	{
		Crc = peakCalcCrc();
	}
	
	public boolean checkCrc()
	{
		return (Crc==peakCalcCrc());
	}

}
