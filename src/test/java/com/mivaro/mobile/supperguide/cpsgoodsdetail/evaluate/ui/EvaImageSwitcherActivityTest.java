package com.mivaro.mobile.supperguide.cpsgoodsdetail.evaluate.ui;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.mivaro.mobile.supperguide.R;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.supperguide.cpsgoodsdetail.evaluate.bean.EvaListItemInfo;
import com.mivaro.mobile.supperguide.cpsgoodsdetail.evaluate.bean.EvaListRequestParam;
import com.mivaro.mobile.supperguide.cpsgoodsdetail.evaluate.bean.EvaluateProduct;
import com.mivaro.mobile.supperguide.cpsgoodsdetail.evaluate.task.EvaluateListTask;
import com.mivaro.mobile.supperguide.cpsgoodsdetail.evaluate.bean.ImageSwitcherInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class EvaImageSwitcherActivityTest {

    private static String review(String nickName, int images) {
        StringBuilder pics = new StringBuilder();
        for (int i = 1; i <= images; i++) {
            pics.append(i > 1 ? "," : "").append("{\"url\":\"").append(nickName).append(i).append("\"}");
        }
        return "{\"content\":\"Sharp picture\",\"qualityStar\":4,\"userInfo\":{\"nickName\":\"" + nickName
                + "\"},\"picVideoFlag\":true,\"picVideInfo\":{\"imgCount\":" + images + ",\"imageInfo\":[" + pics + "]}}";
    }

    private static EvaImageSwitcherActivity open(EvaListItemInfo review, int position, EvaListRequestParam param) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EvaImageSwitcherActivity.class)
                .putExtra("picPosition", position)
                .putExtra("mImageSwitcherInfo", new ImageSwitcherInfo(review, false, review.eachImageList));
        if (param != null) {
            intent.putExtra("mEvaListRequestParam", param);
        }
        return Robolectric.buildActivity(EvaImageSwitcherActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheChosenReviewPictureWithItsReview() throws Exception {
        EvaImageSwitcherActivity activity = open(new EvaListItemInfo(new JSONObject(review("Lin", 2))), 1, null);

        ViewPager pager = (ViewPager) activity.findViewById(R.id.view_pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals("Lin", ((TextView) activity.findViewById(R.id.titleTv)).getText().toString());
        assertEquals("2/2", ((TextView) activity.findViewById(R.id.numInfoTv)).getText().toString());
        assertEquals("Sharp picture", ((TextView) activity.findViewById(R.id.evaContentTv)).getText().toString());
    }

    @Test
    public void nextReviewPageAddsItsPicturesAfterTheLoadedOnes() throws Exception {
        EvaListItemInfo first = new EvaListItemInfo(new JSONObject(review("Lin", 2)));
        List<EvaListItemInfo> loaded = new ArrayList<>();
        loaded.add(first);
        EvaListRequestParam param = new EvaListRequestParam(1, 3, new EvaluateProduct(), "total", loaded);
        EvaImageSwitcherActivity activity = open(first, 0, param);

        EvaluateListTask task = new EvaluateListTask();
        task.setRequestParam(param);
        SuningNetResult page = task.onNetResponse(new JSONObject("{\"returnCode\":\"1\",\"commodityReviews\":["
                + review("Wu", 1) + "]}"));
        activity.onNetResult(task, page);

        ViewPager pager = (ViewPager) activity.findViewById(R.id.view_pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(2, ((List<EvaListItemInfo>) page.getData()).get(0).picTotalPosition);
        pager.setCurrentItem(2);
        assertEquals("Wu", ((TextView) activity.findViewById(R.id.titleTv)).getText().toString());
    }
}
