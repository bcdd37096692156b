/*
 * Connects a PopWinX_EQ_FineEQTip to its inflated layout. The constructor finds each required view
 * by id, stores it in the popup's public fields, and gives the ten clickable views a debouncing
 * listener that forwards to the popup's onClick. Because onClick switches on the view id, one
 * shared handler serves every button. References to the clickable views are kept here so unbind
 * can detach their listeners and clear the popup's fields. After unbind the popup's view fields
 * are null, and a second unbind throws.
 */
package com.jalvavia.main;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvavia.dsp.R;

public class PopWinX_EQ_FineEQTip_ViewBinding implements Unbinder {
	/**
	 * The popup being bound. unbind sets it to null, which marks the bindings as cleared.
	 */
	private PopWinX_EQ_FineEQTip target;

	/**
	 * Clickable views kept only so unbind can remove their listeners. This includes v_pop, v_box
	 * and the step buttons, which have no field in the popup.
	 */
	private View viewCancel;
	private View viewOk;
	private View viewPop;
	private View viewBox;
	private View viewGainDec;
	private View viewGainInc;
	private View viewFreqDec;
	private View viewFreqInc;
	private View viewQDec;
	private View viewQInc;

	public PopWinX_EQ_FineEQTip_ViewBinding(final PopWinX_EQ_FineEQTip target, View source) {
		this.target = target;

		View view;
		// findRequiredViewAsType looks up the id under source and casts the view to the given
		// class. The quoted text names the field in the error raised when the view is absent or of
		// the wrong type.
		target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
		target.tv_gain = Utils.findRequiredViewAsType(source, R.id.tv_gain, "field 'tv_gain'", TextView.class);
		target.skbx_gain = Utils.findRequiredViewAsType(source, R.id.skbx_gain, "field 'skbx_gain'", SeekBarX.class);
		target.tv_gain_lbl = Utils.findRequiredViewAsType(source, R.id.tv_gain_lbl, "field 'tv_gain_lbl'", TextView.class);
		target.tv_freq = Utils.findRequiredViewAsType(source, R.id.tv_freq, "field 'tv_freq'", TextView.class);
		target.skbx_freq = Utils.findRequiredViewAsType(source, R.id.skbx_freq, "field 'skbx_freq'", SeekBarX.class);
		target.tv_freq_lbl = Utils.findRequiredViewAsType(source, R.id.tv_freq_lbl, "field 'tv_freq_lbl'", TextView.class);
		target.tv_q = Utils.findRequiredViewAsType(source, R.id.tv_q, "field 'tv_q'", TextView.class);
		target.skbx_q = Utils.findRequiredViewAsType(source, R.id.skbx_q, "field 'skbx_q'", SeekBarX.class);
		target.tv_q_lbl = Utils.findRequiredViewAsType(source, R.id.tv_q_lbl, "field 'tv_q_lbl'", TextView.class);
		// tv_cancel and tv_ok are both fields and click targets. Each is found once as a plain
		// View, cast for the field, and then given the listener.
		view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel' and method 'onClick'");
		target.tv_cancel = Utils.castView(view, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
		viewCancel = view;
		// The anonymous listener captures target, so clicks keep reaching the same popup until
		// unbind removes the listener.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tv_ok' and method 'onClick'");
		target.tv_ok = Utils.castView(view, R.id.tv_ok, "field 'tv_ok'", TextView.class);
		viewOk = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		// From here the views have no field in the popup and are bound only for clicks.
		view = Utils.findRequiredView(source, R.id.v_pop, "method 'onClick'");
		viewPop = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.v_box, "method 'onClick'");
		viewBox = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_gain_dec, "method 'onClick'");
		viewGainDec = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_gain_inc, "method 'onClick'");
		viewGainInc = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_freq_dec, "method 'onClick'");
		viewFreqDec = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_freq_inc, "method 'onClick'");
		viewFreqInc = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_q_dec, "method 'onClick'");
		viewQDec = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_q_inc, "method 'onClick'");
		viewQInc = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
	}

	@Override
	public void unbind() {
		// The local copy lets this.target be cleared before the fields are nulled, so a second
		// call fails at the null check.
		PopWinX_EQ_FineEQTip target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		this.target = null;

		target.tvTitle = null;
		target.tv_gain = null;
		target.skbx_gain = null;
		target.tv_gain_lbl = null;
		target.tv_freq = null;
		target.skbx_freq = null;
		target.tv_freq_lbl = null;
		target.tv_q = null;
		target.skbx_q = null;
		target.tv_q_lbl = null;
		target.tv_cancel = null;
		target.tv_ok = null;

		// Removing the listeners means the views no longer hold anonymous listeners that reference
		// the popup.
		viewCancel.setOnClickListener(null);
		viewCancel = null;
		viewOk.setOnClickListener(null);
		viewOk = null;
		viewPop.setOnClickListener(null);
		viewPop = null;
		viewBox.setOnClickListener(null);
		viewBox = null;
		viewGainDec.setOnClickListener(null);
		viewGainDec = null;
		viewGainInc.setOnClickListener(null);
		viewGainInc = null;
		viewFreqDec.setOnClickListener(null);
		viewFreqDec = null;
		viewFreqInc.setOnClickListener(null);
		viewFreqInc = null;
		viewQDec.setOnClickListener(null);
		viewQDec = null;
		viewQInc.setOnClickListener(null);
		viewQInc = null;
	}
}
