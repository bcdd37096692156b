/*
 * Wires the reset tip popup to its layout: it looks up tvTitle and sends clicks from five ids to
 * the popup's onClick. unbind undoes both steps.
 */
package com.jalvavia.main;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvavia.dsp.R;

/**
 * Keeps each clickable view in its own field so unbind can remove exactly the listeners this
 * constructor set.
 */
public class PopWinX_TD_ResetHornTypeTip_ViewBinding implements Unbinder {
  private PopWinX_TD_ResetHornTypeTip target;

  private View vPop;

  private View vBox;

  private View tvCancel;

  private View tvClear;

  private View tvDefault;

  public PopWinX_TD_ResetHornTypeTip_ViewBinding(PopWinX_TD_ResetHornTypeTip target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if tv_title is missing from source or is not a TextView, so a
    // layout without it fails at bind time rather than at the first setTitle.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.v_pop, "method 'onClick'");
    vPop = view;
    // DebouncingOnClickListener ignores a repeat click until it re-enables itself on the main
    // thread, so a quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_box, "method 'onClick'");
    vBox = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    tvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_clear, "method 'onClick'");
    tvClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_default, "method 'onClick'");
    tvDefault = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PopWinX_TD_ResetHornTypeTip target = this.target;
    // Unbinding works once only, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;

    // Each view drops its listener so that it no longer holds a reference to the popup.
    vPop.setOnClickListener(null);
    vPop = null;
    vBox.setOnClickListener(null);
    vBox = null;
    tvCancel.setOnClickListener(null);
    tvCancel = null;
    tvClear.setOnClickListener(null);
    tvClear = null;
    tvDefault.setOnClickListener(null);
    tvDefault = null;
  }
}
