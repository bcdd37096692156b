/*
 * Connects PopWinX_DSP_Loader's title and progress views to its layout, in the class-name form
 * that ButterKnife.bind looks up. It also routes backdrop, box, retry and cancel taps to the
 * popup's onClick through debouncing listeners. unbind reverses this once: it clears the fields,
 * detaches the four listeners and throws if called again.
 */
package com.jalvavia.main;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvavia.dsp.R;

public class PopWinX_DSP_Loader_ViewBinding implements Unbinder {
  private PopWinX_DSP_Loader target;

  private View popView;
  private View boxView;
  private View retryView;
  private View cancelView;

  public PopWinX_DSP_Loader_ViewBinding(final PopWinX_DSP_Loader target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The bar views are kept as plain View, so no cast is needed. setLoadProgress later casts
    // their layout params to FrameLayout.LayoutParams, so these views must sit directly in a
    // FrameLayout.
    target.v_progress_bg = Utils.findRequiredView(source, R.id.v_progress_bg, "field 'v_progress_bg'");
    target.v_progress_fg = Utils.findRequiredView(source, R.id.v_progress_fg, "field 'v_progress_fg'");
    target.tv_progress_text = Utils.findRequiredViewAsType(source, R.id.tv_progress_text, "field 'tv_progress_text'", TextView.class);
    target.tv_prog = Utils.findRequiredViewAsType(source, R.id.tv_prog, "field 'tv_prog'", TextView.class);
    view = Utils.findRequiredView(source, R.id.v_pop, "method 'onClick'");
    popView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_box, "method 'onClick'");
    boxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_retry, "method 'onClick'");
    retryView = view;
    // Debounced, so a quick double tap on retry does not run startLoad twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PopWinX_DSP_Loader target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.v_progress_bg = null;
    target.v_progress_fg = null;
    target.tv_progress_text = null;
    target.tv_prog = null;

    // The view references kept in the constructor let the listeners be removed here.
    popView.setOnClickListener(null);
    popView = null;
    boxView.setOnClickListener(null);
    boxView = null;
    retryView.setOnClickListener(null);
    retryView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
