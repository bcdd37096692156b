/*
 * Shows a full-screen popup for naming and saving an audio effect, with a file-name field, a memo
 * field and a two-way choice (single group or all) made from a pair of ToggleButtonX views. The
 * constructor inflates the layout, binds its views and then registers this object as the state
 * listener of both toggles. Clicks reach onClick and toggle changes reach OnValueChanged, and both
 * go through setTogRadioGroupActivIndex, which sets one toggle to state 1 and the other to 0.
 * Tapping OK packs the entered text and the choice into an array, sends it to the IOnTipCallback
 * given through setTipCallbackListener, and closes the popup.
 */
package com.jalvavia.main;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalvavia.dsp.R;

/**
 * 自定義控件，繼承自PopupWindow
 */
public class PopWinX_MM_SaveAudioEffect extends PopupWindow implements NotifyListener, View.OnClickListener {
    public View popCustomRoot;
    public View popBox;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.lbl_file_name)
    public TextView lbl_file_name;
    @BindView(R.id.edt_file_name)
    public EditText edt_file_name;
    @BindView(R.id.lbl_memo)
    public TextView lbl_memo;
    @BindView(R.id.edt_memo)
    public EditText edt_memo;

    @BindView(R.id.lyt_single_grp_box)
    public View lyt_single_grp_box;
    @BindView(R.id.tog_single_group)
    public ToggleButtonX tog_single_group;
    @BindView(R.id.lbl_rd_single_group)
    public TextView lbl_rd_single_group;

    @BindView(R.id.lyt_all_box)
    public View lyt_all_box;
    @BindView(R.id.tog_all)
    public ToggleButtonX tog_all;

    @BindView(R.id.lbl_rd_all)
    public TextView lbl_rd_all;

    @BindView(R.id.lbl_tip)
    public TextView lbl_tip;

    @BindView(R.id.tv_cancel)
    public TextView tv_cancel;

    @BindView(R.id.tv_ok)
    public TextView tv_ok;
    /**
     * Kept from the constructor and used to read the screen size.
     */
    private Context ctxt;
    /**
     * Receives the OK result; it stays null until setTipCallbackListener is called.
     */
    private IOnTipCallback mListener;

    /** 構造 */
    public PopWinX_MM_SaveAudioEffect(Activity context, int layoutId) {
        super();

        ctxt = context;
        //此視圖建立彈出窗口content
        popCustomRoot = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(layoutId, null);

        //獲得屏幕高度和寬度
        Point screenSize = App.getScreenSize(ctxt);
        int height = screenSize.y;
        int width = screenSize.x;

        //設置彈出窗口顯示的視圖
        this.setContentView(popCustomRoot);
        // Binding must come after inflation and before initView, which uses the bound toggle
        // fields; run earlier, those fields would still be null.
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

        // Registers the toggles' listener only after all fields are bound.
        initView();
    }

    private void initView() {
        tog_single_group.setStateListener(this);
        tog_all.setStateListener(this);
    }

    public void setTitle(String t) {
        tvTitle.setText(t);
    }

    @Override
    @OnClick({R.id.v_pop, R.id.tv_cancel, R.id.v_box, R.id.tv_ok, R.id.lyt_all_box, R.id.lyt_single_grp_box})
    public void onClick(View v) {
        // One handler for all bound clicks, chosen by view id. v_pop and tv_cancel only close the
        // popup, and lyt_single_grp_box and lyt_all_box work as larger tap areas for the two
        // choices.
        switch (v.getId()) {
            case R.id.v_pop:
                if (this.isShowing()) {
                    this.dismiss();
                }
                break;
            case R.id.v_box:
                System.out.println("v_box clicked.");
                break;
            case R.id.lyt_single_grp_box:

                setTogRadioGroupActivIndex(0);
                break;
            case R.id.lyt_all_box:

                setTogRadioGroupActivIndex(1);
                break;
            case R.id.tv_cancel:
                if (this.isShowing()) {
                    this.dismiss();
                }
                break;
            case R.id.tv_ok:
                // The last element is 0 when tog_single_group is in state 1 and 1 otherwise, which
                // matches the index given to setTogRadioGroupActivIndex. For example, after a tap
                // on lyt_all_box, tog_single_group is 0, so 1 is sent. The listener is called
                // before dismiss.
                notifyResult(new Object[]{IOnTipCallback.BTN_OK, edt_file_name.getText().toString(), edt_memo.getText().toString(), tog_single_group.getState() == 1 ? 0 : 1});
                if (this.isShowing()) {
                    this.dismiss();
                }
                break;
            default:
                break;
        }

    }

    public void InitPop(String import_name, String import_memo, int actv_type) {
        // Resets the choice to single group, the same state that a tap on lyt_single_grp_box
        // gives.
        setTogRadioGroupActivIndex(0);
    }

    /**
     * Index 0 sets tog_single_group to 1 and tog_all to 0. Any other value does the reverse, so
     * the two toggles act as a radio pair.
     */
    private void setTogRadioGroupActivIndex(int activType) {
        if (activType == 0) {
            tog_single_group.setState(1);
            tog_all.setState(0);
        } else {
            tog_single_group.setState(0);
            tog_all.setState(1);
        }
    }

    public void notifyResult(Object extra) {
        // Throws NullPointerException if no listener has been set.
        mListener.OnTipCallback(extra);
    }

    public void setTipCallbackListener(IOnTipCallback l) {
        mListener = l;
    }

    /**
     * NotifyListener
     *
     * @param WinView
     * @param iType
     * @param Value
     */
    @Override
    public void OnValueChanged(View WinView, int iType, float Value) {
        // iType is compared with the toggle view ids, so a change reported by either toggle
        // re-applies the pair and clears the other toggle. Other ids are ignored.
        switch (iType) {
            case R.id.tog_single_group:
                setTogRadioGroupActivIndex(0);
                break;
            case R.id.tog_all:
                setTogRadioGroupActivIndex(1);
                break;
        }
    }
}
