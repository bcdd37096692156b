/*
 * Shows a full-screen popup that lists Bluetooth devices and lets the user scan, connect,
 * disconnect and clear the list, while App does the radio work. Rows come either one at a time
 * through addDevItem or all at once from App.btDevList through loadDevList. Each row's labels
 * carry its BTDevItemNode as a tag, so the shared onClick can find the device behind a tap.
 * ButterKnife binding in the constructor fills the @BindView fields and routes the popup's own
 * buttons to onClick, and initView must run after it because it uses those fields. Scan state
 * lives in a static flag that every instance shares.
 */
package com.jalvavia.main;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalvavia.dsp.R;
import com.jalvavia.kit.LogKit;

import java.util.ArrayList;
import java.util.List;

public class PopWinX_BT extends PopupWindow implements NotifyListener, View.OnClickListener
{
    /**
     * The Activity passed to the constructor, used to inflate rows, send the broadcast and start
     * or stop scans through App.
     */
    private Context ctxt;
    /**
     * One node per row in lyt_lv_bt_dev_item_ls_box, in the same order as the row views.
     */
    public  List<BTDevItemNode> mItemList = new ArrayList<BTDevItemNode>();

    public  View popCustomRoot;
    public  View popBox;


    @BindView(R.id.tv_title)
    public TextView tvTitle;

    @BindView(R.id.v_btn_scan)
    public TextView tvBtnScan;

    @BindView(R.id.v_loading)
    public ProgressBar loadingBar;

    @BindView(R.id.tog_is_auto_connect)
    public ToggleButtonX togAutoCon;

    @BindView(R.id.btn_clear_list)
    public TextView btnClearList;

    @BindView(R.id.lyt_lv_bt_dev_item_ls_box)
    public LinearLayout lyt_lv_bt_dev_item_ls_box;

    /**
     * Handles the four bound popup controls and the row labels that addDevItem and loadDevList
     * register here. The row name and address labels also get this listener, but only the state
     * label's id has a case, so taps on them do nothing.
     */
    @OnClick({R.id.v_pop,R.id.v_box, R.id.v_btn_scan, R.id.btn_clear_list})
    @Override
    public void onClick(View view) {

        int vid = view.getId();
        switch (vid) {
            // A state-label tap toggles the connection. With nothing connected, it connects to the
            // tagged row's device and records that row in App.currentItemNode. Otherwise it
            // disconnects whatever is connected, whichever row was tapped.
            case R.id.tv_q_val_lbl:
                BTDevItemNode vItem = (BTDevItemNode)view.getTag();
                if(!App.me().IsConnected())
                {
                    App.me().connectBLE(vItem.btDev);
                    App.currentItemNode = vItem;
                    vItem.tv_conn_state.setText("连接中...");
                }
                else
                {
                    App.me().DisConnectDevice();
                    vItem.tv_conn_state.setText("已断开");
                }
                break;
            case R.id.v_box:
                System.out.println("v_box clicked.");
                break;
            // A tap on the backdrop closes the popup.
            case R.id.v_pop:
                if(isShowing())
                {
                    dismiss();
                    System.out.println("v_pop closed.");
                }
                break;

            // Empties this popup's list and App's device list; the broadcast below has no receiver.
            case R.id.btn_clear_list:
                System.out.println("btn_clear_list clicked.");
                resetList();

                // 一个自定义的广播
                Intent intent = new Intent("com.example.action");
                // 携带数据
                intent.putExtra("key1", "value1");
                // 发送广播
                ctxt.sendBroadcast(intent);
                break;

            case R.id.v_btn_scan:
                System.out.println("v_btn_scan clicked.");
                // setScanState(true) only asks App to start scanning. In this class the flag
                // becomes true only when doStartScanCallback(true) runs, so until then a second
                // tap still takes this branch.
                if(!PopWinX_BT.isScanning)
                {
                    setScanState(true);
                }
                else
                {
                    setScanState(false);
                }
                break;
        }
    }

    /**
     * Dismisses only if the popup is shown, so callers need not check first.
     */
    public void hideWin()
    {
        if(isShowing())
            dismiss();
    }

    /**
     * Resets the spinner, button text and static flag, and asks App to stop scanning.
     */
    public void stopScan()
    {
        setScanState(false);
    }


    /**
     * The auto-connect toggle is only logged; addDevItem reads its state.
     */
    @Override
    public void OnValueChanged(View targetView, int vID, float checkState) {
        switch (vID) {
            case R.id.tog_is_auto_connect :
                LogKit.ex(this.getClass().toString(),"tog_is_auto_connect:" + checkState);
                break;
        }
    }

    /**
     * Builds one row for a newly found device and appends it. The name gets a 1-based suffix taken
     * from the list size before the append, so with two rows already shown the new one reads
     * name-3. The row root is tagged with its index and the three labels with the node itself.
     */
    public void addDevItem(BluetoothDevice btDev){

        LayoutInflater reInflater  = LayoutInflater.from(ctxt);
        BTDevItemNode currentItem = new BTDevItemNode();
        LinearLayout itemView = (LinearLayout)reInflater.inflate(R.layout.bt_dev_item, null);

        int index = mItemList.size();

        currentItem.btDev       = btDev;
        currentItem.root        = itemView;
        currentItem.tv_dev_name = itemView.findViewById(R.id.tv_name);
        currentItem.tv_dev_addr = itemView.findViewById(R.id.tv_dev_addr);
        currentItem.tv_conn_state  = itemView.findViewById(R.id.tv_q_val_lbl);

        currentItem.tv_dev_name.setText(btDev.getName() + "-" + (index+1));
        currentItem.tv_dev_addr.setText("(" + btDev.getAddress() + ")");
        currentItem.tv_conn_state .setText("未连接");


        currentItem.tv_dev_name.setOnClickListener(this);
        currentItem.tv_conn_state .setOnClickListener(this);
        currentItem.tv_dev_addr.setOnClickListener(this);

        currentItem.root.setTag(index);
        currentItem.tv_dev_name.setTag(currentItem);
        currentItem.tv_conn_state .setTag(currentItem);
        currentItem.tv_dev_addr.setTag(currentItem);

        lyt_lv_bt_dev_item_ls_box.addView(itemView);
        mItemList.add(currentItem);

        // With auto-connect on, a found box is connected as a tap on its state label would.
        if(togAutoCon.getState() == 1 && !App.me().IsConnected())
            onClick(currentItem.tv_conn_state);
    }

    /**
     * Disconnects if connected, otherwise just forgets the current row. It then empties this
     * popup's nodes, the shared App.btDevList and the row views, so a later loadDevList shows
     * nothing until devices are added again.
     */
    public void resetList(){
        if(!App.me().IsConnected())
        {
            App.currentItemNode = null;
        }
        else
            App.me().DisConnectDevice();

        mItemList.clear();
        App.btDevList.clear();
        lyt_lv_bt_dev_item_ls_box.removeAllViews();
    }

    /**
     * Rebuilds every row from App.btDevList after dropping the old ones. index advances in step
     * with the for-each, so get(index) returns the same device as dItem. Unlike addDevItem, the
     * address is shown without parentheses and no auto-connect is tried.
     */
    public void loadDevList(){
        int index = 0;
        LayoutInflater reInflater  = LayoutInflater.from(ctxt);

        lyt_lv_bt_dev_item_ls_box.removeAllViews();
        lyt_lv_bt_dev_item_ls_box.removeAllViewsInLayout();
        mItemList.clear();

        List<BluetoothDevice> btDevList = App.btDevList;

        for(BluetoothDevice dItem : btDevList){

            BTDevItemNode currentItem = new BTDevItemNode();
            LinearLayout itemView = (LinearLayout)reInflater.inflate(R.layout.bt_dev_item, null);

            currentItem.btDev       = btDevList.get(index);
            currentItem.root        = itemView;
            currentItem.tv_dev_name = itemView.findViewById(R.id.tv_name);
            currentItem.tv_dev_addr = itemView.findViewById(R.id.tv_dev_addr);
            currentItem.tv_conn_state  = itemView.findViewById(R.id.tv_q_val_lbl);

            currentItem.tv_dev_name.setText(currentItem.btDev.getName() + "-" + (index+1));
            currentItem.tv_dev_addr.setText(currentItem.btDev.getAddress());
            currentItem.tv_conn_state .setText("未连接");

            currentItem.tv_dev_name.setOnClickListener(this);
            currentItem.tv_conn_state .setOnClickListener(this);
            currentItem.tv_dev_addr.setOnClickListener(this);

            currentItem.root.setTag(index);
            currentItem.tv_dev_name.setTag(currentItem);
            currentItem.tv_dev_addr.setTag(currentItem);
            currentItem.tv_conn_state .setTag(currentItem);

            lyt_lv_bt_dev_item_ls_box.addView(itemView);
            mItemList.add(currentItem);


            index++;

        }

    }


    /**
     * Applies a scan start or stop to the spinner, button text and static flag. On stop it also
     * calls App.stopScan, the same steps as setScanState(false).
     */
    public void doStartScanCallback(boolean isScanning) {

        if(isScanning)
        {
            loadingBar.setVisibility(View.VISIBLE);
            tvBtnScan.setText("搜索中...");
            PopWinX_BT.isScanning = true;
        }
        else
        {
            loadingBar.setVisibility(View.INVISIBLE);
            tvBtnScan.setText("扫描蓝牙设备");
            App.me().stopScan(this.ctxt);
            PopWinX_BT.isScanning = false;
        }
    }

    /**
     * Static, so every PopWinX_BT instance sees the same scan state. It starts false and changes
     * only in doStartScanCallback and setScanState(false).
     */
    private static boolean isScanning = false;

    /**
     * Inflates the given layout with no parent and sizes the popup to the full screen using
     * App.getScreenSize. The window is focusable, touchable and outside-touchable, and it gets a
     * fully transparent background drawable, so only the inflated layout is visible.
     */
    public PopWinX_BT(Activity pContext, int rootLayoutID) {

        ctxt = pContext;
        LayoutInflater lInflater = (LayoutInflater) pContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popCustomRoot = lInflater.inflate(rootLayoutID, null);


        Point con_size = App.getScreenSize(ctxt);
        int px_con_height = con_size.y;
        int px_con_width = con_size.x;

        setContentView(popCustomRoot);
        // Binding must come before initView, which uses togAutoCon and the scan views.
        ButterKnife.bind(this, popCustomRoot);


        setWidth(px_con_width);
        setHeight(px_con_height);
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        update();

        setBackgroundDrawable(new ColorDrawable(0x00000000));

        initView();
    }

    /**
     * Passing true only forwards to App.startScan and leaves the spinner, text and flag to
     * doStartScanCallback. Passing false resets them directly and stops the scan.
     */
    public void setScanState(boolean _isScanning) {
        if(_isScanning)
        {
            App.me().startScan(this.ctxt);
        }
        else
        {
            loadingBar.setVisibility(View.INVISIBLE);
            tvBtnScan.setText("扫描蓝牙设备");
            App.me().stopScan(this.ctxt);
            PopWinX_BT.isScanning = false;
        }
    }

    /**
     * Registers for toggle changes and starts in the not-scanning state. That also asks App to
     * stop any scan already running.
     */
    private void initView() {

        togAutoCon.setStateListener(this);

        setScanState(false);
    }
}
