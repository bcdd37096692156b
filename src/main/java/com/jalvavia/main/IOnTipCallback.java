/*
 * Declares integer codes for dialog buttons (1 to 5) and audio-effect events (15 to 18), next to a
 * single callback that receives an untyped Object parameter.
 */
package com.jalvavia.main;

public interface IOnTipCallback {

    public final int BTN_OK             = 1;
    public final int BTN_CANCEL         = 2;
    public final int BTN_RETRY          = 3;
    public final int BTN_CLEAR          = 4;
    public final int BTN_DEFAULT        = 5;

    public final int EVT_APPLY_AUDIO_EFFECT     = 15;
    public final int EVT_SHARE_AUDIO_EFFECT     = 16;
    public final int EVT_DELETE_AUDIO_EFFECT    = 17;
    public final int EVT_ORDER_AUDIO_EFFECT     = 18;

    public void OnTipCallback(Object param);
}
