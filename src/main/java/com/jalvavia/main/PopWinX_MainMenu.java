/*
 * Shows a full-screen popup menu with six items and reports which item was tapped to an
 * IOnMainMenuClickCallback. The constructor inflates the layout, keeps its v_box view as the menu
 * box and binds the item views. setMenuPos then moves that box inside the v_pop ConstraintLayout
 * so that it sits below a given button, aligned to the right. Every click goes through onClick,
 * which sends the matching item constant to the listener and then closes the popup.
 */
package com.jalvavia.main;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalvavia.dsp.R;

public class PopWinX_MainMenu extends PopupWindow {
    public View popCustomRoot;
    /**
     * The menu box (v_box); its measured size is used in the bias calculation in setMenuPos.
     */
    public View popBox;
    @BindView(R.id.lyt_menu_item_jm)
    public LinearLayout lyt_menu_item_jm;
    @BindView(R.id.lyt_menu_item_fxyx)
    public LinearLayout lyt_menu_item_fxyx;
    @BindView(R.id.lyt_menu_item_bcyx)
    public LinearLayout lyt_menu_item_bcyx;
    @BindView(R.id.lyt_menu_item_bdyx)
    public LinearLayout lyt_menu_item_bdyx;
    @BindView(R.id.lyt_menu_item_yyyx)
    public LinearLayout lyt_menu_item_yyyx;
    @BindView(R.id.lyt_menu_item_gy)
    public LinearLayout lyt_menu_item_gy;
    private Context ctxt;
    /**
     * Must be set through setOnItemClickListener before an item is tapped, or notifyResult throws.
     */
    private IOnMainMenuClickCallback mListener;

    public PopWinX_MainMenu(Activity context, int layoutId) {
        super();

        ctxt = context;

        //此視圖建立彈出窗口content
        popCustomRoot = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(layoutId, null);
        // v_box is found with a plain lookup rather than bound, and is kept as popBox for
        // setMenuPos.
        popBox = popCustomRoot.findViewById(R.id.v_box);

        //獲得屏幕高度和寬度
        Point screenSize = App.getScreenSize(ctxt);
        int height = screenSize.y;
        int width = screenSize.x;

        //設置彈出窗口顯示的視圖
        this.setContentView(popCustomRoot);
        ButterKnife.bind(this, popCustomRoot);

        //初始化彈出窗口的屬性的大小
        this.setWidth(width);
        this.setHeight(height);
        /** 設置是否可以將焦點（event.KEYCODE_BACK） */
        this.setFocusable(true);
        /** 單擊彈出窗口以外的地區，返回到前一個窗口
         *
         * */
        this.setTouchable(true);
        this.setOutsideTouchable(true);
        //刷新狀態
        this.update();
        /** 設置單擊窗口意外返回 */
        this.setBackgroundDrawable(new ColorDrawable(0x00000000));

        initView();
    }

    /**
     * Uses popBox's current width and height, so it depends on the box having been laid out.
     * Before layout both are 0, and the vertical bias becomes (t + h + 20) divided by the full
     * screen height.
     */
    public void setMenuPos(View lytSepMenuBtn) {

        int[] location = new int[2] ;

        // 获取控件在屏幕中的位置，返回的数组分别为控件左顶点的 x、y 的值
        lytSepMenuBtn.getLocationOnScreen(location);
        float l = location[0] ;
        float t = location[1] ;
        int w = lytSepMenuBtn.getWidth();
        int h = lytSepMenuBtn.getHeight();
        ConstraintLayout cl = popCustomRoot.findViewById( R.id.v_pop );
        ConstraintSet set = new ConstraintSet();
        set.clone(cl);

        Point screenSize = App.getScreenSize(ctxt);

        // 菜單放在按鈕下方，靠右對齊
        float verticalBias = (t + h + 20f) / (screenSize.y - popBox.getHeight());
        float horizontalBias = (screenSize.x - popBox.getWidth() - 20f) / (screenSize.x - popBox.getWidth());

        set.setVerticalBias( popBox.getId(), verticalBias);
        set.setHorizontalBias( popBox.getId(), horizontalBias);

        // Applying the edited copy replaces v_pop's constraints, and the box moves on the next
        // layout pass.
        set.applyTo(cl);
    }

    private void initView() {}

    @OnClick({R.id.v_pop, R.id.v_box, R.id.lyt_menu_item_jm, R.id.lyt_menu_item_fxyx, R.id.lyt_menu_item_bcyx, R.id.lyt_menu_item_bdyx, R.id.lyt_menu_item_yyyx, R.id.lyt_menu_item_gy})
    public void onClick(View v) {
        // Each menu item reports its own constant, v_pop closes the popup, and v_box only logs.
        switch (v.getId()) {
            case R.id.lyt_menu_item_jm:
                notifyResult( IOnMainMenuClickCallback.ITEM_JM );
                break;
            case R.id.lyt_menu_item_fxyx:
                notifyResult( IOnMainMenuClickCallback.ITEM_FXYX );
                break;
            case R.id.lyt_menu_item_bcyx:
                notifyResult( IOnMainMenuClickCallback.ITEM_BCYX );
                break;
            case R.id.lyt_menu_item_bdyx:
                notifyResult( IOnMainMenuClickCallback.ITEM_BDYX );
                break;
            case R.id.lyt_menu_item_yyyx:
                notifyResult( IOnMainMenuClickCallback.ITEM_YYYX );
                break;
            case R.id.lyt_menu_item_gy:
                notifyResult( IOnMainMenuClickCallback.ITEM_GY );
                break;
            case R.id.v_pop:
                if (this.isShowing()) {
                    this.dismiss();
                    System.out.println("v_pop closed.");
                }

                break;
            case R.id.v_box:
                System.out.println("v_box clicked.");
                break;
        }
        // Runs after every case, so any tap, including one on v_box or one after an item's
        // callback, closes the menu. After the v_pop case the popup is already closed and this
        // does nothing.
        if (this.isShowing()) {
            this.dismiss();
        }

    }

    public void notifyResult(int extra1) {
        // Throws NullPointerException if no listener has been registered.
        mListener.OnItemClickCallback(extra1);
    }

    public void setOnItemClickListener(IOnMainMenuClickCallback l) {
        mListener = l;
    }
}
