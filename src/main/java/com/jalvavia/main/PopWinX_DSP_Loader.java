/*
 * Shows a full-screen progress popup for a BTLoader run, with retry and cancel buttons and a bar
 * whose foreground width follows a 0..1 fraction. The loader sits in a static field, so every
 * instance and every caller of getBtLoader shares one loader. startLoad replaces that loader and
 * stopLoad drops it. Progress calls set the step label, the bar width and the percent text. A tap
 * on the backdrop will not close the popup while the loader reports it is not stopped.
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
import com.jalvavia.worker.BTLoader;

public class PopWinX_DSP_Loader extends PopupWindow implements View.OnClickListener
{
    private Context ctxt;

    private IOnTipCallback  mListener;
    public  View            popCustomRoot;
    public  View            popBox;

    private int nStep    = 20;
    private int selIdx   = 0;

    /**
     * Static and shared by all instances; it is null before the first startLoad and after
     * stopLoad.
     */
    private static BTLoader         btLoader   = null;


    @BindView(R.id.v_progress_bg)
    public View v_progress_bg;

    @BindView(R.id.v_progress_fg)
    public View v_progress_fg;

    @BindView(R.id.tv_progress_text)
    public TextView tv_progress_text;

    @BindView(R.id.tv_prog)
    public TextView tv_prog;

    @OnClick({R.id.v_pop,R.id.v_box,R.id.btn_retry,R.id.btn_cancel})
    @Override
    public void onClick(View view) {

        int vid = view.getId();
        switch (vid) {
            case R.id.v_box:
                System.out.println("v_box clicked.");
                break;
            // A non-null loader with isStop false counts as running. Once stopLoad has nulled the
            // loader, or the loader has set isStop, the tap dismisses the popup.
            case R.id.v_pop:
                // 加载中不关闭
                if(PopWinX_DSP_Loader.btLoader!=null && !PopWinX_DSP_Loader.btLoader.isStop)
                    return;

                if(isShowing())
                {
                    dismiss();
                }
                break;
            case R.id.btn_retry:
                OnRetryClick();
                break;
            case R.id.btn_cancel:
                stopLoad();
                break;

        }

    }


    public void setTitle(String title)
    {
        tvTitle.setText(title);
    }

    @BindView(R.id.tv_title)
    public TextView tvTitle;


    /**
     * Shows "[cur/total]" formatted with ToolKit.formatInt, then fills the bar with cur/total. For
     * 5 of 20 the label reads [5/20] and the fraction is 0.25.
     */
    public void setLoadProgressEx(float curStep,float totalStep)
    {
        float uAge = 0;
        String uLabel ="[" + ToolKit.formatInt.format(curStep) + "/" + ToolKit.formatInt.format(totalStep) + "]";
        tv_prog.setText(uLabel);

        uAge = curStep / totalStep;
        this.setLoadProgress(uAge);
    }

    /**
     * -1 is the failure value: it empties the bar and shows the failure text instead of a
     * percentage. Other negatives are clamped to 0, and values above 1 pass through unchanged. The
     * foreground width is the background's current width times the fraction, so a 400 px
     * background at 0.25 gives 100 px. Before layout, getWidth returns 0 and the bar stays empty.
     */
    public void setLoadProgress(float per)
    {
        if(per==-1)
        {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)v_progress_fg.getLayoutParams();
            layoutParams.width = 0;
            v_progress_fg.setLayoutParams(layoutParams);

            tv_progress_text.setText("数据同步失败");
            return;
        }

        if(per<0f)
            per = 0;

        int px_prog_total = v_progress_bg.getWidth();
        float px_prog     = px_prog_total *  per;
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)v_progress_fg.getLayoutParams();
        layoutParams.width = (int)(px_prog);
        v_progress_fg.setLayoutParams(layoutParams);

        tv_progress_text.setText(ToolKit.formatFloat_2Bit.format(per * 100f)+"%");
    }

    /**
     * Sizes the popup to the full screen, binds the views through ButterKnife and gives it a fully
     * transparent background, so only the inflated layout is visible.
     */
    public PopWinX_DSP_Loader(Activity pContext, int rootLayoutID) {

        ctxt = pContext;

        LayoutInflater lInflater = (LayoutInflater) pContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popCustomRoot = lInflater.inflate(rootLayoutID, null);

        Point con_size = App.getScreenSize(ctxt);
        int px_con_height = con_size.y;
        int px_con_width = con_size.x;

        setContentView(popCustomRoot);
        ButterKnife.bind(this, popCustomRoot);


        setWidth(px_con_width);
        setHeight(px_con_height);
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        update();

        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }




    public BTLoader getBtLoader()
    {
        return PopWinX_DSP_Loader.btLoader;
    }

    /**
     * Replaces any existing loader. One still running is stopped and waited for first, because on
     * its way out it stops the window's loader and clears the packet processor.
     */
    public void startLoad(){
        BTLoader old = PopWinX_DSP_Loader.btLoader;
        if(old !=null)
        {
            old.stopTask();
            try { old.join(); } catch (InterruptedException e) { e.printStackTrace(); }
        }

        PopWinX_DSP_Loader.btLoader = new BTLoader();
        PopWinX_DSP_Loader.btLoader.startTask();
    }
    /**
     * Signals the loader to stop without waiting for it, then drops the reference. The backdrop
     * tap can then close the popup at once, and the next startLoad has no old loader to join.
     */
    public void stopLoad()
    {
         if(PopWinX_DSP_Loader.btLoader !=null)
         {
             PopWinX_DSP_Loader.btLoader.stopTask();
             PopWinX_DSP_Loader.btLoader = null;
         }
    }

    public void hideWin()
    {
        if(isShowing())
            dismiss();
    }

    /**
     * Retry stops the previous loader and starts a fresh one.
     */
    private void OnRetryClick(){
        startLoad();
    }

    private void initView() {
    }

    public void setOnEventListener(IOnTipCallback listener) {
        this.mListener = listener;
    }
}
