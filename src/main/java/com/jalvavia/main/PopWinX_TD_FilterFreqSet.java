/*
 * Shows a full-screen popup for choosing a filter frequency with a SeekBarX and two step buttons.
 * The current value lives in nFreq. A button tap moves it by 1 Hz, clamped to 20..20000, then
 * updates the label and moves the slider. A slider move converts the position to a frequency and
 * updates only the label. Both paths report the new value to the ICboSelectChanged listener
 * through notifyCbo.
 */
package com.jalvavia.main;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalvavia.dsp.R;
import com.jalvavia.kit.LogKit;
import com.jalvavia.kit.ToolKit;

public class PopWinX_TD_FilterFreqSet extends PopupWindow implements  NotifyListener,   View.OnClickListener {
	 
	private Context ctxt;
 	
	public View popBox;
	public View popCustomRoot;
		
	@BindView(R.id.skbx_filter_freq)
    public SeekBarX skbx_filter_freq;
	
	@BindView(R.id.tv_inc)
    public TextView tv_inc;
	
	@BindView(R.id.tv_dec)
    public TextView tv_dec;
	
	@BindView(R.id.tv_filter_freq)
    public TextView tv_filter_freq;
	
	@BindView(R.id.tv_title)
    public TextView tvTitle;	
	
	private ICboSelectChanged mListener = null;
	 
	private int nFreq = 0;
	
	public PopWinX_TD_FilterFreqSet( Activity ctxt, int layout_res_id) {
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

		// Has to run after binding, because the slider field is null until then.
		initView();
 	}
	
	private void initView(){
		// Slider changes come back through this class's OnValueChanged.
		skbx_filter_freq.setSeekBarListener(this);
	}
	
	public void setTitle(String title){
		tvTitle.setText(title);
	}
	
	@OnClick({R.id.tv_inc, R.id.tv_dec, R.id.v_pop, R.id.v_box })
	@Override
	public void onClick(View v) { 
		
		switch (v.getId()){
		
			case R.id.v_pop:
				if(this.isShowing()){
					this.dismiss();
					System.out.println(	"v_pop closed.");
				}
				break;
				
			case R.id.v_box: 
				System.out.println(	"v_box clicked.");
				break;
				
			case R.id.tv_dec: 
				int temp = nFreq - 1;
				// Lower bound: at 20 Hz, a tap gives 19, which clamps back to 20.
				temp = temp < 20 ? 20 : temp;
				setFilterFreq(temp);
				notifyCbo();
				System.out.println(	"tv_dec clicked.");
				break;
				
			case R.id.tv_inc:
				temp = nFreq + 1;
				// Upper bound: at 20000 Hz, a tap gives 20001, which clamps back to 20000.
				temp = temp > 20000 ? 20000 : temp;
				setFilterFreq(temp);
				notifyCbo();
				System.out.println(	"tv_inc clicked.");
				break;
		} 
	}
 	
	
	private void setFilterFreq(int nFreq){
		this.nFreq = nFreq;
 		tv_filter_freq.setText(nFreq+"HZ");  
 		
 		// Maps frequency to slider position with the same 100f argument that OnValueChanged passes
 		// to getFreqByX, so the two conversions pair up.
 		float x = ToolKit.getXByFreq(100f, nFreq);
    	skbx_filter_freq.setValue( x );
	}
	
	public void notifyCbo(){ 
        // A listener must be set through setCboSelectChangedListener before any tap or slider
        // move, or this call dereferences null. Index 1 and text such as "440HZ" are what the
        // listener receives.
        this.mListener.OnCboSelectChanged(1, nFreq+"HZ");
	}  
	
	/**
	 * Sets the starting value, label and slider position without notifying the listener.
	 */
	public void setInitFreq(int nFreq){
		this.nFreq = nFreq;
 		tv_filter_freq.setText(nFreq+"HZ");  
 		
 		float x = ToolKit.getXByFreq(100f, nFreq);
    	skbx_filter_freq.setValue( x );
	}
	
	public void setCboSelectChangedListener(ICboSelectChanged listener){
		this.mListener = listener;
	}
	
 	/**
	 * 斩波频率 SeekbarX
	 */
	@Override
	public void OnValueChanged(View v, int skbxId, float seekValue){
		// 控件状态发生改变
		switch (skbxId)
		{ 
		case R.id.skbx_filter_freq:  
			LogKit.ex(Fragment_TD.class, "skbx_filter_freq state change"); 
			
			// Rounds to the nearest Hz, so the frequency set by setInitFreq comes back unchanged.
			int freq = ToolKit.getFreqByX(100f, seekValue);
			setInitFreqX(freq);
			
			notifyCbo(); 
			break;
		}
	}
	 
	/**
	 * Updates the value and label but not the slider, because the call comes from the slider's own
	 * change and moving it again would be redundant.
	 */
	public void setInitFreqX(int nFreq){
		this.nFreq = nFreq;
 		tv_filter_freq.setText(nFreq+"HZ"); 
	}
}
