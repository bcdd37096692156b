/*
 * Shows the delay settings page: it inflates frag_ys once, binds its views, and builds two pop-up
 * pickers, one for the delay group and one for the delay unit, from string-array resources.
 * Tapping either box opens its picker centred on MainActivity.vRoot. A selection writes the chosen
 * text into the matching TextView, keeps the index in that view's tag and updates v_car_box. Other
 * code reads the current choices through getCurrentDelayGroupIndex and getCurrentDelayUnit, and
 * reaches the instance through the static me().
 */
package com.jalvavia.main;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.jalvavia.dsp.R;
import com.jalvavia.dsp.x8.gcsx_param;

public class Fragment_YS extends Fragment {

    private boolean is_created = false;
    private View v_root = null;
    private static Fragment_YS me;
    public static Fragment_YS me() {
        return me;
    }

    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set on every onCreateView call, so me() returns the last fragment whose view was created
        // and returns null before the first one.
        me = this;
        // The root is inflated and bound only the first time; later calls return the same cached
        // view and keep the first Unbinder.
        if (v_root == null) {
            v_root = inflater.inflate(R.layout.frag_ys, container, false);
            unbinder = ButterKnife.bind(this, v_root);
        }

        return v_root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (!is_created) is_created = true;
        // Runs on each onViewCreated, so the pickers are rebuilt and reset to index 0 every time
        // the view is created.
        initView();
    }

    // 初始化控件
    private void initView() {
        initCboPop();
    }


    // 延时 群组
    @BindView(R.id.tv_cbo_delay_group)
    public TextView tv_cbo_delay_group;
    @BindView(R.id.lyt_cbo_delay_group_box)
    public LinearLayout lyt_cbo_delay_group_box;
    public String[] mDelayGroupStringArray;
    public PopWinX_YS_SelectDelayGroup popSelectDelayGroup;

    // 延时 单位
    @BindView(R.id.tv_cbo_delay_unit)
    public TextView tv_cbo_delay_unit;
    @BindView(R.id.lyt_cbo_delay_unit_box)
    public LinearLayout lyt_cbo_delay_unit_box;
    public String[] mDelayUnitStringArray;
    public PopWinX_YS_SelectDelayGroup popSelectDelayUnit;

    @BindView(R.id.v_car_box)
    public DelayCarBox v_car_box;

    // x8初始化参数
    public void initDefault(gcsx_param param) {
    }

    // 选择通道
    public void onChnChanged(int chn) {
    }

    public void onX8UpdateFinished(gcsx_param info) {
        v_car_box.onX8UpdateFinished(info);
    }

    public void initCboPop() {
        // 延时 群组
        mDelayGroupStringArray = getResources().getStringArray(R.array.delay_grp);
        // Both pickers use the PopWinX_YS_SelectDelayGroup class and differ only in layout,
        // listener and list data; the listener is set before setSelectIndex and notifyCbo.
        popSelectDelayGroup = new PopWinX_YS_SelectDelayGroup(getActivity(), R.layout.lyt_pop_delay_group);
        popSelectDelayGroup.setCboSelectChangedListener(OnCboDelayGroupSelectChanged);
        popSelectDelayGroup.setListData(mDelayGroupStringArray);
        popSelectDelayGroup.setSelectIndex(0);
        popSelectDelayGroup.notifyCbo();

        // 延时 单位
        mDelayUnitStringArray = getResources().getStringArray(R.array.delay_unit);
        popSelectDelayUnit = new PopWinX_YS_SelectDelayGroup(getActivity(), R.layout.lyt_pop_delay_unit);
        popSelectDelayUnit.setCboSelectChangedListener(OnCboDelayUnitSelectChanged);
        popSelectDelayUnit.setListData(mDelayUnitStringArray);
        popSelectDelayUnit.setSelectIndex(0);
        popSelectDelayUnit.notifyCbo();
    }

    public void showPopSelectDelayGroup() {
        popSelectDelayGroup.showAtLocation(MainActivity.vRoot, Gravity.CENTER, 0, 0);
    }

    public void showPopSelectDelayUnit() {
        popSelectDelayUnit.showAtLocation(MainActivity.vRoot, Gravity.CENTER, 0, 0);
    }

    @OnClick(
            {
                    R.id.lyt_cbo_delay_group_box,
                    R.id.lyt_cbo_delay_unit_box,
            }
    )
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lyt_cbo_delay_group_box:
                showPopSelectDelayGroup();
                break;
            case R.id.lyt_cbo_delay_unit_box:
                showPopSelectDelayUnit();
                break;
            default:
                break;
        }
    }

    /**
     * A field initializer, so the listener exists before initCboPop passes it in; on a unit change
     * the chosen index goes into the TextView tag and the car box is redrawn.
     */
    public ICboSelectChanged OnCboDelayUnitSelectChanged = new ICboSelectChanged() {
        @Override
        public void OnCboSelectChanged(int selectId, String selectString) {
            tv_cbo_delay_unit.setText(selectString);
            tv_cbo_delay_unit.setTag(selectId);
            v_car_box.invalidate();
        }
    };

    /**
     * Unlike the unit listener, a group change tells v_car_box which group is active rather than
     * only redrawing it.
     */
    public ICboSelectChanged OnCboDelayGroupSelectChanged = new ICboSelectChanged() {
        @Override
        public void OnCboSelectChanged(int selectId, String selectString) {
            tv_cbo_delay_group.setText(selectString);
            tv_cbo_delay_group.setTag(selectId);
            v_car_box.setActiveGroup(selectId);
        }
    };

    /**
     * Unboxes the Integer tag, which only the group listener writes; the result is the index into
     * mDelayGroupStringArray of the last choice.
     */
    public int getCurrentDelayGroupIndex() {
        return (int) tv_cbo_delay_group.getTag();
    }

    public int getCurrentDelayUnit() {
        return (int) tv_cbo_delay_unit.getTag();
    }
    public void updateHornShow() {
        v_car_box.updateHornShow();
    }

}
