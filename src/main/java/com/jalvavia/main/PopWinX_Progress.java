/*
 * Shows a full-screen, transparent popup with a progress bar, a percentage label and a count
 * label. The bar works by setting the foreground view's width to a fraction of the background
 * view's width. Callers push progress in through setLoadProgressEx or setLoadProgress. The work
 * itself is an IProgressTask held in a static field, so all instances share one task. startLoad
 * and the retry button start it, and stopLoad stops it. Taps on the outer area or cancel close the
 * window, while taps on the inner box are consumed and leave it open.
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

public class PopWinX_Progress extends PopupWindow implements   View.OnClickListener {
	 
	private Context ctxt;
	private int nStep = 20;
	private int selIdx = 0;
	
	public View popBox;
	public View popCustomRoot;
 
	private IOnTipCallback mListener = null; 
	
	@BindView(R.id.v_progress_bg)
    public View v_progress_bg;	
	@BindView(R.id.v_progress_fg)
    public View v_progress_fg;	
	
	@BindView(R.id.tv_progress_text)
    public TextView tv_progress_text;	 
	
	@BindView(R.id.tv_prog)
    public TextView tv_prog;	 
 	
	@BindView(R.id.tv_title)
    public TextView tvTitle;	 
 	
	
	/**
	 * Static, so setTask on any instance replaces the task every instance sees, and the task
	 * outlives a single window.
	 */
	private static IProgressTask mTask = null;
	
	public PopWinX_Progress( Activity ctxt, int layout_res_id) {
 		this.ctxt = ctxt;  
		LayoutInflater inflater = (LayoutInflater) ctxt.getSystemService( Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent, so the root's own layout params are dropped; the window size
		// comes from setWidth and setHeight below.
		popCustomRoot = inflater.inflate( layout_res_id, null); 
   		 
		Point sz = App.getScreenSize(ctxt);
		int height = sz.y;
		int width = sz.x;

		this.setContentView(popCustomRoot);
		// Must run before any method touches the bound views, which are null until then.
		ButterKnife.bind(this, popCustomRoot);
			
		this.setWidth(width);
		this.setHeight(height);

		this.setFocusable(true);
		this.setTouchable(true);
		this.setOutsideTouchable(true);
		this.update();
		this.setBackgroundDrawable(new ColorDrawable(0x00000000)); 
	}
	
	private void initView(){
 	}
	
	public void setTitle(String title){
		tvTitle.setText(title);
	}
 	
	@OnClick({R.id.btn_cancel, R.id.btn_retry, R.id.v_pop, R.id.v_box })
	@Override
	public void onClick(View v) { 
		
		switch (v.getId()){
		
			// The outer view covers the screen, so a tap that misses the inner box lands here and
			// closes the window.
			case R.id.v_pop:
				if(this.isShowing()){
					this.dismiss();
					System.out.println(	"v_pop closed.");
				}
				break;
				
			// The box sits inside the outer view; giving it a click handler makes it consume taps
			// so they do not close the window.
			case R.id.v_box: 
				System.out.println(	"v_box clicked.");
				break;
				
			case R.id.btn_retry: 
				OnRetryClick();	
				break;
				
			case R.id.btn_cancel:
				if(this.isShowing()){
					this.dismiss();
				}
				break;
		}  
	}
 	
	
	/**
	 * 带个数情况的刷新位置
	 * @param curr
	 * @param total
	 */
	public void setLoadProgressEx(float curr, float total){
		// The count text and the fraction come from the same inputs; for example, curr 3 and total
		// 12 give 0.25. This is float division, so a zero total does not throw.
		String str = "["+ToolKit.formatInt.format(curr)+"/"+ToolKit.formatInt.format(total)+"]";
		tv_prog.setText(str);
		
		setLoadProgress(curr/total);
	}
	
	
	/**
	 * Takes a fraction in 0..1, not a percentage; exactly -1 is the failure signal.
	 */
	public void setLoadProgress(float percentage) {

		// 同步失败
		if(percentage==-1){
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) v_progress_fg.getLayoutParams();
			int newProgressWidth = 0;
			params.width = newProgressWidth;
			v_progress_fg.setLayoutParams(params);
			
			tv_progress_text.setText("数据同步失败");
			return;
		}
		
		// Other negative values are clamped to 0. Values above 1 are not clamped, so the bar can
		// grow wider than its background.
		if (percentage < 0) {
			percentage = 0;
		}

        // Uses the background's laid-out width, which is 0 before the first layout pass, so the
        // bar stays empty until then. Example: 0.25 × 400 px gives 100 px.
        float newProgressWidth = percentage * v_progress_bg.getWidth();
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) v_progress_fg.getLayoutParams();
		params.width = (int) newProgressWidth;
		v_progress_fg.setLayoutParams(params);
 
		// The fraction is scaled back to a percentage for display, so 0.25 is formatted from 25
		// and then gets a "%" suffix.
		tv_progress_text.setText(ToolKit.formatFloat_2Bit.format(percentage * 100) + "%");
 	}
	
	
	public IProgressTask getTask() {
		return mTask;
	}

	public void setTask(IProgressTask mTask) {
		PopWinX_Progress.mTask = mTask;
	}

	public void startLoad(){
		// Without a task, start and retry do nothing.
		if(mTask == null){
			return;
		}
		mTask.startTask();
	}

	public void stopLoad(){
		if(mTask != null){
			mTask.stopTask();
		}
	}
	
	public void hideWin() { 
 		if(this.isShowing()) {
 			this.dismiss();
		}
	}
  
	/**
	 * Retry restarts the same task object; it does not create a new one.
	 */
	private void OnRetryClick(){
		startLoad();
	}
	
 	public void setOnEventListener(IOnTipCallback listener) {
		this.mListener = listener; 
	}

}
