/*
 * Wires the delay group popup to its layout: it fills tvTitle and lyt_ls_box and sends clicks from
 * v_pop, v_box and tv_name to onClick, each through a debouncing listener. unbind clears the
 * fields and listeners once, and a second call throws.
 */
package com.jalvavia.main;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvavia.dsp.R;

public class PopWinX_YS_SelectDelayGroup_ViewBinding implements Unbinder {
  private PopWinX_YS_SelectDelayGroup target;

  private View vPop;

  private View vBox;

  private View tvName;

  public PopWinX_YS_SelectDelayGroup_ViewBinding(PopWinX_YS_SelectDelayGroup target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // lyt_ls_box must exist at bind time, because setListData adds rows into it.
    target.lyt_ls_box = Utils.findRequiredViewAsType(source, R.id.lyt_ls_box, "field 'lyt_ls_box'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.v_pop, "method 'onClick'");
    vPop = view;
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
    // This binds the tv_name found in the layout when the popup is built. Rows added later by
    // setListData get the popup as a plain click listener directly, so their clicks are not
    // debounced.
    view = Utils.findRequiredView(source, R.id.tv_name, "method 'onClick'");
    tvName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PopWinX_YS_SelectDelayGroup target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind hit the exception above.
    this.target = null;

    target.tvTitle = null;
    target.lyt_ls_box = null;

    vPop.setOnClickListener(null);
    vPop = null;
    vBox.setOnClickListener(null);
    vBox = null;
    tvName.setOnClickListener(null);
    tvName = null;
  }
}
