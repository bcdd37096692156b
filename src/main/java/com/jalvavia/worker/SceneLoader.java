/*
 * Reads the currently selected scene back from the DSP on a worker thread, one channel pair at a
 * time, six rounds in all. Each round sends a read-index command for the scene and pair, then
 * reads the extended scene structure in chunks of at most 40 bytes. Replies arrive through
 * onRecvData, which copies the packet into recvData and wakes run, and run checks each one with
 * checkRecvDataOk. run holds lock for the whole load and releases it only inside lock.wait, so a
 * reply can be copied only while run is waiting. The two parsed channels of each round are copied
 * into the local scene. Progress, failure and success are reported with App.sendLocalBleMsg.
 */
package com.jalvavia.worker;

import com.jalvavia.dsp.x8.DSP;
import com.jalvavia.dsp.x8.struct_CommPack;
import com.jalvavia.dsp.x8.trans_parampack;
import com.jalvavia.dsp.x8_ext.gcsx_scene_x8_ext;
import com.jalvavia.kit.ByteKit;
import com.jalvavia.kit.ByteUtil;
import com.jalvavia.kit.LogKit;
import com.jalvavia.main.App;
import com.jalvavia.main.MainActivity;

/**
 * 场景载入器, 用以从DSP载入场景数据
 * */
public class SceneLoader extends Thread implements IPkgProcessor {
    public static final String TAG = "BTLoader";
    public boolean isStop = false;
    public Object lock = new Object();
    public boolean isNotify = false;
    /**
     * Shared reply buffer, written only by onRecvData under lock and read by run after its wait
     * returns.
     */
    public byte[] recvData = new byte[64];
    /**
     * Timeout in milliseconds for each reply, so each step waits up to 10 seconds.
     */
    public static final int WAIT_TIME = 10000;
    public boolean isRunning = false;

    /**
     * Called for each packet routed here while this object is the registered processor; d must
     * hold at least 64 bytes, or arraycopy throws. isNotify is set because a timed-out wait
     * returns the same way as a notified one.
     */
    @Override
    public void onRecvData(byte[] d) { // 拷贝一份收到的数据
        synchronized (lock) {
            System.arraycopy(d, 0, recvData, 0, 64);
            isNotify = true;
            lock.notify();
        }
    }

    private void setQuitFlag() {
        App.isLoadingInitSceneData = false;
        App.isSwitchSceneData = false;
    }

    /**
     * Returns the parsed packet only when the length is 64, the comm code equals DSP.COMM_CODE and
     * the CRC matches; otherwise it logs the raw bytes and returns null, which run treats as a
     * failed load.
     */
    private struct_CommPack checkRecvDataOk() {
        if (recvData.length != 64){
            LogKit.i(TAG, "Recv Len Err:"+recvData.length);
            ByteUtil.LogByteArray("err pkg:", recvData, recvData.length);
            return null;
        }
        struct_CommPack recvPack = new struct_CommPack();
        recvPack.parseByteArray(recvData);
        if (recvPack.CommCode != DSP.COMM_CODE) {
            LogKit.i(TAG, "Recv pkg COMM_CODE err, commcode:"+recvPack.CommCode);
            ByteUtil.LogByteArray("err pkg:", recvData, recvData.length);
            return null;
        }
        if (!recvPack.checkCrc()) {
            LogKit.i(TAG, "Recv pkg crc err, pkgcrc:"+recvPack.Crc);
            ByteUtil.LogByteArray("err pkg:", recvData, recvData.length);
            return null;
        }

        return recvPack;
    }

    /**
     * Registers this object as the packet processor before start, so the first reply cannot go
     * elsewhere; as with any Thread, a second call to start throws IllegalThreadStateException.
     */
    public void startTask() {
        App.sendLocalBleMsg(App.BLE_MSG_LOAD_SCENE_DATA_PROGRESS, 0.0F);
        // 启动载入范围
        App.isLoadingInitSceneData = false;
        App.isSwitchSceneData = true;

        App.setPkgProcessor(this);
        isStop = false;
        this.start();
    }

    /**
     * Wakes a run blocked in lock.wait and marks the task stopped, so the next checkIsStop ends
     * the load.
     */
    public void stopTask() {
        // 解锁线程
        synchronized (lock) {
            lock.notify();
        }
        // 不再接收数据
        App.isLoadingInitSceneData = false;
        App.isSwitchSceneData = false;
        isRunning = false;
        isStop = true;
    }

    /**
     * On stop, reports failure and unregisters the processor; callers return at once when it
     * yields true.
     */
    private boolean checkIsStop() {
        if (isStop) {
            App.isLoadingInitSceneData = false;
            App.sendLocalBleMsg(App.BLE_MSG_LOAD_SCENE_DATA_FAIL, 0);
            App.setPkgProcessor(null);
            isRunning = false;
            return true;
        }
        return false;
    }

    /**
     * The EX progress message carries both values as a float[2] of {current, max}.
     */
    private void updateProgress(float progress, float max) {
        float params[] = new float[2];
        params[0] = progress;
        params[1] = max;
        App.sendLocalBleMsg(App.BLE_MSG_LOAD_SCENE_DATA_PROGRESS_EX, params);
    }

    @Override
    public void run() {
        synchronized (lock) {
            isRunning = true;
            App.setPkgProcessor(this);
            // Without a Bluetooth link no reply can come, so the load fails before any command is
            // sent.
            if (!App.isBTConnected()){
                App.sendLocalBleMsg(App.BLE_MSG_LOAD_SCENE_DATA_FAIL, 0);
                MainActivity.me().getSceneLoadWin().stopLoad();
                App.setPkgProcessor(null);
                isRunning = false;
                return;
            }

            // Byte size of the whole local scene, used as the denominator of every progress
            // update.
            int FrameCount = DSP.x8.scene.getBytesCount();

            // 启动载入范围
            App.isLoadingInitSceneData = false;
            App.isSwitchSceneData = true;

            if (checkIsStop())
                return;
            int packSize = 40;
            int sceneId = DSP.x8.setting.SceneIndex;

            // Scene indexes above 9 abort the load before any command is sent.
            if (sceneId > 9) {
                LogKit.ex(TAG, "sceneId or chnIdx is error.");
                App.sendLocalBleMsg(App.BLE_MSG_LOAD_SCENE_DATA_FAIL, 0.0F);
                App.isLoadingInitSceneData = false;
                App.isSwitchSceneData = false;
                MainActivity.me().getSceneLoadWin().stopLoad();
                App.setPkgProcessor(null);
                isRunning = false;
                return;
            }

            int recvCount = 0;
            // Each round fills two entries of DSP.x8.scene.chn, so six rounds cover entries 0 to
            // 11.
            for (int chnIdx = 0; chnIdx < 6; chnIdx++) {
                // 载入参数
                ByteKit pack = new ByteKit();
                pack.putInt(sceneId);
                pack.putInt(chnIdx);
                pack.finishAs48();
                App.sendDSP_CMD(DSP.E_CmdCode.CmdCode_FxParam_SceneReadIdx, pack.toByteArray());

                try {
                    // An interrupt is only printed; the isNotify test below still decides whether
                    // a reply came.
                    lock.wait(WAIT_TIME);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                if (checkIsStop())
                    return;

                // isNotify still false means the wait timed out with no reply.
                if (!isNotify) {
                    App.sendLocalBleMsg(App.BLE_MSG_LOAD_SCENE_DATA_FAIL, 0.0F);
                    App.isLoadingInitSceneData = false;
                    App.isSwitchSceneData = false;
                    MainActivity.me().getSceneLoadWin().stopLoad();
                    App.setPkgProcessor(null);
                    isRunning = false;
                    return;
                } else {
                    // Cleared so the next wait can tell a fresh reply from this one.
                    isNotify = false;
                }

                // 校验收到的数据无误
                if (checkIsStop())
                    return;
                struct_CommPack recvPack = checkRecvDataOk();
                if (recvPack == null) {
                    App.sendLocalBleMsg(App.BLE_MSG_LOAD_SCENE_DATA_FAIL, 0.0F);
                    App.isLoadingInitSceneData = false;
                    App.isSwitchSceneData = false;
                    MainActivity.me().getSceneLoadWin().stopLoad();
                    App.setPkgProcessor(null);
                    isRunning = false;
                    return;
                }

                // 载入成功

                ByteKit kit = new ByteKit();
                // step2，载入数据
                gcsx_scene_x8_ext chanParam = DSP.scene_ext;
                // 每次都要先reset
                chanParam.reset();
                // Seeds kit with the full-size serialized struct, so each reply can overwrite its
                // slice in place.
                kit.putByteArray(chanParam.toByteArray());

                int totalSize = chanParam.getBytesCount();
                int baseAddr = 0;
                // Splits the struct into chunks of at most 40 bytes; a 100-byte struct is read as
                // 40, 40, 20 bytes at byte offsets 0, 40, 80, sent as addr 0, 10, 20 and size 10,
                // 10, 5.
                while (totalSize > 0) {
                    if (checkIsStop())
                        return;

                    if (totalSize > 40) {
                        packSize = 40;
                    } else {
                        packSize = totalSize;
                    }

                    // 载入参数
                    trans_parampack param = new trans_parampack();
                    param.addr = baseAddr / 4; // 长度以int为单位送给DSP
                    param.size = packSize / 4;

                    App.sendDSP_CMD(DSP.E_CmdCode.CmdCode_FxParam_SceneRead, param.toByteArray());

                    try {
                        lock.wait(WAIT_TIME);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    if (!isNotify) {
                        App.sendLocalBleMsg(App.BLE_MSG_LOAD_SCENE_DATA_FAIL, 0.0F);
                        App.isLoadingInitSceneData = false;
                        App.isSwitchSceneData = false;
                        MainActivity.me().getSceneLoadWin().stopLoad();
                        App.setPkgProcessor(null);
                        isRunning = false;
                        return;
                    } else {
                        isNotify = false;
                    }

                    // 校验收到的数据无误
                    recvPack = checkRecvDataOk();
                    if (recvPack == null) {
                        App.sendLocalBleMsg(App.BLE_MSG_LOAD_SCENE_DATA_FAIL, 0.0F);
                        App.isLoadingInitSceneData = false;
                        App.isSwitchSceneData = false;
                        MainActivity.me().getSceneLoadWin().stopLoad();
                        App.setPkgProcessor(null);
                        isRunning = false;
                        return;
                    }

                    // 载入成功， 进度条更新
                    byte recvDataTmp[] = recvPack.getLoadDataAsByteArray();
                    // 把返回的数据写入缓冲区
                    trans_parampack recvParam = new trans_parampack();
                    recvParam.parseByteArray(recvDataTmp);
                    // Writes packSize bytes of the returned payload at baseAddr, so the chunks
                    // rebuild the struct in order.
                    kit.replaceByteArrayAtWithLength(baseAddr, recvParam.getPackDataAsByteArray(), packSize);

                    totalSize -= packSize;
                    baseAddr += packSize;
                    if (totalSize > 0) {
                        recvCount += packSize;
                        updateProgress(recvCount, FrameCount);
                    } else {
                        // The last chunk of each round counts 12 bytes fewer; a final 20-byte
                        // chunk adds only 8.
                        recvCount += (packSize - 12); // 真正接收到的
                        updateProgress(recvCount, FrameCount);
                    }
                }
                // 更新到chan
                chanParam.parseByteKit(kit);
                // 更新本地数据（导入的数据）
                DSP.x8.scene.chn[chnIdx * 2].copyFrom(chanParam.chn[0]);
                DSP.x8.scene.chn[chnIdx * 2 +1].copyFrom(chanParam.chn[1]);
                DSP.x8.scene.Version = chanParam.Version;
            }

            // Adds 4 to the count before the final update, then clears the flags, unregisters and
            // sends the OK message.
            updateProgress(4+recvCount, FrameCount);
            // 退出
            App.isLoadingInitSceneData = false;
            App.isSwitchSceneData = false;
            App.setPkgProcessor(null);
            MainActivity.me().getSceneLoadWin().stopLoad();
            App.sendLocalBleMsg(App.BLE_MSG_LOAD_SCENE_DATA_OK, 1);

            isRunning = false;
        }
    }
}
