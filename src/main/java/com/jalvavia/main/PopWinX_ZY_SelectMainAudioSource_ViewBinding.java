/*
 * Wires PopWinX_ZY_SelectMainAudioSource's @BindView fields and @OnClick handler to views in its
 * inflated layout, and undoes that wiring in unbind. The constructor looks up tv_title and
 * lyt_ls_box as required views. It attaches debouncing click listeners to v_pop, v_box and
 * tog_box, each forwarding to target.onClick. Those three views are kept in fields so unbind can
 * detach their listeners.
 */
package com.jalvavia.main;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvavia.dsp.R;

public class PopWinX_ZY_SelectMainAudioSource_ViewBinding implements Unbinder {
  private PopWinX_ZY_SelectMainAudioSource target;

  private View view7f0901f3;

  private View view7f0901e5;

  private View view7f090187;

  public PopWinX_ZY_SelectMainAudioSource_ViewBinding(final PopWinX_ZY_SelectMainAudioSource target,
      View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.lyt_ls_box = Utils.findRequiredViewAsType(source, R.id.lyt_ls_box, "field 'lyt_ls_box'", LinearLayout.class);
    // findRequiredView throws when the id is not in source, so the popup layout must contain
    // v_pop, v_box and tog_box.
    view = Utils.findRequiredView(source, R.id.v_pop, "method 'onClick'");
    view7f0901f3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_box, "method 'onClick'");
    view7f0901e5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This tog_box is the one found in the popup's own layout; rows added later by setListData
    // attach their own listener to their own tog_box.
    view = Utils.findRequiredView(source, R.id.tog_box, "method 'onClick'");
    view7f090187 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PopWinX_ZY_SelectMainAudioSource target = this.target;
    // target is cleared before the fields, so a second unbind call hits this check and throws
    // instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.lyt_ls_box = null;

    view7f0901f3.setOnClickListener(null);
    view7f0901f3 = null;
    view7f0901e5.setOnClickListener(null);
    view7f0901e5 = null;
    view7f090187.setOnClickListener(null);
    view7f090187 = null;
  }
}
