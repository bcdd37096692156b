/*
 * Receives the channel bar's switches as old and new channel, and its link toggles as pair index
 * and value.
 */
package com.jalvavia.main;

/**
 * 通道切换监听器
 */
public interface ChnSelectBarListener
{
    void OnChnChanged(int old_chn, int new_chn);
    void OnLnkChanged(int chan, int new_val);
}
