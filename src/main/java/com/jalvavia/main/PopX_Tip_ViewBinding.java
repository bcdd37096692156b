/*
 * Binds PopX_Tip's title, message, cancel and OK text views to its inflated layout and routes
 * clicks on tv_cancel, tv_ok and lyt_pop_bg to target.onClick. unbind nulls each of the four
 * fields, detaches the three listeners and clears target first, so a repeat call throws.
 */
package com.jalvavia.main;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvavia.dsp.R;

public class PopX_Tip_ViewBinding implements Unbinder {
  private PopX_Tip target;

  private View view7f090195;

  private View view7f0901ce;

  private View view7f0900df;

  public PopX_Tip_ViewBinding(final PopX_Tip target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_msg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tv_msg'", TextView.class);
    // tv_cancel is both a bound field and a click source, so one lookup serves both uses: castView
    // checks its type and the same view receives the listener.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel' and method 'onClick'");
    target.tv_cancel = Utils.castView(view, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
    view7f090195 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tv_ok' and method 'onClick'");
    target.tv_ok = Utils.castView(view, R.id.tv_ok, "field 'tv_ok'", TextView.class);
    view7f0901ce = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // lyt_pop_bg is not a field of PopX_Tip; it is looked up only to receive the click listener.
    view = Utils.findRequiredView(source, R.id.lyt_pop_bg, "method 'onClick'");
    view7f0900df = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is taken into a local variable before this.target is nulled, so the fields can
    // still be cleared after the repeat-call guard.
    PopX_Tip target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_msg = null;
    target.tv_cancel = null;
    target.tv_ok = null;

    view7f090195.setOnClickListener(null);
    view7f090195 = null;
    view7f0901ce.setOnClickListener(null);
    view7f0901ce = null;
    view7f0900df.setOnClickListener(null);
    view7f0900df = null;
  }
}
