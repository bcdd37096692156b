/*
 * Drives a per-channel crossover and output screen. It shows the current channel's high-pass and
 * low-pass filter settings, speaker type, mute, volume and phase, and writes each user change into
 * DSP.x8.scene.chn[current index] before sending it through App. Popup pickers report choices
 * through ICboSelectChanged callbacks, which store each choice as the text and tag of a TextView.
 * The toDSP_ methods then read those tags and texts back, so a tag must be set before its send.
 * onChnChanged works the other way, copying one channel's model into the views on the UI thread,
 * and the static me reference lets other screens reach the live instance.
 */
package com.jalvavia.main;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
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
import com.jalvavia.dsp.x8.SpeakerInfo;
import com.jalvavia.dsp.x8.gcsx_chn_param;
import com.jalvavia.dsp.x8.gcsx_param;
import com.jalvavia.dsp.x8.paramfilter;
import com.jalvavia.kit.ByteKit;
import com.jalvavia.kit.LogKit;
import com.jalvavia.kit.ToolKit;

import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;

public class Fragment_TD extends Fragment
        implements NotifyListener
{
    /**
     * Set in onCreateView and null until the first view is created, so callers of me() must allow
     * for null before then.
     */
    private static Fragment_TD me = null;
    public static Fragment_TD me(){return me;}

    /**
     * Guards onViewCreated so that data loading, listeners and popups are set up once per
     * instance, even when the view is created again.
     */
    private boolean is_created = false;
    /**
     * The ds_ arrays are filled by loadData; ds_chn_phase and ds_chn_locked give the texts that
     * setChnPhase and setLockState show at index 0 and 1.
     */
    private String[] ds_filter_type;
    private String[] ds_filter_slop;
    private String[] ds_chn_type;
    private String[] ds_chn_phase;
    private String[] ds_chn_locked;

    @BindView(R.id.lyt_cbo_hp_slop) public LinearLayout lyt_cbo_hp_slop;
    @BindView(R.id.lyt_cbo_lp_slop) public LinearLayout lyt_cbo_lp_slop;
    @BindView(R.id.lyt_cbo_hp_type) public LinearLayout lyt_cbo_hp_type;
    @BindView(R.id.lyt_cbo_lp_type) public LinearLayout lyt_cbo_lp_type;
    @BindView(R.id.lyt_cbo_chn_type) public LinearLayout lyt_cbo_chn_type;

    @BindView(R.id.tv_reset) public TextView tv_reset;
    @BindView(R.id.edt_hp_freq) public TextView edt_hp_freq;
    @BindView(R.id.edt_lp_freq) public TextView edt_lp_freq;

    @BindView(R.id.tv_cbo_hp_slop) public TextView tv_cbo_hp_slop;
    @BindView(R.id.tv_cbo_lp_slop) public TextView tv_cbo_lp_slop;
    @BindView(R.id.tv_cbo_hp_type) public TextView tv_cbo_hp_type;
    @BindView(R.id.tv_cbo_lp_type) public TextView tv_cbo_lp_type;
    @BindView(R.id.tv_cbo_chn_type) public TextView tv_cbo_chn_type;

    @BindView(R.id.sw_hp)      public ToggleButtonX sw_hp;
    @BindView(R.id.sw_lp)      public ToggleButtonX sw_lp;
    @BindView(R.id.tog_chn_mute) public ToggleButtonX tog_chn_mute;
    @BindView(R.id.tv_chn_vol) public TextView tv_chn_vol;
    @BindView(R.id.tv_inc_chn_vol) public TextView tv_inc_chn_vol;
    @BindView(R.id.tv_dec_chn_vol) public TextView tv_dec_chn_vol;
    @BindView(R.id.skbx_chn_vol) public SeekBarX skbx_chn_vol;
    @BindView(R.id.tv_chn_phase) public TextView tv_chn_phase;
    @BindView(R.id.tv_lock) public TextView tv_lock;

    /**
     * Filled by initCboPop and indexed by onChnChanged and setChnType, which drop the first
     * character of each entry with substring(1) before showing it.
     */
    public String[] mChnTypeStringArray;
    public String[] mHpSlopStringArray;
    public String[] mLpSlopStringArray;
    public String[] mHpTypeStringArray;
    public String[] mLpTypeStringArray;

    private View v_root = null;
    public PopWinX_YS_SelectDelayGroup popSelectHpSlop;
    public PopWinX_YS_SelectDelayGroup popSelectLpSlop;
    public PopWinX_TD_FilterFreqSet popSetHpFreq;
    public PopWinX_TD_FilterFreqSet popSetLpFreq;
    public PopWinX_YS_SelectDelayGroup popSelectHpType;
    public PopWinX_YS_SelectDelayGroup popSelectLpType;
    public PopWinX_YS_SelectDelayGroup popSelectChnType;
    public PopWinX_TD_ResetHornTypeTip popResetHornType;

    /**
     * These values are stored as view tags on tv_lock and tv_chn_phase, and the click handlers
     * read them back to choose the next state.
     */
    private final int LOCKSTATE_UNLOCKED = 0;
    private final int LOCKSTATE_LOCKED = 1;
    private final int PHASE_POSITIVE = 0;
    private final int PHASE_NEGATIVE = 1;
    private Unbinder unbinder;

    /**
     * Must run before initViews, because setChnPhase and setLockState index into the phase and
     * lock arrays loaded here.
     */
    public void loadData()
    {
        Resources res = getResources();
        ds_filter_type = res.getStringArray(R.array.filter_type);
        ds_filter_slop = res.getStringArray(R.array.filter_slop_type);
        ds_chn_type = res.getStringArray(R.array.chn_type);
        ds_chn_phase = res.getStringArray(R.array.chn_phase);
        ds_chn_locked  = res.getStringArray(R.array.chn_locked);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Updated on every call, so me() points to the newest instance.
        me = this;
        // The inflated root is kept and reused, so ButterKnife binds the fields only once and a
        // later call returns the same view tree.
        if(v_root == null) {
            v_root = inflater.inflate(R.layout.frag_td, container, false);
            unbinder = ButterKnife.bind(this, v_root);
        }
        return v_root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        if(!is_created) {
            loadData();
            initViews();
            is_created = true;
        }
    }

    public void OnChnPhaseClicked(View v)
    {
        // The tag holds PHASE_POSITIVE or PHASE_NEGATIVE. setChnPhase flips it first because
        // toDSP_Phase reads the new tag, not the old one.
        int phase_now = (Integer)((TextView)v).getTag();
        if (phase_now == PHASE_POSITIVE) {
            setChnPhase(PHASE_NEGATIVE);
            toDSP_Phase();
        } else {
            setChnPhase(PHASE_POSITIVE);
            toDSP_Phase();
        }
    }

    public void OnLockClicked(View v)
    {
        // Only the button's tag, text and background change here; nothing is sent to the DSP.
        int lockstate = (Integer)((TextView)v).getTag();
        if(lockstate == LOCKSTATE_UNLOCKED){
            setLockState(LOCKSTATE_LOCKED);
        } else {
            setLockState(LOCKSTATE_UNLOCKED);
        }
    }

    private void initViews()
    {
        // The two filter switches, the mute toggle and the volume seek bar all report to
        // OnValueChanged, which tells them apart by view id.
        sw_hp.setStateListener(this);
        sw_lp.setStateListener(this);
        tog_chn_mute.setStateListener(this);

        setChnPhase(PHASE_POSITIVE);
        tv_chn_phase.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v){
                Fragment_TD.this.OnChnPhaseClicked(v);
            }
        });
        // Creates the popups and the string arrays that onChnChanged later indexes, so it must run
        // before any channel is shown.
        initCboPop();

        setLockState(LOCKSTATE_UNLOCKED);
        tv_lock.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v){
                Fragment_TD.this.OnLockClicked(v);
            }
        });

        skbx_chn_vol.setSeekBarListener(this);
        // On release the channel data is sent once more after App.links_last_interval
        // milliseconds, on a Timer thread. This is in addition to the send that OnValueChanged
        // makes for each value change.
        skbx_chn_vol.setTouchUpEvent(new SeekBarX.IOnTouchUp()
        {
            TimerTask task = null;
            @Override
            public void OnUp(View v){
                final Timer timer = new Timer();
                task = new TimerTask()
                {
                    @Override
                    public void run(){
                        // The channel index is read when the timer fires, not when the finger is
                        // lifted, so the data sent belongs to whichever channel is current at that
                        // moment.
                        App.toDSP_ChnData_With_Links(MainActivity.me().getCurrentChnIdx());
                        // Each OnUp creates its own Timer. Cancelling it after its single run ends
                        // that Timer's thread.
                        timer.cancel();
                        timer.purge();
                    }
                };
                timer.schedule(task, App.links_last_interval);
            }
        });
        tv_inc_chn_vol.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v){
                // Steps the slider by one unit; any limit on the value is left to SeekBarX.
                skbx_chn_vol.setValue(skbx_chn_vol.getValue()+1);
            }
        });
        tv_dec_chn_vol.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v){
                skbx_chn_vol.setValue(skbx_chn_vol.getValue()-1);
            }
        });
    }

    /**
     * Index 1 of ds_chn_locked is the locked text and index 0 the unlocked one. Any state other
     * than LOCKSTATE_LOCKED falls to unlocked.
     */
    public void setLockState(int state)
    {
        Drawable dw;
        if(state == LOCKSTATE_LOCKED) {
            tv_lock.setTag(LOCKSTATE_LOCKED);
            tv_lock.setText(ds_chn_locked[1]);
            dw = v_root.getContext().getResources().getDrawable(R.drawable.tv_locked_blue);
            tv_lock.setBackgroundDrawable(dw);
        } else {
            tv_lock.setTag(LOCKSTATE_UNLOCKED);
            tv_lock.setText(ds_chn_locked[0]);
            dw = v_root.getContext().getResources().getDrawable(R.drawable.tv_unlocked_gray);
            tv_lock.setBackgroundDrawable(dw);
        }
    }

    /**
     * Any value other than PHASE_POSITIVE shows the negative text and background and stores
     * PHASE_NEGATIVE as the tag.
     */
    private void setChnPhase(int phase)
    {
        Drawable dw;
        if(phase == PHASE_POSITIVE) {
            tv_chn_phase.setTag(PHASE_POSITIVE);
            tv_chn_phase.setText(ds_chn_phase[0]);
            dw = v_root.getContext().getResources().getDrawable(R.drawable.tv_phase_positive_gray);
            tv_chn_phase.setBackgroundDrawable(dw);
        } else {
            tv_chn_phase.setTag(PHASE_NEGATIVE);
            tv_chn_phase.setText(ds_chn_phase[1]);
            dw = v_root.getContext().getResources().getDrawable(R.drawable.tv_phase_negative_blue);
            tv_chn_phase.setBackgroundDrawable(dw);
        }
    }

    @Override
    public void OnValueChanged(View v, int id, float value)
    {
        // value is only logged for the switches and the toggle; the send methods read state from
        // the views themselves.
        switch(id){
            case R.id.sw_hp:
                LogKit.ex(Fragment_TD.class, "sw_hp state change:"+value);
                toDSP_HPSwitchStatus();
                break;
            case R.id.sw_lp:
                LogKit.ex(Fragment_TD.class, "sw_lp state change:"+value);
                toDSP_LPSwitchStatus();
                break;
            case R.id.tog_chn_mute:
                LogKit.ex(Fragment_TD.class, "tog_chn_mute state change:"+value);
                toDSP_ChnMute();
                break;
            case R.id.skbx_chn_vol:
                LogKit.ex(Fragment_TD.class, "skbx_chn_vol state change");
                // The label is written before toDSP_ChnVol because that method parses this text,
                // not the value argument. For example, if formatInt renders 12.0 as "12", volOut
                // becomes 12.0.
                tv_chn_vol.setText(ToolKit.formatInt.format(value));
                toDSP_ChnVol();
                break;
            default:
        }
    }

    /**
     * chn_type indexes mChnTypeStringArray directly, so it must lie within that array. The tag set
     * here is what toDSP_SpeakerType sends as the location.
     */
    public void setChnType(int chn_type)
    {
        tv_cbo_chn_type.setTag(chn_type);
        tv_cbo_chn_type.setText(mChnTypeStringArray[chn_type].substring(1));
    }

    public void initCboPop()
    {
        popSetHpFreq = new PopWinX_TD_FilterFreqSet(getActivity(), R.layout.lyt_pop_freq_set);
        popSetHpFreq.setCboSelectChangedListener(OnCboHpFreqChanged);
        // Both frequency popups start at 50 and are seeded again from the label text each time
        // they open.
        popSetHpFreq.setInitFreq(50);
        popSetHpFreq.notifyCbo();
        popSetHpFreq.setTitle("高通频率设置");

        popSetLpFreq = new PopWinX_TD_FilterFreqSet(getActivity(), R.layout.lyt_pop_freq_set);
        popSetLpFreq.setCboSelectChangedListener(OnCboLpFreqChanged);
        popSetLpFreq.setInitFreq(50);
        popSetLpFreq.notifyCbo();
        popSetLpFreq.setTitle("低通频率设置");

        //高通斜率设置
        mHpSlopStringArray = getResources().getStringArray(R.array.filter_slop_type);
        popSelectHpSlop = new PopWinX_YS_SelectDelayGroup(getActivity(),R.layout.lyt_pop_slop);
        popSelectHpSlop.setCboSelectChangedListener(OnCboHpSlopChanged);
        popSelectHpSlop.setListData(mHpSlopStringArray);
        // Each selection popup starts at index 0; the labels themselves are filled later by
        // onChnChanged.
        popSelectHpSlop.setSelectIndex(0);
        popSelectHpSlop.notifyCbo();

        //低通斜率设置
        mLpSlopStringArray = getResources().getStringArray(R.array.filter_slop_type);
        popSelectLpSlop = new PopWinX_YS_SelectDelayGroup(getActivity(),R.layout.lyt_pop_slop);
        popSelectLpSlop.setCboSelectChangedListener(OnCboLpSlopSelectChanged);
        popSelectLpSlop.setListData(mLpSlopStringArray);
        popSelectLpSlop.setSelectIndex(0);
        popSelectLpSlop.notifyCbo();

        //高通类型设置
        mHpTypeStringArray = getResources().getStringArray(R.array.filter_type);
        popSelectHpType = new PopWinX_YS_SelectDelayGroup(getActivity(),R.layout.lyt_pop_hp_type);
        popSelectHpType.setCboSelectChangedListener(OnCboHpTypeSelectChanged);
        popSelectHpType.setListData(mHpTypeStringArray);
        popSelectHpType.setSelectIndex(0);
        popSelectHpType.notifyCbo();

        //低通类型设置
        mLpTypeStringArray = getResources().getStringArray(R.array.filter_type);
        popSelectLpType = new PopWinX_YS_SelectDelayGroup(getActivity(),R.layout.lyt_pop_lp_type);
        popSelectLpType.setCboSelectChangedListener(OnCboLpTypeSelectChanged);
        popSelectLpType.setListData(mLpTypeStringArray);
        popSelectLpType.setSelectIndex(0);
        popSelectLpType.notifyCbo();

        //喇叭类型设置
        mChnTypeStringArray = getResources().getStringArray(R.array.chn_type);
        popSelectChnType = new PopWinX_YS_SelectDelayGroup(getActivity(),R.layout.lyt_pop_horn_type);
        popSelectChnType.setCboSelectChangedListener(OnCboChnTypeSelectChanged);
        popSelectChnType.setListData(mChnTypeStringArray);
        popSelectChnType.setSelectIndex(0);
        // The speaker-type popup is the only one with this option turned on.
        popSelectChnType.useHideSelectedItemFunction(true);
        popSelectChnType.notifyCbo();

        //恢复默认设置提示
        popResetHornType = new PopWinX_TD_ResetHornTypeTip(getActivity(),R.layout.lyt_pop_reset_horn_type_tip);
        popResetHornType.setTipCallbackListener(OnResetHornTypeTipCallback);
        popResetHornType.setTitle("提示");
    }

    public ICboSelectChanged OnCboHpFreqChanged = new ICboSelectChanged(){
        @Override
        public void OnCboSelectChanged(int selected_index, String cboText) {
            // Each popup callback stores the shown text and the selected index on the label before
            // sending. The send method parses that text, so the order matters.
            edt_hp_freq.setText(cboText);
            edt_hp_freq.setTag(selected_index);
            toDSP_HPFreq();
        }
    };

    public ICboSelectChanged OnCboLpFreqChanged = new ICboSelectChanged() {
        @Override
        public void OnCboSelectChanged(int selected_index, String cboText) {
            edt_lp_freq.setText(cboText);
            edt_lp_freq.setTag(selected_index);
            toDSP_LPFreq();
        }
    };
    public void showPopHpFreqSet()
    {
        // Expects text containing "HZ", as onChnChanged writes it. For example, "50HZ" gives "50"
        // and seeds the popup with 50.
        String str = edt_hp_freq.getText().toString();
        String sFreq = str.substring(0, str.lastIndexOf("HZ"));
        int freq = Integer.parseInt(sFreq);
        popSetHpFreq.setInitFreq(freq);
        popSetHpFreq.showAtLocation(MainActivity.vRoot, Gravity.CENTER,0,0);
    }

    public void showPopLpFreqSet()
    {
        String str = edt_lp_freq.getText().toString();
        // When "HZ" is present the text before it is kept, so "80HZ" finds index 2 and keeps "80".
        // When it is absent, only the final character is dropped.
        int hzIdx = str.lastIndexOf("HZ");
        String sFreq = "";
        if(hzIdx == -1){
            sFreq = str.substring(0, str.length()-1);
        } else {
            sFreq = str.substring(0, hzIdx);
        }
        int freq = Integer.parseInt(sFreq);
        popSetLpFreq.setInitFreq(freq);
        popSetLpFreq.showAtLocation(MainActivity.vRoot, Gravity.CENTER,0,0);
    }

    public void showPopSelectHpSlop()
    {
        popSelectHpSlop.showAtLocation(MainActivity.vRoot, Gravity.CENTER,0,0);
    }

    public void showPopSelectLpSlop()
    {
        popSelectLpSlop.showAtLocation(MainActivity.vRoot, Gravity.CENTER,0,0);
    }

    public void showPopSelectHpType()
    {
        popSelectHpType.showAtLocation(MainActivity.vRoot, Gravity.CENTER,0,0);
    }

    public void showPopSelectLpType()
    {
        popSelectLpType.showAtLocation(MainActivity.vRoot, Gravity.CENTER,0,0);
    }

    public void showPopSelectChnType()
    {
        popSelectChnType.showAtLocation(MainActivity.vRoot, Gravity.CENTER,0,0);
    }

    public void showResetHornType()
    {
        popResetHornType.showAtLocation(MainActivity.vRoot, Gravity.CENTER,0,0);
    }

    /**
     * ButterKnife routes clicks on these ids here, and each one opens its popup centred on
     * MainActivity.vRoot.
     */
    @OnClick({R.id.lyt_cbo_chn_type, R.id.lyt_cbo_hp_slop,
            R.id.lyt_cbo_hp_type, R.id.lyt_cbo_lp_slop, R.id.lyt_cbo_lp_type,
            R.id.tv_reset, R.id.edt_hp_freq, R.id.edt_lp_freq})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.lyt_cbo_chn_type:
                showPopSelectChnType();
                break;
            case R.id.lyt_cbo_hp_slop:
                showPopSelectHpSlop();
                break;
            case R.id.lyt_cbo_hp_type:
                showPopSelectHpType();
                break;
            case R.id.lyt_cbo_lp_slop:
                showPopSelectLpSlop();
                break;
            case R.id.lyt_cbo_lp_type:
                showPopSelectLpType();
                break;
            case R.id.tv_reset:
                showResetHornType();
                break;
            case R.id.edt_hp_freq:
                showPopHpFreqSet();
                break;
            case R.id.edt_lp_freq:
                showPopLpFreqSet();
                break;
            default:
        }
    }

    public ICboSelectChanged OnCboHpSlopChanged = new ICboSelectChanged(){
        @Override
        public void OnCboSelectChanged(int selected_index, String cboText){
            // The slope index is kept as the tag; toDSP_HPSlope clamps it to 1..8 before storing
            // it as the filter's enable value.
            tv_cbo_hp_slop.setText(cboText);
            tv_cbo_hp_slop.setTag(selected_index);
            toDSP_HPSlope();
        }
    };

    public ICboSelectChanged OnCboLpSlopSelectChanged = new ICboSelectChanged(){
        @Override
        public void OnCboSelectChanged(int selected_index, String cboText){
            tv_cbo_lp_slop.setText(cboText);
            tv_cbo_lp_slop.setTag(selected_index);
            toDSP_LPSlope();
        }
    };

    public ICboSelectChanged OnCboHpTypeSelectChanged = new ICboSelectChanged(){
        @Override
        public void OnCboSelectChanged(int selected_index, String cboText){
            tv_cbo_hp_type.setText(cboText);
            tv_cbo_hp_type.setTag(selected_index);
            toDSP_HPFreqType();
        }
    };

    public ICboSelectChanged OnCboLpTypeSelectChanged = new ICboSelectChanged(){
        @Override
        public void OnCboSelectChanged(int selected_index, String cboText){
            tv_cbo_lp_type.setText(cboText);
            tv_cbo_lp_type.setTag(selected_index);
            toDSP_LPFreqType();
        }
    };

    /**
     * Twenty entries, all set back to zero by onX8UpdateFinished.
     */
    public int[] tv_cbo_chn_type_sel_list = new int[]{0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0};
    public ICboSelectChanged OnCboChnTypeSelectChanged = new ICboSelectChanged(){
        @Override
        public void OnCboSelectChanged(int chn_location, String cboText){
            // The index from the popup becomes the channel's location. It is written to the label
            // tag, which toDSP_SpeakerType reads, and to the current channel model before
            // Fragment_YS is asked to refresh.
            setChnType(chn_location);
            MainActivity.me().getCurrentChn().location = chn_location;
            Fragment_YS.me().updateHornShow();
            toDSP_SpeakerType();
        }
    };

    public IOnTipCallback OnResetHornTypeTipCallback = new IOnTipCallback(){
        @Override
        public void OnTipCallback(Object ret){
            // BTN_CLEAR and BTN_DEFAULT both reset the location to 0 by the same steps.
            Integer res = (Integer)ret;
            if(res == BTN_CLEAR) {
                LogKit.i( "OnTipCallback:", "BTN_CLEAR:"+ret);
                MainActivity.me().getCurrentChnIdx();
                gcsx_chn_param curr_chn = MainActivity.me().getCurrentChn();
                curr_chn.location = 0;
                // The old type is read before setChnType overwrites the tag with 0, so the popup
                // is told which entry was in use.
                int cur_chn_type = (Integer) tv_cbo_chn_type.getTag();
                popSelectChnType.resetCurrentChnListDataVisible(cur_chn_type);
                setChnType(curr_chn.location);
                Fragment_YS.me().updateHornShow();
                toDSP_SpeakerType();
            } else if(res == BTN_DEFAULT){
                LogKit.i( "OnTipCallback:", "BTN_DEFAULT:"+ret);
                MainActivity.me().getCurrentChnIdx();
                gcsx_chn_param curr_chn = MainActivity.me().getCurrentChn();
                curr_chn.location = 0;
                int cur_chn_type = (Integer) tv_cbo_chn_type.getTag();
                popSelectChnType.resetCurrentChnListDataVisible(cur_chn_type);
                setChnType(curr_chn.location);
                Fragment_YS.me().updateHornShow();
                toDSP_SpeakerType();
            }
        }
    };

    public void toDSP_HPSwitchStatus()
    {
        // The switch state is encoded in the slope value, so a switch change resends the whole
        // filter through toDSP_HPSlope.
        toDSP_HPSlope();
    }

    public void toDSP_LPSwitchStatus()
    {
        toDSP_LPSlope();
    }

    public void toDSP_HPSlope()
    {
        int state = sw_hp.getState();
        int chn_idx = MainActivity.me().getCurrentChnIdx();
        paramfilter pf = DSP.x8.scene.chn[chn_idx].eqp.hpf;
        pf.FT = FilterType.FT_HPF;
        // enable serves as both switch and slope: 0 means off and 1..8 is the slope index. For
        // example, switching on with tag 0 stores 1, and tag 9 stores 8. onChnChanged reverses
        // this and treats any enable above 0 as on.
        if(state == 0){
            pf.enable = 0;
            App.toDSP_HPF_With_Links(chn_idx);
        } else {
            int enValue = (Integer) tv_cbo_hp_slop.getTag();
            if(enValue < 1) enValue = 1;
            if(enValue > 8) enValue = 8;
            pf.enable = enValue;
            App.toDSP_HPF_With_Links(chn_idx);
        }
    }

    public void toDSP_LPSlope()
    {
        int state = sw_lp.getState();
        int chn_idx = MainActivity.me().getCurrentChnIdx();
        paramfilter pf = DSP.x8.scene.chn[chn_idx].eqp.lpf;
        pf.FT = FilterType.FT_LPF;
        if(state == 0){
            pf.enable = 0;
            App.toDSP_LPF_With_Links(chn_idx);
        } else {
            int enValue = (Integer) tv_cbo_lp_slop.getTag();
            if(enValue < 1) enValue = 1;
            if(enValue > 8) enValue = 8;
            pf.enable = enValue;
            App.toDSP_LPF_With_Links(chn_idx);
        }
    }

    public void toDSP_HPFreq()
    {
        int chn_idx = MainActivity.me().getCurrentChnIdx();
        paramfilter pf = DSP.x8.scene.chn[chn_idx].eqp.hpf;
        String scutoffFreq = edt_hp_freq.getText().toString();
        // Drops the last two characters, the "HZ" suffix, so "120HZ" gives an F of 120.0.
        scutoffFreq =  scutoffFreq.substring(0, scutoffFreq.length()-2);
        pf.FT = FilterType.FT_HPF;
        pf.F = Float.parseFloat(scutoffFreq);
        App.toDSP_HPF_With_Links(chn_idx);
    }

    public void toDSP_LPFreq()
    {
        int chn_idx = MainActivity.me().getCurrentChnIdx();
        paramfilter pf = DSP.x8.scene.chn[chn_idx].eqp.lpf;
        String scutoffFreq = edt_lp_freq.getText().toString();
        scutoffFreq =  scutoffFreq.substring(0, scutoffFreq.length()-2);
        pf.FT = FilterType.FT_LPF;
        pf.F = Float.parseFloat(scutoffFreq);
        App.toDSP_LPF_With_Links(chn_idx);
    }

    public void toDSP_HPFreqType()
    {
        int chn_idx = MainActivity.me().getCurrentChnIdx();
        paramfilter pf = DSP.x8.scene.chn[chn_idx].eqp.hpf;
        pf.FT = FilterType.FT_HPF;
        int enValue = (Integer)tv_cbo_hp_type.getTag();
        // The type tag indexes paramfilter.QS_VAL; onChnChanged clamps that tag to the range of
        // the type list.
        pf.QS = paramfilter.QS_VAL[enValue];
        App.toDSP_HPF_With_Links(chn_idx);
    }

    public void toDSP_LPFreqType()
    {
        int chn_idx = MainActivity.me().getCurrentChnIdx();
        paramfilter pf = DSP.x8.scene.chn[chn_idx].eqp.lpf;
        pf.FT = FilterType.FT_LPF;
        int enValue = (Integer)tv_cbo_lp_type.getTag();
        pf.QS = paramfilter.QS_VAL[enValue];
        App.toDSP_LPF_With_Links(chn_idx);
    }

    public void toDSP_ChnMute()
    {
        int chn_idx = MainActivity.me().getCurrentChnIdx();
        int state = tog_chn_mute.getState();
        gcsx_chn_param chnp = DSP.x8.scene.chn[chn_idx];
        // The toggle's state is stored as the channel's enable value, and onChnChanged reads it
        // back into the toggle.
        chnp.enable = state;
        App.toDSP_ChnData_With_Links(chn_idx);
    }

    public void toDSP_ChnVol()
    {
        int chn_idx = MainActivity.me().getCurrentChnIdx();
        String sVol = tv_chn_vol.getText().toString();
        gcsx_chn_param chnp = DSP.x8.scene.chn[chn_idx];
        chnp.volOut = Float.parseFloat(sVol);
        App.toDSP_ChnData_With_Links(chn_idx);
    }

    public void toDSP_Phase()
    {
        int chn_idx = MainActivity.me().getCurrentChnIdx();
        gcsx_chn_param chnp = DSP.x8.scene.chn[chn_idx];
        // Tag 1 (PHASE_NEGATIVE) maps to 180 and tag 0 maps to 0, so the model holds degrees while
        // the tag holds 0 or 1.
        chnp.phase = (Integer)tv_chn_phase.getTag();
        if(chnp.phase > 0.8){
            chnp.phase = 180;
        } else {
            chnp.phase = 0;
        }
        App.toDSP_ChnData_With_Links(chn_idx);
    }

    public void toDSP_SpeakerType()
    {
        int chn_idx = MainActivity.me().getCurrentChnIdx();
        // Unlike the other sends, this one does not go through the linked-channel helpers. It
        // sends a single SetSpeakerType command for the current channel, with freqtype fixed at 0.
        SpeakerInfo si = new SpeakerInfo();
        si.chn = chn_idx;
        si.location = (Integer)tv_cbo_chn_type.getTag();
        si.freqtype = 0;
        ByteKit bk = new ByteKit();
        bk.putByteArray(si.toByteArray());
        bk.finishAs48();
        App.sendDSP_CMD(DSP.E_CmdCode.CmdCode_FxParam_SetSpeakerType, bk.toByteArray());
    }

    public void onX8UpdateFinished(gcsx_param g)
    {
        // After a full parameter update, the views are refilled from the current channel.
        Arrays.fill(tv_cbo_chn_type_sel_list, 0);
        onChnChanged(MainActivity.me().getCurrentChnIdx());
    }

    public void onChnChanged(final int chnId)
    {
        // The view updates are posted to the UI thread, so this method can be called from any
        // thread.
        MainActivity.me().runOnUiThread(new Runnable()
        {
            @Override
            public void run(){
                gcsx_chn_param chnp = DSP.x8.scene.chn[chnId];

                edt_hp_freq.setText((int) chnp.eqp.hpf.F + "HZ");
                int enValue = (int) chnp.eqp.hpf.enable;
                // An enable above 0 turns the switch on and also picks the slope text. For
                // example, enable 3 shows entry 3 of the slope list and sets the tag to 3. With 0,
                // the slope label keeps its previous text and tag.
                int state = (enValue > 0) ? 1 : 0;
                if (enValue > 0) {
                    tv_cbo_hp_slop.setText(mHpSlopStringArray[enValue].substring(1));
                    tv_cbo_hp_slop.setTag(enValue);
                    sw_hp.setState(state);
                } else {
                    sw_hp.setState(0);
                }
                int type = chnp.eqp.hpf.getTypeIndex();
                // getTypeIndex is clamped into the type list, so a value outside it shows the
                // first or the last entry.
                if (type < 0) type = 0;
                if (type > mHpTypeStringArray.length - 1) type = mHpTypeStringArray.length - 1;
                tv_cbo_hp_type.setTag(type);
                tv_cbo_hp_type.setText(mHpTypeStringArray[type].substring(1));

                paramfilter lpf = chnp.eqp.lpf;
                edt_lp_freq.setText((int) lpf.F + "HZ");
                enValue = (int) lpf.enable;
                state = (enValue > 0) ? 1 : 0;
                if (enValue > 0) {
                    tv_cbo_lp_slop.setText(mHpSlopStringArray[enValue].substring(1));
                    tv_cbo_lp_slop.setTag(enValue);
                    sw_lp.setState(state);
                } else {
                    sw_lp.setState(0);
                }
                type = lpf.getTypeIndex();
                if (type < 0) type = 0;
                if (type > mLpTypeStringArray.length - 1) type = mLpTypeStringArray.length - 1;
                tv_cbo_lp_type.setTag(type);
                tv_cbo_lp_type.setText(mLpTypeStringArray[type].substring(1));

                enValue = (int) chnp.enable;
                tog_chn_mute.setState(enValue);

                // location indexes mChnTypeStringArray without clamping, so the model must hold a
                // valid index.
                enValue = chnp.location;
                tv_cbo_chn_type.setText(mChnTypeStringArray[enValue].substring(1));
                tv_cbo_chn_type.setTag(enValue);

                // volOut is truncated to an int for both the label and the slider, so 12.7 shows
                // as 12.
                enValue = (int) chnp.volOut;
                tv_chn_vol.setText("" + enValue);
                skbx_chn_vol.setValue(enValue);

                enValue = (int) chnp.phase;
                // The 180 written by toDSP_Phase falls in the negative branch, and 0 falls in the
                // positive one.
                if (enValue <= 0.5) {
                    setChnPhase(PHASE_POSITIVE);
                } else if (enValue > 0.5) {
                    setChnPhase(PHASE_NEGATIVE);
                }
            }
        });
    }

    public void initDefault(gcsx_param param)
    {

    }
}
