/*
 * Binds a PopWinX_EQ_ResetBalanceTip to its inflated layout. The constructor fills the popup's
 * tvTitle field and attaches debouncing click listeners to v_pop, v_box, tv_cancel and tv_ok,
 * which all forward to the popup's onClick. The four clickable views are kept here so unbind can
 * detach their listeners. unbind also clears tvTitle and may only be called once.
 */
package com.jalvavia.main;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvavia.dsp.R;

public class PopWinX_EQ_ResetBalanceTip_ViewBinding implements Unbinder {
	private PopWinX_EQ_ResetBalanceTip target;

	private View viewPop;
	private View viewBox;
	private View viewCancel;
	private View viewOk;

	public PopWinX_EQ_ResetBalanceTip_ViewBinding(final PopWinX_EQ_ResetBalanceTip target, View source) {
		this.target = target;

		View view;
		target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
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
		// tv_cancel and tv_ok have no field in this popup, so they are found without a cast and
		// only given a listener.
		view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
		viewCancel = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_ok, "method 'onClick'");
		viewOk = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
	}

	@Override
	public void unbind() {
		PopWinX_EQ_ResetBalanceTip target = this.target;
		// A second call finds target already null and throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		this.target = null;

		target.tvTitle = null;

		// Removing the listeners drops their references to the popup.
		viewPop.setOnClickListener(null);
		viewPop = null;
		viewBox.setOnClickListener(null);
		viewBox = null;
		viewCancel.setOnClickListener(null);
		viewCancel = null;
		viewOk.setOnClickListener(null);
		viewOk = null;
	}
}
