/*
 * Holds an address, a size and a 10-int data block, serialized through ByteKit as addr, size, then
 * the ten ints, 48 bytes in all. Byte input is converted to ints and passed to setPackAsIntArray,
 * which limits the copy to the array's length.
 */
package com.jalvavia.kit;

import com.jalvavia.dsp.x8.IDSP;

import java.util.Arrays;

public class CmdPackDataY implements IDSP
{
		
	public int addr = 0;
	public int size = 0 ; 
	public int[] pack ; 
	
    public CmdPackDataY() { pack = new int[10] ;  }

	public byte[] getPackDataAsByteArray() 
	{	
		ByteKit bk = new ByteKit() ; 
		bk.putIntArray(pack);
		return bk.toByteArray() ; 
	}
	
	public void setPackAsIntArray(final int[] data)
	{
		Arrays.fill(pack, 0);
		// pack is cleared first, so shorter data leaves zeros behind: 3 values fill pack[0..2] and
		// set pack[3..9] to 0, and values past the array's length are dropped.
		int L = (pack.length>data.length)? data.length:pack.length ; 
		for(int i = 0 ; i < L ; i++)
		{
			pack[i] = data[i] ;
		}
	}
	
	public void setPackAsByteArray(final byte[] data)
	{
		ByteKit bk = new ByteKit()  ;
		bk.putByteArray(data);
		setPackAsIntArray(bk.toIntArray());
	}

	@Override
	public int getBytesCount() { return 8 + pack.length*4 ; }

	@Override
	public void copyFrom(Object s) 
	{
		CmdPackDataY src =  (CmdPackDataY)s ; 
		addr = src.addr ; 
		size = src.size ; 
		// Copies as many ints as this object's pack holds, so src.pack must be at least that long.
		System.arraycopy(src.pack, 0, pack, 0, pack.length);
	}

	@Override
	public Object copy() 
	{
		CmdPackDataY ret = new CmdPackDataY() ; 
		ret.copyFrom(this) ; 
		return ret;
	}

	@Override
	public void reset() 
	{
		addr = 0 ; 
		size = 0 ;
		Arrays.fill(pack, 0) ; 
	}

	@Override
	public void parseByteKit(ByteKit bk) 
	{
		addr = bk.readInt() ; 
		size = bk.readInt() ; 
		// Reads exactly ten ints, matching the array the constructor allocates.
		for(int i = 0 ; i < 10 ; i++)
		{
			pack[i] = bk.readInt() ; 
		}	
	}

	@Override
	public void parseByteArray(byte[] data) 
	{
		ByteKit bk = new ByteKit() ; 
		bk.putByteArray(data) ; 
		bk.resetPos() ; 
		parseByteKit(bk) ; 
	}

	@Override
	public byte[] toByteArray() 
	{
		ByteKit bk = new ByteKit() ; 
		bk.putInt(addr) ; 
		bk.putInt(size) ; 
		bk.putIntArray(pack) ; 
		return bk.toByteArray() ; 
	}
	

  
}
