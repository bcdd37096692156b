/*
 * Carries the device description read from the unit: five packed 32-bit words and four single
 * bytes, 24 bytes on the wire. They go in the order proto_ver, soft_ver, bt_ver, custom_ver,
 * hard_ver, then scene_cnt and the three reserve bytes. parseInnerField unpacks those words into
 * the per-byte fields read by the version-string and count getters. Parsing, copying and reset do
 * not call it, so those fields keep their old values until it runs. A separate device-type index
 * selects input and output counts from two fixed tables.
 */
package com.jalvavia.dsp.x8;

import com.jalvavia.kit.ByteKit;

public class gcsx_device_info implements IDSP{

    public int proto_ver_b0;
    public int proto_ver_b1;
    public int dsp_ver_b0;
    public int dsp_ver_b1;

    public int isDSD;
    public int isOptic;
    public int isBT;
    public int isLO;
    public int isHI;
    public int lowCount;
    public int highCount;
    public int outputCount;


    public int soft_ver_b0;
    public int soft_ver_b1;
    public int soft_ver_b2;

    public int bt_ver_b0;
    public int bt_ver_b1;
    public int bt_ver_b2;

    public int customer_b0;
    public int customer_b1;
    public int customer_b2;
    public int customer_b3;

    public int proto_ver;		//协议版本号
    public int	hard_ver;		//硬件能力
    public int	soft_ver;		//固件版本号
    public int	bt_ver;			//蓝牙版本号
    public int	custom_ver;		//客户版本
    public byte   scene_cnt;      //场景数
    public byte   reserve_1;
    public byte   reserve_2;
    public byte   reserve_3;


    /**
     * For example, proto_ver 0x01020304 gives protocol 1.2 and DSP 3.4. hard_ver 0x14060A0C sets
     * isDSD and isBT (0x10 and 0x04 in the top byte), with lowCount 6, highCount 10 and
     * outputCount 12.
     */
    public void parseInnerField()
    {
        //parse proto_ver
        proto_ver_b0 =  (proto_ver & 0xff000000) >> 24;
        proto_ver_b1 =  (proto_ver & 0x00ff0000) >> 16;
        dsp_ver_b0 =    (proto_ver & 0x0000ff00) >> 8;
        dsp_ver_b1 =    (proto_ver & 0x000000ff) >> 0;

        //parse hard_ver
        isDSD = (hard_ver & 0x10000000) != 0?1:0;
        isOptic = (hard_ver & 0x08000000) != 0?1:0;
        isBT = (hard_ver & 0x04000000) != 0?1:0;
        isLO = (hard_ver & 0x02000000) != 0?1:0;
        isHI = (hard_ver & 0x01000000) != 0?1:0;
        lowCount = (hard_ver & 0x00ff0000) >> 16;
        highCount = (hard_ver & 0x0000ff00) >> 8;
        outputCount = (hard_ver & 0x000000ff) >> 0;

        //parse soft ver
        soft_ver_b0 =  (soft_ver & 0x00ff0000) >> 16;
        soft_ver_b1 =  (soft_ver & 0x0000ff00) >> 8;
        soft_ver_b2 =  (soft_ver & 0x000000ff) >> 0;

        //parse bt ver
        bt_ver_b0 =  (bt_ver & 0x00ff0000) >> 16;
        bt_ver_b1 =  (bt_ver & 0x0000ff00) >> 8;
        bt_ver_b2 =  (bt_ver & 0x000000ff) >> 0;

        //parser custom ver
        customer_b0 = (custom_ver & 0xff000000) >>> 24;
        customer_b1 = (custom_ver & 0x00ff0000) >> 16;
        customer_b2 = (custom_ver & 0x0000ff00) >> 8;
        customer_b3 = (custom_ver & 0x000000ff) >> 0;

    }

    /**
     * These strings are built from fields set by parseInnerField and read 0.0 until it has run.
     */
    public String getProtocolVerStr()
    {
        return proto_ver_b0+"."+proto_ver_b1;
    }

    public String getDSPVerStr()
    {
        return dsp_ver_b0+"."+dsp_ver_b1;
    }
    public int getLowCount()
    {
        return lowCount;
    }

    public int getHighCount()
    {
        return highCount;
    }

    public int getOutputCount()
    {
        return outputCount;
    }

    public String getSoftVerStr()
    {
        return soft_ver_b0+"."+soft_ver_b1+"."+soft_ver_b2;
    }

    public String getBTVerStr()
    {
        return bt_ver_b0+"."+bt_ver_b1+"."+bt_ver_b2;
    }


    public gcsx_device_info() {
        reset();
    }

    @Override
    public int getBytesCount() {
        // Five ints of 4 bytes plus four single bytes: 20 + 4 = 24.
        return 24;
    }

    @Override
    public void copyFrom(Object other) {
        // Only the raw words and bytes are copied, not the unpacked fields or mDeviceType, so call
        // parseInnerField on a copy before using its getters.
        gcsx_device_info org = (gcsx_device_info) other;
        proto_ver = org.proto_ver;
        hard_ver = org.hard_ver;
        soft_ver = org.soft_ver;
        bt_ver = org.bt_ver;
        custom_ver = org.custom_ver;
        scene_cnt = org.scene_cnt;
        reserve_1 = org.reserve_1;
        reserve_2 = org.reserve_2;
        reserve_3 = org.reserve_3;

    }

    @Override
    public Object copy() {
        gcsx_device_info param = new gcsx_device_info();
        param.copyFrom(this);
        return param;
    }

    @Override
    public void reset() {
        proto_ver = 0;
        hard_ver = 0;
        soft_ver = 0;
        bt_ver = 0;
        custom_ver = 0;
        scene_cnt = 0;
        reserve_1 = 0;
        reserve_2 = 0;
        reserve_3 = 0;
    }

    @Override
    public void parseByteKit(ByteKit ss) {
        // hard_ver is read last of the five words although it is declared second; toByteArray
        // writes the same order.
        proto_ver = ss.readInt();
        soft_ver = ss.readInt();
        bt_ver = ss.readInt();
        custom_ver = ss.readInt();
        hard_ver = ss.readInt();
        scene_cnt = ss.readByte();
        reserve_1 = ss.readByte();
        reserve_2 = ss.readByte();
        reserve_3 = ss.readByte();
    }

    @Override
    public void parseByteArray(byte[] data) {
        ByteKit ss = new ByteKit();
        ss.putByteArray(data);
        parseByteKit(ss);
    }

    @Override
    public byte[] toByteArray() {
        ByteKit ss = new ByteKit();

        ss.putInt(proto_ver);
        ss.putInt(soft_ver);
        ss.putInt(bt_ver);
        ss.putInt(custom_ver);
        ss.putInt(hard_ver);
        ss.putByte(scene_cnt);
        ss.putByte(reserve_1);
        ss.putByte(reserve_2);
        ss.putByte(reserve_3);
        return ss.toByteArray();
    }

    /**
     * Each constant is an index into INPUT_COUNT_LIST and OUTPUT_COUNT_LIST; Dev8_12 = 5, for
     * example, gives 8 inputs and 12 outputs.
     */
    public static class DspDeviceType {
        public static final int Dev4_6 = 0;
        public static final int Dev6_8 = 1;
        public static final int Dev6_10 = 2;
        public static final int Dev8_10 = 3;
        public static final int Dev6_12 = 4;
        public static final int Dev8_12 = 5;
    }

    public static final int MaxInputCount = 8;
    public static final int MinInputCount = 4;
    public static final int MaxOutputCount = 12;
    public static final int MinOutputCount = 6;

    private static final int[] INPUT_COUNT_LIST = {
            4, 6, 6, 8, 6, 8
    };
    private static final int[] OUTPUT_COUNT_LIST = {
            6, 8, 10, 10, 12, 12
    };

    /**
     * Not serialized, copied or reset; with the default index 2, the tables give 6 inputs and 10
     * outputs.
     */
    private int mDeviceType = DspDeviceType.Dev6_10; //default

    private void setDeviceType() {
        mDeviceType = DspDeviceType.Dev4_6;
    }

    public int getDeviceType() {
        return mDeviceType;
    }

    public int getInputCount() {
        return INPUT_COUNT_LIST[mDeviceType];
    }

    /**
     * Takes the count from the device-type table, independent of the outputCount that
     * getOutputCount takes from hard_ver.
     */
    public int getOutputCountx() {
        return OUTPUT_COUNT_LIST[mDeviceType];
    }
}
