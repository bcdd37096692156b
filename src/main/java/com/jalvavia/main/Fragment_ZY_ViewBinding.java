/*
 * Binds Fragment_ZY's view fields from a root view and sends clicks on the two source boxes and
 * six scene buttons to target.onClick; ButterKnife.bind in Fragment_ZY finds this class by its
 * name. Every lookup is required, so a missing id or a view of the wrong type throws during
 * construction. The clickable views are kept so that unbind can remove their listeners. unbind
 * nulls the fields and listeners and works only once.
 */
package com.jalvavia.main;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvavia.dsp.R;

public class Fragment_ZY_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses it to detect a second call.
   */
  private Fragment_ZY target;

  /**
   * Kept only so that unbind can detach the click listeners.
   */
  private View mainAudioSrcBoxView;
  private View auxAudioSrcBoxView;
  private View effect1View;
  private View effect2View;
  private View effect3View;
  private View effect4View;
  private View effect5View;
  private View effect6View;

  public Fragment_ZY_ViewBinding(Fragment_ZY target, View source) {
    this.target = target;

    target.v_main_vol_mute_icon = Utils.findRequiredViewAsType(source, R.id.v_main_vol_mute_icon, "field 'v_main_vol_mute_icon'", ToggleButtonX.class);
    target.edt_main_vol = Utils.findRequiredViewAsType(source, R.id.edt_main_vol, "field 'edt_main_vol'", EditText.class);
    // Reused for each clickable view: found once, then cast into the field, stored and given a
    // listener.
    View view;
    view = Utils.findRequiredView(source, R.id.lyt_cbo_main_audio_src_box, "field 'lyt_cbo_main_audio_src_box' and method 'onClick'");
    target.lyt_cbo_main_audio_src_box = Utils.castView(view, R.id.lyt_cbo_main_audio_src_box, "field 'lyt_cbo_main_audio_src_box'", LinearLayout.class);
    mainAudioSrcBoxView = view;
    // ButterKnife's debouncing listener ignores clicks on debounced views until a posted reset
    // runs on the main thread, so rapid taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_cbo_main_audio_src = Utils.findRequiredViewAsType(source, R.id.tv_cbo_main_audio_src, "field 'tv_cbo_main_audio_src'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lyt_cbo_aux_audio_src_box, "field 'lyt_cbo_aux_audio_src_box' and method 'onClick'");
    target.lyt_cbo_aux_audio_src_box = Utils.castView(view, R.id.lyt_cbo_aux_audio_src_box, "field 'lyt_cbo_aux_audio_src_box'", LinearLayout.class);
    auxAudioSrcBoxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_cbo_aux_audio_src = Utils.findRequiredViewAsType(source, R.id.tv_cbo_aux_audio_src, "field 'tv_cbo_aux_audio_src'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_effect1, "field 'tv_effect1' and method 'onClick'");
    target.tv_effect1 = Utils.castView(view, R.id.tv_effect1, "field 'tv_effect1'", TextView.class);
    effect1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_effect2, "field 'tv_effect2' and method 'onClick'");
    target.tv_effect2 = Utils.castView(view, R.id.tv_effect2, "field 'tv_effect2'", TextView.class);
    effect2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_effect3, "field 'tv_effect3' and method 'onClick'");
    target.tv_effect3 = Utils.castView(view, R.id.tv_effect3, "field 'tv_effect3'", TextView.class);
    effect3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_effect4, "field 'tv_effect4' and method 'onClick'");
    target.tv_effect4 = Utils.castView(view, R.id.tv_effect4, "field 'tv_effect4'", TextView.class);
    effect4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_effect5, "field 'tv_effect5' and method 'onClick'");
    target.tv_effect5 = Utils.castView(view, R.id.tv_effect5, "field 'tv_effect5'", TextView.class);
    effect5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_effect6, "field 'tv_effect6' and method 'onClick'");
    target.tv_effect6 = Utils.castView(view, R.id.tv_effect6, "field 'tv_effect6'", TextView.class);
    effect6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Bound as a plain View with no type cast.
    target.lyt_main_vol_knob = Utils.findRequiredView(source, R.id.lyt_main_vol_knob, "field 'lyt_main_vol_knob'");
    target.v_main_vol_knob = Utils.findRequiredViewAsType(source, R.id.v_main_vol_knob, "field 'v_main_vol_knob'", MainVolKnob.class);
    target.main_vol_btn = Utils.findRequiredViewAsType(source, R.id.main_vol_btn, "field 'main_vol_btn'", ImageView.class);
  }

  @Override
  public void unbind() {
    Fragment_ZY target = this.target;
    // A second unbind throws here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields leaves the fragment holding no views after unbinding.
    target.v_main_vol_mute_icon = null;
    target.edt_main_vol = null;
    target.lyt_cbo_main_audio_src_box = null;
    target.tv_cbo_main_audio_src = null;
    target.lyt_cbo_aux_audio_src_box = null;
    target.tv_cbo_aux_audio_src = null;
    target.tv_effect1 = null;
    target.tv_effect2 = null;
    target.tv_effect3 = null;
    target.tv_effect4 = null;
    target.tv_effect5 = null;
    target.tv_effect6 = null;
    target.lyt_main_vol_knob = null;
    target.v_main_vol_knob = null;
    target.main_vol_btn = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the fragment.
    mainAudioSrcBoxView.setOnClickListener(null);
    mainAudioSrcBoxView = null;
    auxAudioSrcBoxView.setOnClickListener(null);
    auxAudioSrcBoxView = null;
    effect1View.setOnClickListener(null);
    effect1View = null;
    effect2View.setOnClickListener(null);
    effect2View = null;
    effect3View.setOnClickListener(null);
    effect3View = null;
    effect4View.setOnClickListener(null);
    effect4View = null;
    effect5View.setOnClickListener(null);
    effect5View = null;
    effect6View.setOnClickListener(null);
    effect6View = null;
  }
}
