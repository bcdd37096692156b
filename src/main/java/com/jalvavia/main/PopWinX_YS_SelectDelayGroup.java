/*
 * A full-screen popup that lists delay groups, each row built from a string whose first character
 * is a state digit. A row's st is 0 (hidden), 1 (visible) or 2 (selected and hidden while
 * hide-selected mode is on). Tapping a row updates the states, reports the row's index and text to
 * the ICboSelectChanged listener, and dismisses the popup. setListData must run before any
 * selection or notify call, because that is where itemList is built. Hide-selected mode reads the
 * previous selection from the tag on Fragment_TD's channel-type combo view.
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

import java.util.ArrayList;
import java.util.List;

public class PopWinX_YS_SelectDelayGroup extends PopupWindow implements View.OnClickListener{
	private ICboSelectChanged mListener;
	/**
	 * When this is true, the selected row is hidden from the list (st=2), and the row selected
	 * before it is restored.
	 */
	private boolean isUseHideSelectedItemFunction=false;
	/**
	 * Index into itemList of the current choice, and the row that notifyCbo reports.
	 */
	private int selIdx=0;
	public View popCustomRoot;
	public View popBox;

	@BindView(R.id.tv_title)
	public TextView tvTitle;
	@BindView(R.id.lyt_ls_box)
	public LinearLayout lyt_ls_box;

	private List<DelayGroupModel> itemList;
	private Context ctxt;
	public PopWinX_YS_SelectDelayGroup(Activity context, int layoutId) {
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
	private void initView(){ }
	public void useHideSelectedItemFunction(boolean yn){
		isUseHideSelectedItemFunction = yn;
	}
	@OnClick({R.id.v_pop,R.id.v_box,R.id.tv_name})
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.v_pop:
				if(this.isShowing()){
					this.dismiss();
					System.out.println("v_pop closed.");
				}
				break;
			case R.id.v_box:
				System.out.println("v_box clicked.");
				break;

			case R.id.tv_name:
				System.out.println("tv_name clicked.");

				if(this.isUseHideSelectedItemFunction){
					// The combo view's tag must hold an Integer row index. Row 0 is never set to
					// 2, so it is never restored here. Example: the previous selection is 3 and
					// row 5 is tapped. Row 3 gets st=1, then setSelectIndex(5) sets row 5 to st=2,
					// so row 3 reappears and row 5 is hidden.
					int prevSelIdx=(int) Fragment_TD.me().tv_cbo_chn_type.getTag();
					if(prevSelIdx!=0) itemList.get(prevSelIdx).st=1; //reset prev selected item to normal visible state.
				}

				// setListData sets each row's tag to its position in dt, so it matches its
				// itemList index.
				setSelectIndex((int) v.getTag());  //v.tag=0~n
				notifyCbo();
				if(this.isShowing()){
					this.dismiss();
					System.out.println("v_pop closed.");
				}
				break;
		}
	}
	public void setListData(String[] dt){
		lyt_ls_box.removeAllViews();
		lyt_ls_box.removeAllViewsInLayout();
		LayoutInflater inflater= (LayoutInflater) ctxt.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		String str;
		int st;
		String strName;

		itemList=new ArrayList<>();

		for(int i=0;i<dt.length;i++){
			str=dt[i];
			// Example: "1Group A" gives st=1 and the name "Group A". An empty entry throws
			// StringIndexOutOfBoundsException, and a first character that is not a digit throws
			// NumberFormatException.
			st=Integer.parseInt(str.substring(0,1));
			strName=str.substring(1);  //need remove front "0","1", or "2"

			DelayGroupModel item=new DelayGroupModel();
			item.st=st;

			View itemLayout;
			TextView tvi;
			itemLayout= inflater.inflate(R.layout.pop_list_item_text_view,null);
			item.itemBox=itemLayout;
			tvi=(TextView) itemLayout.findViewById(R.id.tv_name);
			tvi.setOnClickListener(this);
			tvi.setText(strName);
			tvi.setTag(i);
			item.tvName=tvi;
			// Only the last row has its lyt_item_box background cleared.
			if(i==dt.length-1){
				itemLayout.findViewById(R.id.lyt_item_box).setBackground(null);
			}
			itemList.add(item);
			lyt_ls_box.addView(itemLayout);

			// Rows with st=0 are still added, only hidden, so row indexes keep matching positions
			// in dt.
			if(st==0) itemLayout.setVisibility(View.GONE);
		}
	}
	/**
	 * Only st=1 shows a row. States 0, 2 and any other value hide it.
	 */
	public void updateListDataVisible(){
		DelayGroupModel item;
		for(int i=0;i<itemList.size();i++){
			item=itemList.get(i);
			if(item.st==1){
				item.itemBox.setVisibility(View.VISIBLE);
			}
			else{
				item.itemBox.setVisibility(View.GONE);
			}
		}
	}
	/**
	 * This ignores hide mode: a row marked 2 at idx goes back to 1, idx 0 is left as it is, and
	 * then every row's visibility is refreshed.
	 */
	public void resetCurrentChnListDataVisible(int idx){
		selIdx=idx;
		if(idx!=0){
			if(itemList.get(selIdx).st==2) itemList.get(selIdx).st=1;
		}
		updateListDataVisible();
	}
	public void setSelectIndex(int idx){
		selIdx=idx;
		// Without hide mode, only selIdx changes and visibility is left alone.
		if(this.isUseHideSelectedItemFunction){
			if(idx!=0){
				itemList.get(selIdx).st=2;
			}
			updateListDataVisible();
		}
	}
	public void notifyCbo(){
		DelayGroupModel item=itemList.get(selIdx);
		// substring(0) returns the full text, so the listener gets the row index and its displayed
		// name.
		mListener.OnCboSelectChanged((int)item.tvName.getTag(),item.tvName.getText().toString().substring(0));
	}
	public void setCboSelectChangedListener(ICboSelectChanged listener) {
		this.mListener = listener;
	}

	/**
	 * Per-row view handles plus the visibility state st used by updateListDataVisible.
	 */
	public static class DelayGroupModel{
		View itemBox;
		TextView tvName;
		int st;
	}
}
