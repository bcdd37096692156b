/*
 * Runs the main screen of a DSP control app: a five-page pager (EQ, HP, ZY, YS, TD) that the user
 * cannot swipe, a channel bar, a title, a Bluetooth button and a main menu. Tab clicks pass
 * through a shared repeat-click filter. They then switch the page, set the title, show or hide the
 * channel bar and push the current DSP.x8 parameters into every page. Channel-bar events go to the
 * page fragments, and menu items open popups whose callbacks save, load, share, sort or delete
 * stored audio effects. Every popup is shown at the center of the static vRoot, which onCreate
 * sets after the views and menu popups are built. Default parameters are loaded once, on the first
 * window focus.
 */
package com.jalvavia.main;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalvavia.dsp.R;
import com.jalvavia.dsp.x8.DSP;
import com.jalvavia.dsp.x8.gcsx_chn_param;
import com.jalvavia.dsp.x8.gcsx_param;
import com.jalvavia.kit.LogKit;
import com.jalvavia.kit.ToolKit;
import com.jalvavia.perm.PermMgr;
import com.jalvavia.worker.SceneSender;

import java.util.Collections;
import java.util.List;

public class MainActivity extends FragmentActivity implements ViewPager.OnPageChangeListener, ChnSelectBarListener {
    /**
     * Set to the new instance at the very start of onCreate, so it always holds the most recently
     * created activity; static code reaches it through me().
     */
    private static MainActivity me;

    /**
     * Builds the privacy-policy popup once per instance with a callback that does nothing, then
     * shows it on every call. initViews calls it, so it appears each time the activity is created.
     */
    public void        showPrivacyPolicyPopX() {
        if (null == popPrivacyPolicyX) {
            popPrivacyPolicyX = PopX_PrivacyPolicy.make(me(), R.layout.lyt_popx_privacy_policy);
            popPrivacyPolicyX.setOnCallback(new PopX.ICallback() {
                @Override
                public void OnCallback(PopX.CallbackData data) {
                }
            });
        }
        popPrivacyPolicyX.show();
    }

    private  PopX_PrivacyPolicy      popPrivacyPolicyX = null;
    /**
     * Receives the results of both permission requests and startActivityForResult calls, through
     * onRequestPermissionsResult and onActivityResult.
     */
    public PermMgr permMgr = new PermMgr();
    private final String TAG = "MainActivity";

    /**
     * The window's decor view, assigned at the end of onCreate. Every popup in this class uses it
     * as the anchor for showAtLocation at Gravity.CENTER.
     */
    public static View vRoot;

    @BindView(R.id.lyt_main_root)
    public View lyt_main_root;

    @OnClick({ R.id.lyt_btn_hp
            , R.id.lyt_btn_eq
            , R.id.lyt_btn_td
            , R.id.lyt_btn_ys
            , R.id.lyt_btn_zy
            , R.id.v_bt
            , R.id.tv_title
            , R.id.v_menu
            , R.id.lyt_main_root })
    public void onClick(View view) {
        // Repeat-click filter shared by all buttons. A click with nothing armed records its time
        // and view id. Within 1000 ms, a repeat on that same view is dropped, while a different
        // view is handled without re-arming. The first click at or after 1000 ms is handled and
        // arms again with its own time and view. Example: A at 0 arms, A at 400 is dropped,
        // B at 600 runs, A at 1200 runs and arms, A at 1300 is dropped.
        if (-1 == sLastclick) {
            sLastclick = System.currentTimeMillis();
            last_id = view.getId();
        }
        else {
            if ((System.currentTimeMillis() - sLastclick) >= FILTER_TIMEM) {
                sLastclick = System.currentTimeMillis();
                last_id = view.getId();
            }
            else {
                if (last_id == view.getId()) {
                    LogKit.ex(TAG, "重复点击,已过滤");
                    return;
                }
            }
        }

        // Only clicks that pass the filter reach here. Tab buttons ZY and YS hide the channel bar,
        // while TD, HP and EQ show it. In each case setActivPage also refreshes all five pages
        // from DSP.x8 before the title changes.
        switch (view.getId()) {
            case R.id.lyt_btn_zy: {
                setActivPage(FVP_ZY_IDX);
                setActivPageTitle(FVP_ZY_IDX);
                lyt_chn_bar.setVisibility(View.GONE);
                fvp_main.invalidate();
                break;
            }

            case R.id.lyt_btn_ys: {
                setActivPage(FVP_YS_IDX);
                setActivPageTitle(FVP_YS_IDX);
                lyt_chn_bar.setVisibility(View.GONE);
                fvp_main.invalidate();
                break;
            }

            case R.id.lyt_btn_td: {
                setActivPage(FVP_TD_IDX);
                setActivPageTitle(FVP_TD_IDX);
                lyt_chn_bar.setVisibility(View.VISIBLE);
                fvp_main.invalidate();
                break;
            }

            case R.id.lyt_btn_hp: {
                setActivPage(FVP_HP_IDX);
                setActivPageTitle(FVP_HP_IDX);
                lyt_chn_bar.setVisibility(View.VISIBLE);
                fvp_main.invalidate();
                break;
            }

            case R.id.lyt_btn_eq: {
                setActivPage(FVP_EQ_IDX);
                setActivPageTitle(FVP_EQ_IDX);
                lyt_chn_bar.setVisibility(View.VISIBLE);
                fvp_main.invalidate();
                break;
            }

            case R.id.v_bt: {
                // The Bluetooth popup is static, so the first activity instance builds it and
                // later instances reuse that same object.
                if (null == btWin) {
                    btWin = new PopWinX_BT(this, R.layout.lyt_pop_bt);
                }
                btWin.showAtLocation(vRoot, Gravity.CENTER, 0, 0);
                break;
            }

            case R.id.tv_title: {
                App.sendDSP_RequestX8();
                break;
            }

            case R.id.lyt_main_root:{
                App.hideInput(this);
                break;
            }

            case R.id.v_menu: {
                // The menu is built only once and wired to onMainMenuClickCallback; onDestroy
                // clears it so a recreated activity builds a new one.
                if (null == mainMenu) {
                    mainMenu = new PopWinX_MainMenu(this, R.layout.lyt_pop_main_menu);
                    mainMenu.setOnItemClickListener(onMainMenuClickCallback);
                }
                mainMenu.showAtLocation(vRoot, Gravity.CENTER, 0, 0);
                final View v_menu = vRoot.findViewById( R.id.v_menu);
                // setMenuPos needs the panel's size, so it runs after the popup's first layout.
                mainMenu.popBox.post(new Runnable() {
                    @Override
                    public void run() {
                        mainMenu.setMenuPos( v_menu);
                    }
                });
                break;
            }

            default:
                break;
        }
    }


    /**
     * Request codes for permission requests; only PER_LOCATION is sent, and it comes back to
     * permMgr through onRequestPermissionsResult.
     */
    private static final int PER_LOCATION = 0;
    private static final int PER_NEAR_DEVICE = 1;
    private static final int PER_BT = 2;

    /**
     * True only when the permission is granted and either the device runs API 23 or later or the
     * app targets API 23 or later. When both are below 23, it returns false. The context argument
     * is read only for its target SDK; the grant check itself runs against this activity.
     */
    public boolean isGranted(Activity context, String permission) {
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                || context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M)
                && ContextCompat.checkSelfPermission(this, permission)
                    == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Both fine and coarse location must be granted. If either is missing, both are requested and
     * the method returns false at once; the answer arrives later in onRequestPermissionsResult.
     */
    public boolean checkLocationPerm() {
        boolean bLocationPerm = false;
        boolean bFinePerm = isGranted(this, Manifest.permission.ACCESS_FINE_LOCATION);
        boolean bCoarsePerm = isGranted(this, Manifest.permission.ACCESS_COARSE_LOCATION);
        bLocationPerm = (bFinePerm ) && (bCoarsePerm);
        if (!bLocationPerm) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, PER_LOCATION);
            }
            else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                        PER_LOCATION);
            }
            return false;
        }
        else {
            // With permission held but the GPS provider off, it opens the system location settings
            // with request code 200 and still returns true. The return from settings goes through
            // onActivityResult to permMgr.
            LocationManager locationManager = (LocationManager) me.getSystemService(Context.LOCATION_SERVICE);
            boolean isLocation = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            if (!isLocation) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                me.startActivityForResult(intent, 200);
            }
            return true;
        }
    }

    public boolean checkBlueToothPerm() {
        return true;
    }

    public boolean checkNearByDevicePer() {
        return true;
    }

    /**
     * The permission flow is driven by permMgr; this returns whatever its startCheck reports.
     */
    public boolean checkPermission() {
        return permMgr.startCheck();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results carry no grant array, so null is passed for it.
        permMgr.onReqResult(requestCode, resultCode, null);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Permission results have no result code, so -1 is passed with the grant array; the
        // permission names are not forwarded.
        permMgr.onReqResult(requestCode, -1, grantResults);
    }

    /**
     * Shows a warning dialog whose single button finishes the activity.
     */
    private void showWaringDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("警告！")
                .setMessage("请前往设置->应用->PermissionDemo->权限中打开相关权限，否则功能无法正常运行！")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }).show();

    }

    /**
     * Returns the last instance stored by onCreate; before any onCreate it is null.
     */
    public static MainActivity me() {
        return me;
    }

    public PopWinX_BT    getBtWin() {
        return btWin;
    }

    /**
     * Builds the progress popup once, with a SceneSender task attached, and keeps it in a static
     * field. A call while it is already showing does nothing, so startLoad cannot start twice over
     * an open popup.
     */
    public void showApplyAudioEffectWin() {
        if (null == applyAudioEffectMenuPopWinX) {
            applyAudioEffectMenuPopWinX = new PopWinX_Progress(this, R.layout.lyt_pop_loader);
            applyAudioEffectMenuPopWinX.setTask(new SceneSender());
        }

        if (applyAudioEffectMenuPopWinX.isShowing()) {
            return;
        }

        applyAudioEffectMenuPopWinX.showAtLocation(vRoot, Gravity.CENTER, 0, 0);
        applyAudioEffectMenuPopWinX.startLoad();
    }

    public int              getCurrentSceneIdx() {
        // The scene index is read from the shared DSP.x8 settings, not from any view.
        return DSP.x8.setting.SceneIndex;
    }

    public int              getCurrentChnIdx() {
        return chn_bar.getCurrentChn();
    }

    public gcsx_chn_param   getCurrentChn() {
        // The channel bar's current index selects an entry of DSP.x8.scene.chn; an index outside
        // that array throws.
        int chn_idx = chn_bar.getCurrentChn();
        return DSP.x8.scene.chn[chn_idx];
    }

    /**
     * Same lazy, static, show-once pattern as the progress popup: created on first use, and left
     * alone while it is showing, so startLoad runs only when it opens.
     */
    public void showBTLoadWin() {
        if (null == btLoadWin) {
            btLoadWin = new PopWinX_DSP_Loader(this, R.layout.lyt_pop_loader);
        }

        if (btLoadWin.isShowing()) {
            return;
        }

        btLoadWin.showAtLocation(vRoot, Gravity.CENTER, 0, 0);
        btLoadWin.startLoad();
    }

    public PopWinX_DSP_Loader getBTLoadWin() {
        return btLoadWin;
    }

    public PopWinX_Scene_Loader getSceneLoadWin() {
        return sceneLoadWin;
    }

    /**
     * Same pattern as showBTLoadWin, but for the scene loader popup.
     */
    public void showSceneLoadWin() {
        if (null == sceneLoadWin) {
            sceneLoadWin = new PopWinX_Scene_Loader(this, R.layout.lyt_pop_loader);
        }

        if (sceneLoadWin.isShowing()) {
            return;
        }

        sceneLoadWin.showAtLocation(vRoot, Gravity.CENTER, 0, 0);
        sceneLoadWin.startLoad();
    }

    @BindView(R.id.tv_title)
    public TextView tv_title;

    /**
     * Not bound by ButterKnife; initViews finds it by id.
     */
    public FragmentViewPagerX  fvp_main;

    @BindView(R.id.chn_bar)
    public ChannelSelectBarX chn_bar;

    @BindView(R.id.lyt_chn_bar)
    public FrameLayout  lyt_chn_bar;

    @BindView(R.id.lyt_btn_eq)
    public FrameLayout  lyt_btn_eq;

    @BindView(R.id.lyt_btn_hp)
    public FrameLayout  lyt_btn_hp;

    @BindView(R.id.lyt_btn_zy)
    public FrameLayout  lyt_btn_zy;

    @BindView(R.id.lyt_btn_ys)
    public FrameLayout  lyt_btn_ys;

    @BindView(R.id.lyt_btn_td)
    public FrameLayout  lyt_btn_td;

    @BindView(R.id.v_eq)
    public View  v_eq;

    @BindView(R.id.v_hp)
    public View  v_hp;

    @BindView(R.id.v_zy)
    public View  v_zy;

    @BindView(R.id.v_ys)
    public View  v_ys;

    @BindView(R.id.v_td)
    public View  v_td;

    @BindView(R.id.v_bt)
    View  v_bt;

    public FragmentPagerAdapter fpa_main;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Stored before super.onCreate, so anything reached during the superclass setup can
        // already get this instance through me().
        me = this;
        super.onCreate(savedInstanceState);
        ToolKit.initPixelDesity(this);
        //键盘弹起时平移窗口,不重新调整布局大小
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.lyt_main);
        // Binding must follow setContentView, and initViews relies on the bound views such as
        // lyt_chn_bar.
        ButterKnife.bind(this);
        initViews();
        // vRoot is assigned only after initViews returns, so a popup anchored to vRoot gets the
        // previous instance's decor view, or null on first launch, if shown during initViews.
        MainActivity.vRoot = getWindow().getDecorView();
    }

    @Override
    protected void onDestroy() {
        // The menu calls back into the instance that built it, so a new instance builds its own.
        mainMenu = null;
        super.onDestroy();
    }

    private void initViews() {
        // Sets up the pager, builds the menu popups and shows the privacy popup, in that order.
        fvp_main = (FragmentViewPagerX)findViewById(R.id.fvp_main);
        fvp_main.setDuration(0);
        // The fragment order here fixes the page indices: EQ 0, HP 1, ZY 2, YS 3, TD 4, matching
        // the FVP_*_IDX constants.
        fpa_main = new FragmentPagerAdapterX(getSupportFragmentManager(), Fragment_EQ.class, Fragment_HP.class, Fragment_ZY.class, Fragment_YS.class, Fragment_TD.class);

        // A limit of 5 with five pages keeps every page attached once created, instead of dropping
        // pages away from the current one.
        fvp_main.setOffscreenPageLimit(5);
        fvp_main.setAdapter(fpa_main);
        fvp_main.setSlidable(false);
        fvp_main.addOnPageChangeListener(this);
        // The app opens on ZY with the channel bar hidden, the same state a click on the ZY tab
        // produces; the title is not set here.
        final int default_idx = FVP_ZY_IDX;
        fvp_main.setCurrentItem(default_idx, true);
        lyt_chn_bar.setVisibility(View.GONE);

        // The menu popups exist only after this call, so the showMM* methods must not run before
        // initViews.
        initMenuPopWin();

        showPrivacyPolicyPopX();
    }

    /**
     * Returns only the first entry of the audio_src array; an empty array throws.
     */
    public String getAudioSrcNameList(Context context) {
        String[] src = context.getResources().getStringArray(R.array.audio_src);
        return src[0];
    }

    /**
     * Swaps the Bluetooth button background between the green drawable (connected) and the red
     * one.
     */
    public void setBTState(boolean isconnect) {
        if (isconnect) {
            Drawable drawable = lyt_main_root.getContext().getResources().getDrawable(R.drawable.bt_green);
            v_bt.setBackground(drawable);

        }
        else {
            Drawable drawable = lyt_main_root.getContext().getResources().getDrawable(R.drawable.bt_red);
            v_bt.setBackground(drawable);
        }
    }

    /**
     * After switching the page, it pushes DSP.x8 into all five fragments, without resetting the
     * channel bar. If isNeedLoad is set, it sends one scene-load message and clears the flag, so
     * the next page switch sends none.
     */
    public void setActivPage(int pageIdx) {
        //设置选中的页面
        fvp_main.setCurrentItem(pageIdx, true);
        onX8UpdateFinishedX();
        if (isNeedLoad) {
            App.sendLocalBleMsg( App.BLE_MSG_START_SCENE_LOAD, 0);
            isNeedLoad=false;
        }
    }

    /**
     * Maps a page index to its title string; an unknown index leaves the title unchanged.
     */
    public void setActivPageTitle(int pageIdx) {
        switch (pageIdx) {
            case FVP_ZY_IDX: {
                tv_title.setText(this.getResources().getString(R.string.fvp_zy));
                break;
            }

            case FVP_YS_IDX: {
                tv_title.setText(this.getResources().getString(R.string.fvp_ys));
                break;
            }

            case FVP_HP_IDX: {
                tv_title.setText(this.getResources().getString(R.string.fvp_hp));
                break;
            }

            case FVP_EQ_IDX: {
                tv_title.setText(this.getResources().getString(R.string.fvp_eq));
                break;
            }

            case FVP_TD_IDX: {
                tv_title.setText(this.getResources().getString(R.string.fvp_td));
                break;
            }

            default: {
                break;
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    private int   current_page_index = 0;

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Must match the fragment order given to the adapter in initViews.
     */
    private  final int   FVP_EQ_IDX  = 0;
    private  final int   FVP_HP_IDX  = 1;
    private  final int   FVP_ZY_IDX  = 2;
    private  final int   FVP_YS_IDX  = 3;
    private  final int   FVP_TD_IDX  = 4;
    /**
     * One-shot request, consumed by the next setActivPage call.
     */
    public boolean isNeedLoad =false;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        //如果窗口活动 即第一次进入时只会进入一次
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // isInit makes the defaults load only on the first focus gain, not on each return to
            // the window.
            if (!isInit) {
                isInit = true;
                initDefault();
            }
        }
    }

    public boolean isInit = false;

    private boolean reg = false;
    /**
     * Registers this activity with the first bar passed; later calls on the same instance are
     * ignored, whichever bar they pass.
     */
    public void RegChnSelBarListener(ChannelSelectBarX chn_bar) {
        if (!reg) {
            reg = true;
            chn_bar.SetChangeListener(this);
        }
    }

    @Override
    public void OnChnChanged(int lChnNo, int rChnNo) {
        LogKit.ex(TAG, "chn changed:" + lChnNo + "->" + rChnNo);
        onChnChanged(rChnNo);
    }

    @Override
    public void OnLnkChanged(int lLinkNo, int rLinkNo) {
        // Link changes are only logged.
        LogKit.ex(TAG, "lnk changed{" + lLinkNo + ":" + rLinkNo + "}");
    }

    /**
     * Resets both DSP.x8_tmp and DSP.x8 to defaults, then feeds DSP.x8 to the five fragments and,
     * last, to the channel bar.
     */
    public void initDefault() {
        DSP.x8_tmp.resetDefault();
        gcsx_param x8 = DSP.x8;
        x8.resetDefault();
        Fragment_ZY zy              = Fragment_ZY.me() ;
        Fragment_EQ eqFrg           = Fragment_EQ.me() ;
        Fragment_HP hpFrg           = Fragment_HP.me() ;
        Fragment_TD tdFrg           = Fragment_TD.me() ;
        Fragment_YS ysFrg           = Fragment_YS.me() ;
        zy.onX8UpdateFinished(x8);
        eqFrg.onX8UpdateFinished(x8);
        hpFrg.onX8UpdateFinished(x8);
        tdFrg.onX8UpdateFinished(x8);
        ysFrg.onX8UpdateFinished(x8);
        chn_bar.onX8UpdateFinished(x8);
    }

    /**
     * Only the EQ, HP, TD and YS fragments are told about the new channel; ZY is not.
     */
    public void onChnChanged( int rChnNo) {
        gcsx_param x8 = DSP.x8;
        Fragment_EQ eqFrg           = Fragment_EQ.me() ;
        Fragment_HP hpFrg           = Fragment_HP.me() ;
        Fragment_TD tdFrg           = Fragment_TD.me() ;
        Fragment_YS ysFrg           = Fragment_YS.me() ;
        eqFrg.onChnChanged(rChnNo);
        hpFrg.onChnChanged(rChnNo);
        tdFrg.onChnChanged(rChnNo);
        ysFrg.onChnChanged(rChnNo);
    }

    /**
     * Full refresh after new parameters arrive. The channel bar goes back to CH-1 first, so the
     * pages show the channel that it marks; parseSceneEnableField runs last.
     */
    public void onX8UpdateFinished() {
        gcsx_param x8 = DSP.x8;
        Fragment_ZY zy              = Fragment_ZY.me() ;
        Fragment_EQ eqFrg           = Fragment_EQ.me() ;
        Fragment_HP hpFrg           = Fragment_HP.me() ;
        Fragment_TD tdFrg           = Fragment_TD.me() ;
        Fragment_YS ysFrg           = Fragment_YS.me() ;
        chn_bar.onX8UpdateFinished(x8);
        zy.onX8UpdateFinished(x8);
        eqFrg.onX8UpdateFinished(x8);
        hpFrg.onX8UpdateFinished(x8);
        tdFrg.onX8UpdateFinished(x8);
        ysFrg.onX8UpdateFinished(x8);
        x8.setting.parseSceneEnableField();
    }


    /**
     * Lighter refresh used on page switches: all five fragments get DSP.x8, but the channel bar is
     * not reset and parseSceneEnableField is not run.
     */
    public void onX8UpdateFinishedX() {
        gcsx_param x8 = DSP.x8;
        Fragment_ZY zy              = Fragment_ZY.me() ;
        Fragment_EQ eqFrg           = Fragment_EQ.me() ;
        Fragment_HP hpFrg           = Fragment_HP.me() ;
        Fragment_TD tdFrg           = Fragment_TD.me() ;
        Fragment_YS ysFrg           = Fragment_YS.me() ;
        zy.onX8UpdateFinished(x8);
        eqFrg.onX8UpdateFinished(x8);
        hpFrg.onX8UpdateFinished(x8);
        tdFrg.onX8UpdateFinished(x8);
        ysFrg.onX8UpdateFinished(x8);
    }


    /**
     * The static popups outlive an activity instance; only mainMenu is cleared in onDestroy.
     */
    private static      PopWinX_MainMenu        mainMenu;
    public              PopWinX_MM_Encrypt      popMMEncrypt;               //加密
    public              PopWinX_MM_SaveAudioEffect   popMMSaveAudioEffect;
    public              PopWinX_MM_LocalAudioEffect  popMMLocalAudioEffect;
    public              PopWinX_MM_ApplyAudioEffect  popMMApplyAudioEffect;
    public              PopWinX_MM_About    popMMAbout;
    private static      PopWinX_BT          btWin;
    private static      PopWinX_DSP_Loader  btLoadWin;
    private static      PopWinX_Scene_Loader  sceneLoadWin;
    private static      PopWinX_Progress applyAudioEffectMenuPopWinX;

    /**
     * Window of the repeat-click filter in milliseconds.
     */
    private static final Long FILTER_TIMEM = 1000l;
    /**
     * -1 means no click has been recorded yet; static, so the filter state is shared across
     * activity instances.
     */
    private static long sLastclick = -1;
    private static int last_id = -1;

    /**
     * The menu reports the chosen item as a boxed int; ids that match no case are ignored.
     */
    public IOnMainMenuClickCallback  onMainMenuClickCallback = new IOnMainMenuClickCallback() {
        @Override
        public void OnItemClickCallback(Object arg) {
            int menu_id = (int)arg;
            switch (menu_id) {
                case ITEM_JM: {
                    System.out.println("ITEM_JM");
                    showMMEncrypt();
                    break;
                }

                case ITEM_FXYX: {
                    System.out.println("ITEM_FXYX");
                    // Shares the current parameters as bytes, so it sends whatever DSP.x8 holds
                    // now, not a saved effect.
                    ShareAudioEffect(DSP.x8.toByteArray());
                    break;
                }

                case ITEM_BCYX: {
                    System.out.println("ITEM_BCYX");
                    showMMSaveAudioEffect();
                    break;
                }

                case ITEM_BDYX: {
                    System.out.println("ITEM_BDYX");
                    showMMLocalAudioEffect();
                    break;
                }

                case ITEM_YYYX: {
                    System.out.println("ITEM_YYYX");
                    showMMApplyAudioEffect();
                    break;
                }

                case ITEM_GY: {
                    System.out.println("ITEM_GY");
                    showMMAbout();
                    break;
                }
            }
        }
    };



    /**
     * Reads the button code from args[0] and only logs OK or cancel; nothing else happens.
     */
    public IOnTipCallback OnMMEncrpytCallback = new IOnTipCallback() {
        @Override
        public void OnTipCallback(Object arg) {
            Object []args = (Object[])arg;
            int res = (int)args[0];

            if (BTN_CANCEL == res) {
                LogKit.i("OnTipCallback:", "BTN_CANCEL:" + res);
            }
            else if (BTN_OK == res) {
                LogKit.i("OnTipCallback:", "BTN_OK:" + res);
            }
        }
    };


    /**
     * Requires initMenuPopWin to have run, or popMMEncrypt is null.
     */
    public void showMMEncrypt()
    {
        popMMEncrypt.showAtLocation(MainActivity.vRoot, Gravity.CENTER, 0, 0);
    }

    /**
     * Sends the effect bytes as plain text through the system share chooser.
     */
    public void ShareAudioEffect(byte[] data)
    {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");  //分享的类型设置为文本类型

        String appName = "音效分享";
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, appName);

        // NO_WRAP keeps the Base64 text on one line, so the whole payload stays a single unbroken
        // string.
        String textDetails = Base64.encodeToString(data, Base64.NO_WRAP); //音效内容
        shareIntent.putExtra(Intent.EXTRA_TEXT, textDetails);

        // 设置弹出框标题
        startActivity(Intent.createChooser(shareIntent, "音效分享"));
    }

    /**
     * Expects args as code, file name, memo and an Integer for single or all; only BTN_OK saves,
     * and other codes do nothing.
     */
    public IOnTipCallback OnMMSaveAudioEffectCallback = new IOnTipCallback() {
        @Override
        public void OnTipCallback(Object arg) {
            Object []args = (Object[])arg;
            int res = (int)args[0];

            if (BTN_OK == res) {
                String fn = (String) args[1];
                String memo = (String) args[2];
                int u8SingleOrAll = (Integer) args[3];
                LogKit.i("OnTipCallback:", "BTN_OK:" + res + ", fn:" + fn + ",memo:" + memo + ",SingleOrAll:" + u8SingleOrAll);
                PopWinX_MM_LocalAudioEffect.AudioEffectDataModel.save(fn, memo, u8SingleOrAll);
            }
        }
    };

    public IOnTipCallback OnMMLocalAudioEffectCallback = new IOnTipCallback() {
        @Override
        public void OnTipCallback(Object arg) {
            Object []args = (Object[])arg;
            int res = (int)args[0];

            // Codes 15 to 18 each carry an Integer in args[1], a row of the list shown. Other
            // codes are ignored.
            List<PopWinX_MM_LocalAudioEffect.AudioEffectDataModel> ls = popMMLocalAudioEffect.dataList;
            // Apply first loads the chosen entry, then does a full refresh so the pages and
            // channel bar show it. Then it opens the apply popup, which asks Fragment_ZY to apply
            // the effect, and finally hands the same entry to that popup.
            if (EVT_APPLY_AUDIO_EFFECT == res) {  //应用音效
                LogKit.i("OnTipCallback:", "EVT_APPLY_AUDIO_EFFECT:" + res + ", i:" + (Integer)args[1]);
                ls.get((Integer)args[1]).load();
                onX8UpdateFinished();
                showMMApplyAudioEffect();
                popMMApplyAudioEffect.setNodeData(ls.get((Integer)args[1]));
            }
            else if (EVT_SHARE_AUDIO_EFFECT == res) {
                LogKit.i("OnTipCallback:", "EVT_SHARE_AUDIO_EFFECT:" + res + ", i:" + (Integer)args[1]);
                ShareAudioEffect(ls.get((Integer)args[1]).data);
            }
            else if (EVT_DELETE_AUDIO_EFFECT == res) {
                LogKit.i("OnTipCallback:", "EVT_DELETE_AUDIO_EFFECT:" + res + ", i:" + (Integer)args[1]);
                // remove returns the entry it took out of the list, and that entry's file is then
                // deleted, so list and storage stay in step. The shown list is refreshed
                // afterwards.
                ls.remove((int)(Integer)args[1]).file.delete();
                popMMLocalAudioEffect.setListData(ls);
            }
            else if (EVT_ORDER_AUDIO_EFFECT == res) {
                LogKit.i("OnTipCallback:", "EVT_ORDER_AUDIO_EFFECT:" + res + ", i:" + (Integer)args[1]);
                // Sorts in place by the entries' natural ordering; args[1] is logged but not used.
                Collections.sort(ls);
                popMMLocalAudioEffect.setListData(ls);
            }
        }
    };

    /**
     * Creates every menu popup except the main menu itself, which onClick creates on first use.
     */
    void initMenuPopWin() {
        initMMEncrypt();
        initMMSaveAudioEffect();
        initMMLocalAudioEffect();
        initMMApplyAudioEffect();
        initMMAbout();
    }

    void initMMEncrypt() {
        popMMEncrypt = new PopWinX_MM_Encrypt(this, R.layout.lyt_pop_menu_encryption);
        popMMEncrypt.setTitle("加密");
        popMMEncrypt.setTipCallbackListener(OnMMEncrpytCallback);
    }

    public void showMMSaveAudioEffect() {
        popMMSaveAudioEffect.showAtLocation(MainActivity.vRoot, Gravity.CENTER, 0, 0);
    }

    void initMMSaveAudioEffect() {
        popMMSaveAudioEffect = new PopWinX_MM_SaveAudioEffect(this, R.layout.lyt_pop_menu_save_audio_effect);
        popMMSaveAudioEffect.setTitle("保存音效");
        popMMSaveAudioEffect.setTipCallbackListener(OnMMSaveAudioEffectCallback);
        // Starts the save form with an empty name and memo and a single/all value of 0.
        popMMSaveAudioEffect.InitPop("", "", 0);
    }

    /**
     * Reloads the list from storage each time it opens, so saves or deletes since the last opening
     * are shown.
     */
    public void showMMLocalAudioEffect() {
        popMMLocalAudioEffect.setListData(PopWinX_MM_LocalAudioEffect.AudioEffectDataModel.readAll());
        popMMLocalAudioEffect.showAtLocation(MainActivity.vRoot, Gravity.CENTER, 0, 0);
    }

    void initMMLocalAudioEffect() {
        popMMLocalAudioEffect = new PopWinX_MM_LocalAudioEffect(this, R.layout.lyt_pop_menu_local_audio_effect);
        popMMLocalAudioEffect.setTitle("本地音效");
        popMMLocalAudioEffect.setOnEventListener(OnMMLocalAudioEffectCallback);
    }

    public void showMMApplyAudioEffect() {
        popMMApplyAudioEffect.showAtLocation(MainActivity.vRoot, Gravity.CENTER, 0, 0);
        popMMApplyAudioEffect.updateProgress(0.0f);
        // applyEffect returns a zero-based scene or channel index, and the label is one-based: 0
        // gives "POS1", 3 gives "POS4". The progress is reset to 0 before this.
        int sceneOrChn = Fragment_ZY.me().applyEffect();
        popMMApplyAudioEffect.setSceneInfo(sceneOrChn, "POS" + (sceneOrChn + 1));
    }

    /**
     * Reads the event code from args[0] but takes no action on it.
     */
    public IOnTipCallback OnMMApplyAudioEffectCallback = new IOnTipCallback() {
        @Override
        public void OnTipCallback(Object arg) {
            Object []args = (Object[])arg;
            int res = (int)args[0];
        }
    };

    void initMMApplyAudioEffect() {
        popMMApplyAudioEffect = new PopWinX_MM_ApplyAudioEffect(this, R.layout.lyt_pop_menu_apply_audio_effect);
        popMMApplyAudioEffect.setTitle("应用音效");
        popMMApplyAudioEffect.setOnEventListener(OnMMApplyAudioEffectCallback);
    }

    /**
     * The About popup gets a title but no callback listener.
     */
    void initMMAbout() {
        popMMAbout = new PopWinX_MM_About(this, R.layout.lyt_pop_menu_about);
        popMMAbout.setTitle("关于");
    }

    public void showMMAbout() {
        popMMAbout.showAtLocation(MainActivity.vRoot, Gravity.CENTER, 0, 0);
    }
}
