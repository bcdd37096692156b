/*
 * Binds PopX_YS_Edit's title, channel-name, unit-row and delay text views and its SeekBarX to the
 * inflated layout, and routes clicks on lyt_pop_bg and lyt_pop_box to target.onClick. unbind nulls
 * every bound field, detaches both click listeners, and clears target first so a repeat call
 * throws. The binding runs during PopX's constructor, so every field below is set before initView
 * uses the slider.
 */
package com.jalvavia.main;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvavia.dsp.R;

public class PopX_YS_Edit_ViewBinding implements Unbinder {
  private PopX_YS_Edit target;

  private View view7f0900df;

  private View view7f0900e0;

  public PopX_YS_Edit_ViewBinding(final PopX_YS_Edit target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // lyt_inch and lyt_cm are bound as plain Views, so their lookups check that the view exists
    // but not its type.
    target.lyt_inch = Utils.findRequiredView(source, R.id.lyt_inch, "field 'lyt_inch'");
    target.lyt_cm = Utils.findRequiredView(source, R.id.lyt_cm, "field 'lyt_cm'");
    target.tv_ch_name = Utils.findRequiredViewAsType(source, R.id.tv_ch_name, "field 'tv_ch_name'", TextView.class);
    target.tv_delay_ms = Utils.findRequiredViewAsType(source, R.id.tv_delay_ms, "field 'tv_delay_ms'", TextView.class);
    target.tv_delay_cm = Utils.findRequiredViewAsType(source, R.id.tv_delay_cm, "field 'tv_delay_cm'", TextView.class);
    target.tv_delay_inch = Utils.findRequiredViewAsType(source, R.id.tv_delay_inch, "field 'tv_delay_inch'", TextView.class);
    // findRequiredViewAsType throws if skbx_delay_edit is missing or is not a SeekBarX; any such
    // failure surfaces while the popup is being constructed.
    target.skbx_delay_edit = Utils.findRequiredViewAsType(source, R.id.skbx_delay_edit, "field 'skbx_delay_edit'", SeekBarX.class);
    view = Utils.findRequiredView(source, R.id.lyt_pop_bg, "method 'onClick'");
    view7f0900df = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // lyt_pop_box gets no target field here; it is kept in view7f0900e0 only so unbind can remove
    // its listener.
    view = Utils.findRequiredView(source, R.id.lyt_pop_box, "method 'onClick'");
    view7f0900e0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PopX_YS_Edit target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields means any later unbind call fails at the check above rather
    // than reaching the views again.
    this.target = null;

    target.tv_title = null;
    target.lyt_inch = null;
    target.lyt_cm = null;
    target.tv_ch_name = null;
    target.tv_delay_ms = null;
    target.tv_delay_cm = null;
    target.tv_delay_inch = null;
    target.skbx_delay_edit = null;

    // Removing the listeners stops the views from keeping the target reachable through the
    // anonymous listener classes.
    view7f0900df.setOnClickListener(null);
    view7f0900df = null;
    view7f0900e0.setOnClickListener(null);
    view7f0900e0 = null;
  }
}
