/*
 * Wraps a long as a bit field that is read and set by bit index, with index 0 as the least
 * significant bit; byte and int inputs are sign-extended into the long.
 */
package com.jalvavia.kit;

public class BitKit {
    long data;

    public BitKit() {
    }

    public BitKit(byte value) {
        this.setData(value);
    }

    public BitKit(int value) {
        this.setData(value);
    }

    public BitKit(long data) {
        this.setData(data);
    }

    public long getData() {
        return data;
    }

    public void setData(byte value) {
        this.data = (long)value;
    }

    public void setData(int value) {
        this.data = (long)value;
    }

    public void setData(long value) {
        this.data = value;
    }

    public int getBit(int index) {
        return (int)(this.data >> index & 1L);
    }

    public void setBit(int index, int bit) {
        // Bit values other than 0 or 1 leave data unchanged.
        if(bit == 0) {
            this.data = this.data & ~(1L << index);
        } else if(bit == 1) {
            this.data |= (1L << index);
        }
    }
}
