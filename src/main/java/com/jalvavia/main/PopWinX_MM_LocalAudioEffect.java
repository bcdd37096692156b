/*
 * Lists saved audio effects in a full-screen popup, and stores and reloads those effects as files.
 * setListData turns each AudioEffectDataModel into an inflated row whose apply, share and delete
 * containers carry the row position as a tag. onClick reads that tag and sends {event, position}
 * to the listener. AudioEffectDataModel.save writes the current DSP.x8 parameters to a new file,
 * readAll reads every file back, and load pushes one record's bytes into DSP.x8 or its current
 * scene. setOnEventListener must be called before any row or order control is tapped.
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

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 本地音效列表
 */
public class PopWinX_MM_LocalAudioEffect extends PopupWindow implements View.OnClickListener {
    /**
     * One entry per row built by the last setListData call, holding that row's views; the list is
     * replaced on each call.
     */
    private List<LocalAudioEffectModel> itemList;
    /**
     * The list last passed to setListData: row tags are positions in it.
     */
    public List<AudioEffectDataModel> dataList;

    private IOnTipCallback mListener;
    public View popCustomRoot;
    public View popBox;

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.lyt_back)
    public View lyt_back;

    /**
     * Container that setListData empties and refills with one row per record.
     */
    @BindView(R.id.lyt_ls_box)
    public LinearLayout lyt_ls_box;

    @BindView(R.id.tv_order_list)
    public View tv_order_list;
    @BindView(R.id.lyt_order_box)
    public View lyt_order_box;


    private int selIdx = 0;

    private Context ctxt;

    public PopWinX_MM_LocalAudioEffect(Activity ctxt, int layoutID) {
        super();
        this.ctxt = ctxt;
        LayoutInflater inflater = (LayoutInflater) ctxt.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popCustomRoot = inflater.inflate(layoutID, null);
        Point sc = App.getScreenSize(this.ctxt);
        int FH = sc.y;
        int FW = sc.x;

        this.setContentView(popCustomRoot);

        // Binding happens after inflation, so the @BindView fields and @OnClick ids resolve inside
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

    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    @Override
    @OnClick({R.id.lyt_back, R.id.lyt_share_box, R.id.v_pop, R.id.v_box,
            R.id.lyt_delete_box, R.id.lyt_apply_box, R.id.lyt_order_box})
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.lyt_back:
                if (this.isShowing()) {
                    this.dismiss();
                }
                break;
            case R.id.lyt_order_box:
                OnOrderClick();
                break;

            case R.id.lyt_apply_box:
                // Row containers carry their position as an Integer tag set in setListData, and
                // unboxing it here passes that position on; for example, a tap in the third row
                // sends 2.
                OnApplyClick((Integer) v.getTag());
                break;
            case R.id.lyt_share_box:
                OnShareClick((Integer) v.getTag());
                break;
            case R.id.lyt_delete_box:
                OnDeleteClick((Integer) v.getTag());
                break;

            case R.id.v_pop:
                if (this.isShowing()) {
                    this.dismiss();
                    System.out.println("v_pop closed.");
                }
                break;
            case R.id.v_box:
                System.out.println("v_box clicked.");
                break;
        }
    }

    /**
     * Rebuilds the whole list from ls. The old rows are removed, then row i gets record i's name,
     * creation time and type, and tag i on its text views and its three button containers. An
     * empty list leaves the container empty. dataList keeps a reference to ls itself.
     */
    public void setListData(List<AudioEffectDataModel> ls) {

        lyt_ls_box.removeAllViews();
        lyt_ls_box.removeAllViewsInLayout(); //移出所有子View

        LayoutInflater inflater = (LayoutInflater) ctxt.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        itemList = new ArrayList<>();
        dataList = ls;

        for (int i = 0; i < ls.size(); i++) {

            LocalAudioEffectModel item = new LocalAudioEffectModel();

            AudioEffectDataModel info = ls.get(i);
            View itemBox = inflater.inflate(R.layout.pop_list_item_local_audio_effect, null);
            item.itemBox = itemBox;

            // effect name
            TextView tvName = (TextView) itemBox.findViewById(R.id.tv_effect_name);
            tvName.setText(info.sName);
            tvName.setTag(i);
            item.tvName = tvName;

            // create time
            TextView tvCreateTime = (TextView) itemBox.findViewById(R.id.tv_create_time);
            tvCreateTime.setText(info.sCreateTime);
            tvCreateTime.setTag(i);
            item.tvCreateTime = tvCreateTime;

            // single or all
            TextView tv_grp_type = (TextView) itemBox.findViewById(R.id.tv_grp_type);
            // An nSingleOrAll of 0 shows the single-group label; any other value shows the
            // whole-device label.
            tv_grp_type.setText(info.nSingleOrAll == 0 ? "单组" : "整机");
            tv_grp_type.setTag(i);
            item.tvSingleOrAll = tv_grp_type;

            // apply btn
            TextView tv_apply = (TextView) itemBox.findViewById(R.id.tv_apply);
            tv_apply.setTag(i);
            item.lblBtnApply = tv_apply;

            // share btn
            TextView tv_share = (TextView) itemBox.findViewById(R.id.tv_share);
            tv_share.setTag(i);
            item.lblBtnShare = tv_share;

            // delete btn
            TextView tv_delete = (TextView) itemBox.findViewById(R.id.tv_delete);
            tv_delete.setTag(i);
            item.lblBtnDelete = tv_delete;


            View lyt_apply_box = itemBox.findViewById(R.id.lyt_apply_box);
            lyt_apply_box.setTag(i);
            // Rows are inflated after binding, so each container is given this popup as its click
            // listener here.
            lyt_apply_box.setOnClickListener(this);

            View lyt_share_box = itemBox.findViewById(R.id.lyt_share_box);
            lyt_share_box.setTag(i);
            lyt_share_box.setOnClickListener(this);

            View lyt_delete_box = itemBox.findViewById(R.id.lyt_delete_box);
            lyt_delete_box.setTag(i);
            lyt_delete_box.setOnClickListener(this);

            itemList.add(item);
            lyt_ls_box.addView(itemBox);
        }
    }

    private void OnOrderClick() {
        // 整理排序
        Object[] ret = new Object[]{IOnTipCallback.EVT_ORDER_AUDIO_EFFECT, 0};
        mListener.OnTipCallback(ret);
    }

    private void OnApplyClick(int idx) {
        // Apply, share and delete differ only in the event constant they send along with the row
        // position.
        Object[] ret = new Object[]{IOnTipCallback.EVT_APPLY_AUDIO_EFFECT, idx};
        mListener.OnTipCallback(ret);
    }

    private void OnShareClick(int idx) {
        Object[] ret = new Object[]{IOnTipCallback.EVT_SHARE_AUDIO_EFFECT, idx};
        mListener.OnTipCallback(ret);
    }

    private void OnDeleteClick(int idx) {
        Object[] ret = new Object[]{IOnTipCallback.EVT_DELETE_AUDIO_EFFECT, idx};
        mListener.OnTipCallback(ret);
    }


    public void setOnEventListener(IOnTipCallback mListener) {
        this.mListener = mListener;
    }

    private void initView() {

    }

    /**
     * 音效数据. Each effect is one file in the app's own "audio_effect" folder: int nSingleOrAll,
     * long creation time (ms), name and memo (UTF), int length and the parameter bytes.
     */
    static public class AudioEffectDataModel implements Comparable<AudioEffectDataModel> {
        int idx;
        String sName;
        String sCreateTime;
        int nSingleOrAll; // 0-单组  1-整机
        String sMemo;
        long nCreateTime;
        byte[] data; // 单组: DSP.x8.scene (the current scene's channels), 整机: DSP.x8
        File file;

        /**
         * Context.getDir returns this private folder, creating it when it is absent.
         */
        static File dir() {
            return MainActivity.me().getDir("audio_effect", Context.MODE_PRIVATE);
        }

        /**
         * 保存当前参数. The file's own name is not the typed name.
         */
        static void save(String name, String memo, int singleOrAll) {
            // Type 0 stores only the current scene's bytes; any other value stores the whole
            // DSP.x8 model. load later uses the same test to choose where to parse the bytes.
            byte[] data = singleOrAll == 0 ? DSP.x8.scene.toByteArray() : DSP.x8.toByteArray();
            try {
                // createTempFile gives each save a new unique file name with the yx_ prefix, so
                // saving the same name twice produces two records. The fields are written in the
                // fixed order that readAll reads back, and the length prefix lets readAll size the
                // byte array before readFully.
                DataOutputStream out = new DataOutputStream(new FileOutputStream(File.createTempFile("yx_", ".dat", dir())));
                out.writeInt(singleOrAll);
                out.writeLong(System.currentTimeMillis());
                out.writeUTF(name);
                out.writeUTF(memo);
                out.writeInt(data.length);
                out.write(data);
                out.close();
            } catch (IOException e) {
                LogKit.ex("AudioEffect", "save failed:" + e);
            }
        }

        static List<AudioEffectDataModel> readAll() {
            List<AudioEffectDataModel> ls = new ArrayList<>();
            try {
                // Every file in the folder is parsed as a record, in listFiles order, which is not
                // sorted; compareTo supplies ordering by creation time.
                for (File f : dir().listFiles()) {
                    DataInputStream in = new DataInputStream(new FileInputStream(f));
                    AudioEffectDataModel m = new AudioEffectDataModel();
                    m.file = f;
                    m.nSingleOrAll = in.readInt();
                    m.nCreateTime = in.readLong();
                    // The timestamp is formatted in the device's default time zone for display,
                    // while nCreateTime keeps the raw milliseconds for ordering.
                    m.sCreateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(m.nCreateTime));
                    m.sName = in.readUTF();
                    m.sMemo = in.readUTF();
                    m.data = new byte[in.readInt()];
                    in.readFully(m.data);
                    in.close();
                    ls.add(m);
                }
            } catch (IOException e) {
                LogKit.ex("AudioEffect", "read failed:" + e);
            }
            return ls;
        }

        /**
         * 载入到参数模型
         */
        void load() {
            // Type 0 parses into the current scene only, and any other value into the whole model,
            // so the bytes must come from the matching toByteArray call in save.
            if (nSingleOrAll == 0) {
                DSP.x8.scene.parseByteArray(data);
            } else {
                DSP.x8.parseByteArray(data);
            }
        }

        /**
         * 按创建时间排序
         */
        @Override
        public int compareTo(AudioEffectDataModel o) {
            // Long.compare puts older records first (times 1000 and 2000 give -1) and avoids the
            // overflow that subtracting longs could cause.
            return Long.compare(nCreateTime, o.nCreateTime);
        }
    }

    /**
     * 音效列表项
     */
    static public class LocalAudioEffectModel {
        /**
         * Holds the views of one row built in setListData, so they can still be reached after the
         * list is shown.
         */
        int idx;
        TextView tvName;
        TextView tvCreateTime;
        TextView tvSingleOrAll;
        TextView lblBtnApply;
        TextView lblBtnShare;
        TextView lblBtnDelete;
        View itemBox;
    }
}
