package com.mivaro.mobile.supperguide;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.mivaro.dl.ebuy.dynamicload.utils.DLConfigs;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The search page the plug-in host opens (search.ui.SearchActivity): hot words and hint from the search rule's configuration. */
@RunWith(RobolectricTestRunner.class)
public class SearchPageTest extends GuideScreenTest {

    private static final String RULE = "/srcskf/cloudShelf/queryExhibitionRuleByType.tk";

    @Before
    public void setUp() throws Exception {
        SuningSP.getInstance().putPreferencesVal("store_code", "7612");
    }

    /** As SuningDLBaseActivity.startSearchActivity does. */
    private Activity open() throws Exception {
        Bundle bundle = new Bundle();
        Intent intent = new Intent();
        intent.setClassName(RuntimeEnvironment.getApplication().getPackageName(), DLConfigs.SEARCH_ACTIVITY_CLASS_NAME);
        intent.putExtras(bundle);
        return driver.start(intent);
    }

    @Test
    public void showsTheConfiguredHotWordsAndHint() throws Exception {
        Activity activity = open();
        GridView hot = (GridView) activity.findViewById(R.id.gv_hot);
        assertEquals(2, hot.getAdapter().getCount());
        assertEquals("4K TV", ((EditText) activity.findViewById(R.id.et_search)).getHint().toString());
    }

    @Test
    public void withoutASearchRuleFallsBackToThePlainHint() throws Exception {
        server.fail(RULE, "SYS_ERROR", "no rule");
        Activity activity = open();
        assertEquals(0, ((GridView) activity.findViewById(R.id.gv_hot)).getAdapter().getCount());
        assertEquals("搜索", ((EditText) activity.findViewById(R.id.et_search)).getHint().toString());
    }

    @Test
    public void aFingerSlidOffAHistoryWordSearchesNothingWhileATapSearches() throws Exception {
        SuningSP.getInstance().putPreferencesVal("choiceness_history_word", "sofa/fridge");
        Activity activity = open();
        View word = ((GridView) activity.findViewById(R.id.gv_history)).getChildAt(0).findViewById(R.id.tv_word);

        // finger down on the word, slid sideways past its end and lifted there
        int[] at = new int[2];
        word.getLocationInWindow(at);
        float y = at[1] + word.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        float[][] moves = {{MotionEvent.ACTION_DOWN, at[0] + word.getWidth() / 2f}, {MotionEvent.ACTION_MOVE, at[0] + word.getWidth() * 2f},
                {MotionEvent.ACTION_UP, at[0] + word.getWidth() * 2f}};
        for (float[] move : moves) {
            MotionEvent event = MotionEvent.obtain(now, now, (int) move[0], move[1], y, 0);
            word.getRootView().dispatchTouchEvent(event);
            event.recycle();
        }
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(word.isPressed());

        Touch.tap(word);
        assertNotNull(shadowOf(activity).getNextStartedActivity());
    }
}
