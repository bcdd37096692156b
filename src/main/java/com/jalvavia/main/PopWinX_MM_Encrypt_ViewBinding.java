/*
 * Connects a PopWinX_MM_Encrypt to its inflated layout. It finds each required view by id, stores
 * it in the target's fields, and gives tv_cancel, tv_ok, v_pop and v_box click listeners that
 * forward to the target's onClick. The four clickable views are also kept here, so unbind can
 * detach their listeners after setting the target's fields to null.
 */
package com.jalvavia.main;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvavia.dsp.R;

public class PopWinX_MM_Encrypt_ViewBinding implements Unbinder {
  private PopWinX_MM_Encrypt target;

  private View tvCancelView;

  private View tvOkView;

  private View vPopView;

  private View vBoxView;

  public PopWinX_MM_Encrypt_ViewBinding(final PopWinX_MM_Encrypt target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // edt_pwd must be an EditText; the type check makes a layout with a different view type fail
    // at bind time.
    target.edt_pwd = Utils.findRequiredViewAsType(source, R.id.edt_pwd, "field 'edt_pwd'", EditText.class);
    target.lbl_pwd = Utils.findRequiredViewAsType(source, R.id.lbl_pwd, "field 'lbl_pwd'", TextView.class);
    target.lbl_tip = Utils.findRequiredViewAsType(source, R.id.lbl_tip, "field 'lbl_tip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel' and method 'onClick'");
    // tv_cancel and tv_ok are first found as plain views so the same object can take the listener,
    // then cast to TextView for the field.
    target.tv_cancel = Utils.castView(view, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tv_ok' and method 'onClick'");
    target.tv_ok = Utils.castView(view, R.id.tv_ok, "field 'tv_ok'", TextView.class);
    tvOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // v_pop and v_box get only a listener; the target has no fields for them.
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
    PopWinX_MM_Encrypt target = this.target;
    // Calling unbind twice throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.edt_pwd = null;
    target.lbl_pwd = null;
    target.lbl_tip = null;
    target.tv_cancel = null;
    target.tv_ok = null;

    // Detaching the listeners releases the target, which the anonymous listener classes captured.
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvOkView.setOnClickListener(null);
    tvOkView = null;
    vPopView.setOnClickListener(null);
    vPopView = null;
    vBoxView.setOnClickListener(null);
    vBoxView = null;
  }
}
