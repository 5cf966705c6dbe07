package com.mivaro.mobile.supperguide;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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
}
