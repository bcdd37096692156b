/*
 * Binds the views of a local-audio-effect popup layout to PopWinX_MM_LocalAudioEffect and sends
 * every click in it to that object's single onClick method. The constructor looks up each required
 * view in source and stores five of them in the target's fields. It attaches a debouncing listener
 * to seven views and keeps those seven in the View fields here, so that unbind can detach them
 * later. After unbind has run once, the target's bound fields are null and a second call throws.
 */
package com.jalvavia.main;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvavia.dsp.R;

public class PopWinX_MM_LocalAudioEffect_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind call is detected.
   */
  private PopWinX_MM_LocalAudioEffect target;

  private View lytBackView;

  private View lytOrderBoxView;

  private View vPopView;

  private View vBoxView;

  private View lytApplyBoxView;

  private View lytShareBoxView;

  private View lytDeleteBoxView;

  public PopWinX_MM_LocalAudioEffect_ViewBinding(final PopWinX_MM_LocalAudioEffect target,
      View source) {
    this.target = target;

    // Reused for each clickable view: it is kept in this class and, when the view is also a target
    // field, stored on the target too.
    View view;
    // findRequiredViewAsType throws when tv_title is missing from source or is not a TextView, and
    // the quoted text names the field in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lyt_back, "field 'lyt_back' and method 'onClick'");
    target.lyt_back = view;
    lytBackView = view;
    // After one click on any debounced view, further clicks are ignored until the main thread runs
    // the re-enable that the first click posted, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lyt_order_box, "field 'lyt_order_box' and method 'onClick'");
    target.lyt_order_box = view;
    lytOrderBoxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_order_list = Utils.findRequiredView(source, R.id.tv_order_list, "field 'tv_order_list'");
    target.lyt_ls_box = Utils.findRequiredViewAsType(source, R.id.lyt_ls_box, "field 'lyt_ls_box'", LinearLayout.class);
    // v_pop and v_box only take clicks and are not target fields, so they are kept only in this
    // object, for unbind.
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
    view = Utils.findRequiredView(source, R.id.lyt_apply_box, "method 'onClick'");
    lytApplyBoxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lyt_share_box, "method 'onClick'");
    lytShareBoxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lyt_delete_box, "method 'onClick'");
    lytDeleteBoxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PopWinX_MM_LocalAudioEffect target = this.target;
    // Reading and then nulling target first makes a repeated unbind throw instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.lyt_back = null;
    target.lyt_order_box = null;
    target.tv_order_list = null;
    target.lyt_ls_box = null;

    // The listeners are removed so that later taps no longer call onClick on a target whose view
    // fields are now null.
    lytBackView.setOnClickListener(null);
    lytBackView = null;
    lytOrderBoxView.setOnClickListener(null);
    lytOrderBoxView = null;
    vPopView.setOnClickListener(null);
    vPopView = null;
    vBoxView.setOnClickListener(null);
    vBoxView = null;
    lytApplyBoxView.setOnClickListener(null);
    lytApplyBoxView = null;
    lytShareBoxView.setOnClickListener(null);
    lytShareBoxView = null;
    lytDeleteBoxView.setOnClickListener(null);
    lytDeleteBoxView = null;
  }
}
