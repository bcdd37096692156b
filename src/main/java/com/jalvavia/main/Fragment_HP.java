/*
 * Shows a picker of main audio sources and, below it, one row per sub-source with a mute toggle, a
 * volume bar and step buttons. The selected main source index is stored as the tag of the picker
 * label. That tag decides how many rows initList builds and which smix or sdigital block of the
 * current channel in DSP.x8.scene fills the rows and receives their edits. Row edits go through
 * OnValueChanged or the touch-up handler into setMuteVol. setMuteVol writes the shared scene
 * arrays, rebuilds an enable bitmap and sends either a mute command or a level command. Channel
 * changes and finished device updates only refresh the existing rows from the scene.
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
import com.jalvavia.dsp.x8.DSP;
import com.jalvavia.dsp.x8.gcsx_chn_param;
import com.jalvavia.dsp.x8.gcsx_param;
import com.jalvavia.dsp.x8.gcsx_param_source_digital;
import com.jalvavia.dsp.x8.gcsx_param_source_mix;
import com.jalvavia.kit.ByteKit;
import com.jalvavia.kit.LogKit;
import com.jalvavia.kit.ToolKit;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/**
 * 音源选择界面。这里选择了主音源，其他音源会自动展开。<br/>
 * 底下的音源列表会随着外层音源的选择而变更。
 */
public class Fragment_HP extends Fragment implements View.OnClickListener, NotifyListener {
    /**
     * Set in onCreateView to the latest instance that built its view, and null until one has.
     */
    private static Fragment_HP me;

    public static Fragment_HP me() {
        return me;
    }

    /**
     * Returned by ButterKnife.bind on the cached root; the bound fields stay valid for as long as
     * v_root is reused.
     */
    private Unbinder unbinder;
    /**
     * Guards initViews so the picker and rows are built once per instance, not again on each
     * onViewCreated.
     */
    private boolean is_created = false;
    /**
     * Cached root view, kept across view re-creation so that inflation and binding happen only
     * once per instance.
     */
    private View v_root = null;


    @BindView(R.id.lyt_ls_box)
    public LinearLayout lyt_ls_box;
    @BindView(R.id.lyt_cbo_hp_main_audio_src_box)
    public LinearLayout lyt_cbo_hp_main_audio_src_box;
    @BindView(R.id.tv_cbo_hp_main_audio_src)
    public TextView tv_cbo_hp_main_audio_src;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        me = this;
        // Only the first call inflates and binds; later calls return the same view, whose bound
        // fields are already set.
        if (v_root == null) {
            v_root = inflater.inflate(R.layout.frag_hp, container, false);
            unbinder = ButterKnife.bind(this, v_root); //返回一个Unbinder值（进行解绑）
        }
        return v_root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!is_created) {
            initViews();
            is_created = true;
        }
    }

    private void initViews() {
        // initCboPop must run first: it loads the name array and sets the label tag, which
        // initList unboxes and which would throw if it were missing.
        initCboPop();
        initList();
    }


    //每个主音源下包含的子音源数量
    private static int[] nInputAudioSrcCount = new int[]{
            6,
            2,
            2,
            2,
            2
    };

    public List<AudioSourceDataModel> mAudioSrcList = new ArrayList<>();

    /**
     * Row holders in display order; a holder's position in this list equals its idx and the
     * position that setMuteVol receives.
     */
    public List<ItemNode> mItemList = new ArrayList<>();

    /**
     * Rebuilds the rows from scratch for the selected main source. It clears old views and
     * holders, inflates count rows and wires each control back to its holder through the tag, then
     * loads the current channel's values. With index 0 and the entry "1RMIC", it builds six rows
     * named RMIC1 to RMIC6.
     */
    public void initList() {
        int srcIdx = (int) tv_cbo_hp_main_audio_src.getTag(); //0=RMIC, 1=DANTE...
        String hpMAName = mMainAudioSrcStringArray[srcIdx].substring(1); //去掉头部的数字，如“1RMIC”只取“RMIC”

        int count = nInputAudioSrcCount[srcIdx];

        LayoutInflater inflater = LayoutInflater.from(v_root.getContext());

        lyt_ls_box.removeAllViews();
        lyt_ls_box.removeAllViewsInLayout();

        // Cleared together with the views, so holders never outlive their rows and positions
        // restart at 0.
        mItemList.clear();

        for (int i = 0; i < count; i++) {
            ItemNode node = new ItemNode();
            node.idx = i;
            LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.audio_src_item, null);
            node.root = layout;
            node.tog_mute = layout.findViewById(R.id.tog_chn_mute);
            node.tv_name = layout.findViewById(R.id.tv_name);
            node.skbx_vol = layout.findViewById(R.id.skbx_vol);
            node.tv_vol = layout.findViewById(R.id.tv_vol_lbl);

            node.tv_name.setText(hpMAName + (i + 1));

            TextView tv_dec = layout.findViewById(R.id.tv_dec);
            TextView tv_inc = layout.findViewById(R.id.tv_inc);

            // The step buttons are handled in onClick through their ids; only the source box is
            // bound by annotation.
            tv_dec.setOnClickListener(this);
            tv_inc.setOnClickListener(this);

            node.tog_mute.setStateListener(this);
            node.skbx_vol.setSeekBarListener(this);
            // On release, the volume is read back from the label text, which OnValueChanged keeps
            // in step with the bar. It is sent as a level command together with the row's current
            // mute state.
            node.skbx_vol.setTouchUpEvent(new SeekBarX.IOnTouchUp() {
                @Override
                public void OnUp(View seekBarRoot) {
                    ItemNode node = (ItemNode) seekBarRoot.getTag();
                    int vol = Integer.parseInt(node.tv_vol.getText().toString());
                    int enable = node.tog_mute.getState();
                    setMuteVol(false, MainActivity.me().getCurrentChnIdx(),
                            getMainAudioSrcIndex(), node.idx, enable, vol);
                }
            });

            // Every control carries its holder, so the listeners shared by all rows can find the
            // row and its index.
            node.tog_mute.setTag(node);
            node.skbx_vol.setTag(node);
            tv_dec.setTag(node);
            tv_inc.setTag(node);

            lyt_ls_box.addView(layout);

            mItemList.add(node);
        }

        // Loads scene values into the new rows; the row count and the data block both follow the
        // same label tag.
        updateItemListData(MainActivity.me().getCurrentChnIdx());
    }

    public int getMainAudioSrcIndex() {
        return (int) tv_cbo_hp_main_audio_src.getTag();
    }

    /**
     * 获取一个主音源的文本名称，如 “RMIC”
     */
    public String getMainAudioSrcStr() {
        int mainAudioSrcIdx = (int) tv_cbo_hp_main_audio_src.getTag();
        String mainAudioSrc = mMainAudioSrcStringArray[mainAudioSrcIdx];
        //去掉头部的数字，如“1RMIC”只取“RMIC”
        mainAudioSrc = mainAudioSrc.substring(1);
        return mainAudioSrc;
    }

    /**
     * Loaded in initCboPop from R.array.audio_src; callers strip the one-character prefix before
     * showing a name.
     */
    public String[] mMainAudioSrcStringArray;

    /**
     * Updates the label and rebuilds the rows without raising isCBOISTSel and without sending
     * anything to the device.
     */
    public void OnMainAudioSourceSelectChanged(int idx, String mainAudioSrc) {
        tv_cbo_hp_main_audio_src.setText(mainAudioSrc);
        tv_cbo_hp_main_audio_src.setTag(idx);

        initList();
    }

    /**
     * Sets only the label text and tag; the rows are not rebuilt, so call initList afterwards if
     * they must follow.
     */
    public void setMainSrcIndex(int idx) {
        String mainAudioSrcStr = mMainAudioSrcStringArray[idx];
        mainAudioSrcStr = mainAudioSrcStr.substring(1);
        tv_cbo_hp_main_audio_src.setText(mainAudioSrcStr);
        tv_cbo_hp_main_audio_src.setTag(idx);
    }

    public ICboSelectChanged OnCboMainAudioSrcSelectChanged = new ICboSelectChanged() {
        @Override
        public void OnCboSelectChanged(int selectIndex, String text) {
            // The flag stays raised for the whole handler, so a value change reported during the
            // row rebuild updates labels only. The source choice itself is sent once, by
            // sendDSP_SetInputSrc.
            isCBOISTSel = true;
            DSP.x8.setting.InSourceIdx = selectIndex;
            tv_cbo_hp_main_audio_src.setText(text.substring(0));
            // The tag must be set before initList, which reads it to pick the row count and the
            // data block.
            tv_cbo_hp_main_audio_src.setTag(selectIndex);

            Fragment_ZY.me().setCboMainSrcIdxX(selectIndex);
            initList();
            App.sendDSP_SetInputSrc(selectIndex);//设置主音源

            isCBOISTSel = false;
        }
    };

    public PopWinX_ZY_SelectMainAudioSource popSelectMainAudioSource;

    /**
     * The popup and the label both start at index 0, so the first entry stays selected until the
     * user or setMainSrcIndex changes it.
     */
    public void initCboPop() {
        mMainAudioSrcStringArray = getResources().getStringArray(R.array.audio_src);
        popSelectMainAudioSource = new PopWinX_ZY_SelectMainAudioSource(
                getActivity(), R.layout.lyt_pop_main_audio_src);

        popSelectMainAudioSource.setCboSelectChangedListener(OnCboMainAudioSrcSelectChanged);
        popSelectMainAudioSource.setListData(mMainAudioSrcStringArray);
        popSelectMainAudioSource.setSelectIndex(0); //默认选择第一条

        popSelectMainAudioSource.notifyCbo();

        setMainSrcIndex(0); //默认选择第一条
    }

    /**
     * Show作为下拉框，以供选择
     */
    public void showPopSelectMainAudioSource() {
        // Preselects the current source so that the popup opens on it.
        int currentSrcIdx = (int) tv_cbo_hp_main_audio_src.getTag();
        popSelectMainAudioSource.setListData(mMainAudioSrcStringArray);
        popSelectMainAudioSource.setSelectIndex(currentSrcIdx); //选中当前的主音源
        popSelectMainAudioSource.showAtLocation(MainActivity.vRoot,
                Gravity.CENTER, 0, 0);
    }

    @OnClick(R.id.lyt_cbo_hp_main_audio_src_box)
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.lyt_cbo_hp_main_audio_src_box:
                showPopSelectMainAudioSource();
                break;
            case R.id.tv_dec: //减小（向左，降低音量）
                ItemNode nodeDec = (ItemNode) v.getTag();
                float valueDec = nodeDec.skbx_vol.getValue() - 1;
                if (valueDec < AudioSourceDataModel.MIN_VOL) {
                    valueDec = AudioSourceDataModel.MIN_VOL;
                }
                if (valueDec > AudioSourceDataModel.MAX_VOL) {
                    valueDec = AudioSourceDataModel.MAX_VOL;
                }
                nodeDec.skbx_vol.setValue(valueDec);

                break;
            case R.id.tv_inc: //增加（向右，升高音量）
                ItemNode nodeInc = (ItemNode) v.getTag();
                float valueInc = nodeInc.skbx_vol.getValue() + 1;
                if (valueInc < AudioSourceDataModel.MIN_VOL) {
                    valueInc = AudioSourceDataModel.MIN_VOL;
                }
                if (valueInc > AudioSourceDataModel.MAX_VOL) {
                    valueInc = AudioSourceDataModel.MAX_VOL;
                }
                nodeInc.skbx_vol.setValue(valueInc);
                break;
        }
    }

    private boolean isCBOISTSel = false; //正在处理下拉框选择，期间忽略控件事件

    /**
     * Receives both toggle and bar changes; the label update runs before the flag check, so the
     * label follows the bar even while sending is suppressed.
     */
    @Override
    public void OnValueChanged(View source, int id, float currentValue) {
        if (id == R.id.skbx_vol) {
            // The label is updated on every change, also while a source change refreshes the rows,
            // which keeps the text that the touch-up handler parses current.
            ((ItemNode) source.getTag()).tv_vol.setText(ToolKit.formatInt.format(currentValue));
        }
        // Beyond this point changes are sent to the device, so nothing is sent while a source
        // choice is being handled.
        if (isCBOISTSel)
            return;
        // The toggle reports its state as the value; this sends the mute bitmap and writes the
        // bar's current value, truncated to int, as the level.
        if (id == R.id.tog_chn_mute) {
            LogKit.ex(Fragment_TD.class, "ismute:" + currentValue);

            ItemNode node = (ItemNode) source.getTag();
            int vol = (int) node.skbx_vol.getValue();
            int enable = (int) currentValue;
            setMuteVol(true, MainActivity.me().getCurrentChnIdx(),
                    getMainAudioSrcIndex(), node.idx, enable, vol);

        } else if (id == R.id.skbx_vol) {
            // A bar change sends a level command that carries the row's current mute state.
            ItemNode node = (ItemNode) source.getTag();
            int enable = node.tog_mute.getState();
            int vol = (int) currentValue;
            setMuteVol(false, MainActivity.me().getCurrentChnIdx(),
                    getMainAudioSrcIndex(), node.idx, enable, vol);
        }
    }

    public void initDefault(gcsx_param x8) {
    }

    /**
     * Pushes scene values for chnIdx into the rows: row i gets InEnable[i] as its toggle state and
     * InLevels[i], truncated to int, as its bar value.
     */
    public void updateItemListData(int chnIdx) {
        gcsx_chn_param chn = DSP.x8.scene.chn[chnIdx];
        gcsx_param_source_mix smix0 = chn.smix[0];
        gcsx_param_source_mix smix1 = chn.smix[1];
        gcsx_param_source_digital sdig0 = chn.sdigital[0];//droid DATA II
        gcsx_param_source_digital sdig1 = chn.sdigital[1];//droid DATA III
        gcsx_param_source_digital sdig2 = chn.sdigital[2];//usb

        // Data is chosen by the label tag, as the number of rows in initList and the edits are.
        // Indexes 0 and 1 map to smix[0] and smix[1]; indexes 2 to 4 map to sdigital[0] to [2].
        int cboSrcIdx = getMainAudioSrcIndex();
        int itemCount = nInputAudioSrcCount[cboSrcIdx]; //当前音源下面包含的子音源的数量

        if (cboSrcIdx == 0) { //RMIC
            for (int i = 0; i < mItemList.size(); i++) {
                int level = (int) smix0.InLevels[i];
                int enable = (int) smix0.InEnable[i];
                ItemNode node = mItemList.get(i);
                node.tog_mute.setState(enable);
                node.skbx_vol.setValue(level);
            }
        } else if (cboSrcIdx == 1) { //DANTE
            for (int i = 0; i < mItemList.size(); i++) {
                int level = (int) smix1.InLevels[i];
                int enable = (int) smix1.InEnable[i];
                ItemNode node = mItemList.get(i);
                node.tog_mute.setState(enable);
                node.skbx_vol.setValue(level);
            }
        } else if (cboSrcIdx == 2) { //Droid DATA II
            for (int i = 0; i < mItemList.size(); i++) {
                int level = (int) sdig0.InLevels[i];
                int enable = (int) sdig0.InEnable[i];
                ItemNode node = mItemList.get(i);
                node.tog_mute.setState(enable);
                node.skbx_vol.setValue(level);
            }
        } else if (cboSrcIdx == 3) { //Droid DATA III
            // Only this source caps the loop at the data length; the other sources index their
            // arrays by row count, so those arrays must be at least as long as the rows.
            int listCount = mItemList.size();
            int dataLen = sdig1.InLevels.length;
            listCount = listCount > dataLen ? dataLen : listCount;
            for (int i = 0; i < listCount; i++) {
                int level = (int) sdig1.InLevels[i];
                int enable = (int) sdig1.InEnable[i];
                ItemNode node = mItemList.get(i);
                node.tog_mute.setState(enable);
                node.skbx_vol.setValue(level);
            }
        } else if (cboSrcIdx == 4) { //USB
            for (int i = 0; i < mItemList.size(); i++) {
                int level = (int) sdig2.InLevels[i];
                int enable = (int) sdig2.InEnable[i];
                ItemNode node = mItemList.get(i);
                node.tog_mute.setState(enable);
                node.skbx_vol.setValue(level);
            }
        }
    }

    public void onX8UpdateFinished(gcsx_param mparam) {
        // Rows stay as built; only their values are reloaded for the activity's current channel.
        updateItemListData(MainActivity.me().getCurrentChnIdx());
    }

    public void onChnChanged(int chnIdx) {
        // Rows stay as built; only their values change to those of the new channel.
        updateItemListData(chnIdx);
    }

    @Data
    class ItemNode {
        int idx; //从0开始
        LinearLayout root;
        ToggleButtonX tog_mute;
        TextView tv_name;
        SeekBarX skbx_vol;
        TextView tv_vol;
    }

    /**
     * Writes state and level into the shared scene arrays at position, then builds an enable
     * bitmap over every entry of that source. Bit i is set when InEnable[i] is 1 and cleared when
     * it is 0; any other value leaves the bit clear, because the map starts at 0. For example,
     * enables {1,0,1,1,0,0} give 0b1101 = 13. IsUpdateState selects the mute command; otherwise
     * the level command is sent with the same bitmap.
     */
    public void setMuteVol(boolean IsUpdateState, int chnIdx, int cboSourceIdx,
                           int position, int state, int level) {
        ItemNode node = mItemList.get(position);

        gcsx_chn_param chn = DSP.x8.scene.chn[chnIdx];
        gcsx_param_source_mix smix0 = chn.smix[0];
        gcsx_param_source_mix smix1 = chn.smix[1];
        gcsx_param_source_digital sdig0 = chn.sdigital[0];//DATA II Droid
        gcsx_param_source_digital sdig1 = chn.sdigital[1];//DATA III Droid
        gcsx_param_source_digital sdig2 = chn.sdigital[2];//USB

        // The five branches differ only in their data block; a source index outside 0..4 changes
        // no data and sends nothing.
        if (cboSourceIdx == 0) {
            float[] enables = smix0.InEnable;
            float[] levels = smix0.InLevels;

            enables[position] = state;
            levels[position] = level;

            long enableData = 0;
            for (int i = 0; i < enables.length; i++) {
                if (enables[i] == 0) //mute
                    enableData = enableData & ~(1L << i); //bitmap中某个位置需要不mute移除false
                else if (enables[i] == 1) //need to be enabled
                    enableData = enableData | (1L << i); //bitmap中某个位置设置true
            }

            // The long is cast to int, so only bits 0 to 31 reach the device.
            if (IsUpdateState)
                toDSP_AudioSrcMute((int) enableData); //0～7 （从左至右） 00100101
            else
                toDSP_AudioSrcVol((int) enableData, position, level); //0～7 （从左至右） 00100101
        } else if (cboSourceIdx == 1) {
            float[] enables = smix1.InEnable;
            float[] levels = smix1.InLevels;

            enables[position] = state;
            levels[position] = level;

            long enableData = 0;
            for (int i = 0; i < enables.length; i++) {
                if (enables[i] == 0) //mute
                    enableData = enableData & ~(1L << i); //bitmap中某个位置需要不mute移除false
                else if (enables[i] == 1) //need to be enabled
                    enableData = enableData | (1L << i); //bitmap中某个位置设置true
            }

            if (IsUpdateState)
                toDSP_AudioSrcMute((int) enableData); //0～7 （从左至右） 00100101
            else
                toDSP_AudioSrcVol((int) enableData, position, level); //0～7 （从左至右） 00100101

        } else if (cboSourceIdx == 2) { //DataII Droid
            float[] enables = sdig0.InEnable;
            float[] levels = sdig0.InLevels;

            enables[position] = state;
            levels[position] = level;

            long enableData = 0;
            for (int i = 0; i < enables.length; i++) {
                if (enables[i] == 0) //mute
                    enableData = enableData & ~(1L << i); //bitmap中某个位置需要不mute移除false
                else if (enables[i] == 1) //need to be enabled
                    enableData = enableData | (1L << i); //bitmap中某个位置设置true
            }

            if (IsUpdateState)
                toDSP_AudioSrcMute((int) enableData); //0～7 （从左至右） 00100101
            else
                toDSP_AudioSrcVol((int) enableData, position, level); //0～7 （从左至右） 00100101

        } else if (cboSourceIdx == 3) { //DataIII Droid
            float[] enables = sdig1.InEnable;
            float[] levels = sdig1.InLevels;

            enables[position] = state;
            levels[position] = level;

            long enableData = 0;
            for (int i = 0; i < enables.length; i++) {
                if (enables[i] == 0) //mute
                    enableData = enableData & ~(1L << i); //bitmap中某个位置需要不mute移除false
                else if (enables[i] == 1) //need to be enabled
                    enableData = enableData | (1L << i); //bitmap中某个位置设置true
            }

            if (IsUpdateState)
                toDSP_AudioSrcMute((int) enableData); //0～7 （从左至右） 00100101
            else
                toDSP_AudioSrcVol((int) enableData, position, level); //0～7 （从左至右） 00100101

        } else if (cboSourceIdx == 4) { //USB
            float[] enables = sdig2.InEnable;
            float[] levels = sdig2.InLevels;

            enables[position] = state;
            levels[position] = level;

            long enableData = 0;
            for (int i = 0; i < enables.length; i++) {
                if (enables[i] == 0) //mute
                    enableData = enableData & ~(1L << i); //bitmap中某个位置需要不mute移除false
                else if (enables[i] == 1) //need to be enabled
                    enableData = enableData | (1L << i); //bitmap中某个位置设置true
            }

            if (IsUpdateState)
                toDSP_AudioSrcMute((int) enableData); //0～7 （从左至右） 00100101
            else
                toDSP_AudioSrcVol((int) enableData, position, level); //0～7 （从左至右） 00100101
        }
    }

    /**
     * The payload is the channel, then the bitmap, as ints. The channel is read from MainActivity
     * at send time, not taken from setMuteVol's chnIdx.
     */
    public void toDSP_AudioSrcMute(int enableData) {
        int chnIdx = MainActivity.me().getCurrentChnIdx();
        ByteKit kit = new ByteKit();
        kit.putInt(chnIdx);
        kit.putInt(enableData); //各路的开启状态位图
        kit.finishAs48();

        App.sendDSP_CMD(DSP.E_CmdCode.CmdCode_FxParam_Mixing_Enable, kit.toByteArray());
    }

    /**
     * After the channel and the bitmap, the payload adds the row position and the level, the level
     * as a float.
     */
    public void toDSP_AudioSrcVol(int enableData, int position, float level) {
        int chnIdx = MainActivity.me().getCurrentChnIdx();
        ByteKit kit = new ByteKit();
        kit.putInt(chnIdx);
        kit.putInt(enableData); //各路的开启状态位图
        kit.putInt(position);
        kit.putFloat(level);
        kit.finishAs48();

        App.sendDSP_CMD(DSP.E_CmdCode.CmdCode_FxParam_Mixing_Levels, kit.toByteArray());
    }
}
