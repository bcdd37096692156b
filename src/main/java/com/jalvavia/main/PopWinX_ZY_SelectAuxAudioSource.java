/*
 * A full-screen popup that lists audio sources as rows, each with a toggle, and acts as a
 * single-choice selector. Tapping a row's box, or a toggle reporting a change, turns that row's
 * toggle on and every other one off. OK reports the selected index and name to the
 * ICboSelectChanged listener and dismisses, while cancel dismisses without reporting. Rows reuse
 * PopWinX_ZY_SelectMainAudioSource.MainAudioSourceModel, and itemList exists only after
 * setListData.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalvavia.dsp.R;
import com.jalvavia.kit.LogKit;

import java.util.ArrayList;
import java.util.List;

public class PopWinX_ZY_SelectAuxAudioSource extends PopupWindow implements NotifyListener,View.OnClickListener{
	private ICboSelectChanged mListener;
	/**
	 * Starts at 0, so OK with no selection made reports row 0.
	 */
	private int selIdx=0;
	public View popCustomRoot;
	public View popBox;

	@BindView(R.id.tv_title)
	public TextView tvTitle;
	@BindView(R.id.lyt_ls_box)
	public LinearLayout lyt_ls_box;
	@BindView(R.id.tv_audio_src_decay)
	public TextView tv_audio_src_decay;

	private List<PopWinX_ZY_SelectMainAudioSource.MainAudioSourceModel> itemList;
	private Context ctxt;
	public PopWinX_ZY_SelectAuxAudioSource(Activity context, int layoutId) {
		this.ctxt=context;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// the int argument is the layout resource to inflate
		popCustomRoot = inflater.inflate(layoutId, null);
		Point point = App.getScreenSize(ctxt);
		int popheight = point.y;
		int popwidth = point.x;

		setContentView(popCustomRoot);
		ButterKnife.bind(this, popCustomRoot);

		this.setWidth(popwidth);
		this.setHeight(popheight);
		this.setFocusable(true);
		this.setTouchable(true);
		this.setOutsideTouchable(true);
		this.update();

		this.setBackgroundDrawable(new ColorDrawable(0));
	}
	private void initView(){
	}
	@OnClick({R.id.v_pop,R.id.v_box,R.id.tog_box,R.id.tv_ok,R.id.tv_cancel})
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.tog_box:
				System.out.println("tog_box clicked.");
				// tog_box tags are set to the row index in setListData.
				setSelectIndex((int) v.getTag());  //v.tag=0~n
				break;

			case R.id.tv_ok:
				// The choice is reported only on OK, so toggling rows changes nothing for the
				// listener until then.
				notifyCbo();
				if(this.isShowing()){
					this.dismiss();
					System.out.println("v_pop closed.");
				}
				break;
			case R.id.tv_cancel:
				if(this.isShowing()){
					this.dismiss();
					System.out.println("tv_cancel pop closed.");
				}
				break;
		}
	}
	@Override
	public void OnValueChanged(View target, int ctrlid, float value) {
		// Only events from R.id.tog controls select a row. The value is only logged, and the
		// toggle's tag gives its row.
		if(ctrlid==R.id.tog){
			LogKit.ex(getClass().toString(),"tog_rd_box:"+value);
			setSelectIndex((int) target.getTag());  //target.tag=0~n
		}
	}
	public void setListData(String[] dt){
		lyt_ls_box.removeAllViews();
		lyt_ls_box.removeAllViewsInLayout();

		LayoutInflater inflater= (LayoutInflater) ctxt.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		itemList=new ArrayList<>();

		for(int i=0;i<dt.length;i++){
			PopWinX_ZY_SelectMainAudioSource.MainAudioSourceModel item=new PopWinX_ZY_SelectMainAudioSource.MainAudioSourceModel();

			View itemLayout;
			TextView tvi;
			itemLayout= inflater.inflate(R.layout.pop_list_item_audio_src,null);
			item.itemBox=itemLayout;
			//textview
			tvi=(TextView) itemLayout.findViewById(R.id.tv_name);
			tvi.setText(dt[i].substring(1));// 去掉首字符
			tvi.setTag(i);
			item.tvName=tvi;
			//tog box
			View box=itemLayout.findViewById(R.id.tog_box);
			box.setOnClickListener(this);
			box.setTag(i);
			item.togBox=box;
			//tog

			ToggleButtonX tog=(ToggleButtonX) itemLayout.findViewById(R.id.tog);
			// Every toggle starts off, and a row is turned on only through setSelectIndex.
			tog.setState(0);
			tog.setTag(i);
			// Routes this toggle's changes to OnValueChanged.
			tog.setStateListener(this);
			item.tog=tog;

			itemList.add(item);
			lyt_ls_box.addView(itemLayout);
		}
	}
	/**
	 * Makes the selection exclusive. Example: with 3 rows and idx=1, the states become 0,1,0. An
	 * idx outside 0..size-1 leaves every toggle off but is still stored in selIdx.
	 */
	public void setSelectIndex(int idx){
		PopWinX_ZY_SelectMainAudioSource.MainAudioSourceModel item;
		for(int i=0;i<itemList.size();i++){
			item=itemList.get(i);
			if(i==idx){
				item.tog.setState(1);
			}
			else{
				item.tog.setState(0);
			}
		}
		selIdx=idx;
	}
	public void notifyCbo(){
		PopWinX_ZY_SelectMainAudioSource.MainAudioSourceModel item=itemList.get(selIdx);
		// Reports the row index from the name's tag together with the displayed name, which has
		// the first character already removed.
		mListener.OnCboSelectChanged((int)item.tvName.getTag(),item.tvName.getText().toString());
	}
	public void setCboSelectChangedListener(ICboSelectChanged listener) {
		this.mListener = listener;
	}
	public static class MainAudioSourceModel{
		View itemBox;
		TextView tvName;
		View togBox;
		ToggleButtonX tog;
	}
}
