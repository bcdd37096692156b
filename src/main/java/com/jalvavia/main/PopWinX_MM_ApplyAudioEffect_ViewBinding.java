/*
 * Connects a PopWinX_MM_ApplyAudioEffect to the views of its inflated layout, and can undo that
 * link. The constructor looks up each required id in the source view and stores it in the target's
 * public fields. It gives lyt_back, lyt_apply_box, v_pop and v_box click listeners that all call
 * the target's single onClick. It keeps its own references to those four clickable views so that
 * unbind can remove their listeners after clearing the target's fields.
 */
package com.jalvavia.main;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvavia.dsp.R;

public class PopWinX_MM_ApplyAudioEffect_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private PopWinX_MM_ApplyAudioEffect target;

  private View lytBackView;

  private View lytApplyBoxView;

  private View vPopView;

  private View vBoxView;

  public PopWinX_MM_ApplyAudioEffect_ViewBinding(final PopWinX_MM_ApplyAudioEffect target,
      View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lyt_back, "field 'lyt_back' and method 'onClick'");
    target.lyt_back = view;
    lytBackView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before passing the view to
    // target.onClick, which then switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_effect_name = Utils.findRequiredViewAsType(source, R.id.tv_effect_name, "field 'tv_effect_name'", TextView.class);
    target.tv_apply = Utils.findRequiredViewAsType(source, R.id.tv_apply, "field 'tv_apply'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lyt_apply_box, "field 'lyt_apply_box' and method 'onClick'");
    target.lyt_apply_box = view;
    lytApplyBoxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.v_progress_bg = Utils.findRequiredView(source, R.id.v_progress_bg, "field 'v_progress_bg'");
    target.v_progress_fg = Utils.findRequiredView(source, R.id.v_progress_fg, "field 'v_progress_fg'");
    target.tv_progress_text = Utils.findRequiredViewAsType(source, R.id.tv_progress_text, "field 'tv_progress_text'", TextView.class);
    // v_pop and v_box have no field in the target; they are looked up only to attach a listener.
    view = Utils.findRequiredView(source, R.id.v_pop, "method 'onClick'");
    vPopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_box, "method 'onClick'");
    vBoxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PopWinX_MM_ApplyAudioEffect target = this.target;
    // A second unbind call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.lyt_back = null;
    target.tv_effect_name = null;
    target.tv_apply = null;
    target.lyt_apply_box = null;
    target.v_progress_bg = null;
    target.v_progress_fg = null;
    target.tv_progress_text = null;

    // The listeners are detached so the views no longer hold the anonymous listeners, which
    // reference the target.
    lytBackView.setOnClickListener(null);
    lytBackView = null;
    lytApplyBoxView.setOnClickListener(null);
    lytApplyBoxView = null;
    vPopView.setOnClickListener(null);
    vPopView = null;
    vBoxView.setOnClickListener(null);
    vBoxView = null;
  }
}
