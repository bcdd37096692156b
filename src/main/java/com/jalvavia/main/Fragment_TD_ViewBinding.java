/*
 * Wires the views of an inflated Fragment_TD layout into that fragment's fields and routes clicks
 * on eight of them to its onClick method. The constructor looks up each required id in the source
 * view, casts it to the field's type and stores it on the target. For each clickable view it also
 * keeps the view in a private field here. unbind reverses the work: it clears the target's view
 * fields, removes the eight click listeners and drops those kept references. The constructor must
 * run before unbind, and unbind may run only once.
 */
package com.jalvavia.main;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvavia.dsp.R;

public class Fragment_TD_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind sets it to null, and that is how a second unbind call is
   * detected.
   */
  private Fragment_TD target;

  /**
   * Kept only so unbind can remove the click listener from the reset view; the seven view fields
   * below serve the same role for their views.
   */
  private View tvResetView;

  private View edtHpFreqView;

  private View edtLpFreqView;

  private View lytCboHpSlopView;

  private View lytCboLpSlopView;

  private View lytCboHpTypeView;

  private View lytCboLpTypeView;

  private View lytCboChnTypeView;

  /**
   * Any id missing from source makes the Butterknife lookup throw with the quoted field
   * description, so the layout must contain every id bound here; a view of the wrong class fails
   * the cast the same way.
   */
  public Fragment_TD_ViewBinding(Fragment_TD target, View source) {
    this.target = target;

    // Reused for each clickable view: it holds the looked-up view while the view is cast into the
    // field, saved for unbind and given its listener.
    View view;
    target.sw_hp = Utils.findRequiredViewAsType(source, R.id.sw_hp, "field 'sw_hp'", ToggleButtonX.class);
    target.sw_lp = Utils.findRequiredViewAsType(source, R.id.sw_lp, "field 'sw_lp'", ToggleButtonX.class);
    target.tog_chn_mute = Utils.findRequiredViewAsType(source, R.id.tog_chn_mute, "field 'tog_chn_mute'", ToggleButtonX.class);
    target.tv_chn_phase = Utils.findRequiredViewAsType(source, R.id.tv_chn_phase, "field 'tv_chn_phase'", TextView.class);
    target.tv_lock = Utils.findRequiredViewAsType(source, R.id.tv_lock, "field 'tv_lock'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_reset, "field 'tv_reset' and method 'onClick'");
    target.tv_reset = Utils.castView(view, R.id.tv_reset, "field 'tv_reset'", TextView.class);
    tvResetView = view;
    // The debouncing wrapper passes the click to target.onClick, so one handler on the fragment
    // tells these eight views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_inc_chn_vol = Utils.findRequiredViewAsType(source, R.id.tv_inc_chn_vol, "field 'tv_inc_chn_vol'", TextView.class);
    target.tv_dec_chn_vol = Utils.findRequiredViewAsType(source, R.id.tv_dec_chn_vol, "field 'tv_dec_chn_vol'", TextView.class);
    target.skbx_chn_vol = Utils.findRequiredViewAsType(source, R.id.skbx_chn_vol, "field 'skbx_chn_vol'", SeekBarX.class);
    target.tv_chn_vol = Utils.findRequiredViewAsType(source, R.id.tv_chn_vol, "field 'tv_chn_vol'", TextView.class);
    // Cast to TextView, so a layout subclass such as an EditText still binds; clicks are routed to
    // target.onClick like the reset view.
    view = Utils.findRequiredView(source, R.id.edt_hp_freq, "field 'edt_hp_freq' and method 'onClick'");
    target.edt_hp_freq = Utils.castView(view, R.id.edt_hp_freq, "field 'edt_hp_freq'", TextView.class);
    edtHpFreqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.edt_lp_freq, "field 'edt_lp_freq' and method 'onClick'");
    target.edt_lp_freq = Utils.castView(view, R.id.edt_lp_freq, "field 'edt_lp_freq'", TextView.class);
    edtLpFreqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Each dropdown box is a LinearLayout that takes the click, followed by its matching tv_cbo_
    // TextView; the same pair pattern repeats for the low-pass slope, both types and the channel
    // type.
    view = Utils.findRequiredView(source, R.id.lyt_cbo_hp_slop, "field 'lyt_cbo_hp_slop' and method 'onClick'");
    target.lyt_cbo_hp_slop = Utils.castView(view, R.id.lyt_cbo_hp_slop, "field 'lyt_cbo_hp_slop'", LinearLayout.class);
    lytCboHpSlopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_cbo_hp_slop = Utils.findRequiredViewAsType(source, R.id.tv_cbo_hp_slop, "field 'tv_cbo_hp_slop'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lyt_cbo_lp_slop, "field 'lyt_cbo_lp_slop' and method 'onClick'");
    target.lyt_cbo_lp_slop = Utils.castView(view, R.id.lyt_cbo_lp_slop, "field 'lyt_cbo_lp_slop'", LinearLayout.class);
    lytCboLpSlopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_cbo_lp_slop = Utils.findRequiredViewAsType(source, R.id.tv_cbo_lp_slop, "field 'tv_cbo_lp_slop'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lyt_cbo_hp_type, "field 'lyt_cbo_hp_type' and method 'onClick'");
    target.lyt_cbo_hp_type = Utils.castView(view, R.id.lyt_cbo_hp_type, "field 'lyt_cbo_hp_type'", LinearLayout.class);
    lytCboHpTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_cbo_hp_type = Utils.findRequiredViewAsType(source, R.id.tv_cbo_hp_type, "field 'tv_cbo_hp_type'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lyt_cbo_lp_type, "field 'lyt_cbo_lp_type' and method 'onClick'");
    target.lyt_cbo_lp_type = Utils.castView(view, R.id.lyt_cbo_lp_type, "field 'lyt_cbo_lp_type'", LinearLayout.class);
    lytCboLpTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_cbo_lp_type = Utils.findRequiredViewAsType(source, R.id.tv_cbo_lp_type, "field 'tv_cbo_lp_type'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lyt_cbo_chn_type, "field 'lyt_cbo_chn_type' and method 'onClick'");
    target.lyt_cbo_chn_type = Utils.castView(view, R.id.lyt_cbo_chn_type, "field 'lyt_cbo_chn_type'", LinearLayout.class);
    lytCboChnTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_cbo_chn_type = Utils.findRequiredViewAsType(source, R.id.tv_cbo_chn_type, "field 'tv_cbo_chn_type'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copy the target first and clear the field before any other work, so a repeated call fails
    // with IllegalStateException instead of nulling an already cleared fragment.
    Fragment_TD target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Null every bound field so the fragment holds no references to the layout's views after
    // unbinding.
    target.sw_hp = null;
    target.sw_lp = null;
    target.tog_chn_mute = null;
    target.tv_chn_phase = null;
    target.tv_lock = null;
    target.tv_reset = null;
    target.tv_inc_chn_vol = null;
    target.tv_dec_chn_vol = null;
    target.skbx_chn_vol = null;
    target.tv_chn_vol = null;
    target.edt_hp_freq = null;
    target.edt_lp_freq = null;
    target.lyt_cbo_hp_slop = null;
    target.tv_cbo_hp_slop = null;
    target.lyt_cbo_lp_slop = null;
    target.tv_cbo_lp_slop = null;
    target.lyt_cbo_hp_type = null;
    target.tv_cbo_hp_type = null;
    target.lyt_cbo_lp_type = null;
    target.tv_cbo_lp_type = null;
    target.lyt_cbo_chn_type = null;
    target.tv_cbo_chn_type = null;

    // Each kept view loses its listener, which also drops the anonymous listener's reference to
    // the target, and then the kept view itself is released.
    tvResetView.setOnClickListener(null);
    tvResetView = null;
    edtHpFreqView.setOnClickListener(null);
    edtHpFreqView = null;
    edtLpFreqView.setOnClickListener(null);
    edtLpFreqView = null;
    lytCboHpSlopView.setOnClickListener(null);
    lytCboHpSlopView = null;
    lytCboLpSlopView.setOnClickListener(null);
    lytCboLpSlopView = null;
    lytCboHpTypeView.setOnClickListener(null);
    lytCboHpTypeView = null;
    lytCboLpTypeView.setOnClickListener(null);
    lytCboLpTypeView = null;
    lytCboChnTypeView.setOnClickListener(null);
    lytCboChnTypeView = null;
  }
}
