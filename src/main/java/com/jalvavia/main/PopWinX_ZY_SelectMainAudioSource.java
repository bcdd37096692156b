/*
 * Shows a full-screen popup that lists main audio sources as rows, each with a toggle, keeps at
 * most one toggle on, and reports the chosen row to an ICboSelectChanged listener. setListData
 * builds the rows from a string array and stops at the first source that DSP.device_info marks as
 * unavailable. A tap on a row's tog_box and a state change from its ToggleButtonX both end in
 * setSelectIndex followed by notifyCbo. Each row's views carry their list index as a tag, which is
 * how a tap maps back to a row. setListData must run before any selection, and
 * setCboSelectChangedListener before the first notification.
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
import com.jalvavia.dsp.x8.DSP;
import com.jalvavia.kit.LogKit;

import java.util.ArrayList;
import java.util.List;

public class PopWinX_ZY_SelectMainAudioSource extends PopupWindow implements NotifyListener, View.OnClickListener {

    private List<MainAudioSourceModel> itemList;
    private int selIdx = 0;

    private Context ctxt;
    private ICboSelectChanged mListener;

    @BindView(R.id.tv_title) public TextView tvTitle;
	@BindView(R.id.lyt_ls_box) public LinearLayout lyt_ls_box;

	public View popCustomRoot;
	public View popBox;

	/**
	 * Inflates nLytID, binds its annotated views and sizes the popup to the whole screen as
	 * reported by App.getScreenSize.
	 */
	public PopWinX_ZY_SelectMainAudioSource(Activity activity, int nLytID) {

		ctxt = activity;

		LayoutInflater inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		popCustomRoot = inflater.inflate(nLytID, null);

		Point pt = App.getScreenSize(ctxt);
		final int screenH = pt.y;
		final int screenW = pt.x;

        this.setContentView(popCustomRoot);
		ButterKnife.bind(this, popCustomRoot); // 绑定 @BindView 字段

        this.setWidth(screenW);
        this.setHeight(screenH);

        this.setFocusable(true);   //设置窗口可点击
        this.setTouchable(true);        //设置可触摸
        this.setOutsideTouchable(true);   //设置外部可点击
        this.update(); 					//刷新

        // A fully transparent background leaves the inflated layout's own visuals as the only ones
        // drawn.
        this.setBackgroundDrawable(new ColorDrawable(0x00000000));

	}

	private void initView() {

	}

	@Override
	@OnClick({ R.id.v_pop, R.id.v_box, R.id.tog_box, })
	public void onClick(View v) {

		int id = v.getId();
		switch (id) {

			// Tapping v_pop closes the popup, but only while it is showing.
			case R.id.v_pop:
				if (isShowing()) { this.dismiss(); System.out.println("v_pop closed."); }
				break;
			case R.id.v_box:
				System.out.println("v_box clicked.");
				break;
			case R.id.tog_box:

				System.out.println("tog_box clicked.");

				// The tag is the row index stored by setListData, so the tapped row selects
				// itself.
				int nTag = ((int)v.getTag());
				setSelectIndex(nTag);

				notifyCbo(); // 通知并触发选择改变

                break;

		}

	}

	@Override
	public void OnValueChanged(View sender, int nSenderId, float fV) {

		// Row toggles report changes here with their row index as tag, so both tap paths end in
		// the same selection update and notification.
		switch(nSenderId) {

			case R.id.tog:

				LogKit.ex(getClass().toString(), "tog_rd_box:" + fV);

				int nTag = (int)sender.getTag();
				setSelectIndex(nTag);

				notifyCbo(); // 通知并触发选择改变

				break;

		}

	}

	public void setListData(String[] strArr) {

		// Old rows are cleared first, so a repeated call replaces the list instead of appending to
		// it.
		lyt_ls_box.removeAllViews();
		lyt_ls_box.removeAllViewsInLayout();

		LayoutInflater vi = (LayoutInflater) this.ctxt.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		itemList = new ArrayList<>();

		for(int i = 0; i < strArr.length; i++ ) {

			MainAudioSourceModel item = new MainAudioSourceModel();

			// These checks run in order for items 0 to 4 against the HI, LO, BT, Optic and DSD
			// flags, and the first flag that is 0 ends the loop, so later sources are dropped even
			// if available. For example, isHI=1, isLO=1, isBT=0 yields only two rows. Entries past
			// index 4 have no check.
			if(i==0 && DSP.device_info.isHI == 0 ) break; // 无效则停止添加后续项
			if(i==1 && DSP.device_info.isLO == 0 ) break; // 无效则停止添加后续项
			if(i==2 && DSP.device_info.isBT == 0 ) break; // 无效则停止添加后续项
			if(i==3 && DSP.device_info.isOptic == 0 ) break; // 无效则停止添加后续项
			if(i==4 && DSP.device_info.isDSD == 0 ) break; // 无效则停止添加后续项

			View box = vi.inflate(R.layout.pop_list_item_audio_src, null);

			item.itemBox = box;
			
			TextView tv = box.findViewById(R.id.tv_name);
			// substring(1) drops the first character of each entry, and this shortened text is
			// also what notifyCbo reports. An empty entry would throw here.
			tv.setText( strArr[i].substring(1) );// 去掉首字符

			tv.setTag(i); // 记录下自身index

			item.tvName = tv;

			View tbox = box.findViewById(R.id.tog_box);
			tbox.setOnClickListener(this);
			tbox.setTag(i); // 记录下自身index
			item.togBox = tbox;

			// Every toggle starts off; setSelectIndex later turns exactly one on.
			ToggleButtonX tog = box.findViewById(R.id.tog);
			tog.setState(0);
			tog.setTag(i); // 记录下自身index
			tog.setStateListener( this );
			
			item.tog = tog;
			
			itemList.add(item);

			lyt_ls_box.addView(box);
		}
	}

	/**
	 * Turns on the toggle at nIdx and turns off all others. An index outside the list leaves every
	 * toggle off but is still stored in selIdx, which notifyCbo then passes to itemList.get.
	 */
	public void setSelectIndex(int nIdx) {

		for (int i = 0; i < itemList.size(); i++) {

			MainAudioSourceModel item = itemList.get(i);

			if(i == nIdx)
				item.tog.setState(1);
			else
				item.tog.setState(0);

		}

		selIdx = nIdx;

	}

    /**
     * Holds one row's views so that selection and notification can reach its toggle and label by
     * list position.
     */
    public static class MainAudioSourceModel {

        View itemBox;
        TextView tvName;
        ToggleButtonX tog;
        View togBox;

    }

	/**
	 * Reports the selected row's index, read back from its label's tag, together with its
	 * displayed text. It returns without a callback when the list is empty.
	 */
	public void notifyCbo() {

		if (itemList.size() <= 0)
			return;

		MainAudioSourceModel item = itemList.get(selIdx);

		// 触发选择改变回调
		mListener.OnCboSelectChanged( (int)item.tvName.getTag(), item.tvName.getText().toString() );

	}

	public void setCboSelectChangedListener(ICboSelectChanged ls) {

		mListener = ls;

	}

}
