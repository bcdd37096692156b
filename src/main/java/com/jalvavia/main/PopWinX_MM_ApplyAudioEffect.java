/*
 * Shows a full-screen popup for applying one saved audio effect, then reports the transfer's
 * progress in its own views. setNodeData or setSceneInfo fills in the effect name. A tap on the
 * apply box goes through onClick to OnApplyClick, which notifies the listener and starts a
 * SceneSender with this popup as its progress window. The sender then calls updateProgress,
 * setProgressOK and setProgressFail, which redraw the bar and clear the isApplying flag that
 * blocks repeated starts. setOnEventListener must be called before the apply box is tapped.
 */
package com.jalvavia.main;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalvavia.dsp.R;
import com.jalvavia.kit.ToolKit;
import com.jalvavia.worker.SceneSender;

/**
 * 套用音效
 */
public class PopWinX_MM_ApplyAudioEffect extends PopupWindow implements View.OnClickListener, IProgressNotify {

    /**
     * Receives the apply event; it must be set before apply is tapped, because OnApplyClick calls
     * it directly.
     */
    private IOnTipCallback mListener;
    public View popCustomRoot;
    public View popBox;

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.lyt_back)
    public View lyt_back;

    @BindView(R.id.tv_effect_name)
    public TextView tv_effect_name;
    @BindView(R.id.tv_apply)
    public TextView tv_apply;

    @BindView(R.id.lyt_apply_box)
    public View lyt_apply_box;

    @BindView(R.id.v_progress_bg)
    public View v_progress_bg;
    @BindView(R.id.v_progress_fg)
    public View v_progress_fg;
    @BindView(R.id.tv_progress_text)
    public TextView tv_progress_text;

    private int nStep = 20;

    public PopWinX_MM_LocalAudioEffect.AudioEffectDataModel dataNode;
    /**
     * True from an apply tap until the sender reports success, failure or a progress of 100; while
     * it is true, further apply taps are ignored.
     */
    boolean isApplying = false;
    /**
     * Scene index handed to the sender; it stays 0 unless setSceneInfo is called.
     */
    private int mSceneId = 0;
    /**
     * The single sender this popup keeps. It is replaced only when the previous one is not
     * running, and the back control stops it.
     */
    private SceneSender sender = null;
    private int selIdx = 0;

    private Context ctxt;

    public PopWinX_MM_ApplyAudioEffect(Activity ctxt, int layoutID) {
        super();
        this.ctxt = ctxt;
        LayoutInflater inflater = (LayoutInflater) ctxt.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popCustomRoot = inflater.inflate(layoutID, null);
        Point sc = App.getScreenSize(this.ctxt);
        int FH = sc.y;
        int FW = sc.x;

        this.setContentView(popCustomRoot);

        // Binding needs the inflated root, so it runs after inflation; it fills the @BindView
        // fields and routes the @OnClick ids to onClick.
        ButterKnife.bind(this, popCustomRoot);

        // The popup covers the whole screen size reported by App.getScreenSize and gets a fully
        // transparent background.
        this.setWidth(FW);
        this.setHeight(FH);
        this.setFocusable(true);
        this.setTouchable(true);
        this.setOutsideTouchable(true);
        this.update();
        ColorDrawable dw = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(dw);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    @Override
    @OnClick({R.id.lyt_apply_box, R.id.lyt_back, R.id.v_pop, R.id.v_box})
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.lyt_back:
                // The back control stops any running sender before closing, so no transfer keeps
                // reporting into a dismissed popup.
                if (this.isShowing()) {
                    if (sender != null) {
                        sender.stopTask();
                    }
                    this.dismiss();
                }
                break;
            case R.id.lyt_apply_box:
                // The flag is set before OnApplyClick runs, so a second tap during the transfer
                // does nothing.
                if (!isApplying) {
                    isApplying = true;
                    OnApplyClick();
                }
                break;

            // v_pop only dismisses and leaves any running sender alone; v_box only logs.
            case R.id.v_pop:
                if (this.isShowing()) {
                    this.dismiss();
                    System.out.println("v_pop closed.");
                }
                break;
            case R.id.v_box:
                System.out.println("v_box clicked.");
                break;
        }
    }

    public void setSceneInfo(int sceneID, String effectName) {
        mSceneId = sceneID;
        tv_effect_name.setText(effectName);
    }

    /**
     * Stores the record that OnApplyClick passes to the listener and shows its name, replacing any
     * name set by setSceneInfo.
     */
    public void setNodeData(PopWinX_MM_LocalAudioEffect.AudioEffectDataModel dataNode) {
        this.dataNode = dataNode;
        updateShow();
    }


    private void updateShow() {

        tv_effect_name.setText(this.dataNode.sName);

    }

    /**
     * 显示进度
     */
    @Override
    public void updateProgress(final float n) {
        // Values outside 0 to 100 are ignored. The bar width is the background width times n, so
        // with a 400-pixel background, n = 0.25 gives a 100-pixel foreground. The text shows n
        // times 100 as formatted by ToolKit, and from n = 1 upward it is replaced by the success
        // message.
        if (n < 0) return;
        if (n > 100) return;
        // View changes are posted to the main thread, so this method can be called from another
        // thread.
        MainActivity.me().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                float w = v_progress_bg.getWidth();
                float fgW = w * n;

                FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) v_progress_fg.getLayoutParams();
                flp.width = (int) fgW;
                v_progress_fg.setLayoutParams(flp);
                tv_progress_text.setText(ToolKit.formatFloat_2Bit.format(n * 100) + "%");

                if (n >= 1) {
                    tv_progress_text.setText("应用音效成功");
                }
            }
        });

        // This check runs on the calling thread, not in the posted block, and clears the flag only
        // once n reaches 100.
        if (n >= 100) {
            isApplying = false;
        }
    }

    @Override
    public void setProgressFail() {
        isApplying = false;
    }

    @Override
    public void setProgressOK() {
        isApplying = false;
    }

    /**
     * Replaces the progress text with the given message on the main thread; the empty-string
     * concatenation turns null into "null".
     */
    @Override
    public void updateProgress(final String text) {

        MainActivity.me().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tv_progress_text.setText("" + text);
            }
        });
    }

    /**
     * 音效应用
     */
    private void OnApplyClick() {
        // The listener is told first, with {EVT_APPLY_AUDIO_EFFECT, dataNode}. A new sender is
        // started only if none is running; otherwise the running one keeps its task.
        Object[] ret = new Object[]{IOnTipCallback.EVT_APPLY_AUDIO_EFFECT, this.dataNode};
        mListener.OnTipCallback(ret);

        if (sender != null && sender.isRunning()) {
            return;
        }
        // The new sender gets this popup as its progress target and the scene index before
        // startTask, so its reports reach updateProgress and the setProgress methods.
        sender = new SceneSender();
        sender.setProgressWin(this);
        sender.setSceneIdx(mSceneId);
        sender.startTask();
    }


    public void setOnEventListener(IOnTipCallback mListener) {
        this.mListener = mListener;
    }

    private void initView() {

    }

}
