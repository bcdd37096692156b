/*
 * Binds a PopWinX_MM_About to its inflated layout. The constructor fills the popup's four
 * text-view fields and attaches debouncing click listeners to v_pop, v_box and tv_ok, which
 * forward to the popup's onClick. Those three views are kept so unbind can detach their listeners.
 * unbind also nulls the text-view fields and throws if called a second time.
 */
package com.jalvavia.main;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvavia.dsp.R;

public class PopWinX_MM_About_ViewBinding implements Unbinder {
	private PopWinX_MM_About target;

	private View viewPop;
	private View viewBox;
	private View viewOk;

	public PopWinX_MM_About_ViewBinding(final PopWinX_MM_About target, View source) {
		this.target = target;

		View view;
		// Each required lookup fails with the quoted field name if the layout lacks that id or the
		// view is not a TextView.
		target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
		target.tv_prod_name = Utils.findRequiredViewAsType(source, R.id.tv_prod_name, "field 'tv_prod_name'", TextView.class);
		target.tv_ver = Utils.findRequiredViewAsType(source, R.id.tv_ver, "field 'tv_ver'", TextView.class);
		target.tv_copyright = Utils.findRequiredViewAsType(source, R.id.tv_copyright, "field 'tv_copyright'", TextView.class);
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
		// tv_ok is bound only for clicks here, because the popup has no field for it.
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
		PopWinX_MM_About target = this.target;
		// Clearing this.target first marks the binding as used up, so a repeat call throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		this.target = null;

		target.tvTitle = null;
		target.tv_prod_name = null;
		target.tv_ver = null;
		target.tv_copyright = null;

		viewPop.setOnClickListener(null);
		viewPop = null;
		viewBox.setOnClickListener(null);
		viewBox = null;
		viewOk.setOnClickListener(null);
		viewOk = null;
	}
}
