/*
 * Binds the save-audio-effect popup layout to PopWinX_MM_SaveAudioEffect. It fills fourteen of the
 * target's view fields from source and sends clicks on six views to the target's onClick. A view
 * that both fills a field and takes clicks is looked up once and reused for both. The six
 * clickable views are also kept here so that unbind can remove their listeners and null all
 * fourteen target fields.
 */
package com.jalvavia.main;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvavia.dsp.R;

public class PopWinX_MM_SaveAudioEffect_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private PopWinX_MM_SaveAudioEffect target;

  private View lytSingleGrpBoxView;

  private View lytAllBoxView;

  private View tvCancelView;

  private View tvOkView;

  private View vPopView;

  private View vBoxView;

  public PopWinX_MM_SaveAudioEffect_ViewBinding(final PopWinX_MM_SaveAudioEffect target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from source or the view has the wrong class, so the
    // layout must contain every id used here.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.lbl_file_name = Utils.findRequiredViewAsType(source, R.id.lbl_file_name, "field 'lbl_file_name'", TextView.class);
    target.edt_file_name = Utils.findRequiredViewAsType(source, R.id.edt_file_name, "field 'edt_file_name'", EditText.class);
    target.lbl_memo = Utils.findRequiredViewAsType(source, R.id.lbl_memo, "field 'lbl_memo'", TextView.class);
    target.edt_memo = Utils.findRequiredViewAsType(source, R.id.edt_memo, "field 'edt_memo'", EditText.class);
    view = Utils.findRequiredView(source, R.id.lyt_single_grp_box, "field 'lyt_single_grp_box' and method 'onClick'");
    target.lyt_single_grp_box = view;
    lytSingleGrpBoxView = view;
    // The debouncing listener ignores a click until the main thread has run the re-enable posted
    // by the previous debounced click, so a quick double tap on OK sends one result.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The toggles are bound without a click listener; their changes reach the target through the
    // state listener that the target registers itself.
    target.tog_single_group = Utils.findRequiredViewAsType(source, R.id.tog_single_group, "field 'tog_single_group'", ToggleButtonX.class);
    target.lbl_rd_single_group = Utils.findRequiredViewAsType(source, R.id.lbl_rd_single_group, "field 'lbl_rd_single_group'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lyt_all_box, "field 'lyt_all_box' and method 'onClick'");
    target.lyt_all_box = view;
    lytAllBoxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tog_all = Utils.findRequiredViewAsType(source, R.id.tog_all, "field 'tog_all'", ToggleButtonX.class);
    target.lbl_rd_all = Utils.findRequiredViewAsType(source, R.id.lbl_rd_all, "field 'lbl_rd_all'", TextView.class);
    target.lbl_tip = Utils.findRequiredViewAsType(source, R.id.lbl_tip, "field 'lbl_tip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel' and method 'onClick'");
    // castView reuses the view already found and checks that it is a TextView, so the same object
    // serves as both the field and the click source.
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
    // v_pop and v_box have no target field; they are looked up only so that they take clicks.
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
    PopWinX_MM_SaveAudioEffect target = this.target;
    // A second unbind throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.lbl_file_name = null;
    target.edt_file_name = null;
    target.lbl_memo = null;
    target.edt_memo = null;
    target.lyt_single_grp_box = null;
    target.tog_single_group = null;
    target.lbl_rd_single_group = null;
    target.lyt_all_box = null;
    target.tog_all = null;
    target.lbl_rd_all = null;
    target.lbl_tip = null;
    target.tv_cancel = null;
    target.tv_ok = null;

    // Detaching the listeners stops later taps from calling onClick, which reads edt_file_name and
    // the toggles, on a target whose fields are now null.
    lytSingleGrpBoxView.setOnClickListener(null);
    lytSingleGrpBoxView = null;
    lytAllBoxView.setOnClickListener(null);
    lytAllBoxView = null;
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
