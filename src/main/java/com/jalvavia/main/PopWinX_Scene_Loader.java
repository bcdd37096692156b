/*
 * Shows a full-screen, transparent popup that runs a SceneLoader and shows its progress. Progress
 * appears as a resized foreground bar with percentage and count text. The loader lives in a static
 * field shared by all instances. startLoad stops any previous loader and waits for it to end
 * before it creates and starts a new one. stopLoad stops the loader and clears the field. Retry
 * restarts the load, and cancel stops the loader and closes the window. onClick has no case for
 * the outer area, so tapping it leaves the window open.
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
import com.jalvavia.dsp.x8.DSP;
import com.jalvavia.kit.ToolKit;
import com.jalvavia.worker.SceneLoader;

public class PopWinX_Scene_Loader extends PopupWindow implements   View.OnClickListener {
	 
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
	 * Static, so the running loader is shared across popup instances and outlives any one window.
	 */
	private static SceneLoader btLoader = null;
	
	public PopWinX_Scene_Loader( Activity ctxt, int layout_res_id) {
 		this.ctxt = ctxt;  
		LayoutInflater inflater = (LayoutInflater) ctxt.getSystemService( Context.LAYOUT_INFLATER_SERVICE);
		popCustomRoot = inflater.inflate( layout_res_id, null); 
   		 
		Point sz = App.getScreenSize(ctxt);
		int height = sz.y;
		int width = sz.x;

		this.setContentView(popCustomRoot);
		ButterKnife.bind(this, popCustomRoot);
			
		this.setWidth(width);
		this.setHeight(height);

		this.setFocusable(true);
		this.setTouchable(true);
		this.setOutsideTouchable(true);
		this.update();
		this.setBackgroundDrawable(new ColorDrawable(0x00000000)); 

		// Default title; each startLoad replaces it with a title that names the current scene.
		tvTitle.setText("正在同步场景POS-数据");
 	}
	
	public void setTitle(String title){
		tvTitle.setText(title);
	}
 	
	@OnClick({R.id.btn_cancel, R.id.btn_retry, R.id.v_pop, R.id.v_box })
	@Override
	public void onClick(View v) { 
		
		switch (v.getId()){
				
			case R.id.v_box: 
				System.out.println(	"v_box clicked.");
				break;
				
			case R.id.btn_retry: 
				OnRetryClick();	
				break;
				
			case R.id.btn_cancel:
				// Cancel stops the loader but leaves the field set, so a later startLoad stops it
				// again and waits on it before starting a new one.
				if(btLoader != null){
					btLoader.stopTask();
				}
				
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
		// Count text and fraction come from the same inputs; curr 5 and total 20 give 0.25. This
		// is float division, so a zero total does not throw.
		String str = "["+ToolKit.formatInt.format(curr)+"/"+ToolKit.formatInt.format(total)+"]";
		tv_prog.setText(str);
		
		setLoadProgress(curr/total);
	}
	
	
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
		
		// Other negative values become 0. Values above 1 pass through, so the bar can grow past
		// the background width.
		if (percentage < 0) {
			percentage = 0;
		}

        // The background width is 0 before the first layout pass, so early updates leave the bar
        // empty. Example: 0.5 × 300 px gives 150 px.
        float newProgressWidth = percentage * v_progress_bg.getWidth();
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) v_progress_fg.getLayoutParams();
		params.width = (int) newProgressWidth;
		v_progress_fg.setLayoutParams(params);
 
		tv_progress_text.setText(ToolKit.formatFloat_2Bit.format(percentage * 100) + "%");
 	}
	
	
	public SceneLoader getBtLoader() {
		return btLoader;
	}
  
	public void startLoad(){
		
		SceneLoader old = btLoader;
		if(old != null ){
			// One still running is stopped and waited for, because on its way out it stops the
			// window's loader and clears the packet processor.
			old.stopTask();
			// Blocks the calling thread until the old loader's thread ends; when called from
			// retry, that is the UI thread. If the wait is interrupted, a new loader still starts.
			try { old.join(); } catch (InterruptedException e) { e.printStackTrace(); }
		}
		
		btLoader = new SceneLoader();
		btLoader.startTask();
		// The setting's scene index starts at 0, so scene 0 is shown as 1.
		tvTitle.setText("正在同步场景POS"+ (DSP.x8.setting.SceneIndex + 1) +"数据");
	}

	public void stopLoad(){
		if(btLoader != null){
			// Clearing the field means the next startLoad has no old loader to stop or wait for.
			btLoader.stopTask();
			btLoader = null;
		}
	}
	
	public void hideWin() { 
 		if(this.isShowing()) {
 			this.dismiss();
		}
	}
  
	private void OnRetryClick(){
		startLoad();
	}
	
 	public void setOnEventListener(IOnTipCallback listener) {
		this.mListener = listener; 
	}

}
