package com.mivaro.mobile.components;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.mivaro.mobile.components.dialog.CustomDialog;
import com.mivaro.mobile.components.dialog.CustomToastDialog;
import com.mivaro.mobile.components.sndialog.SNCustomToastDialog;
import com.mivaro.mobile.components.sndialog.SNEnvironmentDialog;
import com.mivaro.mobile.components.view.ScrollCacheView;
import com.mivaro.mobile.supperguide.Touch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The shared dialogs and views of the components, as a screen shows them. */
@RunWith(RobolectricTestRunner.class)
public class ComponentsTest {

    @Test
    public void theDialogsTellTheirShowListenerWhenFirstShown() {
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final int[] shows = new int[3];
        new CustomDialog.Builder().setMessage("已保存").setOnShowListener(dialog -> shows[0]++)
                .show(page.getFragmentManager());
        CustomToastDialog toast = new CustomToastDialog();
        toast.setOnShowListener(dialog -> shows[1]++);
        toast.showToastDialog(page.getFragmentManager());
        SNCustomToastDialog snToast = new SNCustomToastDialog();
        snToast.setOnShowListener(dialog -> shows[2]++);
        snToast.showToastDialog(page.getSupportFragmentManager());
        shadowOf(Looper.getMainLooper()).idle();

        assertArrayEquals(new int[]{1, 1, 1}, shows);
    }

    @Test
    public void theEnvironmentDialogClosesOnAChoiceAfterItsScreenIsRecreated() {
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        new SNEnvironmentDialog.Builder().setOnEnvironmentSelectedListener(environment -> { })
                .show(screen.get().getSupportFragmentManager());
        shadowOf(Looper.getMainLooper()).idle();
        // the screen turns, and Android makes it and its dialog anew
        screen.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        FragmentManager manager = screen.get().getSupportFragmentManager();
        SNEnvironmentDialog dialog = (SNEnvironmentDialog) manager.findFragmentByTag("EnvironmentDialog");

        Touch.tap(dialog.getDialog().findViewById(R.id.tv_envir_prd));

        assertNull(manager.findFragmentByTag("EnvironmentDialog"));
    }

    @Test
    public void aFlingFromTheTopReportsItsEndOnce() {
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ScrollCacheView scroll = new ScrollCacheView(page);
        View content = new View(page);
        content.setMinimumHeight(100000);
        scroll.addView(content);
        page.setContentView(scroll);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        final int[] ends = new int[1];
        scroll.addScrollFinishedListener((scrollX, scrollY) -> ends[0]++);

        scroll.fling(3000);
        // each frame moves the scroll on as far as the fling has come
        for (int frame = 0; frame < 200; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            scroll.computeScroll();
        }

        assertTrue(scroll.getScrollY() > 0);
        assertEquals(1, ends[0]);
    }
}
