package com.mivaro.mobile.supperguide;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.mivaro.mobile.supperguide.oldfornew.ui.OldForNewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The trade-in screen (OldForNewActivity, opened from a home shelf entry): its lists and valuation from the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OldForNewScreenTest extends GuideScreenTest {

    private Activity open() throws Exception {
        // MainHomeFragment.cloudJump: new Intent(getActivity(), OldForNewActivity.class), no extras
        return driver.start(new Intent(RuntimeEnvironment.getApplication(), OldForNewActivity.class));
    }

    private static void choose(Activity activity, int listId, int position) {
        ((RecyclerView) activity.findViewById(listId)).getChildAt(position).performClick();
    }

    @Test
    public void showsCategoriesTypesAndValuationOptions() throws Exception {
        Activity activity = open();

        assertTrue(ProgramDriver.texts(activity).containsAll(java.util.Arrays.asList(
                "Televisions", "Flat-panel TV", "50 inch and up", "Screen damaged", "3 years or more")));
    }

    @Test
    public void valuationShowsThePriceForTheChosenOptions() throws Exception {
        Activity activity = open();
        choose(activity, R.id.old_fornew_list_specs, 1);
        choose(activity, R.id.old_fornew_list_fun, 1);
        choose(activity, R.id.old_fornew_list_age, 1);
        activity.findViewById(R.id.tv_gujia).performClick();
        driver.settle();

        // 600 base, less 0 (50 inch and up), 450 (screen damaged) and 100 (3 years or more)
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.tv_price)).getText().toString().endsWith("50.00"));
    }

    @Test
    public void highlightedTypeCardShowsItsTitleInWhiteOnTheOrangeCard() throws Exception {
        Activity activity = open();
        View card = ((RecyclerView) activity.findViewById(R.id.old_fornew_list_type)).getChildAt(0);

        // the first type is the highlighted one; the chosen option cards show white titles too
        assertEquals(Color.WHITE, ((TextView) card.findViewById(R.id.type_name)).getCurrentTextColor());
    }

    @Test
    public void serverErrorCodeShowsItsMessageAndTheRefreshControl() throws Exception {
        server.fail("/pos-dh/rcyAprsPage/queryRcyAprsList.tk", "RCY_CLOSED", "trade-in is closed today");
        Activity activity = open();

        assertEquals("trade-in is closed today", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.error_view).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_refresh).getVisibility());
    }
}
