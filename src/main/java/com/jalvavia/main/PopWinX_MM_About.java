/*
 * Shows a full-screen information popup whose title, product name and version text are set by the
 * caller after construction. The constructor inflates the given layout, binds the four text views
 * and sizes the window to the screen. It has no callback: v_pop and tv_ok both just close the
 * popup, and v_box only logs.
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

public class PopWinX_MM_About extends PopupWindow
									implements View.OnClickListener {

	@BindView(R.id.tv_title) public TextView tvTitle;
	@BindView(R.id.tv_prod_name) public TextView tv_prod_name;
	@BindView(R.id.tv_ver) public TextView tv_ver;
	@BindView(R.id.tv_copyright) public TextView tv_copyright;

	public View popBox;
	public View popCustomRoot;
	private Context ctxt;

	public PopWinX_MM_About(Activity activity, int popWinLytId) {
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

	/**
	 * tvTitle is filled by ButterKnife.bind in the constructor, so the setters work only on a
	 * constructed popup whose bindings have not been cleared.
	 */
	public void setTitle(String s) {
		tvTitle.setText(s);
	}

	public void setProdName(String s) {
		tv_prod_name.setText(s);
	}

	public void setVer(String s) {
		tv_ver.setText(s);
	}

	public void setCopyRight(String s) {
	}

	@OnClick(value = {R.id.v_pop, R.id.v_box, R.id.tv_ok})
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.v_pop:
				if(isShowing()) {
					dismiss();
				}
				break;
			case R.id.v_box:
				System.out.println("v_box clicked.");
				break;

			// OK sends no result and closes the popup the same way v_pop does.
			case R.id.tv_ok:
				if(isShowing()) {
					dismiss();
				}
				break;
		}
	}

	private void initView() {
	}
}
