/*
 * A ViewPager whose page-switch animation length and swipe permission can be changed at run time.
 * The constructor uses reflection to replace the pager's private mScroller with a
 * DurationScroller, which reads this view's duration field each time a scroll starts, so
 * setDuration affects the next page change. If reflection fails, the error is logged and the stock
 * scroller stays. With slidable false, touch events are neither intercepted nor handled, while
 * page changes made in code still run.
 */
package com.jalvavia.main;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import com.jalvavia.kit.LogKit;

import java.lang.reflect.Field;

public final class FragmentViewPagerX extends ViewPager {

    //切换动画时长
    private int duration = 500;
    //是否允许ViewPager页面滑动
    private boolean slidable = true;

    /**
     * 构造函数
     *
     * @param context 上下文
     * @param attrs   控件xml布局属性
     */
    @SuppressWarnings({"JavaReflectionMemberAccess", "unused"})
    public FragmentViewPagerX(Context context, AttributeSet attrs) {
        super(context, attrs);

        /*
         *利用反射替换ViewPager原始的mScroller，实现设置切换页面动画时长
         */
        try {
            //获取ViewPager的Class类
            Class<ViewPager> viewpager = ViewPager.class;
            //获取mScroller成员变量
            //noinspection JavaReflectionMemberAccess
            Field mScroller = viewpager.getDeclaredField("mScroller");
            //设置private可访问
            mScroller.setAccessible(true);
            //替换变量
            mScroller.set(this, new DurationScroller(getContext()));
        } catch (Exception e) {
            LogKit.e(FragmentViewPagerX.class, e.getMessage(), e);
        }
    }

    /**
     * 获取切换动画时长
     *
     * @return 动画时长
     */
    public int getDuration() {
        return duration;
    }

    /**
     * 设置切换动画时长
     *
     * @param duration 动画时长
     */
    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * 获取是否允许滑动
     *
     * @return true允许滑动 false禁用滑动
     */
    public boolean isSlidable() {
        return slidable;
    }

    /**
     * 设置是否禁用手势滑动
     *
     * @param slidable true允许滑动 false禁用滑动
     */
    public void setSlidable(boolean slidable) {
        this.slidable = slidable;
    }

    /**
     * 拦截手势事件向子控件分发
     *
     * @param ev 手势事件
     * @return 是否拦截手势事件
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return slidable && super.onInterceptTouchEvent(ev);
    }

    /**
     * 触摸事件
     *
     * @param ev MotionEvent
     * @return false不消耗事件 true消耗事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Because of the short-circuit the superclass never sees the event while swiping is
        // disabled, so no drag begins.
        return slidable && super.onTouchEvent(ev);
    }

    /**
     * 自定义ViewPager的Scroller
     */
    public class DurationScroller extends Scroller {
        @SuppressWarnings("unused")
        public DurationScroller(Context context) {
            super(context);
        }

        @SuppressWarnings("unused")
        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // 无论何时调用都将动画时长替换为自己的变量
            this.startScroll(startX, startY, dx, dy);
        }

        /**
         * Reads the enclosing pager's duration at call time, 500 ms unless setDuration changed it;
         * the inner class is non-static so it can reach that field.
         */
        @SuppressWarnings("unused")
        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            // 设置自定义的动画时长
            super.startScroll(startX, startY, dx, dy, duration);
        }
    }
}
