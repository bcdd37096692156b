/*
 * Decodes little-endian bytes, ints and floats from a plain byte array, either at a moving cursor
 * pos or at an explicit offset, using the same byte layout as ByteKit's readers. putBytes swaps in
 * a copy of the caller's array without resetting pos, so callers that reuse an instance need
 * resetPos or setPos before reading.
 */
package com.jalvavia.kit;

public class ByteTool {
    int pos = 0;
    /**
     * Holds 64 zero bytes until putBytes replaces it.
     */
    byte[] data = new byte[64];

    public void putBytes(byte[] data) {
        this.data = new byte[data.length];
        System.arraycopy(data,0,this.data,0,data.length);
    }
    public void setPos(int pos) {
        this.pos = pos;
    }
    public void resetPos() {
        pos = 0;
    }

    public byte readByte() {
        byte temp = peakByte();
        pos += 1;
        return temp;
    }
    /**
     * Advances by four only after peakInt succeeds; reading past the array end throws
     * ArrayIndexOutOfBoundsException.
     */
    public int readInt() {
        int temp = peakInt();
        pos += 4;
        return temp;
    }
    public float readFloat() {
        float temp = peakFloat();
        pos += 4;
        return temp;
    }

    public byte peakByteAt(int offset) {
        return data[offset];
    }
    public int peakIntAt(int offset) {
        return (int) (((data[offset] & 0xff) << 0 |
                (data[offset + 1] & 0xff) << 8 |
                (data[offset + 2] & 0xff) << 16 |
                (data[offset + 3] & 0xff) << 24) & 0xffffffffL);
    }
    public float peakFloatAt(int offset) {
        return Float.intBitsToFloat(peakIntAt(offset));
    }

    public byte peakByte() {
        return data[pos];
    }
    public int peakInt() {
        return (int) (((data[pos] & 0xff) << 0 |
                (data[pos + 1] & 0xff) << 8 |
                (data[pos + 2] & 0xff) << 16 |
                (data[pos + 3] & 0xff) << 24) & 0xffffffffL);
    }
    public float peakFloat() {
        return Float.intBitsToFloat(peakInt());
    }


}
