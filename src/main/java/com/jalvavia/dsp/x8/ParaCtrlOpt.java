/*
 * Holds a control type and a position, encoded as two ints with ctrlType first.
 */
package com.jalvavia.dsp.x8;

import com.jalvavia.kit.ByteKit;

/**
 * 控制选择参数
 *
 */
public class ParaCtrlOpt implements IDSP {
    public int pos = 0;// 位置
    public int ctrlType = 0; // 控制类型

    @Override
    public void copyFrom(Object obj) {
        ParaCtrlOpt o = (ParaCtrlOpt) obj;
        ctrlType = o.ctrlType;
        pos = o.pos;
    }

    @Override
    public Object copy() {
        ParaCtrlOpt o = new ParaCtrlOpt();
        o.copyFrom(this);
        return o;
    }

    @Override
    public void reset() {
        pos = 0;
        ctrlType = 0;
    }

    @Override
    public void parseByteKit(ByteKit k) {
        // The wire order is ctrlType and then pos, the reverse of the field declarations.
        // toByteArray uses the same order, so reordering only one side would swap the two values.
        ctrlType = k.readInt();
        pos = k.readInt();
    }

    @Override
    public void parseByteArray(byte[] data) {
        ByteKit k = new ByteKit();
        k.putByteArray(data);
        parseByteKit(k);
    }

    @Override
    public byte[] toByteArray() {
        ByteKit k = new ByteKit();
        k.putInt(ctrlType);
        k.putInt(pos);
        return k.toByteArray();
    }

    @Override
    public int getBytesCount() {
        // Two ints of four bytes each.
        return 8;
    }
}
