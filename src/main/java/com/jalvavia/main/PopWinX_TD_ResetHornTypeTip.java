/*
 * A full-screen popup that shows a title and offers three choices (cancel, clear, default). Each
 * choice reports its IOnTipCallback constant to the registered listener and then closes the popup,
 * while a tap on v_pop closes it without reporting. The layout is inflated from the given resource
 * id and ButterKnife binds tvTitle and the click handlers to it, so that layout must contain every
 * bound id. setTipCallbackListener has to be called before a choice is tapped, because
 * notifyResult calls the listener with no null check.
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

public class PopWinX_TD_ResetHornTypeTip extends PopupWindow implements View.OnClickListener{
	private IOnTipCallback mListener;
	public View popCustomRoot;
	public View popBox;

	@BindView(R.id.tv_title)
	public TextView tvTitle;

	private Context ctxt;
	public PopWinX_TD_ResetHornTypeTip(Activity context, int layoutId) {
		this.ctxt=context;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// the int argument is the layout resource to inflate
		popCustomRoot = inflater.inflate(layoutId, null);
		// Width takes the x and height the y of the point App.getScreenSize returns, so the popup
		// spans the whole screen.
		Point point = App.getScreenSize(ctxt);
		int popheight = point.y;
		int popwidth = point.x;

		setContentView(popCustomRoot);
		// tvTitle stays null until this bind, so setTitle only works after construction has
		// finished.
		ButterKnife.bind(this, popCustomRoot);

		this.setWidth(popwidth);
		this.setHeight(popheight);
		this.setFocusable(true);
		this.setTouchable(true);
		this.setOutsideTouchable(true);
		this.update();

		// Colour 0 is fully transparent, so only the inflated layout is visible.
		this.setBackgroundDrawable(new ColorDrawable(0));
		initView();
	}
	private void initView(){
	}
	public void setTitle(String str){
		tvTitle.setText(str);
	}
	@OnClick({R.id.v_pop,R.id.v_box,R.id.tv_cancel,R.id.tv_clear,R.id.tv_default})
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.tv_default:
				// The result is reported before dismiss, so the listener runs while the popup is
				// still showing.
				notifyResult(IOnTipCallback.BTN_DEFAULT);
				if(this.isShowing()){
					this.dismiss();
				}
				break;
			case R.id.v_pop:
				if(this.isShowing()){
					this.dismiss();
				}
				break;
			// v_box only logs and does not dismiss.
			case R.id.v_box:
				System.out.println("v_box clicked.");
				break;
			case R.id.tv_cancel:
				notifyResult(IOnTipCallback.BTN_CANCEL);
				if(this.isShowing()){
					this.dismiss();
				}
				break;
			case R.id.tv_clear:
				notifyResult(IOnTipCallback.BTN_CLEAR);
				if(this.isShowing()){
					this.dismiss();
				}
				break;
		}
	}
	public void notifyResult(Object r){
		mListener.OnTipCallback(r);
	}
	public void setTipCallbackListener(IOnTipCallback listener) {
		this.mListener = listener;
	}

}
