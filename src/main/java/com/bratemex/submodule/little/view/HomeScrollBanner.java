/*
 * A ViewPager that advances itself one page on a timer and does not take touch input. The
 * constructor uses reflection to replace ViewPager's private mScroller with a BannerScroller,
 * which is what setScrollerDuration adjusts. startLoop posts a delayed message; its handler moves
 * to the next item and calls startLoop again, so one call keeps the cycle going every mCutDownTime
 * milliseconds until the view is detached.
 */
package com.bratemex.submodule.little.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.sinmore.library.banner.BannerScroller;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 实现ViewPager自动循环播放，滚动速度可控制，实现方法：
 * 通过反射修改ViewPager中的mScroller的值
 */

public class HomeScrollBanner extends ViewPager {

    private static final String TAG = "HomeScrollBanner";
    /**
     * Delay in milliseconds between automatic page advances.
     */
    private int mCutDownTime=3000;
    private static final int SCROLL_MSG = 0x0011;

    /**
     * 自动滚动
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == SCROLL_MSG) {
                // Going to the next index without wrapping relies on the adapter reporting a very
                // large count.
                setCurrentItem(getCurrentItem() + 1);
                startLoop();
            }
        }
    };
    private BannerScroller mBannerScroller;
    private List<View> mConvertView;

    public HomeScrollBanner(Context context) {
        this(context, null);
    }

    public HomeScrollBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        try {
            // If this lookup or the assignment fails, the exception is only printed and
            // mBannerScroller stays null. setScrollerDuration depends on the swap having
            // succeeded.
            @SuppressLint("SoonBlockedPrivateApi") Field mField = ViewPager.class.getDeclaredField("mScroller");
            mBannerScroller = new BannerScroller(context);
            mField.setAccessible(true);
            mField.set(this, mBannerScroller);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        mConvertView=new ArrayList<>();
    }


    /**
     * 设置Banner切换时间
     */
    public void setScrollerDuration(int duration){
        mBannerScroller.setDuration(duration);
    }


    public void startLoop() {
        // Clearing pending messages first keeps repeated startLoop calls from stacking several
        // timers.
        mHandler.removeMessages(SCROLL_MSG);
        mHandler.sendEmptyMessageDelayed(SCROLL_MSG, mCutDownTime);
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mHandler.removeMessages(SCROLL_MSG);
        // After detach the handler is null, so startLoop must not be called on a detached banner.
        mHandler=null;
    }




    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        //如果要禁止滑动
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        //如果要禁止滑动
        return false;
    }
}
