/*
 * Static conversions between byte arrays and other forms: uppercase hex strings, Java-serialized
 * objects, MD5 digests, little-endian ints, big-endian shorts and UTF-8 char arrays, plus an
 * Android debug log of an array prefix. The object/hex helpers chain the lower-level ones, so
 * objectToHexString serializes and then hex-encodes, and hexStringToObject undoes both steps in
 * reverse order. No state is shared, so each method can be called on its own.
 */
package com.jalvavia.kit;

import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class ByteUtil
{
	
	/**
	 * To Byte Array
	 * 
	 * @param hexString String
	 * @return byte[]
	 */
	public static byte[] hexStringToByte(final String hexString)
	{
		// Null or empty input gives null rather than an empty array. Each output byte takes two
		// characters, so an odd trailing character is ignored, and upper-casing first lets
		// lowercase digits match the table in charToByte.
		if ((null==hexString) || hexString.isEmpty()) return null;
		String iStr = hexString.toUpperCase();
		int iLen = iStr.length() / 2;
		byte[] oBuf = new byte[iLen];
		char[] charArray = iStr.toCharArray();
		for (int i = 0; i < iLen; i++)
		{
			// The first character of a pair is the high nibble: "3F" gives 0x30 | 0x0F = 0x3F.
			int high = charToByte(charArray[i * 2]) << 4;
			int low = charToByte(charArray[i * 2 + 1]);
			oBuf[i] = (byte) (high | low);
		}
		return oBuf;
	}
	
	private static byte charToByte(final char c)
	{
		// Returns the digit's position in the uppercase table, which is 0 to 15 for hex digits.
		return (byte) "0123456789ABCDEF".indexOf(c);
	}
	
	public final static String bytesToHexString(final byte[] bArray)
	{
		// A null array yields an empty string, so the output can't tell null apart from a
		// zero-length array.
		if (bArray==null)
			return "";
		StringBuffer sb = new StringBuffer(bArray.length);
		String sTemp;
		for (int i = 0; i < bArray.length; i++)
		{
			// Masking with 0xFF turns a negative byte into 0..255 before formatting, so -1 becomes
			// "ff" and is uppercased to "FF". A value below 16, such as 0x0A, gives "a", so a
			// leading 0 is appended first to keep two characters per byte.
			sTemp = Integer.toHexString(0xFF & bArray[i]);
			if (sTemp.length() < 2)
				sb.append(0);
			sb.append(sTemp.toUpperCase());
		}
		return sb.toString();
	}
	
    /** 
     * [byte array] to [Object] 
     * @param bytes [byte array] 
     * @return [Object] 
     * @throws IOException 
     * @throws ClassNotFoundException 
     */  
    public final static Object bytesToObject(final byte[] bytes) throws IOException, ClassNotFoundException  
    {  
        // Reads one object written by Java serialization, such as the output of objectToBytes.
        ByteArrayInputStream bi = new ByteArrayInputStream(bytes);  
        ObjectInputStream oi = new ObjectInputStream(bi);  
        Object obj = oi.readObject();   
        oi.close();  
        return obj;  
    }  
	
	public final static byte[] objectToBytes(Serializable obj) throws IOException  
    {  
		ByteArrayOutputStream bo = new ByteArrayOutputStream();  
        ObjectOutputStream  oo = new ObjectOutputStream(bo);  
        oo.writeObject(obj);  
        // Flushing and closing the object stream before toByteArray ensures all buffered
        // serialized bytes have reached bo.
        oo.flush();  
        oo.close();
        return bo.toByteArray();
    }  
	
    /** 
     * [Object] to [Hex String] 
     * @param obj [Object] 
     * @return [Hex String] 
     * @throws IOException 
     */  
    public final static String objectToHexString(Serializable obj) throws IOException  
    {  
        return bytesToHexString(objectToBytes(obj));  
    }  
	
    /** 
     * [Hex String] to [Object] 
     * @param hexString [Hex String] 
     * @return [Object] 
     * @throws IOException 
     * @throws ClassNotFoundException 
     */  
    public final static Object hexStringToObject(final String hexString) throws IOException, ClassNotFoundException  
    {  
        return bytesToObject(hexStringToByte(hexString));  
    }  
    
    public static String MD5EncodeToHex(final String source)
	{
		return bytesToHexString(MD5Encode(source)) ;
	}
	
	public static byte[] MD5Encode(final String source)
	{
		// String.getBytes() uses the platform default charset, so the digest of non-ASCII text
		// depends on that charset.
		return MD5Encode(source.getBytes()) ; 
	}
	
    public static byte[] MD5Encode(final byte[] source)
	{
		// If MD5 is unavailable, the stack trace is printed and an empty array is returned, so
		// MD5EncodeToHex then returns an empty string.
		byte[] ret = new byte[0] ; 
		try
		{
			MessageDigest mMD5 = MessageDigest.getInstance("MD5");
			ret = mMD5.digest(source) ;
		}
		catch (NoSuchAlgorithmException e)
		{
			e.printStackTrace();
		}
		return ret ; 
	}
    
    // little endian: b[0] is the lowest byte
    public static int byte2int(final byte[] b){
		// Each byte is masked or shifted so its sign bits don't spread, and b[2] is moved to the
		// top and then unsigned-shifted down to bits 16-23. Bytes {0x01,0x02,0x03,0x04} give
		// 0x04030201, and b must hold at least four bytes.
		int low = (b[0] & 0xff) | ((b[1] << 8) & 0xff00) | ((b[2] << 24) >>> 8);
		return (b[3] << 24) | low;
	}
	
	public static short bytesToShort(final byte[] bytes)
	{
		// This is big-endian, the opposite byte order to byte2int and the same as shortToBytes:
		// {0x12,0x34} gives 0x1234.
		return (short) ( ((bytes[0] & 0xFF) << 8) |((bytes[1] & 0xFF)));
	}
	
	/**
	 * Byte Array Clear
	 * 
	 * @param bArray byte[]
	 */
	public static void zeroByteArray(byte[] bArray)
	{
		for (int i = 0; i < bArray.length; i++)
		{
			bArray[i] = 0;
		}
	}
	
	public static String GetSubString(String iStr)
	{
		// Cuts the string at its first NUL character, because indexOf(0) searches for char value
		// 0. Without a NUL, indexOf returns -1 and substring throws.
		return iStr.substring(0, iStr.indexOf(0));
	}
	
    public static byte[] getBytes(char[] chars) 
    {  
        Charset cs = Charset.forName("UTF-8");  
        // The chars go into a buffer that is then flipped, so encode reads from position 0 up to
        // the last char written.
        CharBuffer cb = CharBuffer.allocate(chars.length);  
        cb.put(chars);  
        cb.flip();  
        ByteBuffer bb = cs.encode(cb);  
        // Only remaining() bytes are copied, because the encoder's backing buffer can be larger
        // than the encoded output.
        byte[] b = new byte[bb.remaining()];
        bb.get(b);
        return b;  
          
   }  
  
   public static char[] getChars(byte[] bytes) 
   {  
        Charset cs = Charset.forName("UTF-8");  
        ByteBuffer bb = ByteBuffer.allocate(bytes.length);  
        bb.put(bytes);  
        bb.flip();  
        CharBuffer cb = cs.decode(bb);  
        char[] c = new char[cb.remaining()];
        cb.get(c);
        return c;  
   }  
   
   public static void LogByteArray(String s , byte[] b , int count)
   {
	   // count must not exceed b.length, and only the first count bytes are logged under the tag
	   // LogArr.
	   byte[] by = new byte[count];
	   System.arraycopy(b, 0, by, 0, count);
	   Log.d("LogArr", s + bytesToHexString(by) );
   }
   
   public static byte[] shortToBytes( short data )  
   {  
	       byte[] bytes = new byte[2];  
	       // High byte goes at index 0, so 0x1234 gives {0x12,0x34}, which bytesToShort reads
	       // back.
	       bytes[bytes.length-1] = (byte) (data & 0xff); 
	       bytes[bytes.length-2] = (byte) ((data >> 8) & 0xff);  
	       return bytes;  
   }  
   
}
