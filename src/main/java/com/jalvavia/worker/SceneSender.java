/*
 * Writes the local scene into a chosen DSP scene slot on a worker thread, using the same
 * six-round, chunked exchange as the reader but in the write direction. Each round announces the
 * target slot and channel pair, builds the extended struct from copies of two local channels, and
 * sends it in chunks of at most 40 bytes. Each chunk waits for a checked reply. After all rounds a
 * save command is sent and must be acknowledged. Progress goes to an IProgressNotify, which must
 * be set with setProgressWin before startTask, because every progress and failure path
 * dereferences it. run holds lock throughout and releases it only in lock.wait, when onRecvData
 * can deliver a reply.
 */
package com.jalvavia.worker;

import com.jalvavia.dsp.x8.DSP;
import com.jalvavia.dsp.x8.gcsx_chn_param;
import com.jalvavia.dsp.x8.struct_CommPack;
import com.jalvavia.dsp.x8.trans_parampack;
import com.jalvavia.dsp.x8_ext.gcsx_scene_x8_ext;
import com.jalvavia.kit.ByteKit;
import com.jalvavia.kit.ByteUtil;
import com.jalvavia.kit.LogKit;
import com.jalvavia.main.App;
import com.jalvavia.main.Fragment_ZY;
import com.jalvavia.main.IProgressNotify;
import com.jalvavia.main.IProgressTask;
import com.jalvavia.main.MainActivity;

/**
 * 发送器
 * */
public class SceneSender extends Thread implements IPkgProcessor, IProgressTask {
    public static final String TAG = "BTLoader";
    public boolean isStop = false;
    public Object lock = new Object();
    public boolean isNotify = false;
    public byte[] recvData = new byte[64];
    /**
     * Timeout in milliseconds for each reply, three seconds per step.
     */
    public static final int WAIT_TIME = 3000;
    private IProgressNotify progressWin = null;
    /**
     * Set with setSceneIdx before startTask; values above 9 make run fail at once.
     */
    private int mSceneIdx = 0; // 要保存到的目标场景

    private boolean isRunning = false;

    public void setProgressWin(IProgressNotify win) {
        progressWin = win;
    }


    @Override
    public void onRecvData(byte[] d) {
        // Copies the first 64 bytes and flags isNotify, so run can tell a reply from a timed-out
        // wait.
        synchronized (lock) {// 拷贝一份收到的数据
            System.arraycopy(d, 0, recvData, 0, 64);
            isNotify = true;
            lock.notify();
        }
    }

    private void setQuitFlag() {
        App.setPkgProcessor(null);
    }

    /**
     * 检查DSP返回的数据的合法性
     * */
    private struct_CommPack checkRecvPkg() {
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

    public void setSceneIdx(int sceneIdx) {
        mSceneIdx = sceneIdx;
    }

    @Override
    public void startTask() {
        // 拦截返回的数据
        App.setPkgProcessor(this);
        isStop = false;
        isRunning = true;
        start();
    }

    public boolean isRunning() {
        return isRunning;
    }

    @Override
    public void stopTask() {
        // 解锁线程
        synchronized (lock) {
            isStop = true; // 不再接收数据
            lock.notify();
        }
        isRunning = false;
    }

    private boolean checkIsStop() {
        if (isStop) {
            exitOnFail();
            return true;
        }
        return false;
    }

    /**
     * Reports a ratio, so updateProgress(20, 80) shows 0.25; a zero max gives an infinite or NaN
     * ratio rather than an exception.
     */
    private void updateProgress(float cur, float max) {
        progressWin.updateProgress(cur/max);
    }

    private void exitOnFail() {
        progressWin.updateProgress("应用音效失败");
        progressWin.setProgressFail();
        App.setPkgProcessor(null);
        isRunning = false;
    }

    /**
     * Behaves exactly like the no-argument form; the value is not used.
     */
    private void exitOnFail(float error) {
        progressWin.updateProgress("应用音效失败");
        progressWin.setProgressFail();
        App.setPkgProcessor(null);
        isRunning = false;
    }

    @Override
    public void run() {
        synchronized (lock) {
            isRunning = true;
            updateProgress(0, 1);
            if (!App.isBTConnected()){
                exitOnFail();
                return;
            }

            int FrameCount = DSP.x8.scene.getBytesCount();

            if (checkIsStop())
                return;
            int packSize = 40;
            int sceneId = mSceneIdx;

            if (sceneId > 9) {
                LogKit.ex(TAG, "sceneId or chnIdx is error.");
                exitOnFail(0);
                return;
            }

            int recvCount = 0;
            for (int chnIdx = 0; chnIdx < 6; chnIdx++) {
                // 载入参数
                ByteKit pack = new ByteKit();
                pack.putInt(sceneId);
                pack.putInt(chnIdx);
                pack.finishAs48();
                App.sendDSP_CMD(DSP.E_CmdCode.CmdCode_FxParam_SceneWriteIdx, pack.toByteArray());

                try {
                    lock.wait(WAIT_TIME);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                // No reply within the timeout, or a stop that woke the wait without data, ends the
                // write as a failure.
                if (!isNotify) {
                    exitOnFail(0);
                    return;
                } else {
                    isNotify = false;
                }

                // 校验收到的数据无误
                if (checkIsStop())
                    return;
                struct_CommPack recvPack = checkRecvPkg();
                if (recvPack == null) {
                    exitOnFail(0);
                    return;
                }

                // 载入成功

                ByteKit kit = new ByteKit();
                // step2，载入数据
                gcsx_scene_x8_ext chanParam = DSP.scene_ext;
                // 每次都要先reset
                chanParam.reset();
                // The struct is filled from copies of the local channels, so the shared
                // DSP.scene_ext does not alias DSP.x8.scene.
                chanParam.SceneIdx = sceneId;
                chanParam.ChannelIdx = chnIdx;
                // 从本地数据拷贝过来
                chanParam.Version = DSP.x8.scene.Version;
                chanParam.chn[0] = (gcsx_chn_param) DSP.x8.scene.chn[chnIdx * 2].copy();
                chanParam.chn[1] = (gcsx_chn_param) DSP.x8.scene.chn[chnIdx * 2 + 1].copy();
                // 拷贝出来的东西，要先转换成byte数组，才能分包载入
                kit.putByteArray(chanParam.toByteArray());

                int totalSize = chanParam.getBytesCount();
                int baseAddr = 0;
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
                    // The DSP counts in 4-byte words; a 40-byte chunk at byte offset 80 goes as
                    // addr 20, size 10.
                    param.addr = baseAddr / 4; // 长度以int为单位送给DSP
                    param.size = packSize / 4;
                    param.setPackAsByteArray(kit.readByteArrayWithLength(packSize));

                    App.sendDSP_CMD(DSP.E_CmdCode.CmdCode_FxParam_SceneWrite, param.toByteArray());

                    try {
                        lock.wait(WAIT_TIME);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    if (!isNotify) {
                        exitOnFail(0);
                        return;
                    } else {
                        isNotify = false;
                    }

                    // 校验收到的数据无误
                    recvPack = checkRecvPkg();
                    if (recvPack == null) {
                        exitOnFail(0);
                        return;
                    }

                    // 载入成功， 进度条更新
                    totalSize -= packSize;
                    baseAddr += packSize;
                    if (totalSize > 0) {
                        recvCount += packSize;
                        updateProgress(recvCount, FrameCount);
                    } else {
                        // As in the reader, the last chunk of each round counts 12 bytes fewer.
                        recvCount += (packSize - 12); // 真正接收到的
                        updateProgress(recvCount, FrameCount);
                    }
                }
            }

            updateProgress(recvCount + 4, FrameCount);

            // 触发保存
            ByteKit pack = new ByteKit();
            pack.putInt(mSceneIdx);
            pack.finishAs48();
            App.sendDSP_CMD(DSP.E_CmdCode.CmdCode_ParamMode_SaveTo, pack.toByteArray());
            // 等DSP响应校验的结果
            try {
                lock.wait(WAIT_TIME);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (!isNotify) {
                exitOnFail(0);
                return;
            }
            isNotify = false;

            struct_CommPack recvPack = checkRecvPkg();
            if (recvPack == null) {
                exitOnFail(0);
                return;
            }

            // 校验成功
            App.setPkgProcessor(null);
            // Success unregisters the processor and shows completion before the local settings are
            // updated.
            progressWin.setProgressOK();
            updateProgress(1, 1);

            isRunning = false;

            // Marks the target slot as the current, enabled scene in the local settings.
            DSP.x8.setting.SceneIndex = mSceneIdx;
            DSP.x8.setting.setSceneEnable(mSceneIdx, 1);

            // 恢复按钮上的文字，和一些状态 (views: on the main thread)
            MainActivity.me().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Fragment_ZY.me().applyEffectX();
                }
            });
        }
    }
}
