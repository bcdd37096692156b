/*
 * Shows a full-screen confirmation popup with a settable title and reports the user's choice
 * through an IOnTipCallback. The constructor inflates the given layout, binds tvTitle and sizes
 * the window to the screen. setTipCallbackListener must be called before OK or Cancel is clicked.
 * Clicking v_pop closes the popup without a callback, while OK and Cancel first report BTN_OK or
 * BTN_CANCEL and then close it.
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

public class PopWinX_EQ_ResetBalanceTip extends PopupWindow
									implements View.OnClickListener {

	@BindView(R.id.tv_title) public TextView tvTitle;

	public View popBox;
	public View popCustomRoot;
	private Context ctxt;

	private IOnTipCallback mListener;

	public PopWinX_EQ_ResetBalanceTip(Activity activity, int popWinLytId) {
		ctxt = activity;
		LayoutInflater inflater =
									(LayoutInflater) ctxt.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		popCustomRoot = inflater.inflate(popWinLytId, null);

		Point p = App.getScreenSize(ctxt);
		int screenHeight = p.y;
		int screenWidth = p.x;

		setContentView(popCustomRoot);
		ButterKnife.bind(this, popCustomRoot);
		setWidth(screenWidth);
		setHeight(screenHeight);
		setFocusable(true);
		setTouchable(true);
		setOutsideTouchable(true);
		update();
		setBackgroundDrawable(new ColorDrawable(0x00000000));

		initView();
	}

	public void setTitle(String s) {
		tvTitle.setText(s);
	}

	@OnClick(value = {R.id.v_pop, R.id.v_box, R.id.tv_cancel ,R.id.tv_ok})
	@Override
	public void onClick(View view) {
		// v_box only logs, so taps on it leave the popup open and send no result.
		switch (view.getId()) {
			case R.id.v_pop:
				if(isShowing()) {
					dismiss();
				}
				break;
			case R.id.v_box:
				System.out.println("v_box clicked.");
				break;

			case R.id.tv_ok:
				notifyResult(IOnTipCallback.BTN_OK);
				if(isShowing()) {
					dismiss();
				}
				break;			
			case R.id.tv_cancel:
				notifyResult(IOnTipCallback.BTN_CANCEL);
				if(isShowing()) {
					dismiss();
				}
				break;
		}
	}

	/**
	 * Passes the button code straight to the listener, boxed as an Integer rather than wrapped in
	 * a list. mListener must already be set.
	 */
	public void notifyResult(Object obj) {
		mListener.OnTipCallback(obj);	
	}

	public void setTipCallbackListener(IOnTipCallback iOnTipCallback) {
		mListener = iOnTipCallback;
	}

	private void initView() {
	}
}
