/*
 * Binds the filter-frequency popup's title, step buttons, label and SeekBarX to views in the
 * inflated layout. It sends taps on the two step buttons, the outer area and the inner box to the
 * popup's onClick. The step buttons are both stored as fields and given listeners. The outer area
 * and the box only get listeners. unbind clears every field and removes every listener it set.
 */
package com.jalvavia.main;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvavia.dsp.R;

public class PopWinX_TD_FilterFreqSet_ViewBinding implements Unbinder {
  /**
   * Set while bound and cleared at the start of unbind, which guards against a second unbind.
   */
  private PopWinX_TD_FilterFreqSet target;

  private View tvInc;
  private View tvDec;
  private View vPop;
  private View vBox;

  public PopWinX_TD_FilterFreqSet_ViewBinding(final PopWinX_TD_FilterFreqSet target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // One lookup serves both the field and the click handler, so the description names both for
    // the error message.
    view = Utils.findRequiredView(source, R.id.tv_inc, "field 'tv_inc' and method 'onClick'");
    // castView throws if the view found is not a TextView, naming the field in the message.
    target.tv_inc = Utils.castView(view, R.id.tv_inc, "field 'tv_inc'", TextView.class);
    tvInc = view;
    // The debounced tap reaches onClick, where each press changes the frequency by exactly 1 Hz.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_dec, "field 'tv_dec' and method 'onClick'");
    target.tv_dec = Utils.castView(view, R.id.tv_dec, "field 'tv_dec'", TextView.class);
    tvDec = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tv_filter_freq = Utils.findRequiredViewAsType(source, R.id.tv_filter_freq, "field 'tv_filter_freq'", TextView.class);
    // The layout must hold a SeekBarX under this id; any other class fails the typed lookup.
    target.skbx_filter_freq = Utils.findRequiredViewAsType(source, R.id.skbx_filter_freq, "field 'skbx_filter_freq'", SeekBarX.class);
    view = Utils.findRequiredView(source, R.id.v_pop, "method 'onClick'");
    vPop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_box, "method 'onClick'");
    vBox = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    PopWinX_TD_FilterFreqSet target = this.target;
    // A repeated unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, calls on the popup that touch these views fail, so unbind only once the popup is
    // no longer used.
    target.tvTitle = null;
    target.tv_inc = null;
    target.tv_dec = null;
    target.tv_filter_freq = null;
    target.skbx_filter_freq = null;

    // Removing the listeners stops the views from keeping the popup reachable through the
    // anonymous listeners.
    tvInc.setOnClickListener(null);
    tvInc = null;
    tvDec.setOnClickListener(null);
    tvDec = null;
    vPop.setOnClickListener(null);
    vPop = null;
    vBox.setOnClickListener(null);
    vBox = null;
  }
}
