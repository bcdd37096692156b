/*
 * Shows and edits a 31-band parametric EQ for the currently selected channel of the shared DSP.x8
 * scene. It builds one row per band, each with frequency, Q and gain texts, a gain seekbar and a
 * pass-through button. Each edit is written into DSP.x8 (or into the DSP.x8_tmp copy for a band in
 * pass-through), sent with App.toDSP_EQ_Point_With_Links, and followed by a redraw of eqCurveBox.
 * The channel-wide bypass button saves every band into DSP.x8_direct_pass before resetting them,
 * and copies them back when it is switched off. onX8UpdateFinished and onChnChanged refresh the
 * rows and that button from x8. The rows must exist, through initViews, before initEQCtrl runs,
 * because it walks mEQCtrlList.
 */
package com.jalvavia.main;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.jalvavia.dsp.R;
import com.jalvavia.dsp.x8.DSP;
import com.jalvavia.dsp.x8.gcs_eq_param;
import com.jalvavia.dsp.x8.gcsx_chn_param;
import com.jalvavia.dsp.x8.gcsx_param;
import com.jalvavia.dsp.x8.paramfilter;
import com.jalvavia.kit.LogKit;
import com.jalvavia.kit.ToolKit;

import java.util.ArrayList;
import java.util.List;

public class Fragment_EQ extends Fragment implements View.OnClickListener, NotifyListener {
    /**
     * Latest instance whose onCreateView ran; it stays null until then, and the reset-balance
     * callback reaches the fragment through it.
     */
    private static Fragment_EQ me;
    private Unbinder unbinder;
    /**
     * Guards initViews so the popups and the 31 rows are built only once per instance, even when
     * onViewCreated runs again for the cached root view.
     */
    private boolean is_created = false;
    /**
     * Cached root view; onCreateView returns it on later calls, so the bindings and the built rows
     * are kept across view re-creation.
     */
    private View v_root = null;

    @BindView(R.id.tv_direct_balance)
    public TextView tv_direct_balance;

    @BindView(R.id.tv_fine_eq)
    public TextView tv_fine_eq;

    @BindView(R.id.tv_reset_balance)
    public TextView tv_reset_balance;

    @BindView(R.id.lyt_eqc_box)
    public LinearLayout lyt_eqc_box;

    @BindView(R.id.scroll_box_eq)
    public HorizontalScrollView scroll_box_eq;

    @BindView(R.id.v_eq_curv)
    public EQCurveBox eqCurveBox;

    public PopWinX_EQ_ResetBalanceTip popResetBalanceTip;

    public PopWinX_EQ_FineEQTip popFineEQTip;

    /**
     * Position i holds the row for band i. The same i is the view tag and the index into eqp.peak,
     * so the list order must match the band order.
     */
    public List<EQCtrlItemNode> mEQCtrlList = new ArrayList<>();

    public static Fragment_EQ me() {
        return me;
    }

    public Fragment_EQ() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set on every call, so me() returns the newest instance even when the root view is
        // reused.
        me = this;

        // Inflation and ButterKnife binding happen only the first time; later calls skip both and
        // hand back the same view.
        if (v_root == null) {
            v_root = inflater.inflate(R.layout.frag_eq, container, false);
            unbinder = ButterKnife.bind(this, v_root);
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
        initResetBalancePop();
        initFineEQPop();
        initEQCtrlList();
    }

    private void initEQCtrlList() {
        LayoutInflater lay = LayoutInflater.from(v_root.getContext());

        // The child views and mEQCtrlList are cleared together, so a rebuild keeps list positions
        // equal to child positions.
        lyt_eqc_box.removeAllViews();
        lyt_eqc_box.removeAllViewsInLayout();
        mEQCtrlList.clear();

        int i = 0;
        // Builds 31 bands. initEQCtrl reads chn.eqp.peak[idx] for each row, so every channel's
        // peak array needs at least 31 entries.
        for (i = 0; i < 31; i++) {
            EQCtrlItemNode node = new EQCtrlItemNode();
            node.idx = i;

            LinearLayout eqc = (LinearLayout) lay.inflate(R.layout.eqc_item, null);
            node.root = eqc;
            node.root.setTag(i);
            node.tvOrderNum = (TextView) eqc.findViewById(R.id.tv_id);
            // The shown number is 1-based: band 0 shows "1".
            node.tvOrderNum.setText((i + 1) + "");

            node.tvFreqency = (TextView) eqc.findViewById(R.id.tv_freq);
            node.tvQ = (TextView) eqc.findViewById(R.id.tv_q);
            node.tvG = (TextView) eqc.findViewById(R.id.tv_g);
            node.skbG = (SeekBarX) eqc.findViewById(R.id.skbx_g);

            node.lyt_dc = eqc.findViewById(R.id.lyt_dc);
            node.tvDirectPass = (TextView) eqc.findViewById(R.id.tv_dc);
            // This is only the starting state; initEQCtrl later sets isBypass and the icon from
            // the band's enable.
            node.isBypass = false;
            Drawable draw = getContext().getResources().getDrawable(R.drawable.tv_dc_gray);
            node.tvDirectPass.setBackground(draw);

            node.tvFreqency.setOnClickListener(this);
            node.tvQ.setOnClickListener(this);
            node.lyt_dc.setOnClickListener(this);
            node.tvG.setOnClickListener(this);
            node.tvDirectPass.setOnClickListener(this);
            // Seekbar moves arrive in OnValueChanged, because the fragment is the NotifyListener.
            node.skbG.setSeekBarListener(this);

            // Every clickable child carries its band index as an Integer tag. onClick,
            // OnValueChanged and the touch-up handler all cast it back with (int), so the tag must
            // stay an Integer.
            node.tvOrderNum.setTag(i);
            node.tvFreqency.setTag(i);
            node.tvQ.setTag(i);
            node.tvG.setTag(i);
            node.lyt_dc.setTag(i);
            node.tvDirectPass.setTag(i);
            node.skbG.setTag(i);

            lyt_eqc_box.addView(eqc);
            mEQCtrlList.add(node);

            // On release, the gain already stored in x8 by OnValueChanged is sent once more for
            // this band, shown in the gain text, and redrawn in the curve box for this index only.
            node.skbG.setTouchUpEvent((view) -> {
                int idx = (int) view.getTag();

                int chnIdx = MainActivity.me().getCurrentChnIdx();
                // The gain is read from x8 rather than from the seekbar, so the text matches what
                // was sent.
                float g = DSP.x8.scene.chn[chnIdx].eqp.peak[idx].G;
                App.toDSP_EQ_Point_With_Links(chnIdx, idx);

                mEQCtrlList.get(idx).tvG.setText(ToolKit.formatFloat_1Bit.format(g));
                // The curve box is set to a single-band update for this index before the
                // invalidate.
                eqCurveBox.isUpdateAll = false;
                eqCurveBox.updateFilterId = idx;
                eqCurveBox.invalidate();
            });

            lyt_eqc_box.invalidate();
        }
    }

    void initResetBalancePop() {
        // Both popups are built from getActivity(), so this has to run while the fragment is
        // attached.
        popResetBalanceTip = new PopWinX_EQ_ResetBalanceTip(getActivity(), R.layout.lyt_pop_reset_balance_tip);
        popResetBalanceTip.setTipCallbackListener(OnResetBalanceTipCallback);
        popResetBalanceTip.setTitle("提示");
    }

    void initFineEQPop() {
        popFineEQTip = new PopWinX_EQ_FineEQTip(getActivity(), R.layout.lyt_pop_fine_eq);
        popFineEQTip.setTipCallbackListener(OnFineEQTipCallback);
        popFineEQTip.setTitle("FINE EQ");
        // Arguments follow the order used by showFineEQTip (band, gain, frequency, Q): band 0,
        // gain 0, 1000 and 5. Each showFineEQTip call replaces them before the popup is shown.
        popFineEQTip.setInitVal(0, 0, 1000, 5f);
    }

    @Override
    @OnClick({
            R.id.tv_reset_balance,
            R.id.tv_direct_balance,
            R.id.tv_freq,
            R.id.tv_q,
            R.id.tv_g,
            R.id.tv_dc,
            R.id.lyt_dc
    })
    public void onClick(View v) {
        // The row views share the ids tv_freq, tv_q, tv_g, tv_dc and lyt_dc across all 31 rows, so
        // the band is taken from the view's tag, not from the id.
        switch (v.getId()) {
            case R.id.tv_dc:
            case R.id.lyt_dc: {
                int chnIdx = MainActivity.me().getCurrentChnIdx();
                int idx = (int) v.getTag();
                EQCtrlItemNode node = mEQCtrlList.get(idx);
                gcsx_chn_param chn = DSP.x8.scene.chn[chnIdx];
                gcsx_chn_param chn_tmp = DSP.x8_tmp.scene.chn[chnIdx];
                paramfilter peak = chn.eqp.peak[idx];
                paramfilter peak_tmp = chn_tmp.eqp.peak[idx];
                // The per-band pass-through state is the band's enable in x8, the field initEQCtrl
                // draws the icon from. Switching a band to pass-through saves its live gain into
                // x8_tmp and zeroes the live gain. Switching back restores the gain from x8_tmp, so
                // the save must come before the zeroing.
                if (peak.enable > 0) {
                    peak.enable = 0;
                    setDirectPass(node, true);
                    peak_tmp.G = peak.G;
                    peak.G = 0;
                    node.isBypass = true;
                    DSP.x8.scene.chn[chnIdx].eqp.peak[idx].G = 0;
                } else {
                    peak.enable = 1;
                    setDirectPass(node, false);
                    peak.G = peak_tmp.G;
                    node.isBypass = false;
                    DSP.x8.scene.chn[chnIdx].eqp.peak[idx].G = peak.G;
                }

                // The band is sent after either branch has set both enable and G, and the row and
                // curve are then refreshed from the resulting G.
                App.toDSP_EQ_Point_With_Links(chnIdx, idx);
                node.tvG.setText(ToolKit.formatFloat_1Bit.format(peak.G));
                // The seekbar holds the negated gain: a gain of 6 sets the bar to -6, and
                // OnValueChanged negates it back.
                node.skbG.setValue(-peak.G);

                eqCurveBox.invalidate();
            }
            break;

            case R.id.tv_freq:
            case R.id.tv_g:
            case R.id.tv_q: {
                // The popup starts from the row's displayed texts, not from x8, so those texts
                // must already hold numbers, as written by initEQCtrl or by the fine EQ callback.
                int idx = (int) v.getTag();
                EQCtrlItemNode node = mEQCtrlList.get(idx);

                float g = Float.parseFloat(node.tvG.getText().toString());
                String freq = node.tvFreqency.getText().toString();
                // The frequency text ends in the two-character "HZ" added by initEQCtrl; for
                // example "1000HZ" becomes "1000" before parsing.
                freq = freq.substring(0, freq.length() - 2);
                float f = Float.parseFloat(freq);
                float q = Float.parseFloat(node.tvQ.getText().toString());

                showFineEQTip(idx, g, f, q);
            }
            break;

            case R.id.tv_reset_balance:
                showResetBalanceTip();
                break;

            case R.id.tv_direct_balance: {
                // The tag "0" or "1" records the channel-wide bypass state; it is also set by
                // onX8UpdateFinished and onChnChanged from chn.eq_bypass. getTag() must not be
                // null here.
                if (tv_direct_balance.getTag().toString().equals("0")) {
                    Drawable draw = v_root.getContext().getResources().getDrawable(R.drawable.tv_phase_negative_blue);
                    tv_direct_balance.setBackgroundDrawable(draw);
                    tv_direct_balance.setTextColor(Color.WHITE);
                    tv_direct_balance.setTag("1");

                    int chnIdx = MainActivity.me().getCurrentChnIdx();
                    gcs_eq_param eqp = DSP.x8.scene.chn[chnIdx].eqp;
                    gcs_eq_param eqp_direct_pass = DSP.x8_direct_pass.scene.chn[chnIdx].eqp;
                    // Every band is saved into x8_direct_pass before resetDefault overwrites the
                    // live bands; swapping these steps would lose the user's curve.
                    for (int i = 0; i < eqp.peak.length; i++) {
                        eqp_direct_pass.peak[i].copyFrom(eqp.peak[i]);
                    }
                    eqp.resetDefault();

                    // Channel data is sent with eq_bypass = 1, then the curve and the rows are
                    // redrawn from the reset bands.
                    toDSP_ByPassEQ(true);
                    eqCurveBox.invalidate();
                    initEQCtrl(DSP.x8.scene.chn[chnIdx]);
                } else {
                    Drawable draw = v_root.getContext().getResources().getDrawable(R.drawable.tv_phase_positive_gray);
                    tv_direct_balance.setBackgroundDrawable(draw);
                    tv_direct_balance.setTextColor(Color.LTGRAY);
                    tv_direct_balance.setTag("0");

                    int chnIdx = MainActivity.me().getCurrentChnIdx();
                    gcs_eq_param eqp = DSP.x8.scene.chn[chnIdx].eqp;
                    gcs_eq_param eqp_direct_pass = DSP.x8_direct_pass.scene.chn[chnIdx].eqp;
                    // The saved bands are copied back into x8 before eq_bypass is cleared and
                    // sent, so the rows then show the curve as it was before bypass.
                    for (int i = 0; i < eqp.peak.length; i++) {
                        eqp.peak[i].copyFrom(eqp_direct_pass.peak[i]);
                    }

                    toDSP_ByPassEQ(false);
                    eqCurveBox.invalidate();
                    initEQCtrl(DSP.x8.scene.chn[chnIdx]);
                }
            }
            break;
        }
    }

    /**
     * Changes only the icon: true draws the gray pass-through icon and false draws the red active
     * one. isBypass and the DSP data are left to the caller.
     */
    public void setDirectPass(EQCtrlItemNode node, boolean flag) {
        if (flag) {
            Drawable draw = getContext().getResources().getDrawable(R.drawable.tv_dc_gray);
            node.tvDirectPass.setBackground(draw);
        } else {
            Drawable draw = getContext().getResources().getDrawable(R.drawable.tv_dc_red);
            node.tvDirectPass.setBackground(draw);
        }
    }

    /**
     * Holds the views and state of one EQ row; idx equals the row's position in mEQCtrlList.
     * equals and hashCode compare every field, and compare the views with their own equals.
     */
    class EQCtrlItemNode {
        int idx;

        LinearLayout root;
        public TextView tvOrderNum;
        public TextView tvFreqency;
        public TextView tvQ;
        public TextView tvG;

        public SeekBarX skbG;

        public boolean isBypass;
        public View lyt_dc;
        public TextView tvDirectPass;

        @Override
        public String toString() {
            return "Fragment_EQ.EQCtrlItemNode(idx=" + this.getIdx() + ", root=" + this.getRoot() + ", tvOrderNum=" + this.getTvOrderNum() + ", tvFreqency=" + this.getTvFreqency() + ", tvQ=" + this.getTvQ() + ", tvG=" + this.getTvG() + ", skbG=" + this.getSkbG() + ", isBypass=" + this.isBypass() + ", lyt_dc=" + this.getLyt_dc() + ", tvDirectPass=" + this.getTvDirectPass() + ")";
        }

        public int getIdx() {
            return idx;
        }

        public LinearLayout getRoot() {
            return root;
        }

        public TextView getTvOrderNum() {
            return tvOrderNum;
        }

        public TextView getTvFreqency() {
            return tvFreqency;
        }

        public TextView getTvQ() {
            return tvQ;
        }

        public TextView getTvG() {
            return tvG;
        }

        public SeekBarX getSkbG() {
            return skbG;
        }

        public boolean isBypass() {
            return isBypass;
        }

        public View getLyt_dc() {
            return lyt_dc;
        }

        public TextView getTvDirectPass() {
            return tvDirectPass;
        }

        @Override
        public boolean equals(final Object o) {
            // The canEqual check below makes equality hold only when both sides accept each other
            // as this type, which keeps it symmetric for subclasses.
            if (o == this) return true;
            if (!(o instanceof Fragment_EQ.EQCtrlItemNode)) return false;
            final Fragment_EQ.EQCtrlItemNode other = (Fragment_EQ.EQCtrlItemNode) o;
            if (!other.canEqual(this)) return false;
            if (this.getIdx() != other.getIdx()) return false;
            final Object this$root = this.getRoot();
            final Object other$root = other.getRoot();
            if (this$root == null ? other$root != null : !this$root.equals(other$root)) return false;
            final Object this$tvOrderNum = this.getTvOrderNum();
            final Object other$tvOrderNum = other.getTvOrderNum();
            if (this$tvOrderNum == null ? other$tvOrderNum != null : !this$tvOrderNum.equals(other$tvOrderNum))
                return false;
            final Object this$tvFreqency = this.getTvFreqency();
            final Object other$tvFreqency = other.getTvFreqency();
            if (this$tvFreqency == null ? other$tvFreqency != null : !this$tvFreqency.equals(other$tvFreqency))
                return false;
            final Object this$tvQ = this.getTvQ();
            final Object other$tvQ = other.getTvQ();
            if (this$tvQ == null ? other$tvQ != null : !this$tvQ.equals(other$tvQ)) return false;
            final Object this$tvG = this.getTvG();
            final Object other$tvG = other.getTvG();
            if (this$tvG == null ? other$tvG != null : !this$tvG.equals(other$tvG)) return false;
            final Object this$skbG = this.getSkbG();
            final Object other$skbG = other.getSkbG();
            if (this$skbG == null ? other$skbG != null : !this$skbG.equals(other$skbG)) return false;
            if (this.isBypass() != other.isBypass()) return false;
            final Object this$lyt_dc = this.getLyt_dc();
            final Object other$lyt_dc = other.getLyt_dc();
            if (this$lyt_dc == null ? other$lyt_dc != null : !this$lyt_dc.equals(other$lyt_dc))
                return false;
            final Object this$tvDirectPass = this.getTvDirectPass();
            final Object other$tvDirectPass = other.getTvDirectPass();
            if (this$tvDirectPass == null ? other$tvDirectPass != null : !this$tvDirectPass.equals(other$tvDirectPass))
                return false;
            return true;
        }

        protected boolean canEqual(final Object other) {
            return other instanceof Fragment_EQ.EQCtrlItemNode;
        }

        @Override
        public int hashCode() {
            // The hash combines the same fields as equals with multiplier 59, 43 for a null field
            // and 79 or 97 for isBypass, so equal nodes get equal hashes.
            final int PRIME = 59;
            int result = 1;
            result = result * PRIME + this.getIdx();
            final Object $root = this.getRoot();
            result = result * PRIME + ($root == null ? 43 : $root.hashCode());
            final Object $tvOrderNum = this.getTvOrderNum();
            result = result * PRIME + ($tvOrderNum == null ? 43 : $tvOrderNum.hashCode());
            final Object $tvFreqency = this.getTvFreqency();
            result = result * PRIME + ($tvFreqency == null ? 43 : $tvFreqency.hashCode());
            final Object $tvQ = this.getTvQ();
            result = result * PRIME + ($tvQ == null ? 43 : $tvQ.hashCode());
            final Object $tvG = this.getTvG();
            result = result * PRIME + ($tvG == null ? 43 : $tvG.hashCode());
            final Object $skbG = this.getSkbG();
            result = result * PRIME + ($skbG == null ? 43 : $skbG.hashCode());
            result = result * PRIME + (this.isBypass() ? 79 : 97);
            final Object $lyt_dc = this.getLyt_dc();
            result = result * PRIME + ($lyt_dc == null ? 43 : $lyt_dc.hashCode());
            final Object $tvDirectPass = this.getTvDirectPass();
            result = result * PRIME + ($tvDirectPass == null ? 43 : $tvDirectPass.hashCode());
            return result;
        }

        public void setIdx(int idx) {
            this.idx = idx;
        }

        public void setRoot(LinearLayout root) {
            this.root = root;
        }

        public void setTvOrderNum(TextView tvOrderNum) {
            this.tvOrderNum = tvOrderNum;
        }

        public void setTvFreqency(TextView tvFreqency) {
            this.tvFreqency = tvFreqency;
        }

        public void setTvQ(TextView tvQ) {
            this.tvQ = tvQ;
        }

        public void setTvG(TextView tvG) {
            this.tvG = tvG;
        }

        public void setSkbG(SeekBarX skbG) {
            this.skbG = skbG;
        }

        public void setBypass(boolean isBypass) {
            this.isBypass = isBypass;
        }

        public void setLyt_dc(View lyt_dc) {
            this.lyt_dc = lyt_dc;
        }

        public void setTvDirectPass(TextView tvDirectPass) {
            this.tvDirectPass = tvDirectPass;
        }
    }

    @Override
    public void OnValueChanged(View v, int id, float value) {
        // The band comes from the seekbar's tag and the channel from MainActivity at the moment of
        // the change.
        int idx = (int) v.getTag();
        int chnIdx = MainActivity.me().getCurrentChnIdx();

        // The seekbar value is the negated gain: a bar value of -6 stores G = 6.
        value = -value;

        DSP.x8.scene.chn[chnIdx].eqp.peak[idx].G = value;
        // Each move is sent at once, not only on release; the touch-up handler then sends the
        // final value again.
        App.toDSP_EQ_Point_With_Links(chnIdx, idx);

        mEQCtrlList.get(idx).tvG.setText(ToolKit.formatFloat_1Bit.format(value));
        eqCurveBox.isUpdateAll = false;
        eqCurveBox.updateFilterId = idx;
        eqCurveBox.invalidate();
    }

    public void initEQCtrl(gcsx_chn_param chn) {

        // Walks the built rows, not the peak array, so it does nothing before initEQCtrlList has
        // run.
        for (int idx = 0; idx < mEQCtrlList.size(); idx++) {
            EQCtrlItemNode node = mEQCtrlList.get(idx);
            paramfilter peak = chn.eqp.peak[idx];

            // Adds the "HZ" suffix that onClick strips before parsing.
            node.tvFreqency.setText(ToolKit.formatInt.format(peak.F) + "HZ");
            node.tvQ.setText(ToolKit.formatFloat_1Bit.format(peak.QS));
            node.tvG.setText(ToolKit.formatFloat_1Bit.format(peak.G));
            // The seekbar gets the negated gain, matching the sign rule in OnValueChanged.
            node.skbG.setValue(-peak.G);
            // isBypass and the pass-through icon follow peak.enable, where zero or below means
            // pass-through and shows the gray icon.
            node.isBypass = peak.enable <= 0;
            if (peak.enable <= 0) {
                setDirectPass(node, true);
            } else {
                setDirectPass(node, false);
            }
        }
    }

    /**
     * Reads DSP.x8 for the current channel; the x8 argument is not read.
     */
    public void initDefault(gcsx_param x8) {
        int chnIdx = MainActivity.me().getCurrentChnIdx();
        initEQCtrl(DSP.x8.scene.chn[chnIdx]);
        this.eqCurveBox.invalidate();
    }

    //<editor-fold desc="FINE EQ">
    public IOnTipCallback OnFineEQTipCallback = new IOnTipCallback() {
        @Override
        public void OnTipCallback(Object obj) {
            // The popup hands back a list in this order: button, band index, gain, frequency, Q.
            // The casts need boxed Integer and Float values in those positions.
            List<Object> vals = (List<Object>) obj;
            int clickIdx = (int) vals.get(0), idx = (int) vals.get(1);
            float g = (float) vals.get(2), f = (float) vals.get(3), q = (float) vals.get(4);

            // 2 = cancel, 1 = ok
            if (clickIdx == BTN_CANCEL) {
                // Cancel only logs; no band changes.
                LogKit.i("OnTipCallback:", "BTN_CANCEL:" + obj);
            } else if (clickIdx == BTN_OK) {
                // On OK, the band is the index returned by the popup and the channel is the one
                // selected now.
                int chnIdx = MainActivity.me().getCurrentChnIdx();
                EQCtrlItemNode node = mEQCtrlList.get(idx);

                paramfilter peak_tmp = DSP.x8_tmp.scene.chn[chnIdx].eqp.peak[idx];
                paramfilter peak = DSP.x8.scene.chn[chnIdx].eqp.peak[idx];
                // A band in pass-through keeps the entered gain in x8_tmp until it is switched back
                // on; a live band takes it in x8, which the packet carries. Frequency and Q below
                // are written to both copies so that x8 and x8_tmp stay equal.
                if (node.isBypass) {
                    DSP.x8_tmp.scene.chn[chnIdx].eqp.peak[idx].G = g;
                } else {
                    peak.G = g;
                }

                peak.F = f;
                peak_tmp.F = f;
                peak.QS = q;
                peak_tmp.QS = q;

                // Sent after gain, frequency and Q are all set, so a single packet carries the
                // whole edit.
                App.toDSP_EQ_Point_With_Links(chnIdx, idx);

                //指定EQ点的各个值，相应的控件以限定的格式显示出来
                node = mEQCtrlList.get(idx);
                // The row shows peak.G from x8, so a band in pass-through keeps showing its live
                // gain and not the value just stored in x8_tmp.
                node.tvG.setText(ToolKit.formatFloat_1Bit.format(peak.G));
                node.tvFreqency.setText(ToolKit.formatInt.format(f) + "HZ");
                node.tvQ.setText(ToolKit.formatFloat_1Bit.format(q));
                node.skbG.setValue(-peak.G);

                eqCurveBox.isUpdateAll = false;
                eqCurveBox.updateFilterId = idx;
                eqCurveBox.invalidate();

                LogKit.i("OnTipCallback:", "BTN_OK:" + obj + ", g,f,q=" + g + "," + f + "," + q);
            }
        }
    };

    //</editor-fold>

    //<editor-fold desc="RESET BALANCE">
    public IOnTipCallback OnResetBalanceTipCallback = new IOnTipCallback() {
        @Override
        public void OnTipCallback(Object flag) {
            int chnIdx = 0;
            // 2 = cancel, 1 = ok
            if (((Integer) flag).intValue() == BTN_CANCEL) {
                LogKit.i("OnTipCallback:", "BTN_CANCEL:" + flag);
            } else if (((Integer) flag).intValue() == BTN_OK) {
                // On OK, the current channel's EQ is reset in place through
                // MainActivity.getCurrentChn(). The reset is sent, and the rows are then refreshed
                // from x8 through the static instance.
                chnIdx = MainActivity.me().getCurrentChnIdx();

                MainActivity.me().getCurrentChn().eqp.resetDefault();

                App.toDSP_ResetEQ_With_Links(chnIdx, 1);

                // This goes through the static me(), the instance whose onCreateView ran last.
                Fragment_EQ.me().onX8UpdateFinished(DSP.x8);

                LogKit.i("OnTipCallback:", "BTN_OK:" + flag);
            }
        }
    };

    public void showResetBalanceTip() {
        // Both popups are centered on MainActivity.vRoot.
        popResetBalanceTip.showAtLocation(MainActivity.vRoot, Gravity.CENTER, 0, 0);
    }
//</editor-fold>

    //<editor-fold desc="Fine EQ Pop 相关" defaultstate="collapsed">

    public void showFineEQTip(int idx, float g, float f, float q) {
        // The popup's values are loaded before it is shown, so it opens on the clicked band.
        popFineEQTip.setInitVal(idx, g, f, q);
        popFineEQTip.showAtLocation(MainActivity.vRoot, Gravity.CENTER, 0, 0);
    }

    //</editor-fold>

    //<editor-fold desc="事件回调 => onX8UpdateFinished, on CHN Changed" defaultstate="collapsed">
    public void onX8UpdateFinished(gcsx_param x8) {
        // Refreshes the rows and the bypass button from x8 for the channel selected now; only
        // eq_bypass == 1 shows the active button.
        int chnIdx = MainActivity.me().getCurrentChnIdx();
        gcsx_chn_param chn = DSP.x8.scene.chn[chnIdx];

        initEQCtrl(chn);

        //适配通道EQBypass Icon
        if (chn.eq_bypass == 1) {
            Drawable draw = v_root.getContext().getResources().getDrawable(R.drawable.tv_phase_negative_blue);
            tv_direct_balance.setBackgroundDrawable(draw);
            tv_direct_balance.setTextColor(Color.WHITE);
            tv_direct_balance.setTag("1");
        } else {
            Drawable draw = v_root.getContext().getResources().getDrawable(R.drawable.tv_phase_positive_gray);
            tv_direct_balance.setBackgroundDrawable(draw);
            tv_direct_balance.setTextColor(Color.LTGRAY);
            tv_direct_balance.setTag("0");
        }

        eqCurveBox.invalidate();
    }

    /**
     * Same refresh as onX8UpdateFinished, but for the given channel index. It uses v_root, so it
     * needs onCreateView to have run.
     */
    public void onChnChanged(int chnIdx) {
        gcsx_chn_param chn = DSP.x8.scene.chn[chnIdx];
        initEQCtrl(chn);

        //适配通道EQBypass Icon
        if (chn.eq_bypass == 1) {
            Drawable draw = v_root.getContext().getResources().getDrawable(R.drawable.tv_phase_negative_blue);
            tv_direct_balance.setBackgroundDrawable(draw);
            tv_direct_balance.setTextColor(Color.WHITE);
            tv_direct_balance.setTag("1");
        } else {
            Drawable draw = v_root.getContext().getResources().getDrawable(R.drawable.tv_phase_positive_gray);
            tv_direct_balance.setBackgroundDrawable(draw);
            tv_direct_balance.setTextColor(Color.LTGRAY);
            tv_direct_balance.setTag("0");
        }

        eqCurveBox.invalidate();
    }
    //</editor-fold>

    //<editor-fold desc="to DSP" defaultstate="collapsed">
    public void toDSP_EQ_Point(int chnIdx, int filterIdx) {
        // Wrapper that sends one band of one channel through App.
        App.toDSP_EQ_Point_With_Links(chnIdx, filterIdx);
    }

    public void toDSP_ByPassEQ(boolean bypass) {
        int chnIdx = MainActivity.me().getCurrentChnIdx();
        gcsx_chn_param chn = DSP.x8.scene.chn[chnIdx];
        float[] db_level = {chn.volOut};

        chn.volOut = db_level[0];
        // Only eq_bypass is set here, to 1 or 0, and then the whole channel's data is sent with
        // its links.
        chn.eq_bypass = bypass ? 1 : 0;

        App.toDSP_ChnData_With_Links(chnIdx);
    }
    //</editor-fold>
}
