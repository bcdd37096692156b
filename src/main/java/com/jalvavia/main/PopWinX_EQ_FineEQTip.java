/*
 * Shows a full-screen popup where the user edits one equalizer filter's gain, frequency and Q,
 * either by dragging three SeekBarX controls or with step buttons, and reports the result through
 * an IOnTipCallback. The constructor inflates the given layout and binds its views. After that the
 * caller must call setInitVal to set the ranges, starting values and slider listener, and
 * setTipCallbackListener before the user can press OK or Cancel. Step clicks and slider drags both
 * keep each slider and its text view showing the same value. OK and Cancel pass the current slider
 * values along with mFilterId, then close the popup.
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
import com.jalvavia.kit.ToolKit;

import java.util.ArrayList;
import java.util.List;

public class PopWinX_EQ_FineEQTip extends PopupWindow
									implements View.OnClickListener, NotifyListener {

	@BindView(R.id.tv_title) public TextView tvTitle;

	@BindView(R.id.tv_gain) public TextView tv_gain;
	@BindView(R.id.skbx_gain) public SeekBarX skbx_gain;
	@BindView(R.id.tv_gain_lbl) public TextView tv_gain_lbl;

	@BindView(R.id.tv_freq) public TextView tv_freq;
	@BindView(R.id.skbx_freq) public SeekBarX skbx_freq;
	@BindView(R.id.tv_freq_lbl) public TextView tv_freq_lbl;

	@BindView(R.id.tv_q) public TextView tv_q;
	@BindView(R.id.skbx_q) public SeekBarX skbx_q;
	@BindView(R.id.tv_q_lbl) public TextView tv_q_lbl;

	@BindView(R.id.tv_cancel) public TextView tv_cancel;
	@BindView(R.id.tv_ok) public TextView tv_ok;

	public View popBox;
	public View popCustomRoot;
	private Context ctxt;

	/**
	 * Filter number given to setInitVal and returned unchanged as the second item of each result
	 * list, so the receiver can tell which filter was edited.
	 */
	public int mFilterId = 0;

	private IOnTipCallback mListener;

	public PopWinX_EQ_FineEQTip(Activity activity, int popWinLytId) {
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
		// A fully transparent background, so only the layout's own drawing is visible.
		setBackgroundDrawable(new ColorDrawable(0x00000000));

		initView();
	}

	public void setTitle(String s) {
		tvTitle.setText(s);
	}

	@OnClick(value = {R.id.v_pop, R.id.v_box, R.id.tv_gain_dec
					  ,R.id.tv_gain_inc ,R.id.tv_freq_dec, R.id.tv_freq_inc ,R.id.tv_q_dec ,R.id.tv_q_inc
					  ,R.id.tv_cancel ,R.id.tv_ok})
	@Override
	public void onClick(View view) {
		// Each step button reads its slider's value, moves it by a fixed step, clamps it to the
		// slider's range, writes it back and refreshes the matching text. v_pop closes the popup,
		// while v_box only logs and leaves it open.
		switch (view.getId()) {
			case R.id.v_pop:
				if(isShowing()) {
					dismiss();
				}
				break;
			case R.id.v_box:
				System.out.println("v_box clicked.");
				break;

			case R.id.tv_gain_dec:
				float minVal = skbx_gain.getMinVal();
				float val = skbx_gain.getValue();
				// Gain moves by 0.5 within the -12..12 range set in setInitVal; for example 11.8
				// plus 0.5 gives 12.3, which is clamped to 12.0.
				val = (float) (val - 0.5);
				if(val < minVal) {
					val = minVal;
				}
				skbx_gain.setValue(val);
				tv_gain.setText(ToolKit.formatFloat_1Bit.format(val));
				break;
			case R.id.tv_gain_inc:
				float maxVal = skbx_gain.getMaxVal();
				val = skbx_gain.getValue();
				val = (float) (val + 0.5);
				if(val > maxVal) {
					val = maxVal;
				}
				skbx_gain.setValue(val);
				tv_gain.setText(ToolKit.formatFloat_1Bit.format(val));
				break;

			case R.id.tv_freq_dec:
				minVal = skbx_freq.getMinVal();
				val = skbx_freq.getValue();
				// Frequency moves in steps of 1 within 20..20000 Hz.
				val = val - 1;
				if(val < minVal) {
					val = minVal;
				}
				skbx_freq.setValue(val);
				tv_freq.setText(ToolKit.formatInt.format(val));
				break;
			case R.id.tv_freq_inc:
				maxVal = skbx_freq.getMaxVal();
				val = skbx_freq.getValue();
				val = val + 1;
				if(val > maxVal) {
					val = maxVal;
				}
				skbx_freq.setValue(val);
				tv_freq.setText(ToolKit.formatInt.format(val));
				break;

			case R.id.tv_q_dec:
				minVal = skbx_q.getMinVal();
				val = skbx_q.getValue();
				// Q moves by a whole 1 although its range is 0.1..9.0, so from 0.5 a decrement
				// gives -0.5, which is clamped to 0.1, and from 8.5 an increment gives 9.5, which
				// is clamped to 9.0.
				val = val - 1;
				if(val < minVal) {
					val = minVal;
				}
				skbx_q.setValue(val);
				tv_q.setText(ToolKit.formatFloat_1Bit.format(val));
				break;
			case R.id.tv_q_inc:
				maxVal = skbx_q.getMaxVal();
				val = skbx_q.getValue();
				val = val + 1;
				if(val > maxVal) {
					val = maxVal;
				}
				skbx_q.setValue(val);
				tv_q.setText(ToolKit.formatFloat_1Bit.format(val));
				break;

			case R.id.tv_ok:
				// The result is sent before dismiss, with the values the sliders hold at that
				// moment. Cancel sends the same values tagged BTN_CANCEL, so the receiver must
				// check the first item before applying them.
				notifyResult(IOnTipCallback.BTN_OK, skbx_gain.getValue(), skbx_freq.getValue(), skbx_q.getValue());
				if(isShowing()) {
					dismiss();
				}
				break;			
			case R.id.tv_cancel:
				notifyResult(IOnTipCallback.BTN_CANCEL, skbx_gain.getValue(), skbx_freq.getValue(), skbx_q.getValue());
				if(isShowing()) {
					dismiss();
				}
				break;
		}
	}

	/**
	 * Builds a raw list in a fixed order the receiver depends on: button code, filter id, gain,
	 * frequency, Q, with the numbers boxed as Integer and Float. mListener is called directly, so
	 * setTipCallbackListener has to have been called first.
	 */
	public void notifyResult(int ret, float gain, float freq, float q) {
		List res = new ArrayList();

		res.add(ret);
		res.add(mFilterId);
		res.add(gain);
		res.add(freq);
		res.add(q);

		mListener.OnTipCallback(res);
	}

	public void setTipCallbackListener(IOnTipCallback iOnTipCallback) {
		mListener = iOnTipCallback;
	}

	/**
	 * Must run after construction and before the user interacts. For each slider it sets the
	 * range, passes the given value to setValue without checking it here, registers this popup as
	 * the slider listener and writes the matching text.
	 */
	public void setInitVal(int filterId, float gain, float freq, float q) {
		mFilterId = filterId;

		skbx_gain.setMinVal(-12.0f);
		skbx_gain.setMaxVal(12.0f);
		skbx_gain.setValue(gain);
		skbx_gain.setSeekBarListener(this);
		tv_gain.setText(ToolKit.formatFloat_1Bit.format(gain));

		// The frequency range is the audio band of the layout, 20..20000 Hz.
		skbx_freq.setMinVal(20.0f);
		skbx_freq.setMaxVal(20000.0f);
		skbx_freq.setValue(freq);
		skbx_freq.setSeekBarListener(this);
		tv_freq.setText(ToolKit.formatInt.format(freq));

		// Q uses a 0.1..9.0 range and is shown with one decimal, like gain.
		skbx_q.setMinVal(0.1f);
		skbx_q.setMaxVal(9.0f);
		skbx_q.setValue(q);
		skbx_q.setSeekBarListener(this);
		tv_q.setText(ToolKit.formatFloat_1Bit.format(q));

	}

	private void initView() {
	}

	@Override
	public void OnValueChanged(View view, int vid, float value) {
		// Called by a SeekBarX once setInitVal has registered this popup. vid matches a slider id
		// and selects which text view to refresh, so the text follows the drag without the slider
		// being written back.
		switch (vid) {
			case R.id.skbx_gain:
				tv_gain.setText(ToolKit.formatFloat_1Bit.format(value));
				break;
			case R.id.skbx_freq:
				tv_freq.setText(ToolKit.formatInt.format(value));
				break;
			case R.id.skbx_q:
				tv_q.setText(ToolKit.formatFloat_1Bit.format(value));
				break;
		}
	}
}
