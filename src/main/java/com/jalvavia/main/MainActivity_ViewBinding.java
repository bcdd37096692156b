/*
 * Binds views from MainActivity's layout to its fields and to its click handler using Butter Knife
 * helpers. The constructor looks up each required view by id, casts it where the field has a
 * narrower type, and stores it on the target. Nine of the views also get a debouncing click
 * listener that forwards to target.onClick, and these nine are kept in view0 to view8 so unbind
 * can detach them. unbind nulls every bound field and listener and is meant to run once; a second
 * call throws.
 */
package com.jalvavia.main;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvavia.dsp.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * These hold the nine views that received listeners, in the order they were bound; view8
   * (v_menu) has no matching field on the target.
   */
  private View view0;

  private View view1;

  private View view2;

  private View view3;

  private View view4;

  private View view5;

  private View view6;

  private View view7;

  private View view8;

  public MainActivity_ViewBinding(MainActivity target) {
    // This searches from the window's decor view, so the activity's layout must already be set, or
    // the lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // The description text goes into the exception that findRequiredView throws when the id is
    // absent, and it names the field and method that needed the view.
    view = Utils.findRequiredView(source, R.id.lyt_main_root, "field 'lyt_main_root' and method 'onClick'");
    target.lyt_main_root = view;
    view0 = view;
    // The debouncing listener ignores further clicks until the main thread re-enables it, so a
    // rapid double tap reaches onClick once. Every listener passes the clicked view, which lets
    // one onClick serve all nine views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_title, "field 'tv_title' and method 'onClick'");
    // castView throws an exception naming the field if the view found under this id is not a
    // TextView.
    target.tv_title = Utils.castView(view, R.id.tv_title, "field 'tv_title'", TextView.class);
    view1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These five views get no listener and are stored as plain View fields.
    target.v_eq = Utils.findRequiredView(source, R.id.v_eq, "field 'v_eq'");
    target.v_hp = Utils.findRequiredView(source, R.id.v_hp, "field 'v_hp'");
    target.v_zy = Utils.findRequiredView(source, R.id.v_zy, "field 'v_zy'");
    target.v_ys = Utils.findRequiredView(source, R.id.v_ys, "field 'v_ys'");
    target.v_td = Utils.findRequiredView(source, R.id.v_td, "field 'v_td'");
    // findRequiredViewAsType combines the lookup and the type-checked cast in a single call.
    target.lyt_chn_bar = Utils.findRequiredViewAsType(source, R.id.lyt_chn_bar, "field 'lyt_chn_bar'", FrameLayout.class);
    target.chn_bar = Utils.findRequiredViewAsType(source, R.id.chn_bar, "field 'chn_bar'", ChannelSelectBarX.class);
    view = Utils.findRequiredView(source, R.id.lyt_btn_eq, "field 'lyt_btn_eq' and method 'onClick'");
    target.lyt_btn_eq = Utils.castView(view, R.id.lyt_btn_eq, "field 'lyt_btn_eq'", FrameLayout.class);
    view2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lyt_btn_hp, "field 'lyt_btn_hp' and method 'onClick'");
    target.lyt_btn_hp = Utils.castView(view, R.id.lyt_btn_hp, "field 'lyt_btn_hp'", FrameLayout.class);
    view3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lyt_btn_zy, "field 'lyt_btn_zy' and method 'onClick'");
    target.lyt_btn_zy = Utils.castView(view, R.id.lyt_btn_zy, "field 'lyt_btn_zy'", FrameLayout.class);
    view4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lyt_btn_ys, "field 'lyt_btn_ys' and method 'onClick'");
    target.lyt_btn_ys = Utils.castView(view, R.id.lyt_btn_ys, "field 'lyt_btn_ys'", FrameLayout.class);
    view5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lyt_btn_td, "field 'lyt_btn_td' and method 'onClick'");
    target.lyt_btn_td = Utils.castView(view, R.id.lyt_btn_td, "field 'lyt_btn_td'", FrameLayout.class);
    view6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_bt, "field 'v_bt' and method 'onClick'");
    target.v_bt = view;
    view7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // v_menu only gets a click listener; nothing is stored on the target, so unbind has no field
    // to clear for it.
    view = Utils.findRequiredView(source, R.id.v_menu, "method 'onClick'");
    view8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // This guard makes a second unbind fail loudly instead of acting on bindings that were already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before any field, so every later call is caught by the check above.
    this.target = null;

    target.lyt_main_root = null;
    target.tv_title = null;
    target.v_eq = null;
    target.v_hp = null;
    target.v_zy = null;
    target.v_ys = null;
    target.v_td = null;
    target.lyt_chn_bar = null;
    target.chn_bar = null;
    target.lyt_btn_eq = null;
    target.lyt_btn_hp = null;
    target.lyt_btn_zy = null;
    target.lyt_btn_ys = null;
    target.lyt_btn_td = null;
    target.v_bt = null;

    // The anonymous listeners capture the activity, so removing them releases it from the views.
    view0.setOnClickListener(null);
    view0 = null;
    view1.setOnClickListener(null);
    view1 = null;
    view2.setOnClickListener(null);
    view2 = null;
    view3.setOnClickListener(null);
    view3 = null;
    view4.setOnClickListener(null);
    view4 = null;
    view5.setOnClickListener(null);
    view5 = null;
    view6.setOnClickListener(null);
    view6 = null;
    view7.setOnClickListener(null);
    view7 = null;
    view8.setOnClickListener(null);
    view8 = null;
  }
}
