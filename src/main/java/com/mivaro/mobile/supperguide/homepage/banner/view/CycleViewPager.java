/*
 * A home-page banner pager that loops endlessly and turns pages on its own. setAdapter wraps the
 * caller's adapter in MyAdapter, which adds one placeholder page at each end, and wraps the
 * caller's page listener in MyPageChangeListener, which jumps from a placeholder to the matching
 * real page once a scroll settles. A Timer ticks every five seconds and posts to handler, and
 * handler moves to the next page. Taps and Enter or D-pad center presses go to
 * OnItemClickListener, and focus changes of child views go to OnItemListener. Every method first
 * asks PatchProxy whether to redirect the call, and returns early when it does.
 */
package com.mivaro.mobile.supperguide.homepage.banner.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Timer;
import java.util.TimerTask;

/***
 * 主页轮播图
 * 对外提供设置适配器、启动与停止轮播的接口和相关点击事件的监听
 */
public class CycleViewPager extends ViewPager implements View.OnFocusChangeListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Filled on ACTION_DOWN and read on ACTION_UP to tell a tap from a swipe. The time is the
     * wall-clock milliseconds cut to an int.
     */
    private int mDownX, mDownY, mDownTime;
    private Timer timer;
    private static final int MESSAGES = 1000;
    /**
     * Kept so that setAdapter can wrap the same listener again when the adapter is replaced.
     */
    private OnPageChangeListener mPageChangeListener;

    @Override
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 30005, new Class[]{OnPageChangeListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // The caller's listener is stored unwrapped, because setAdapter passes it back into this
        // method.
        mPageChangeListener = listener;
        MyPageChangeListener myPageChangeListener = new MyPageChangeListener(listener);
        super.setOnPageChangeListener(myPageChangeListener);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        if (PatchProxy.proxy(new Object[]{adapter}, this, changeQuickRedirect, false, 30006, new Class[]{PagerAdapter.class}, Void.TYPE).isSupported) {
            return;
        }
        MyAdapter myAdapter = new MyAdapter(adapter);
        // Installs the wrapping listener around the caller's listener, if any; without it the pager would
        // stop on the placeholder pages.
        setOnPageChangeListener(mPageChangeListener);
        setFocusable(false);
        setFocusableInTouchMode(false);
        super.setAdapter(myAdapter);
        // Position 1 is the first real page, since position 0 is the placeholder that shows the
        // last real page.
        setCurrentItem(1, false);
        // Auto-scrolling starts as soon as content is set, with its first step five seconds later.
        startScroll();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 30007, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mDownX = (int) event.getX();
                mDownY = (int) event.getY();
                mDownTime = (int) System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_UP:
                int mUpX = (int) event.getX();
                int mUpY = (int) event.getY();
                int mUpTime = (int) System.currentTimeMillis();
                int disX = Math.abs(mUpX - mDownX);
                int disY = Math.abs(mUpY - mDownY);
                // A tap means the finger moved at most 5 px on each axis and was lifted within 500
                // ms. For example, down at (100,40) and up at (103,42) after 200 ms counts as a
                // click. Anything else restarts the timer, so the next automatic turn comes a full
                // five seconds after the user's swipe.
                if (disX <= 5 && disY <= 5 && mUpTime - mDownTime <= 500) {
                    if (mOnItemClickListener != null) {
                        // The position passed is the pager index, which includes the leading
                        // placeholder, so real item i arrives as i+1.
                        mOnItemClickListener.onItemClick(getCurrentItem());
                    }
                } else {
                    startScroll();
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Forwards every callback to the wrapped listener when one is set, and adds the wrap-around
     * jump once scrolling goes idle.
     */
    public class MyPageChangeListener implements OnPageChangeListener {
        private OnPageChangeListener listener;
        /**
         * The last page reported by onPageSelected. The idle check uses it to know where the
         * scroll ended.
         */
        private int position;

        public MyPageChangeListener(OnPageChangeListener listener) {
            super();
            this.listener = listener;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (PatchProxy.proxy(new Object[]{new Integer(position), new Float(positionOffset), new Integer(positionOffsetPixels)}, this, changeQuickRedirect, false, 30019, new Class[]{Integer.TYPE, Float.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            if (listener != null) {
                listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 30020, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            this.position = position;
            if (listener != null) {
                listener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (PatchProxy.proxy(new Object[]{new Integer(state)}, this, changeQuickRedirect, false, 30021, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // 滚动停止时从首尾的占位页跳回对应的真实页
            if (state == 0) {
                // With 3 real pages the pager has 5. Settling on 4 jumps to 1, and settling on 0
                // jumps to 3. Both jumps are made without animation, so the user sees no movement.
                if (position == getAdapter().getCount() - 1) {
                    setCurrentItem(1, false);
                } else if (position == 0) {
                    setCurrentItem(getAdapter().getCount() - 2, false);
                }
            }
            if (listener != null) {
                listener.onPageScrollStateChanged(state);
            }
        }

    }

    /**
     * Adds two pages to the wrapped adapter and maps each pager position to a real one. Pager
     * position 0 shows the last real item, and the final pager position shows the first real item.
     */
    public class MyAdapter extends PagerAdapter {
        private PagerAdapter adapter;

        public MyAdapter(PagerAdapter adapter) {
            super();
            this.adapter = adapter;
        }

        @Override
        public int getCount() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30017, new Class[0], Integer.TYPE);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
            // The two extra pages are the leading and trailing placeholders.
            return adapter.getCount() + 2;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, object}, this, changeQuickRedirect, false, 30018, new Class[]{View.class, Object.class}, Boolean.TYPE);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
            return adapter.isViewFromObject(view, object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{container, new Integer(position)}, this, changeQuickRedirect, false, 30015, new Class[]{ViewGroup.class, Integer.TYPE}, Object.class);
            if (proxyResult.isSupported) {
                return proxyResult.result;
            }
            // With 3 real items, pager positions 0,1,2,3,4 map to real items 2,0,1,2,0.
            if (position == 0) {
                position = adapter.getCount() - 1;
            } else if (position == this.getCount() - 1) {
                position = 0;
            } else {
                position = position - 1;
            }
            return adapter.instantiateItem(container, position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (PatchProxy.proxy(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect, false, 30016, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
                return;
            }
            // Uses the same mapping as instantiateItem, so the wrapped adapter destroys exactly
            // the item it created for this pager position.
            if (position == 0) {
                position = adapter.getCount() - 1;
            } else if (position == this.getCount() - 1) {
                position = 0;
            } else {
                position = position - 1;
            }
            adapter.destroyItem(container, position, object);
        }
    }

    /**
     * Built in a field initializer, so it is bound to the looper of the thread that constructs the
     * view. The timer's ticks therefore change pages on that thread and not on the Timer thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 30012, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            super.handleMessage(msg);
            if (msg.what == MESSAGES) {
                int postion = getCurrentItem();
                // Moves forward one page with animation. Stepping from the last real page lands on
                // the trailing placeholder, and the idle handler in MyPageChangeListener then
                // jumps back to position 1.
                postion++;
                setCurrentItem(postion);
            }
        }
    };

    public void startScroll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30009, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Cancels any running timer first, so repeated calls never leave two timers posting ticks.
        stopScroll();
        timer = new Timer();
        // Both the first delay and the period are 5000 ms. Because the schedule is fixed-rate,
        // late ticks are sent in quick succession to catch up.
        timer.scheduleAtFixedRate(new TimerTask() {

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30013, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Runs on the Timer thread, so it only posts a message and leaves the page change
                // to handler.
                handler.sendEmptyMessage(MESSAGES);
            }
        }, 5 * 1000, 5 * 1000);
    }

    public void stopScroll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30010, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Setting the field to null makes later calls do nothing until startScroll creates a new
        // timer.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public CycleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CycleViewPager(Context context) {
        super(context);
    }

    /**
     * 供外部调用的点击事件类
     */
    public interface OnItemClickListener {
        public void onItemClick(int position);
    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener l) {
        this.mOnItemClickListener = l;
    }

    public interface OnItemListener {
        public void onItemSelected(View view);
    }

    private OnItemListener mOnItemListener;

    public void setOnItemListener(OnItemListener l) {
        this.mOnItemListener = l;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 30008, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Enter and D-pad center count as a click on the current pager index. The key is still
        // passed to super afterwards.
        if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(getCurrentItem());
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (PatchProxy.proxy(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 30011, new Class[]{View.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Ignores events for the pager itself and for a null view, so only child views are marked
        // selected and reported.
        if (v == null || v == this) {
            return;
        }
        v.setSelected(hasFocus);
        if (hasFocus) {
            if (mOnItemListener != null) {
                mOnItemListener.onItemSelected(v);
            }
        } else {
            // Waits 6 ms before checking whether the pager still has focus, which gives focus time
            // to settle on its next view. If focus has left the pager by then, the pager runs its
            // own lost-focus handling with FOCUS_DOWN.
            v.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30014, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    if (!CycleViewPager.this.hasFocus()) {
                        CycleViewPager.this.onFocusChanged(false, FOCUS_DOWN, null);
                    }
                }
            }, 6L);
        }
    }
}
