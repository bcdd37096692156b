/*
 * Shows a PopX overlay with a title, a message, and OK and Cancel buttons whose choice is reported
 * through the PopX callback. showMsg fills both texts and then shows the overlay. Tapping the
 * background only closes the overlay. OK and Cancel send a CallbackData with BTN_OK or BTN_CANCEL
 * and do not close the overlay themselves.
 */
package com.jalvavia.main;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalvavia.dsp.R;

public class PopX_Tip extends PopX
{

	@BindView(R.id.tv_title) TextView tv_title;
	@BindView(R.id.tv_msg) TextView tv_msg;
	@BindView(R.id.tv_cancel) TextView tv_cancel;
	@BindView(R.id.tv_ok) TextView tv_ok;

	public static PopX_Tip make(Activity activity, int nLytID)
	{
		return new PopX_Tip(activity, nLytID);
	}

	public PopX_Tip(Activity activity, int nLytID) {

		super(activity, nLytID);
		ButterKnife.bind(this, lyt_pop_root); // 绑定 @BindView 字段
	}

	/**
	 * The empty override makes PopX's constructor call to initView do nothing for this popup.
	 */
	@Override protected void initView() {

	}

	public void setTitle(String sTitle) {

		tv_title.setText(sTitle);

	}

	public void setMsg(String sMsg) {

		tv_msg.setText(sMsg);

	}


	public void showMsg(String sTitle, String sMsg) {

		setTitle(sTitle);
		setMsg(sMsg);

		show();
	}

	/**
	 * mCallback is used here without a null check, so setOnCallback must be called before OK or
	 * Cancel is tapped.
	 */
	private void OnOkClick() {

		{
			CallbackData data = makeCallbackData();
			data.setCode( CallbackData.BTN_OK );
			mCallback.OnCallback(data);
		}

	}

	private void OnCancelClick() {

		{
			CallbackData data = makeCallbackData();
			data.setCode( CallbackData.BTN_CANCEL );
			mCallback.OnCallback(data);
		}

	}

	@OnClick({ R.id.lyt_pop_bg, R.id.tv_ok, R.id.tv_cancel })
	public void onClick(View v) {

		int id = v.getId();
		switch (id) {

			case R.id.lyt_pop_bg:

				if (isShowing()) { close(); System.out.println("v_pop closed."); }

				break;

			case R.id.tv_ok:

				OnOkClick();

				break;

			case R.id.tv_cancel:

				OnCancelClick();

				break;

		}

	}

}
