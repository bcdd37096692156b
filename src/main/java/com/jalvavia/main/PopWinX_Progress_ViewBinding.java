/*
 * Binds the progress popup's fields to views in its inflated layout and undoes the binding on
 * unbind. Four clickable views each get a debouncing listener that forwards to the popup's single
 * onClick, which dispatches on view id. The references to those four views are kept here only so
 * unbind can remove their listeners.
 */
package com.jalvavia.main;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvavia.dsp.R;

public class PopWinX_Progress_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind clears it first, so a second unbind call fails straight away.
   */
  private PopWinX_Progress target;

  private View vPop;
  private View vBox;
  private View btnRetry;
  private View btnCancel;

  public PopWinX_Progress_ViewBinding(final PopWinX_Progress target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the layout, so a wrong layout fails
    // when the popup is built, not on first use.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.v_progress_bg = Utils.findRequiredView(source, R.id.v_progress_bg, "field 'v_progress_bg'");
    target.v_progress_fg = Utils.findRequiredView(source, R.id.v_progress_fg, "field 'v_progress_fg'");
    target.tv_progress_text = Utils.findRequiredViewAsType(source, R.id.tv_progress_text, "field 'tv_progress_text'", TextView.class);
    target.tv_prog = Utils.findRequiredViewAsType(source, R.id.tv_prog, "field 'tv_prog'", TextView.class);
    view = Utils.findRequiredView(source, R.id.v_pop, "method 'onClick'");
    vPop = view;
    // The debouncing listener ignores further clicks until the main thread has handled the current
    // one, so a fast double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_box, "method 'onClick'");
    vBox = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_retry, "method 'onClick'");
    btnRetry = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
    btnCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    PopWinX_Progress target = this.target;
    // A second unbind is treated as misuse and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.v_progress_bg = null;
    target.v_progress_fg = null;
    target.tv_progress_text = null;
    target.tv_prog = null;

    // Removing the listeners drops the views' references to the anonymous listeners, which
    // themselves hold the popup.
    vPop.setOnClickListener(null);
    vPop = null;
    vBox.setOnClickListener(null);
    vBox = null;
    btnRetry.setOnClickListener(null);
    btnRetry = null;
    btnCancel.setOnClickListener(null);
    btnCancel = null;
  }
}
