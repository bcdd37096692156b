/*
 * Shows a full-screen popup where the user types a password and then confirms or cancels. The
 * constructor inflates the layout, binds the annotated fields and click ids, and sizes the window
 * to the screen; onClick then routes each control. Only the OK control reports back: it sends
 * {BTN_OK, typed text} to the listener set with setTipCallbackListener and then closes the popup.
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
 * 密码输入弹窗
 */
public class PopWinX_MM_Encrypt extends PopupWindow implements View.OnClickListener {
    /**
     * Gets the OK result; it must be set before OK is tapped, because notifyResult calls it
     * directly.
     */
    private IOnTipCallback mListener;
    public View popCustomRoot;
    public View popBox;

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.edt_pwd)
    public EditText edt_pwd;
    @BindView(R.id.lbl_pwd)
    public TextView lbl_pwd;
    @BindView(R.id.lbl_tip)
    public TextView lbl_tip;

    @BindView(R.id.tv_cancel)
    public TextView tv_cancel;
    @BindView(R.id.tv_ok)
    public TextView tv_ok;

    private Context ctxt;

    public PopWinX_MM_Encrypt(Activity ctxt, int layoutID) {
        super();
        this.ctxt = ctxt;
        LayoutInflater inflater = (LayoutInflater) ctxt.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popCustomRoot = inflater.inflate(layoutID, null);
        Point sc = App.getScreenSize(this.ctxt);
        int FH = sc.y;
        int FW = sc.x;

        this.setContentView(popCustomRoot);

        // Binding follows inflation and setContentView, so every @BindView id can be found in
        // popCustomRoot.
        ButterKnife.bind(this, popCustomRoot);

        this.setWidth(FW);
        this.setHeight(FH);
        this.setFocusable(true);
        this.setTouchable(true);
        this.setOutsideTouchable(true);
        this.update();
        ColorDrawable dw = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(dw);
        initView();
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    @Override
    @OnClick({R.id.tv_ok, R.id.tv_cancel, R.id.v_pop, R.id.v_box})
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.tv_cancel:
                if (this.isShowing()) {
                    this.dismiss();
                }
                break;
            case R.id.tv_ok:
                // The text is read and sent before dismiss, so the listener gets the input while
                // the popup is still showing; an empty field sends an empty string.
                notifyResult(new Object[]{IOnTipCallback.BTN_OK, edt_pwd.getText().toString()});
                if (this.isShowing()) {
                    this.dismiss();
                }
                break;

            // Cancel and v_pop close the popup without any callback, so the listener receives
            // nothing for either.
            case R.id.v_pop:
                if (this.isShowing()) {
                    this.dismiss();

                }
                break;
            case R.id.v_box:
                System.out.println("v_box clicked.");
                break;
        }
    }

    /**
     * Passes the object straight to the listener without checking its shape.
     */
    public void notifyResult(Object obj) {
        mListener.OnTipCallback(obj);
    }

    public void setTipCallbackListener(IOnTipCallback mListener) {
        this.mListener = mListener;
    }

    private void initView() {

    }

}
