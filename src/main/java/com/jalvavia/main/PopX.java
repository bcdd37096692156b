/*
 * Base class for overlay popups that are added directly to the WindowManager. The constructor
 * inflates a layout, finds lyt_pop_bg and lyt_pop_box, binds annotated fields and calls initView.
 * show and close attach and remove the root view, with beforeShow/afterShow and
 * beforeClose/afterClose hooks around each step. Subclasses report results by building a
 * CallbackData and passing it to emitCallback, which forwards it to the single ICallback set with
 * setOnCallback. mIsShowing tracks whether the root is attached.
 */
package com.jalvavia.main;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.jalvavia.dsp.R;

import java.util.ArrayList;
import java.util.List;

public class PopX {


    public interface ICallback
    {
        void OnCallback(CallbackData data);
    }

    protected ICallback mCallback = null;

    protected WindowManager mWindowManager;
    protected Context mContext;

    /**
     * Only show and close change this flag, so it does not follow removals made any other way.
     */
    protected boolean mIsShowing;
    protected View lyt_pop_bg;
    protected View lyt_pop_box;
    protected View lyt_pop_root;


    protected float mPopX;
    protected float mPopY;
    protected float mPopW;
    protected float mPopH;

    public PopX(Activity activity, int nResId)
    {
        mContext = activity;

        mWindowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		lyt_pop_root = inflater.inflate(nResId, null);

		lyt_pop_bg = lyt_pop_root.findViewById(R.id.lyt_pop_bg);
		lyt_pop_box = lyt_pop_root.findViewById(R.id.lyt_pop_box);
		// ButterKnife.bind picks the binding for the runtime class, so a subclass's @BindView
		// fields are already filled when initView runs just below.
		ButterKnife.bind(this, lyt_pop_root); // 绑定 @BindView 字段

		initView();
    }

    public boolean isShowing()
    {
        return mIsShowing;
    }


    /**
     * Default parameters with origin 0,0; subclasses can override this method to place or size the
     * window.
     */
    protected WindowManager.LayoutParams createWindowManagerLayout()
    {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();  //定义布局参数

        params.x = 0; //设置x位置
        params.y = 0; //y位置

        return params;
    }

    /**
     * Call only while not showing, because addView rejects a view that is already attached.
     */
    public void show() {

        beforeShow();

        WindowManager.LayoutParams params = createWindowManagerLayout();
        params.format = PixelFormat.TRANSLUCENT;	//设定背景透明

        // 添加视图到窗体上
        mWindowManager.addView(lyt_pop_root, params);
		// The root stays invisible while afterShow runs, so subclasses can adjust views before
		// they are drawn.
		lyt_pop_root.setVisibility(View.INVISIBLE);
		
		mIsShowing = true;

        afterShow();

		lyt_pop_root.setVisibility(View.VISIBLE);
		
    }

    /**
     * Call only while showing. removeViewImmediate detaches the view synchronously, so afterClose
     * runs with the view already gone.
     */
    public void close() {
		
		beforeClose();
		
        lyt_pop_root.setVisibility(View.INVISIBLE);
		mIsShowing = false;
		
        mWindowManager.removeViewImmediate(lyt_pop_root);

		afterClose();

    }

    public CallbackData makeCallbackData()
    {
        return new CallbackData();
    }

    /**
     * This is a non-static inner class, so instances are created through makeCallbackData on a
     * PopX. params holds positional values whose meaning each subclass defines.
     */
    public class CallbackData
    {
        public static final int BTN_OK = 1;
        public static final int BTN_CANCEL = 2;
        public static final int BTN_CLEAR = 3;
        public static final int BTN_DEFAULT = 4;

        int nRet;
        String sMsg;
        List<Object> params = new ArrayList<>();

        public void setCode(int nV)
        {
            this.nRet = nV;
        }

        public int getCode()
        {
            return this.nRet;
        }

        public void setMsg(String sV)
        {
            sMsg = sV;
        }

        public String getMsg()
        {
            return sMsg;
        }

        public void addParam(Object obj)
        {
            params.add(obj);
        }

        /**
         * Throws IndexOutOfBoundsException when idx is not below the number of params added.
         */
        public Object getParam(int idx)
        {
           return params.get(idx);
        }

    }

    /**
     * Does nothing when no callback has been set.
     */
    protected void emitCallback(CallbackData data)
    {
        if(mCallback != null) mCallback.OnCallback(data);
    }

    public void setOnCallback(ICallback cb)
    {
        mCallback = cb;
    }

    protected void initView()
    {

    }

    protected void beforeShow()
    {

    }

    protected void afterShow()
    {

    }

    protected void beforeClose()
    {

    }

    protected void afterClose()
    {

    }

}
