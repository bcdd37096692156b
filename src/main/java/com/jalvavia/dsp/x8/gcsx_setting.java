/*
 * Holds input and output levels, fourteen relay values, source selection and a scene-enable
 * bitmask, serialized as eighteen floats followed by five ints. SceneEnable is the bitmask that
 * goes on the wire; SceneEnableX is a per-scene 0/1 view of its low sixteen bits that is neither
 * serialized nor copied. setSceneEnable updates both together, but after parseByteKit or copyFrom
 * the view is stale until parseSceneEnableField is called.
 */
package com.jalvavia.dsp.x8;

import com.jalvavia.kit.ByteKit;

import java.util.Arrays;

public class gcsx_setting implements IDSP {

    public int[] SceneEnableX = new int[16];

    public float vol_input = 0.0f;
    public float vol_output = 0.0f;
    public float on_input = 0.0f;
    public float on_output = 0.0f;
    public float[] Relay = new float[14];
    public int InSrcPriorty = 0;
    public int InSourceIdx = 0;
    public int SceneIndex = 0;
    public int SceneEnable = 0;
    public int Version = 0;

    /**
     * Rebuilds the view from the mask: for SceneEnable 5 (binary 101), slots 0 and 2 become 1 and
     * slot 1 becomes 0.
     */
    public void parseSceneEnableField() {
        for (int i = 0; i < 16; i++) {
            int bit = (SceneEnable & 0xfffff) >> i;
            SceneEnableX[i] = bit & 0x1;

        }
    }

    public int getSceneEnable(int pos) {
        // pos is not clamped here, so values outside 0 to 15 throw ArrayIndexOutOfBoundsException.
        return SceneEnableX[pos];
    }

    public void setSceneEnable(int pos, int Enable) {
        // Any positive Enable counts as 1 and anything else as 0; pos is clamped to 0..15, so pos
        // 20 writes scene 15.
        int en = Enable <= 0 ? 0 : Enable;
        en = en > 0 ? 1 : en;
        pos = pos <= 0 ? 0 : pos;
        pos = pos > 15 ? 15 : pos;
        SceneEnableX[pos] = en;
        if (en == 0) {
            int bit = 1 << pos;
            // Inverting the single-bit mask clears only that scene, e.g. pos 2 gives ~4 and leaves
            // the other bits intact.
            bit = ~bit;
            SceneEnable = SceneEnable & bit;
        } else {
            int bit = 1 << pos;
            SceneEnable = SceneEnable | bit;
        }
    }

    public void resetDefault() {
        vol_input = 0;
        vol_output = 0;
        // Unlike reset, these defaults set both on flags to 1 and SceneEnable to 1, enabling only
        // scene 0; SceneEnableX is left unchanged.
        on_input = 1;
        on_output = 1;
        for (int i = 0; i < Relay.length; i++)
            Relay[i] = 0;

        InSrcPriorty = 0;
        InSourceIdx = 0;
        SceneIndex = 0;
        SceneEnable = 1;
        Version = 0;
    }

    @Override
    public void copyFrom(Object lfrom) {
        gcsx_setting From = (gcsx_setting) lfrom;

        vol_input = From.vol_input;
        vol_output = From.vol_output;
        on_input = From.on_input;
        on_output = From.on_output;

        for (int i = 0; i < Relay.length; i++)
            Relay[i] = From.Relay[i];

        InSrcPriorty = From.InSrcPriorty;
        InSourceIdx = From.InSourceIdx;
        SceneIndex = From.SceneIndex;
        SceneEnable = From.SceneEnable;
        Version = From.Version;

    }


    @Override
    public Object copy() {
        gcsx_setting to = new gcsx_setting();
        to.copyFrom(this);
        return to;
    }

    @Override
    public void reset() {
        vol_input = 0;
        vol_output = 0;
        on_input = 0;
        on_output = 0;

        if (Relay == null)
            Relay = new float[14];
        Arrays.fill(Relay, 0.0f);
        InSrcPriorty = 0;
        InSourceIdx = 0;
        SceneIndex = 0;
        SceneEnable = 0;
        Version = 0;

    }

    @Override
    public void parseByteKit(ByteKit buf) {
        vol_input = buf.readFloat();
        vol_output = buf.readFloat();
        on_input = buf.readFloat();
        on_output = buf.readFloat();
        for (int i = 0; i < 14; i++)
            this.Relay[i] = buf.readFloat();
        this.InSrcPriorty = buf.readInt();
        this.InSourceIdx = buf.readInt();
        this.SceneIndex = buf.readInt();
        this.SceneEnable = buf.readInt();
        this.Version = buf.readInt();
    }

    @Override
    public void parseByteArray(byte[] buf) {
        ByteKit Buff = new ByteKit();
        Buff.putByteArray(buf);
        this.parseByteKit(Buff);
    }

    @Override
    public byte[] toByteArray() {
        ByteKit buf = new ByteKit();
        buf.putFloat(vol_input);
        buf.putFloat(vol_output);
        buf.putFloat(on_input);
        buf.putFloat(on_output);
        for (int i = 0; i < 14; i++)
            buf.putFloat(Relay[i]);
        buf.putInt(InSrcPriorty);
        buf.putInt(InSourceIdx);
        buf.putInt(SceneIndex);
        buf.putInt(SceneEnable);
        buf.putInt(Version);
        return buf.toByteArray();
    }

    @Override
    public int getBytesCount() {

        // Eighteen floats (four levels plus fourteen relays) take 72 bytes and five ints take 20,
        // giving 92.
        return 92;
    }

}
