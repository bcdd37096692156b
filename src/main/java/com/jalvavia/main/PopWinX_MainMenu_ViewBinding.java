/*
 * Binds the main-menu popup layout to PopWinX_MainMenu. It fills the six menu-item fields as
 * LinearLayouts and sends clicks on those items, and on v_pop and v_box, to the target's onClick.
 * All eight clickable views are kept in fields here so that unbind can remove their listeners.
 * unbind nulls both these fields and the target's item fields, and throws if it is called again.
 */
package com.jalvavia.main;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvavia.dsp.R;

public class PopWinX_MainMenu_ViewBinding implements Unbinder {
  /**
   * Null after unbind; checked so that a second unbind is rejected.
   */
  private PopWinX_MainMenu target;

  private View lytMenuItemJmView;

  private View lytMenuItemFxyxView;

  private View lytMenuItemBcyxView;

  private View lytMenuItemBdyxView;

  private View lytMenuItemYyyxView;

  private View lytMenuItemGyView;

  private View vPopView;

  private View vBoxView;

  public PopWinX_MainMenu_ViewBinding(final PopWinX_MainMenu target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing, and castView throws when the view is not a
    // LinearLayout; both errors name the field from the quoted text.
    view = Utils.findRequiredView(source, R.id.lyt_menu_item_jm, "field 'lyt_menu_item_jm' and method 'onClick'");
    target.lyt_menu_item_jm = Utils.castView(view, R.id.lyt_menu_item_jm, "field 'lyt_menu_item_jm'", LinearLayout.class);
    lytMenuItemJmView = view;
    // After one click on any debounced view, further clicks are ignored until the main thread runs
    // the re-enable posted by that first click, so one quick double tap reports one item.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lyt_menu_item_fxyx, "field 'lyt_menu_item_fxyx' and method 'onClick'");
    target.lyt_menu_item_fxyx = Utils.castView(view, R.id.lyt_menu_item_fxyx, "field 'lyt_menu_item_fxyx'", LinearLayout.class);
    lytMenuItemFxyxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lyt_menu_item_bcyx, "field 'lyt_menu_item_bcyx' and method 'onClick'");
    target.lyt_menu_item_bcyx = Utils.castView(view, R.id.lyt_menu_item_bcyx, "field 'lyt_menu_item_bcyx'", LinearLayout.class);
    lytMenuItemBcyxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lyt_menu_item_bdyx, "field 'lyt_menu_item_bdyx' and method 'onClick'");
    target.lyt_menu_item_bdyx = Utils.castView(view, R.id.lyt_menu_item_bdyx, "field 'lyt_menu_item_bdyx'", LinearLayout.class);
    lytMenuItemBdyxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lyt_menu_item_yyyx, "field 'lyt_menu_item_yyyx' and method 'onClick'");
    target.lyt_menu_item_yyyx = Utils.castView(view, R.id.lyt_menu_item_yyyx, "field 'lyt_menu_item_yyyx'", LinearLayout.class);
    lytMenuItemYyyxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lyt_menu_item_gy, "field 'lyt_menu_item_gy' and method 'onClick'");
    target.lyt_menu_item_gy = Utils.castView(view, R.id.lyt_menu_item_gy, "field 'lyt_menu_item_gy'", LinearLayout.class);
    lytMenuItemGyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // v_pop and v_box only feed onClick. They are not fields of the target, so they are kept only
    // here, for unbind.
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
    PopWinX_MainMenu target = this.target;
    // Taking and clearing target first makes a repeated call fail at once rather than act on
    // fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lyt_menu_item_jm = null;
    target.lyt_menu_item_fxyx = null;
    target.lyt_menu_item_bcyx = null;
    target.lyt_menu_item_bdyx = null;
    target.lyt_menu_item_yyyx = null;
    target.lyt_menu_item_gy = null;

    // Removing each listener stops taps after unbinding from reaching the target's onClick and its
    // callback.
    lytMenuItemJmView.setOnClickListener(null);
    lytMenuItemJmView = null;
    lytMenuItemFxyxView.setOnClickListener(null);
    lytMenuItemFxyxView = null;
    lytMenuItemBcyxView.setOnClickListener(null);
    lytMenuItemBcyxView = null;
    lytMenuItemBdyxView.setOnClickListener(null);
    lytMenuItemBdyxView = null;
    lytMenuItemYyyxView.setOnClickListener(null);
    lytMenuItemYyyxView = null;
    lytMenuItemGyView.setOnClickListener(null);
    lytMenuItemGyView = null;
    vPopView.setOnClickListener(null);
    vPopView = null;
    vBoxView.setOnClickListener(null);
    vBoxView = null;
  }
}
