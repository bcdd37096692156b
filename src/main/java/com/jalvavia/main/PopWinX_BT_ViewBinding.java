/*
 * Connects PopWinX_BT's @BindView fields and click targets to views in its inflated layout, in the
 * class-name form that ButterKnife.bind looks up. The constructor finds each required view and
 * casts it where a typed field needs it. It hooks the four clickable ids to the popup's onClick
 * through debouncing listeners and keeps references to those views so unbind can detach them.
 * unbind clears the fields and listeners and may run only once.
 */
package com.jalvavia.main;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvavia.dsp.R;

public class PopWinX_BT_ViewBinding implements Unbinder {
  private PopWinX_BT target;

  /**
   * Kept only so unbind can remove the listeners set on these views.
   */
  private View btnScanView;
  private View btnClearView;
  private View popView;
  private View boxView;

  public PopWinX_BT_ViewBinding(final PopWinX_BT target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException naming the quoted field if the layout lacks
    // the id, so every id used here must exist in the popup's layout.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.v_btn_scan, "field 'tvBtnScan' and method 'onClick'");
    target.tvBtnScan = Utils.castView(view, R.id.v_btn_scan, "field 'tvBtnScan'", TextView.class);
    btnScanView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been fully
    // handled, so rapid taps on scan or clear do not reach onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.loadingBar = Utils.findRequiredViewAsType(source, R.id.v_loading, "field 'loadingBar'", ProgressBar.class);
    target.togAutoCon = Utils.findRequiredViewAsType(source, R.id.tog_is_auto_connect, "field 'togAutoCon'", ToggleButtonX.class);
    view = Utils.findRequiredView(source, R.id.btn_clear_list, "field 'btnClearList' and method 'onClick'");
    target.btnClearList = Utils.castView(view, R.id.btn_clear_list, "field 'btnClearList'", TextView.class);
    btnClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.lyt_lv_bt_dev_item_ls_box = Utils.findRequiredViewAsType(source, R.id.lyt_lv_bt_dev_item_ls_box, "field 'lyt_lv_bt_dev_item_ls_box'", LinearLayout.class);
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
  }

  @Override
  public void unbind() {
    PopWinX_BT target = this.target;
    // target is nulled just below, so a second unbind call hits this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvBtnScan = null;
    target.loadingBar = null;
    target.togAutoCon = null;
    target.btnClearList = null;
    target.lyt_lv_bt_dev_item_ls_box = null;

    btnScanView.setOnClickListener(null);
    btnScanView = null;
    btnClearView.setOnClickListener(null);
    btnClearView = null;
    popView.setOnClickListener(null);
    popView = null;
    boxView.setOnClickListener(null);
    boxView = null;
  }
}
