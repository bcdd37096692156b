/*
 * Connects PopX_PrivacyPolicy's web field and onClick handler to its inflated layout, and removes
 * those links in unbind. lyt_pop_bg, tv_cancel and tv_ok each get a debouncing listener that
 * forwards to target.onClick. Those views are kept in fields so unbind can clear their listeners.
 */
package com.jalvavia.main;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvavia.dsp.R;

public class PopX_PrivacyPolicy_ViewBinding implements Unbinder {
  private PopX_PrivacyPolicy target;

  private View view7f0900df;

  private View view7f090195;

  private View view7f0901ce;

  public PopX_PrivacyPolicy_ViewBinding(final PopX_PrivacyPolicy target, View source) {
    this.target = target;

    View view;
    // This is a required lookup, so it throws if the layout has no view with id web or that view
    // is not a WebView.
    target.web = Utils.findRequiredViewAsType(source, R.id.web, "field 'web'", WebView.class);
    view = Utils.findRequiredView(source, R.id.lyt_pop_bg, "method 'onClick'");
    view7f0900df = view;
    // The debouncing listener suppresses rapid repeat clicks, so a quick double tap on tv_cancel
    // runs onClick once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    view7f090195 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ok, "method 'onClick'");
    view7f0901ce = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PopX_PrivacyPolicy target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a second unbind call throws IllegalStateException.
    this.target = null;

    target.web = null;

    view7f0900df.setOnClickListener(null);
    view7f0900df = null;
    view7f090195.setOnClickListener(null);
    view7f090195 = null;
    view7f0901ce.setOnClickListener(null);
    view7f0901ce = null;
  }
}
