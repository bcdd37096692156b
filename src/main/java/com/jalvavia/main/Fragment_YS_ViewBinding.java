/*
 * Binds the Fragment_YS fields to views in its layout and sends clicks on the two dropdown boxes
 * to the fragment's onClick. ButterKnife.bind in Fragment_YS.onCreateView creates it; unbind
 * clears the five fields and the two listeners, and may be called only once.
 */
package com.jalvavia.main;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvavia.dsp.R;

public class Fragment_YS_ViewBinding implements Unbinder {
  private Fragment_YS target;

  private View lytCboDelayGroupBoxView;

  private View lytCboDelayUnitBoxView;

  /**
   * Each lookup throws if the id is absent from source or the view has the wrong class, so the
   * layout must hold all five ids.
   */
  public Fragment_YS_ViewBinding(Fragment_YS target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.lyt_cbo_delay_group_box, "field 'lyt_cbo_delay_group_box' and method 'onClick'");
    target.lyt_cbo_delay_group_box = Utils.castView(view, R.id.lyt_cbo_delay_group_box, "field 'lyt_cbo_delay_group_box'", LinearLayout.class);
    lytCboDelayGroupBoxView = view;
    // Both boxes share one debounced path into target.onClick, which picks the picker to show from
    // the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_cbo_delay_group = Utils.findRequiredViewAsType(source, R.id.tv_cbo_delay_group, "field 'tv_cbo_delay_group'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lyt_cbo_delay_unit_box, "field 'lyt_cbo_delay_unit_box' and method 'onClick'");
    target.lyt_cbo_delay_unit_box = Utils.castView(view, R.id.lyt_cbo_delay_unit_box, "field 'lyt_cbo_delay_unit_box'", LinearLayout.class);
    lytCboDelayUnitBoxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_cbo_delay_unit = Utils.findRequiredViewAsType(source, R.id.tv_cbo_delay_unit, "field 'tv_cbo_delay_unit'", TextView.class);
    target.v_car_box = Utils.findRequiredViewAsType(source, R.id.v_car_box, "field 'v_car_box'", DelayCarBox.class);
  }

  @Override
  public void unbind() {
    Fragment_YS target = this.target;
    // The target is cleared first, so a second call throws here instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lyt_cbo_delay_group_box = null;
    target.tv_cbo_delay_group = null;
    target.lyt_cbo_delay_unit_box = null;
    target.tv_cbo_delay_unit = null;
    target.v_car_box = null;

    // Removing the listeners also drops their hold on the fragment.
    lytCboDelayGroupBoxView.setOnClickListener(null);
    lytCboDelayGroupBoxView = null;
    lytCboDelayUnitBoxView.setOnClickListener(null);
    lytCboDelayUnitBoxView = null;
  }
}
