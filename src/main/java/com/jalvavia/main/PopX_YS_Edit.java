/*
 * Edits one channel's delay in a PopX overlay: a SeekBarX sets milliseconds, and the popup also
 * shows that delay as distance in centimetres and inches. setData fills the channel name and texts
 * and moves the slider. Each slider change reformats the texts and emits a callback whose params
 * are, in order, the channel index set by setCurSel, ms, cm and inch. Tapping the background
 * closes the popup and invalidates Fragment_YS's car view.
 */
package com.jalvavia.main;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalvavia.dsp.R;
import com.jalvavia.kit.ToolKit;

public class PopX_YS_Edit extends PopX implements NotifyListener
{

	@BindView(R.id.tv_title) TextView tv_title;

	@BindView(R.id.lyt_inch) View lyt_inch;
	@BindView(R.id.lyt_cm) View lyt_cm;

	@BindView(R.id.tv_ch_name) TextView tv_ch_name;

	@BindView(R.id.tv_delay_ms) TextView tv_delay_ms;
	@BindView(R.id.tv_delay_cm) TextView tv_delay_cm;
	@BindView(R.id.tv_delay_inch) TextView tv_delay_inch;

	@BindView(R.id.skbx_delay_edit) SeekBarX skbx_delay_edit;


	public static PopX_YS_Edit make(Activity activity, int nLytID)
	{
		return new PopX_YS_Edit(activity, nLytID);
	}

	public PopX_YS_Edit(Activity activity, int nLytID) {

		super(activity, nLytID);
		ButterKnife.bind(this, lyt_pop_root); // 绑定 @BindView 字段
	}

	/**
	 * Runs from PopX's constructor, after the base bind has filled skbx_delay_edit, so the
	 * listener can be attached here.
	 */
	@Override protected void initView() {

		skbx_delay_edit.setSeekBarListener(this);

	}

	public void setTitle(String sTitle) {

		tv_title.setText(sTitle);

	}

	@OnClick({ R.id.lyt_pop_bg, R.id.lyt_pop_box })
	public void onClick(View v) {

		int id = v.getId();
		switch (id) {

			case R.id.lyt_pop_bg:

				if (isShowing()) {
					close();
					// Invalidating the car view makes it redraw after the overlay is removed.
					Fragment_YS.me().v_car_box.invalidate();
					System.out.println("v_pop closed.");
				}

				break;

			case R.id.lyt_pop_box:


				break;

		}

	}

	public void setCurSel(int curSel)
	{
		cursel = curSel;
	}
	public int getCursel()
	{
		return cursel;
	}

	/**
	 * Channel index sent as the first callback param; set it with setCurSel before showing the
	 * popup.
	 */
	private int cursel = 0;
	@Override
	public void OnValueChanged(View v, int id, float fv) {

		switch (id) {

			case R.id.skbx_delay_edit:

				tv_delay_ms.setText( ToolKit.formatFloat_2Bit.format(fv) + " ms" );

				// 34 cm per ms matches a speed of about 340 m/s. For example, 2.5 ms gives 85 cm,
				// and 85 × 0.3937 gives 33.46 in, shown with two decimals.
				float cm = fv * 34;
				tv_delay_cm.setText( ToolKit.formatFloat_2Bit.format(cm) + " cm" );

				float inch = cm * 0.3937f;
				tv_delay_inch.setText( ToolKit.formatFloat_2Bit.format(inch) + " in" );

				{

					// The params are, in order, cursel (an Integer), then fv, cm and inch
					// (Floats); receivers read them by position with getParam.
					PopX.CallbackData data = makeCallbackData();

					data.addParam(cursel);
					data.addParam(fv);
					data.addParam(cm);
					data.addParam(inch);

					emitCallback(data); // 回调之

				}

				break;

		}

	}

	/**
	 * Derives the texts from fMS with the same factors as OnValueChanged, 34 cm per ms and 0.3937
	 * in per cm, then moves the slider to fMS. For example, 1 ms shows 34.00 cm and 13.39 in.
	 */
	public void setData(String name, float fMS, float fCM, float fIN) {

		tv_ch_name.setText(name);

		tv_delay_ms.setText( ToolKit.formatFloat_2Bit.format(fMS) + " ms" );
		float cm_ =  fMS * 34; // 速度为声音振动的速度，长度单位为厘米
		tv_delay_cm.setText( ToolKit.formatFloat_2Bit.format(cm_) + " cm" );

		float inch_ =  cm_ * 0.3937f; // 1 厘米（cm）等于 0.3937 寸（inch）
		tv_delay_inch.setText( ToolKit.formatFloat_2Bit.format(inch_) + " in" );

		skbx_delay_edit.setValue(fMS);
	}
}
