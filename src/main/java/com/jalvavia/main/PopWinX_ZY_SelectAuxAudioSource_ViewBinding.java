/*
 * Wires the aux source popup to its layout: it fills tvTitle, lyt_ls_box and tv_audio_src_decay,
 * and sends clicks from v_pop, v_box, tog_box, tv_ok and tv_cancel to onClick. unbind undoes both.
 */
package com.jalvavia.main;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvavia.dsp.R;

public class PopWinX_ZY_SelectAuxAudioSource_ViewBinding implements Unbinder {
  /**
   * The stored view fields let unbind detach exactly the listeners this binding set.
   */
  private PopWinX_ZY_SelectAuxAudioSource target;

  private View vPop;

  private View vBox;

  private View togBox;

  private View tvOk;

  private View tvCancel;

  public PopWinX_ZY_SelectAuxAudioSource_ViewBinding(PopWinX_ZY_SelectAuxAudioSource target,
      View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.lyt_ls_box = Utils.findRequiredViewAsType(source, R.id.lyt_ls_box, "field 'lyt_ls_box'", LinearLayout.class);
    // Bound as required, so the layout must contain tv_audio_src_decay even though the popup's own
    // code never reads it.
    target.tv_audio_src_decay = Utils.findRequiredViewAsType(source, R.id.tv_audio_src_decay, "field 'tv_audio_src_decay'", TextView.class);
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
    // This is the tog_box in the popup's own layout at bind time. Rows inflated later by
    // setListData get the popup as a plain click listener, without debouncing.
    view = Utils.findRequiredView(source, R.id.tog_box, "method 'onClick'");
    togBox = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Each listener is a debouncing wrapper, so a fast double tap on OK calls onClick only once.
    view = Utils.findRequiredView(source, R.id.tv_ok, "method 'onClick'");
    tvOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    tvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PopWinX_ZY_SelectAuxAudioSource target = this.target;
    // Unbinding works once only, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.lyt_ls_box = null;
    target.tv_audio_src_decay = null;

    // The listeners are detached before the fields are nulled, because the fields are the only
    // handles to these views.
    vPop.setOnClickListener(null);
    vPop = null;
    vBox.setOnClickListener(null);
    vBox = null;
    togBox.setOnClickListener(null);
    togBox = null;
    tvOk.setOnClickListener(null);
    tvOk = null;
    tvCancel.setOnClickListener(null);
    tvCancel = null;
  }
}
