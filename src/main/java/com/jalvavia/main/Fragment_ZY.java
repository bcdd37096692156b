/*
 * A fragment that shows the main volume mute toggle, main and aux audio source pickers and six
 * scene buttons, keeps DSP.x8.setting in step with them and sends changes to the device through
 * App. ButterKnife binds the views in onCreateView, and initViews then wires the mute listener,
 * builds both pickers and fills tvEffectList, which every effect method indexes. Each scene button
 * keeps its state in its tag as "0" to "3", matching EffectState. onEffectClicked moves the
 * selection, and onClick sends a scene call only when connected and the clicked button ends
 * enabled-selected. onX8UpdateFinished pushes a received parameter set back into all these views.
 */
package com.jalvavia.main;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.jalvavia.dsp.R;
import com.jalvavia.dsp.x8.DSP;
import com.jalvavia.dsp.x8.gcsx_param;
import com.jalvavia.kit.BitKit;
import com.jalvavia.kit.ByteKit;
import com.jalvavia.kit.LogKit;

import java.util.ArrayList;
import java.util.List;

public class Fragment_ZY extends Fragment implements NotifyListener
{
	/**
	 * setEffectBtnState stores these values as the tag strings "0" to "3", and the "Sel" variants
	 * mark the one selected scene, whether enabled or not.
	 */
	public static class EffectState
	{
		public final static int Effect_Disable       = 0;
		public final static int Effect_Enable        = 1;
		public final static int Effect_Enable_Sel    = 2;
		public final static int Effect_Disable_Sel   = 3;
	}
	
	/**
	 * Assigned in onCreateView, so it refers to the instance whose view was created last; other
	 * screens reach this fragment through me().
	 */
	private static Fragment_ZY me = null;
	public static Fragment_ZY me() { return me; }
	
    @BindView(R.id.v_main_vol_mute_icon) public ToggleButtonX v_main_vol_mute_icon;
    @BindView(R.id.edt_main_vol)
    public EditText edt_main_vol;
    @BindView(R.id.lyt_cbo_main_audio_src_box)
    public LinearLayout lyt_cbo_main_audio_src_box;
    @BindView(R.id.tv_cbo_main_audio_src)
    public TextView tv_cbo_main_audio_src;
    @BindView(R.id.lyt_cbo_aux_audio_src_box)
    public LinearLayout lyt_cbo_aux_audio_src_box;
    @BindView(R.id.tv_cbo_aux_audio_src)
    public TextView tv_cbo_aux_audio_src;

    @BindView(R.id.tv_effect1)
    TextView tv_effect1;
    @BindView(R.id.tv_effect2)
    TextView tv_effect2;
    @BindView(R.id.tv_effect3)
    TextView tv_effect3;
    @BindView(R.id.tv_effect4)
    TextView tv_effect4;
    @BindView(R.id.tv_effect5)
    TextView tv_effect5;
    @BindView(R.id.tv_effect6)
    TextView tv_effect6;

    @BindView(R.id.lyt_main_vol_knob)
    public View lyt_main_vol_knob;
    @BindView(R.id.v_main_vol_knob)
    public MainVolKnob v_main_vol_knob;
    @BindView(R.id.main_vol_btn)
    public ImageView main_vol_btn;
    
    /**
     * Loaded from R.array.audio_src; setCboMainSrcIdx indexes it by the device's source index and
     * shows the entry without its first character.
     */
    public String[] mMainAudioSrcStringArray;
    public PopWinX_ZY_SelectMainAudioSource popSelectMainAudioSource;

    public String[] mAuxAudioSrcStringArray;
    public PopWinX_ZY_SelectAuxAudioSource popSelectAuxAudioSource;
    
    
    private static final String TAG = "Fragment_ZY";

    private boolean is_created = false;
	/**
	 * Inflated once and reused by later onCreateView calls, so the bound fields keep pointing at
	 * the same views.
	 */
	private View v_root = null;
	private Unbinder unbinder;
    
    public Fragment_ZY()
    {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        me = this;
    	if (v_root == null)
    	{
	    	v_root = inflater.inflate(R.layout.frag_zy, container, false);
	        unbinder = ButterKnife.bind(this, v_root);
    	}
    	return v_root;
    }
    
    @Override public void onViewCreated(View view, Bundle savedInstanceState) 
    {
    	super.onViewCreated(view, savedInstanceState);
        initViews();
    	if (is_created == false)
    	{
    		initViews();
    		is_created = true;
    	}
    }
    
    private void initViews()
    {
    	v_main_vol_mute_icon.setStateListener(this);
        // The field is only written by code, and OnValueChanged and updateSendVol parse it with
        // Integer.parseInt, so it has to hold a plain integer.
        edt_main_vol.setEnabled(false);

        initCboPop();
        initEffectList();
    }
    
    @Override public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
    
    /**
     * Rounds half away from zero by working in tenths, and integer division truncates toward zero:
     * 2.5 gives (25+5)/10 = 3, 2.4 gives 29/10 = 2, -2.5 gives -30/10 = -3 and -2.4 gives -29/10 =
     * -2.
     */
    public int floatToInt(float val)
    {
    	if (val > 0)
    	{
    		return (int)(val * 10 + 5) / 10;
    	}
    	else if (val < 0)
    	{
    		return (int)(val * 10 - 5) / 10;
    	}
    	else
    	{
    		return 0;
    	}
    }

    /**
     * Any state other than 1 becomes 1, and 1 becomes 0. The new state is stored in the setting
     * and sent together with the volume currently shown.
     */
    @Override public void OnValueChanged(View view, int val_id, float duty_percent)
    {
    	// Only the mute icon's id is handled; any other id changes nothing.
    	if (val_id == R.id.v_main_vol_mute_icon)
        {
        	v_main_vol_mute_icon.setState((v_main_vol_mute_icon.getState() == 1) ? 0 : 1);
        	// The shared setting is updated before the send, so it already matches what the device
        	// is told.
        	DSP.x8.setting.on_output = v_main_vol_mute_icon.getState();
        	LogKit.ex(TAG, "main_vol_icon state change");
        	int vol = Integer.parseInt(edt_main_vol.getText().toString());
            App.sendDSP_SetMainVol(v_main_vol_mute_icon.getState(), vol);
        }
    }

    /**
     * Runs from initViews after binding, because the selection handlers write
     * tv_cbo_main_audio_src and tv_cbo_aux_audio_src; both pickers start at index 0.
     */
    public void initCboPop() {
        mMainAudioSrcStringArray = this.getResources().getStringArray(R.array.audio_src);
        popSelectMainAudioSource = new PopWinX_ZY_SelectMainAudioSource(this.getActivity(), R.layout.lyt_pop_main_audio_src);
        popSelectMainAudioSource.setCboSelectChangedListener(OnCboMainAudioSrcSelectChanged);
        popSelectMainAudioSource.setListData(mMainAudioSrcStringArray);
        popSelectMainAudioSource.setSelectIndex(0);
        popSelectMainAudioSource.notifyCbo();

        mAuxAudioSrcStringArray = this.getResources().getStringArray(R.array.audio_src);
        popSelectAuxAudioSource = new PopWinX_ZY_SelectAuxAudioSource(this.getActivity(), R.layout.lyt_pop_aux_audio_src);
        popSelectAuxAudioSource.setCboSelectChangedListener(OnCboAuxAudioSrcSelectChanged);
        popSelectAuxAudioSource.setListData(mMainAudioSrcStringArray);
        popSelectAuxAudioSource.setSelectIndex(0);
        popSelectAuxAudioSource.notifyCbo();
    }
    
    public void showPopSelectMainAudioSource() {
    	popSelectMainAudioSource.setListData(mMainAudioSrcStringArray);
    	// The tag is the Integer that OnCboMainAudioSrcSelectChanged or setCboMainSrcIdx set; the
    	// cast unboxes it, so a tag must be present before the first open.
    	popSelectMainAudioSource.setSelectIndex((Integer) tv_cbo_main_audio_src.getTag());
    	popSelectMainAudioSource.showAtLocation(MainActivity.vRoot, Gravity.CENTER,
				0, 0);
    }

    public void showPopSelectAuxAudioSource() {
        popSelectAuxAudioSource.setListData(mMainAudioSrcStringArray);
        // Unlike the main picker, this one reopens at index 0 each time, not at the index held in
        // the aux tag.
        popSelectAuxAudioSource.setSelectIndex(0);
        popSelectAuxAudioSource.notifyCbo();
        popSelectAuxAudioSource.showAtLocation(MainActivity.vRoot, Gravity.CENTER, 0, 0);
    }
    
    /**
     * Stores the index in the shared setting, updates the label and tag, sends the new input
     * source, and then lets Fragment_HP react if it has an instance.
     */
    public ICboSelectChanged OnCboMainAudioSrcSelectChanged = new ICboSelectChanged() {
		@Override public void OnCboSelectChanged(int idx, String name) {
			DSP.x8.setting.InSourceIdx = idx;

			tv_cbo_main_audio_src.setText(name);
			tv_cbo_main_audio_src.setTag(idx);

			App.sendDSP_SetInputSrc(idx);
            if(Fragment_HP.me() != null){
                Fragment_HP.me().OnMainAudioSourceSelectChanged(idx, name);
            }

		}
	};

    /**
     * Only the label and tag change; nothing is stored in DSP.x8.setting and nothing is sent to
     * the device.
     */
    public ICboSelectChanged OnCboAuxAudioSrcSelectChanged = new ICboSelectChanged() {
        @Override public void OnCboSelectChanged(int idx, String name) {
            tv_cbo_aux_audio_src.setText(name.substring(0));
            tv_cbo_aux_audio_src.setTag(idx);
        }
    };
    
    /**
     * The shown name drops the first character of the entry, so "xAB" shows as "AB". An index
     * outside the array throws ArrayIndexOutOfBoundsException, and an empty entry makes
     * substring(1) throw.
     */
    public void setCboMainSrcIdx(int idx){
		String name = mMainAudioSrcStringArray[idx].substring(1);
        tv_cbo_main_audio_src.setText(name);
        tv_cbo_main_audio_src.setTag(idx);
        DSP.x8.setting.InSourceIdx = idx;
        App.sendDSP_SetInputSrc(idx);
        if(Fragment_HP.me() != null){
            Fragment_HP.me().OnMainAudioSourceSelectChanged(idx, name);
        }
    }

    /**
     * Same as setCboMainSrcIdx, but leaves DSP.x8.setting.InSourceIdx and Fragment_HP untouched;
     * the input source is still sent.
     */
    public void setCboMainSrcIdxX(int idx){
        String name = mMainAudioSrcStringArray[idx].substring(1);
        tv_cbo_main_audio_src.setText(name);
        tv_cbo_main_audio_src.setTag(idx);
        App.sendDSP_SetInputSrc(idx);
    }
    
    /**
     * Holds the six scene buttons in order, so position i is scene i; onX8UpdateFinished reads
     * positions 0 to 5 and needs initEffectList to have run.
     */
    List tvEffectList = new ArrayList();
    
    /**
     * Returns the position of the first button tagged "2" or "3". It returns 0 when none is
     * selected, which reads the same as scene 0 being selected.
     */
    public int applyEffect(){
    	for(int i =0; i < tvEffectList.size(); i++){
    		TextView tv = (TextView)tvEffectList.get(i);
    		String state = tv.getTag().toString();
    		if(state.equals("2")){
    			return i;
    		}else if(state.equals("3")){
    			return i;
    		}    			   		
    	}
    	return 0;
    }
    
    /**
     * Same search as applyEffect, but the found button is also set to enabled-selected, even if it
     * was disabled-selected.
     */
    public int applyEffectX(){
    	for(int i =0; i < tvEffectList.size(); i++){
    		TextView tv = (TextView)tvEffectList.get(i);
    		String state = tv.getTag().toString();
    		if(state.equals("2")){
    			setEffectBtnState(tv,EffectState.Effect_Enable_Sel); 
    			return i;
    		}else if(state.equals("3")){
    			setEffectBtnState(tv,EffectState.Effect_Enable_Sel); 
    			return i;
    		}    			   		
    	}
    	return 0;
    }

    /**
     * The tag and the look are set together so that tag checks elsewhere match what is drawn; a
     * type outside 0 to 3 changes nothing. Resources come from v_root, so this needs the view to
     * exist.
     */
    public void setEffectBtnState(TextView tv,int type){
    	Resources resources = v_root.getContext().getResources();
    	if(type == EffectState.Effect_Disable){ // disable
    		tv.setTag("0");
            tv.setBackgroundDrawable(resources.getDrawable(R.drawable.box_round_border_disable));
            tv.setTextColor(0xFF555555);
    	}else if(type == EffectState.Effect_Enable){ // enable
    		tv.setTag("1");
    		tv.setBackgroundDrawable(resources.getDrawable(R.drawable.box_round_border_enable));
    		tv.setTextColor(0xFFFFFFFF);
    	}else if(type == EffectState.Effect_Enable_Sel){ // enable select
    		tv.setTag("2");
    		tv.setBackgroundDrawable(resources.getDrawable(R.drawable.box_round_border_enable_selected));
    		tv.setTextColor(0xFFFFFFFF);
    	}else if(type == EffectState.Effect_Disable_Sel){// disable select
    		tv.setTag("3");
    		tv.setBackgroundDrawable(resources.getDrawable(R.drawable.box_round_border_disable_selected));
    		tv.setTextColor(0xFF555555);
    	}
    }
       
    public void onEffectClicked(TextView tv){
    	String state = tv.getTag().toString();
    	if(state == "2" || state == "3") return;
    	// The clicked button gains the selection and keeps its enabled or disabled flag, while any
    	// other selected button loses it; tags 1,2,0 with the third clicked become 1,1,3.
    	for(int i =0; i < tvEffectList.size(); i++){
    		TextView tv1 = (TextView)tvEffectList.get(i);
    		if(tv == tv1){ // clicked effect
    			state = tv1.getTag().toString();
    			if(state.equals("0")){ // disable -> disable select
    				setEffectBtnState(tv1,EffectState.Effect_Disable_Sel);  
    			}else if(state.equals("1")){ // enable -> enable select
    				setEffectBtnState(tv1,EffectState.Effect_Enable_Sel);
    			}     			 					
    		}else{ // other effects
    			state = tv1.getTag().toString();
    			if(state.equals("2")){ // enable select -> enable
    				setEffectBtnState(tv1,EffectState.Effect_Enable);  
    			}else if(state.equals("3")){ // disable select -> disable
    				setEffectBtnState(tv1,EffectState.Effect_Disable);
    			}     			   					
    		}
    	}
    	// Only a scene that is called on the device (connected, enabled) is loaded at the next
    	// page switch.
    	if(App.isBTConnected() && tv.getTag().toString().equals("2")) MainActivity.me().isNeedLoad = true;
    }

    public void initEffectList(){
    	// Cleared first so that each later call to initViews does not add the six buttons again.
    	tvEffectList.clear();
    	tvEffectList.add(tv_effect1);
    	tvEffectList.add(tv_effect2);
    	tvEffectList.add(tv_effect3);
    	tvEffectList.add(tv_effect4);
    	tvEffectList.add(tv_effect5);
    	tvEffectList.add(tv_effect6);
    }
    
    /**
     * For a scene button, the selection on screen moves even when disconnected. Only when
     * connected and the button ends tagged "2" is the scene call sent and SceneIndex updated, with
     * a 10 ms sleep on the calling thread between the two.
     */
    @OnClick({R.id.tv_effect1,R.id.tv_effect2,R.id.tv_effect3,R.id.tv_effect4,R.id.tv_effect5,R.id.tv_effect6, 
    	R.id.lyt_cbo_main_audio_src_box,  R.id.lyt_cbo_aux_audio_src_box})
    public void onClick(View view){
        switch (view.getId()) {
        case R.id.lyt_cbo_main_audio_src_box:
            showPopSelectMainAudioSource();
            break;
        case R.id.lyt_cbo_aux_audio_src_box:
            showPopSelectAuxAudioSource();
            break;
        	
        case R.id.tv_effect1:
        	onEffectClicked(tv_effect1);
            if (!App.isBTConnected()) {
                return;
            }
        	if( tv_effect1.getTag().toString().equals("2")){
        		// The scene index sent is the button's position minus one, the same index
        		// tvEffectList uses.
        		toDSP_EffectSwitch(0);
        		try{ Thread.sleep(10); }catch(Exception ex){}
        		DSP.x8.setting.SceneIndex = 0;
        	}
        	break;
        case R.id.tv_effect2:
        	onEffectClicked(tv_effect2);
	        if (!App.isBTConnected()) {
	            return;
	        }
        	if( tv_effect2.getTag().toString().equals("2")){
	        	toDSP_EffectSwitch(1);
	        	try{ Thread.sleep(10); }catch(Exception ex){}
	        	DSP.x8.setting.SceneIndex = 1;
        	}
        	break;
        case R.id.tv_effect3:
        	onEffectClicked(tv_effect3);
	        if (!App.isBTConnected()) {
	            return;
	        }
        	if( tv_effect3.getTag().toString().equals("2")){
        		toDSP_EffectSwitch(2);
        		try{ Thread.sleep(10); }catch(Exception ex){}
        		DSP.x8.setting.SceneIndex = 2;
        	}
        	break;
        case R.id.tv_effect4:
        	onEffectClicked(tv_effect4);
	        if (!App.isBTConnected()) {
	            return;
	        }
        	if( tv_effect4.getTag().toString().equals("2")){
        		toDSP_EffectSwitch(3);
        		try{ Thread.sleep(10); }catch(Exception ex){}
        		DSP.x8.setting.SceneIndex = 3;
        	}
        	break;
        case R.id.tv_effect5:
        	onEffectClicked(tv_effect5);
	        if (!App.isBTConnected()) {
	            return;
	        }
	    	if( tv_effect5.getTag().toString().equals("2")){
	    		toDSP_EffectSwitch(4);
	    		try{ Thread.sleep(10); }catch(Exception ex){}
	    		DSP.x8.setting.SceneIndex = 4;
        	}
        	break;
        case R.id.tv_effect6:
        	onEffectClicked(tv_effect6);
	        if (!App.isBTConnected()) {
	            return;
	        }
	    	if( tv_effect6.getTag().toString().equals("2")){
	    		toDSP_EffectSwitch(5);
	    		try{ Thread.sleep(10); }catch(Exception ex){}
	    		DSP.x8.setting.SceneIndex = 5;
        	} 
        	break;
        	
        default:
            break;
        }
    }
    
    /**
     * Changes only the icon; nothing is stored or sent.
     */
    public void setMainVolMute(int state)
    {
    	v_main_vol_mute_icon.setState(state);
    }
    
    /**
     * Resends the current mute state together with the volume parsed from the field.
     */
    public void updateSendVol()
    {
    	int vol = Integer.parseInt(edt_main_vol.getText().toString());
        App.sendDSP_SetMainVol(v_main_vol_mute_icon.getState(), vol);
    }

	public void onX8UpdateFinished(gcsx_param p)
	{
        // This also stores the source index and sends it back to the device, because
        // setCboMainSrcIdx does both.
        setCboMainSrcIdx(p.setting.InSourceIdx);

        setMainVolMute((int) p.setting.on_output);
        // The volume is rounded to int, as the knob shows it, so the text stays parseable by
        // Integer.parseInt.
        edt_main_vol.setText("" + floatToInt(p.setting.vol_output));

        v_main_vol_knob.onX8UpdateFinished(p);

        // Bit i of SceneEnable gives enabled (1) or disabled (0), and SceneIndex marks the
        // selected scene; bits 0 and 2 set with SceneIndex 2 give tags 1,0,2,0,0,0. A bit value
        // other than 0 or 1 leaves that button as it was.
        BitKit bkt = new BitKit(p.setting.SceneEnable);
        for(int i = 0 ; i < 6; i++){
        	int state = bkt.getBit(i);
        	TextView tv = (TextView)tvEffectList.get(i);
            if(state == 0){ // disable
                if(p.setting.SceneIndex == i) {
                    setEffectBtnState(tv, EffectState.Effect_Disable_Sel);
                } else {
                    setEffectBtnState(tv, EffectState.Effect_Disable);
                }
            }else if(state == 1){ // enable
                if(p.setting.SceneIndex == i) {
                    setEffectBtnState(tv, EffectState.Effect_Enable_Sel);
                } else {
                    setEffectBtnState(tv, EffectState.Effect_Enable);
                }
            }     			   					
		}
	}

	public void initDefault(gcsx_param p)
	{
	}
	
	/**
	 * Packs the scene index as an int with ByteKit, finishes the buffer with finishAs48 and sends
	 * it as a CmdCode_ParamMode_Call command.
	 */
	public void toDSP_EffectSwitch(int idx)
    {
    	ByteKit bkt = new ByteKit();
    	bkt.putInt(idx);
    	bkt.finishAs48();
    	App.sendDSP_CMD(DSP.E_CmdCode.CmdCode_ParamMode_Call, bkt.toByteArray());
    }    

}
