/*
 * Holds one audio source's index, name, mute flag and volume, and Lombok @Data generates its
 * accessors.
 */
package com.jalvavia.main;

import lombok.Data;

/**
 * 音源数据模型
 */
@Data
public class AudioSourceDataModel
{
    //最大最小音量
    public static           int MIN_VOL = -40;
    public static           int MAX_VOL;

    //索引值
    public int Idx;
    //名称
    public String srcName;
    //是否为静音
    public int isMute;
    //音量
    public int vol;
}
