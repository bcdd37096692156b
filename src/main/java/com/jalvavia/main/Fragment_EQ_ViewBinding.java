/*
 * Binds the EQ fragment's views through ButterKnife. It looks up the curve box, the scroll view,
 * the container and three text views into Fragment_EQ fields. Seven views get a debounced click
 * listener that forwards to target.onClick; tv_freq, tv_q, tv_g and tv_dc get only the listener
 * and no field. unbind clears the fields and listeners and throws if it is called again.
 */
package com.jalvavia.main;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvavia.dsp.R;

public class Fragment_EQ_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null marks the binding as already cleared.
   */
  private Fragment_EQ target;

  /**
   * The clickable views are kept only so unbind can remove their listeners.
   */
  private View resetBalanceView;
  private View directBalanceView;
  private View fineEqView;
  private View freqView;
  private View qView;
  private View gView;
  private View dcView;

  public Fragment_EQ_ViewBinding(final Fragment_EQ target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is absent from the layout, naming the described field in
    // its message.
    target.eqCurveBox = Utils.findRequiredViewAsType(source, R.id.v_eq_curv, "field 'eqCurveBox'", EQCurveBox.class);
    target.scroll_box_eq = Utils.findRequiredViewAsType(source, R.id.scroll_box_eq, "field 'scroll_box_eq'", HorizontalScrollView.class);
    target.lyt_eqc_box = Utils.findRequiredViewAsType(source, R.id.lyt_eqc_box, "field 'lyt_eqc_box'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_reset_balance, "field 'tv_reset_balance' and method 'onClick'");
    target.tv_reset_balance = Utils.castView(view, R.id.tv_reset_balance, "field 'tv_reset_balance'", TextView.class);
    resetBalanceView = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_direct_balance, "field 'tv_direct_balance' and method 'onClick'");
    target.tv_direct_balance = Utils.castView(view, R.id.tv_direct_balance, "field 'tv_direct_balance'", TextView.class);
    directBalanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fine_eq, "field 'tv_fine_eq' and method 'onClick'");
    target.tv_fine_eq = Utils.castView(view, R.id.tv_fine_eq, "field 'tv_fine_eq'", TextView.class);
    fineEqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_freq, "method 'onClick'");
    freqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_q, "method 'onClick'");
    qView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_g, "method 'onClick'");
    gView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_dc, "method 'onClick'");
    dcView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    Fragment_EQ target = this.target;
    // A second unbind fails at once instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.eqCurveBox = null;
    target.scroll_box_eq = null;
    target.lyt_eqc_box = null;
    target.tv_reset_balance = null;
    target.tv_direct_balance = null;
    target.tv_fine_eq = null;

    // Removing the listeners stops these views from keeping the fragment alive through the
    // anonymous listener classes.
    resetBalanceView.setOnClickListener(null);
    resetBalanceView = null;
    directBalanceView.setOnClickListener(null);
    directBalanceView = null;
    fineEqView.setOnClickListener(null);
    fineEqView = null;
    freqView.setOnClickListener(null);
    freqView = null;
    qView.setOnClickListener(null);
    qView = null;
    gView.setOnClickListener(null);
    gView = null;
    dcView.setOnClickListener(null);
    dcView = null;
  }
}
