/*
 * Builds and reads little-endian binary records over a growable list of bytes. The put methods
 * append at the end, the putAt methods insert and shift later bytes right, and the replaceAt
 * methods overwrite bytes that already exist. A separate read cursor, pos, starts at 0 and is
 * moved only by the read methods and by setPos or resetPos. A record is therefore usually built by
 * appending and then decoded by calling read methods in the order the fields were written.
 * Conversions to arrays, strings and fixed-size padded buffers work on the whole list regardless
 * of pos.
 */
package com.jalvavia.kit;

import com.google.common.primitives.Bytes;

import java.io.UnsupportedEncodingException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public class ByteKit {
    private List<Byte> bytes = new ArrayList<Byte>();
    /**
     * This is the read cursor; writes never move it, so parsing freshly appended data starts at
     * offset 0.
     */
    int pos = 0;

    public int length() {
        return bytes.size();
    }

    public void replaceByteAt(int offset,byte data) {
        bytes.set(offset,data);
    }
    public void replaceShortAt(int offset,short data) {
        // The low byte goes first, so 0x1234 is stored as 0x34 then 0x12. List.set requires both
        // offsets to exist already, or it throws IndexOutOfBoundsException.
        bytes.set(offset,(byte) (data & 0xff));
        bytes.set(offset + 1,(byte) ((data & 0xff00) >> 8));
    }
    public void replaceIntAt(int offset,int data) {
        bytes.set(offset, (byte) (data & 0xff));
        bytes.set(offset + 1, (byte) ((data & 0xff00) >> 8));
        bytes.set(offset + 2, (byte) ((data & 0xff0000) >> 16));
        // The arithmetic shift sign-extends negative values, but the byte cast keeps only the low
        // eight bits, so the stored byte is still the top byte of data.
        bytes.set(offset + 3, (byte) ((data & 0xff000000) >> 24));
    }
    public void replaceFloatAt(int offset,float data) {
        replaceIntAt(offset,Float.floatToIntBits(data));
    }
    public void replaceByteArrayAt(int offset, byte[] data) {
        for (int i = 0; i < data.length; i++) {
            bytes.set(offset + i,data[i]);
        }
    }
    public void replaceByteArrayAtWithLength(int offset, byte[] data,int len) {
        for (int i = 0; i < len; i++) {
            bytes.set(offset + i,data[i]);
        }
    }
    /**
     * Copies data[start..start+len) over the kit starting at offset; i - start maps each source
     * index to its destination.
     */
    public void replaceByteArrayAtWithStartAndLength(int offset,byte[] data,int start,int len) {
        for (int i = start; i < start + len; i++) {
            bytes.set(offset + i - start,data[i]);
        }
    }

    public void putByteAt(int offset,byte data) {
        bytes.add(offset,data);
    }
    public void putShortAt(int offset,short data) {
        // Each later byte goes one place further right, so inserting in this order keeps the
        // little-endian layout contiguous at offset. offset may equal length() to append.
        bytes.add(offset,(byte) (data & 0xff));
        bytes.add(offset + 1,(byte) ((data & 0xff00) >> 8));
    }
    public void putIntAt(int offset,int data) {
        bytes.add(offset,(byte) (data & 0xff));
        bytes.add(offset + 1,(byte) ((data & 0xff00) >> 8));
        bytes.add(offset + 2,(byte) ((data & 0xff0000) >> 16));
        bytes.add(offset + 3,(byte) ((data & 0xff000000) >> 24));
    }
    public void putFloatAt(int offset,float data) {
        putIntAt(offset,Float.floatToIntBits(data));
    }
    public void putByteArrayAt(int offset,byte[] data) {
        for (int i = 0; i < data.length; i++) {
            bytes.add(offset + i,data[i]);
        }
    }
    public void putByteArrayAtWithLength(int offset, byte[] data,int len) {
        for (int i = 0; i < len; i++) {
            bytes.add(offset + i,data[i]);
        }
    }
    public void putByteArrayAtWithStartAndLength(int offset,byte[] data,int start,int len) {
        for (int i = start; i < start + len; i++) {
            bytes.add(offset + i - start,data[i]);
        }
    }

    public void putByte(byte data) {
        bytes.add(data);
    }
    public void putShort(short data) {
        bytes.add((byte) (data & 0xff));
        bytes.add((byte) ((data & 0xff00) >> 8));
    }
    public void putInt(int data) {
        bytes.add((byte) (data & 0xff));
        bytes.add((byte) ((data & 0xff00) >> 8));
        bytes.add((byte) ((data & 0xff0000) >> 16));
        bytes.add((byte) ((data & 0xff000000) >> 24));
    }
    public void putFloat(float data) {
        putInt(Float.floatToIntBits(data));
    }
    public void putByteArray(byte[] data) {
        int len = data.length;
        for (byte aByte : data) {
            bytes.add(aByte);
        }
    }
    public void putByteArrayWithLength(byte[] data,int len) {
        for (int i = 0; i < len; i++) {
            bytes.add(data[i]);
        }
    }
    public void putByteArrayWithStartAndLength(byte[] data,int start,int len) {
        for (int i = start; i < start + len; i++) {
            bytes.add(data[i]);
        }
    }

    public void putIntArray(int[] data) {
        for (int i : data) {
            putInt(i);
        }
    }
    public void putFloatArray(float[] data) {
        for (float datum : data) {
            putFloat(datum);
        }
    }

    public void setPos(int pos) {
        this.pos = pos;
    }
    public void resetPos() {
        pos = 0;
    }

    /**
     * The read methods peek first and advance only on success, so an out-of-range read throws and
     * leaves pos unchanged.
     */
    public byte readByte() {
        byte tmp = peakByte();
        pos += 1;
        return tmp;
    }
    public int readInt() {
        int tmp = peakInt();
        pos += 4;
        return tmp;
    }
    public float readFloat() {
        float tmp = peakFloat();
        pos += 4;
        return tmp;
    }
    public byte[] readByteArrayWithLength(int len) {
        byte[] tmp = peakByteArrayWithLength(len);
        pos += len;
        return tmp;
    }


    public byte peakByte() {
        return bytes.get(pos);
    }
    public int peakInt() {
        // Assembles four bytes from pos, low byte first; e.g. 01 00 00 00 gives 1 and FF FF FF FF
        // gives -1. Masking each byte with 0xff keeps sign extension out of the higher bits.
        return (int) (((bytes.get(pos) & 0xff) << 0 |
                (bytes.get(pos + 1) & 0xff) << 8 |
                (bytes.get(pos + 2) & 0xff) << 16 |
                (bytes.get(pos + 3) & 0xff) << 24) & 0xffffffffL);
    }
    public float peakFloat() {
        return Float.intBitsToFloat(peakInt());
    }
    public byte[] peakByteArrayWithLength(int len) {
        byte[] tmp = new byte[len];
        for (int i = 0; i < len; i++) {
            tmp[i] = bytes.get(pos + i);
        }
        return tmp;
    }

    public byte peakByteAt(int offset) {
        return bytes.get(offset);
    }
    public int peakIntAt(int offset) {
        return (int) (((bytes.get(offset) & 0xff) << 0 |
                (bytes.get(offset + 1) & 0xff) << 8 |
                (bytes.get(offset + 2) & 0xff) << 16 |
                (bytes.get(offset + 3) & 0xff) << 24) & 0xffffffffL);
    }
    public float peakFloatAt(int offset) {
        return Float.intBitsToFloat(peakIntAt(offset));
    }
    /**
     * Copies everything from offset to the end of the list.
     */
    public byte[] peakByteArrayAt(int offset) {
        int len = bytes.size() - offset;
        byte[] tmp = new byte[len];
        for (int i = 0; i < len; i++) {
            tmp[i] = bytes.get(offset + i);
        }
        return tmp;
    }
    public byte[] peakByteArrayWithLengthAt(int offset,int len) {
        byte[] tmp = new byte[len];
        // Clamps the copy to the bytes that exist, while the result keeps the requested length.
        // For example, with 10 bytes, offset 8 and len 4, two bytes are copied and the last two
        // array slots stay 0.
        if ((offset + len) >= bytes.size()) {
            len = bytes.size() - offset;
        }
        for (int i = 0; i < len; i++) {
            tmp[i] = bytes.get(offset + i);
        }
        return tmp;
    }

    /**
     * Both methods return a new array holding the whole list, independent of pos.
     */
    public byte[] getParam() {
        return Bytes.toArray(bytes);
    }
    public byte[] toByteArray() {
        return Bytes.toArray(bytes);
    }

    public int[] toIntArray() {
        // Trailing bytes that do not fill a whole int are dropped, so 10 bytes give two ints.
        int len = bytes.size() / 4;
        int[] int_tmp = new int[bytes.size() / 4];
        for (int i = 0; i < len; i++) {
            int_tmp[i] = (int) (((bytes.get(4 * i) & 0xff) << 0 |
                    (bytes.get(4 * i + 1) & 0xff) << 8 |
                    (bytes.get(4 * i + 2) & 0xff) << 16 |
                    (bytes.get(4 * i + 3) & 0xff) << 24) & 0xffffffffL);
        }
        return int_tmp;
    }
    public float[] toFloatArray() {
        int[] int_tmp = toIntArray();
        float[] float_tmp = new float[int_tmp.length];
        for (int i = 0; i < int_tmp.length; i++) {
            float_tmp[i] = Float.intBitsToFloat(int_tmp[i]);
        }
        return float_tmp;
    }

    public String asIntToString() {
        String tmp = "";
        for (int i = 0; i < bytes.size(); i++) {
            // Appends each byte's signed decimal value with no separator, so bytes 1 and -1 yield
            // "1-1".
            tmp += "" + bytes.get(i);
        }
        return tmp;
    }
    public String asUTF8ToString() {
        byte[] param = getParam();
        String tmp = "";
        try {
            tmp = new String(param,"UTF-8");
        } catch (UnsupportedEncodingException exception) {
            // On failure the empty string is returned.
            exception.printStackTrace();
        }
        return tmp;
    }
    public String asCharsToString() {
        return String.valueOf(bytesToChars(getParam()));
    }

    /**
     * Decodes as UTF-8; Charset.decode replaces malformed input instead of throwing.
     */
    public static char[] bytesToChars(byte[] data) {
        Charset charset = Charset.forName("UTF-8");
        ByteBuffer buffer = ByteBuffer.allocate(data.length);
        buffer.put(data);
        ((Buffer) buffer).flip();
        CharBuffer chars = charset.decode(buffer);
        char[] result = new char[chars.remaining()];
        chars.get(result);
        return result;
    }
    public static String bytesToStr(byte[] source) {
        ByteKit data = new ByteKit();
        for (byte tmp : source) {
            // A zero byte ends the string, as in a C string, and the bytes before it are decoded
            // with the platform default charset.
            if (tmp == 0) {
                break;
            }
            data.putByte(tmp);
        }
        return new String(data.toByteArray());
    }

    public void finishAs40() {
        finishAsLen(40);
    }
    public void finishAs48() {
        finishAsLen(48);
    }
    public void finishAs64() {
        finishAsLen(64);
    }

    // pads with zeros or truncates to exactly limit bytes
    private void finishAsLen(int limit) {
        // Truncation drops bytes from the end, so 50 bytes finished as 48 lose the last two; pos
        // is not adjusted.
        int size = bytes.size();

        if (size == limit) {
            return;
        } else if (size > limit) {
            while (bytes.size() > limit) {
                bytes.remove(bytes.size() - 1);
            }
        } else {
            while (bytes.size() < limit) {
                bytes.add((byte) 0);
            }
        }
    }
}
