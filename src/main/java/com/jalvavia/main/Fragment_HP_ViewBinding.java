/*
 * ButterKnife binding for Fragment_HP: the constructor looks up three required views in the
 * inflated root and stores them in the fragment's fields, and unbind clears them again. The source
 * box also gets a click handler that forwards to the fragment.
 */
package com.jalvavia.main;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvavia.dsp.R;

public class Fragment_HP_ViewBinding implements Unbinder {
  private Fragment_HP target;

  private View mainAudioSrcBoxView;

  public Fragment_HP_ViewBinding(final Fragment_HP target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, so a layout without
    // these views fails at bind time.
    target.lyt_ls_box = Utils.findRequiredViewAsType(source, R.id.lyt_ls_box, "field 'lyt_ls_box'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.lyt_cbo_hp_main_audio_src_box, "field 'lyt_cbo_hp_main_audio_src_box' and method 'onClick'");
    target.lyt_cbo_hp_main_audio_src_box = Utils.castView(view, R.id.lyt_cbo_hp_main_audio_src_box, "field 'lyt_cbo_hp_main_audio_src_box'", LinearLayout.class);
    mainAudioSrcBoxView = view;
    // The debouncing wrapper filters repeated clicks before forwarding to onClick, which opens the
    // source popup for this id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tv_cbo_hp_main_audio_src = Utils.findRequiredViewAsType(source, R.id.tv_cbo_hp_main_audio_src, "field 'tv_cbo_hp_main_audio_src'", TextView.class);
  }

  @Override
  public void unbind() {
    Fragment_HP target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lyt_ls_box = null;
    target.lyt_cbo_hp_main_audio_src_box = null;
    target.tv_cbo_hp_main_audio_src = null;

    mainAudioSrcBoxView.setOnClickListener(null);
    mainAudioSrcBoxView = null;
  }
}
