/*
 * Shows the bundled privacy policy page in a WebView inside a PopX overlay and lets the user
 * accept or refuse it. Accepting closes the overlay. Refusing closes it and also finishes
 * MainActivity. lyt_pop_bg is routed to onClick, but no case handles it, so taps on the background
 * do nothing.
 */
package com.jalvavia.main;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalvavia.dsp.R;

public class PopX_PrivacyPolicy extends PopX
{

	@BindView(R.id.web) WebView web;

	public static PopX_PrivacyPolicy make(Activity activity, int nLytID)
	{
		return new PopX_PrivacyPolicy(activity, nLytID);
	}

	public PopX_PrivacyPolicy(Activity activity, int nLytID) {

		super(activity, nLytID);
		ButterKnife.bind(this, lyt_pop_root); // 绑定 @BindView 字段

		initView();
	}

	@Override protected void initView() {

		// A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
		// an external browser.
		web.setWebViewClient(new WebViewClient());

		web.loadUrl("file:///android_asset/privacy.html");

	}

	public void showMsg(String sTitle, String sMsg) {

		show();
	}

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

			case R.id.tv_ok:

				// OK only closes the overlay, and only while it is showing.
				if (isShowing()) { close(); System.out.println("v_pop closed."); }

				break;

			case R.id.tv_cancel:

				if (isShowing()) { close(); }
				// Refusing finishes MainActivity even when the overlay was not showing.
				MainActivity.me().finish();  // 若不同意隐私权政策则退出软件

				break;

		}

	}

}
