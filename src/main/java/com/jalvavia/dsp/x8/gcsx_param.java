/*
 * Bundles a scene, a setting block and an int Version into one parameter set. Its byte form is the
 * scene bytes, then the setting bytes, then Version as a 4-byte int, and parsing, writing and
 * sizing all follow that order.
 */
package com.jalvavia.dsp.x8;

import com.jalvavia.kit.ByteKit;

public class gcsx_param implements IDSP{

    public gcsx_scene scene = new gcsx_scene();
    public gcsx_setting setting = new gcsx_setting();
    public int Version = 0;

    /**
     * Indexes scene.chn directly, so an id outside that array throws instead of returning null.
     */
    public gcsx_chn_param getChn(int id)
    {
        return scene.chn[id];
    }

    public gcsx_param() {
        // The field initialisers already create these, and the constructor replaces them with
        // fresh instances.
        scene = new gcsx_scene();
        setting = new gcsx_setting();
        Version = 0;
    }

    public void resetDefault()
    {
        Version = 0;
        scene.resetDefault();
        setting.resetDefault();
    }


    @Override
    public int getBytesCount() {
        int cnt = scene.getBytesCount();
        cnt += setting.getBytesCount();
        // The 4 added here is the Version int written after the setting block.
        cnt += 4;
        return cnt;
    }

    @Override
    public void copyFrom(Object other) {
        gcsx_param org = (gcsx_param)other;
        // Fails with ClassCastException unless other is a gcsx_param.
        scene.copyFrom(org.scene);
        setting.copyFrom(org.setting);
        Version = org.Version;
    }

    @Override
    public Object copy() {
        gcsx_param param = new gcsx_param();
        param.copyFrom(this);
        return param;
    }

    @Override
    public void reset() {
        if (scene == null) {
            scene = new gcsx_scene();
        }
        if (setting == null) {
            setting = new gcsx_setting();
        }
        scene.reset();
        setting.reset();
        Version = 0;
    }

    @Override
    public void parseByteKit(ByteKit ss) {
        scene.parseByteKit(ss);
        setting.parseByteKit(ss);
        Version = ss.readInt();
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
        ss.putByteArray(scene.toByteArray());
        ss.putByteArray(setting.toByteArray());
        ss.putInt(Version);
        return ss.toByteArray();
    }
}
