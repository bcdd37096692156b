/*
 * A 48-byte little-endian buffer with a single cursor, pos, shared by writes and sequential reads.
 * The put methods append at pos and skip or truncate writes that would pass the end, while the
 * read methods return the value at pos and advance it, and the peak methods read without moving
 * pos. After writing, resetPos or setPos must rewind the cursor before the data is read back.
 */
package com.jalvavia.kit;

import java.util.Arrays;

public class CmdPackDataX
{
			
	private static final int MAX_PACK_BYTE_LEN = 12 * 4;
	private static final int MAX_PACK_INT_LEN = 12;
	private static final int MAX_PACK_FLOAT_LEN = 12;
	
	private byte[] d = new byte[MAX_PACK_BYTE_LEN];
	private int pos = 0;
	
	
	public CmdPackDataX() { Arrays.fill(d, (byte) 0) ;  }
	public void setPos(int i ) {	pos = i; }
	public void resetPos() {	pos = 0 ;	}
	
	public void putBytes(byte[] b)
	{
		// Copies only what fits: at pos 40, a 12-byte array writes 8 bytes and leaves pos at 48.
		int space = MAX_PACK_BYTE_LEN-pos;
		if(space <= 0 )
			return ; 
		int cB = (b.length<=space)? b.length:space ;//copyBytes
		System.arraycopy(b, 0, d, pos, cB);
		pos += cB;
	}
	
	public byte readByte()
	{
		byte a = peakByte();
		pos++ ; 
		return a ;
	}
	
	public void putByte(byte b)
	{
		if(pos>=MAX_PACK_BYTE_LEN ) 
			return;
		d[pos] = b ; 
		pos++;
	}
		
	//BitEndian = LittleEndian
	public void putInt(final int i)
	{	
		// An int needs four free bytes, so at pos 45 or later nothing is written and pos stays
		// where it is.
		if( pos > (MAX_PACK_BYTE_LEN-4) )
			return ; 
		long  a = 0 ;  
		// Lowest byte first, so 0x12345678 is stored as 78 56 34 12.
		a = (i&0xFF) >> 0  ; d[pos] = (byte) a ;	pos++ ; 
		a = (i&0x0000FF00) >> 8  ; d[pos] = (byte) a ;	pos++ ; 
		a = (i&0x00FF0000) >> 16 ; d[pos] = (byte) a ;	pos++ ; 
		a = (i&0xFF000000L) >> 24 ; d[pos] = (byte) a ;	pos++ ; 
	}
	
	public void putFloat(final float f)
	{	
		if( pos > (MAX_PACK_BYTE_LEN-4) )
			return ; 
		// Stores the float's IEEE 754 bit pattern in the same byte order as putInt.
		int data = Float.floatToIntBits(f);
		long  a = 0 ;  
		a = (data&0xFF) >> 0  ; d[pos] = (byte) a ;	pos++ ; 
		a = (data&0x0000FF00) >> 8  ; d[pos] = (byte) a ;	pos++ ; 
		a = (data&0x00FF0000) >> 16 ; d[pos] = (byte) a ;	pos++ ; 
		a = (data&0xFF000000L) >> 24 ; d[pos] = (byte) a ;	pos++ ; 
	}
	
	public int readInt()
	{
		int a = peakInt();
		pos+=4 ; 
		return a ;
	}
	
	public float readFloat()
	{
		float a = peakFloat();
		pos+=4 ; 
		return a ;
	}
	
	public byte peakByteAt(int offset)
	{
		// The absolute-index peeks leave pos unchanged. offset+3 must stay below 48, or the array
		// access throws.
		return d[offset] ;
	}
	
	public int peakIntAt(int offset)
	{	
		long a = 0 ;
		a = (d[offset] &0xFF) << 0  ; 
		a |=(d[offset+1] &0xFF) << 8  ;
		a |=(d[offset+2] &0xFF) << 16  ; 
		a |=(d[offset+3] &0xFF) << 24  ; 
		return (int) (a&0xFFFFFFFFL) ;
	}
	
	public float peakFloatAt(int offset)
	{	
		return Float.intBitsToFloat(peakIntAt(offset));
	}
	
	public byte peakByte()
	{
		// Reads and peeks are not bounds-checked, so at pos 48 the array access throws.
		return d[pos] ;
	}
	//BitEndian = LittleEndian
	public int peakInt()
	{	
		long a = 0 ;
		a = (d[pos] &0xFF) << 0  ; 
		a |=(d[pos+1] &0xFF) << 8  ;
		a |=(d[pos+2] &0xFF) << 16  ; 
		a |=(d[pos+3] &0xFF) << 24  ; 
		// Shifting the top byte left by 24 can make the int negative before it widens to long.
		// Masking to 32 bits and casting gives the signed result, so bytes 00 00 00 80 give
		// Integer.MIN_VALUE.
		return (int) (a&0xFFFFFFFFL) ;
	}
	
	public float peakFloat()
	{	
		return Float.intBitsToFloat(peakInt());
	}
	

}
