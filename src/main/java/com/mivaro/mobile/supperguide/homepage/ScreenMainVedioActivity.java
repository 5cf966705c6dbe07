/*
 * Plays a carousel of videos whose URLs and starting index come from the launching intent, with a
 * row of indicator dots and a vertical-swipe volume control. initData builds the dots, then a
 * MainItemPagerAdapter over the URLs, and registers a page listener. The listener maps each pager
 * position to a URL index, plays that video, stops auto-scrolling and moves the selected dot. The
 * adapter reports back through the OnComplete methods: finishVedio restarts auto-scrolling,
 * fullscreen closes the screen, and onTouch forwards touches to a GestureDetector. The detector's
 * onScroll steps the music stream volume and shows the percentage in an overlay. Lifecycle
 * callbacks mute the adapter in onStop, restore sound in onStart, and call the inherited
 * cancaelScreen and startAD hooks.
 */
package com.mivaro.mobile.supperguide.homepage;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.supperguide.R;
import com.mivaro.mobile.supperguide.SuningActivity;
import com.mivaro.mobile.supperguide.common.utils.SystemUtils;
import com.mivaro.mobile.supperguide.common.utils.ToastUtil;
import com.mivaro.mobile.supperguide.homepage.banner.adapter.MainItemPagerAdapter;
import com.mivaro.mobile.supperguide.homepage.banner.jk.OnComplete;
import com.mivaro.mobile.supperguide.homepage.banner.view.CycleViewPager;
import com.mivaro.mobile.supperguide.homepage.banner.view.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the adapter's OnComplete listener and as the listener of its own GestureDetector.
 */
public class ScreenMainVedioActivity extends SuningActivity implements OnComplete, GestureDetector.OnGestureListener {
    /**
     * Static redirect checked by each PatchProxy.proxy guard here; a supported result replaces the
     * method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private MainItemPagerAdapter mainItemPagerAdapter;
    private CycleViewPager pager;
    private LinearLayout ll_point;
    private RelativeLayout rl_banner;
    private GestureDetector gestureDetector;
    private RelativeLayout gesture_volume_layout;
    private TextView geture_tv_volume_percentage;
    private static final int STEP_VOLUME = 1;
    private AudioManager audiomanager;
    /**
     * Read once in initview and used as the upper clamp and the divisor for the percentage.
     */
    private int maxVolume;
    /**
     * Local copy of the music stream volume, kept in 0..maxVolume and pushed to AudioManager after
     * each step.
     */
    private int currentVolume;
    /**
     * One dot per URL, with list index equal to URL index, so onPageSelected can highlight by
     * index.
     */
    private List<ImageView> list1;
    /**
     * Zero-based index into urlList of the video on screen; it starts from the intent's "position"
     * extra, which defaults to 0.
     */
    private int currentposition = 0;
    private List<String> urlList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false,
                29908, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen_main);
        initview();
        initData();
    }

    /**
     * 初始化控件
     */
    public void initview() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29909, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        ToastUtil.showMessage("手指上下滑动调节音量");
        pager = (CycleViewPager) findViewById(R.id.main_banner);
        ll_point = (LinearLayout) findViewById(R.id.ll_points);
        rl_banner = (RelativeLayout) findViewById(R.id.rl_banner);

        // The activity listens to its own detector; the detector only sees events that onTouch
        // forwards.
        gestureDetector = new GestureDetector(ScreenMainVedioActivity.this,
                ScreenMainVedioActivity.this);
        gesture_volume_layout = (RelativeLayout) findViewById(R.id.gesture_volume_layout);
        geture_tv_volume_percentage = (TextView) findViewById(R.id.gesture_tv_volume_percentage);

        gesture_volume_layout.setClickable(true);
        gesture_volume_layout.setLongClickable(true);
        gestureDetector.setIsLongpressEnabled(true);
        audiomanager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        maxVolume = audiomanager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Both values use STREAM_MUSIC, the same stream that onScroll later sets.
        currentVolume = audiomanager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29910, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        if (getIntent() != null) {
            // urlList and currentposition must be read before addPoint, which sizes the dots from
            // urlList and selects currentposition.
            urlList = getIntent().getStringArrayListExtra("list");
            currentposition = getIntent().getIntExtra("position", 0);
        }
        //添加底部指示器
        addPoint();

        // Passing this lets the adapter call finishVedio, fullscreen and onTouch.
        mainItemPagerAdapter = new MainItemPagerAdapter(this, urlList, this);
        pager.setAdapter(mainItemPagerAdapter);
        pager.setOffscreenPageLimit(0);
        // With more than one URL, pager items are offset by one from URL indexes, matching the
        // (position - 1) mapping in onPageSelected; for example, index 2 is shown at item 3.
        if (urlList.size() > 1) {
            pager.setCurrentItem(currentposition + 1);
        } else {
            pager.setCurrentItem(0);
        }
        // Auto-scrolling starts paused; finishVedio resumes it when a video ends.
        if (urlList.size() > 0) {
            pager.stopScroll();
        }
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false,
                        29920, new Class[]{int.class}, Void.TYPE).isSupported) {
                    return;
                }
                pager.setFocusable(false);
                pager.setFocusableInTouchMode(false);
                int max_num = 0;
                // At most six URLs take part in the index mapping, even though addPoint makes one
                // dot per URL.
                if (urlList.size() > 6) {
                    max_num = 6;
                } else {
                    max_num = urlList.size();
                }
                // Wraps the leading item to the last one: with 3 URLs, position 0 becomes 3 and
                // maps to index 2, position 1 maps to 0, and position 4 maps to (4 - 1) % 3 = 0.
                if (position < 1) {
                    position = max_num;
                }
                int index = (position - 1) % max_num;

                // Each newly selected video pauses the carousel until finishVedio restarts it.
                pager.stopScroll();
                currentposition = index;
                mainItemPagerAdapter.openVedio(index);
                // Exactly one dot, the one at the new index, gets the selected drawable.
                for (int i = 0; i < list1.size(); i++) {
                    if (i == index) {
                        list1.get(i).setImageResource(R.drawable.point_select);
                    } else {
                        list1.get(i).setImageResource(R.drawable.point_normal);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    // 添加底部指示器
    private void addPoint() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29911, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // The layout is emptied first so that a second call does not leave old dots beside the new
        // ones.
        list1 = new ArrayList<>();
        list1.clear();
        ll_point.removeAllViews();
        for (int i = 0; i < urlList.size(); i++) {
            ImageView img = new ImageView(this);

            // Only the starting dot is enabled and drawn as selected.
            if (i == currentposition) {
                img.setImageResource(R.drawable.point_select);
                img.setEnabled(true);
            } else {
                img.setImageResource(R.drawable.point_normal);
                img.setEnabled(false);
            }
            // The 15 by 15 size and margins are raw pixels, not dp.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(15, 15);
            params.rightMargin = 10;
            params.bottomMargin = 15;
            img.setLayoutParams(params);
            list1.add(img);
            ll_point.addView(img);
        }
    }

    /**
     * Called by the adapter when a video ends; it restarts the carousel's automatic scrolling.
     */
    @Override
    public void finishVedio() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29912, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        //播放结束
        pager.startScroll();
    }

    /**
     * The width argument is ignored; the request simply closes this screen.
     */
    @Override
    public void fullscreen(int width) {
        if (PatchProxy.proxy(new Object[]{width}, this, changeQuickRedirect, false, 29913,
                new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        //全屏
        finish();
    }

    /**
     * Restores sound for the current video when the activity becomes visible again, undoing the
     * mute applied in onStop.
     */
    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29914, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        super.onStart();
        if (mainItemPagerAdapter != null) {
            mainItemPagerAdapter.openVolume(currentposition);
        }
    }

    /**
     * When hidden, the carousel is stopped and the adapter muted so that nothing advances or plays
     * sound in the background.
     */
    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29915, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        super.onStop();
        pager.stopScroll();//取消轮播
        if (mainItemPagerAdapter != null) {
            mainItemPagerAdapter.closeVolume();//静音
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29916, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // Calls the inherited cancaelScreen hook each time the activity resumes.
        cancaelScreen();
    }


    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29917, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // The inherited startAD hook runs after the superclass teardown.
        startAD();
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{e1, e2, new Float(distanceX), new Float(distanceY)}, this, changeQuickRedirect,
                false, 29918, new Class[]{MotionEvent.class, MotionEvent.class, float.class,
                        float.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // Only mostly vertical movement changes the volume. distanceY is the previous Y minus the
        // current Y, so a finger moving up gives a positive value and raises the volume.
        if (Math.abs(distanceY) > Math.abs(distanceX)) {
            gesture_volume_layout.setVisibility(View.VISIBLE);
            // Each scroll event that moves more than 1 dp changes the volume by one step, clamped
            // to 0..maxVolume.
            if (distanceY >= SystemUtils.dip2px(this, 1.0F)) {
                // 滑动变大
                if (currentVolume < maxVolume) {
                    currentVolume = currentVolume + 1;
                }
            } else if (distanceY <= -SystemUtils.dip2px(this, 1.0F)) {
                // 滑动变小
                if (currentVolume > 0) {
                    currentVolume = currentVolume - 1;
                }
            }
            // Integer percentage: a volume of 7 out of 15 gives 700 / 15 = 46, shown as "46%".
            int percentage = (currentVolume * 100) / maxVolume;
            String str = percentage + "%";
            geture_tv_volume_percentage.setText(str);
            // Flag 0 changes the volume without showing the system volume UI.
            audiomanager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
        }
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    /**
     * 手势改变音量处理
     */
    @Override
    public void onTouch(MotionEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 29919,
                new Class[]{MotionEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Lifting the finger hides the overlay; the event still goes to the detector afterwards,
        // so a final scroll can update the volume.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            gesture_volume_layout.setVisibility(View.GONE);
        }
        gestureDetector.onTouchEvent(event);
    }
}
