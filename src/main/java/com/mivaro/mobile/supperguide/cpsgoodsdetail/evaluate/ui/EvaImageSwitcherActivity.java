/*
 * Shows review photos full screen in a ViewPager, with the reviewer's nickname, score, text and
 * index for the selected photo. The launch intent supplies the photo list, the start position and,
 * optionally, the review-list request parameters; itemList is the same list object as
 * requestParam.mDataList. When the last photo is shown and more can be requested, an
 * EvaluateListTask is run, and its reviews and photos are appended to itemList and imageList
 * before the adapter is refreshed. The report button opens a confirm dialog, which reports the
 * current photo, going through login first if needed. A successful report marks that photo as
 * reported.
 */
package com.mivaro.mobile.supperguide.cpsgoodsdetail.evaluate.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.supperguide.R;
import com.mivaro.mobile.supperguide.SuningActivity;
import com.mivaro.mobile.supperguide.cpsgoodsdetail.customview.ViewStar;
import com.mivaro.mobile.supperguide.cpsgoodsdetail.evaluate.adapter.ImageSwitcherAdapter;
import com.mivaro.mobile.supperguide.cpsgoodsdetail.evaluate.task.EvaluateListTask;
import com.mivaro.mobile.supperguide.cpsgoodsdetail.evaluate.task.ReportImageTask;
import com.mivaro.mobile.supperguide.cpsgoodsdetail.evaluate.bean.EvaEachImageInfo;
import com.mivaro.mobile.supperguide.cpsgoodsdetail.evaluate.bean.EvaListItemInfo;
import com.mivaro.mobile.supperguide.cpsgoodsdetail.evaluate.bean.EvaListRequestParam;
import com.mivaro.mobile.supperguide.cpsgoodsdetail.evaluate.bean.ImageSwitcherInfo;
import com.mivaro.service.ebuy.service.user.LoginListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品晒图切换主页面
 */
public class EvaImageSwitcherActivity extends SuningActivity implements OnClickListener
{
    //view
    private ViewPager viewPager;
    private TextView titleView;
    private TextView numInfoView;
    private ViewStar ratingView;
    private TextView contentView;
    private TextView contentNewView;
    private ImageSwitcherAdapter adapter;

    /**
     * Flat list of every photo across all loaded reviews, in pager order; the adapter shows this
     * list.
     */
    private ArrayList<EvaEachImageInfo> imageList;
    private List<EvaListItemInfo> itemList;  //评价列表数据
    /**
     * Cached size of imageList, used as the upper bound in showPage; it must be refreshed whenever
     * imageList grows.
     */
    private int imageCount = 0;

    //评价列表请求需要的参数
    private EvaListRequestParam requestParam;
    /**
     * Created once and reused for every further page request.
     */
    private EvaluateListTask loadTask;

    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result)
    {
        // Results can arrive after the page has started closing; they are dropped then, so views
        // are not updated.
        if (isFinishing())
        {
            return;
        }
        if (task instanceof ReportImageTask)
        {
            if (result.isSuccess())
            {
                displayToast(R.string.act_myebuy_report_image_success);
                // The report task returns the pager position it was given in reportImage, so the
                // matching photo can be flagged even if the user has since swiped.
                int position = (Integer) result.getData();
                imageList.get(position).isReport = true;
                // The text is redrawn only if the reported photo is still on screen; otherwise
                // showPage picks up the flag when the user returns to it.
                if (viewPager.getCurrentItem() == position)
                {
                    showPage(position);
                }
            }
            else
            {
                String msg = (String) result.getData();
                // Failure toasts are shown only when the server message is non-null and non-empty.
                if (msg != null && !"".equals(msg))
                {
                    displayToast(msg);
                }
            }
        }
        else if (task instanceof EvaluateListTask)
        {
            if (result.isSuccess())
            {
                List<EvaListItemInfo> list = (List<EvaListItemInfo>) result.getData();
                // Failed list requests are ignored, so the pager keeps its current photos.
                onMoreLoaded(list);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eva_image_switcher, false);
        setHeaderTitleVisible(false);
        initViews();
        initData();
    }

    @Override
    public boolean isPagerStatisticsEnable()
    {
        return false;
    }

    /**
     * 初始化界面
     */
    private void initViews()
    {
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        titleView = (TextView) findViewById(R.id.titleTv);
        numInfoView = (TextView) findViewById(R.id.numInfoTv);
        ratingView = (ViewStar) findViewById(R.id.evaRb);
        contentView = (TextView) findViewById(R.id.evaContentTv);
        contentNewView = (TextView) findViewById(R.id.evaContentNewTv);

        TextView repostNewTV = (TextView)findViewById(R.id.reportNewTv);
        repostNewTV.setOnClickListener(reportClickListener);

        findViewById(R.id.backIv).setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
    }

    /**
     * 举报当前晒图
     */
    private void reportImage()
    {
        ReportImageTask imageTask = new ReportImageTask();
        imageTask.setParams(imageList.get(viewPager.getCurrentItem()),viewPager.getCurrentItem());
        executeNetTask(imageTask);
    }

    /**
     * 初始化数据
     */
    private void initData()
    {
        Intent intent = getIntent();
        int startIndex = intent.getIntExtra("picPosition", 0);
        ImageSwitcherInfo imageSwitcherInfo = (ImageSwitcherInfo) intent.getSerializableExtra("mImageSwitcherInfo");
        if (intent.hasExtra("mEvaListRequestParam"))
        {
            requestParam = (EvaListRequestParam) intent.getSerializableExtra("mEvaListRequestParam");
            // Shares the list with requestParam, so reviews appended in appendPictures also land
            // in the request parameters.
            itemList = requestParam.mDataList;
        }

        if (imageSwitcherInfo != null)
        {
            imageList = imageSwitcherInfo.eachImageList;
            if (imageList != null)
            {
                imageCount = imageList.size();
                adapter = new ImageSwitcherAdapter(this, imageList);
                viewPager.setAdapter(adapter);
                viewPager.setOnPageChangeListener(new PageChangeListener());
                // setCurrentItem may not fire onPageSelected for the initial page, so showPage is
                // called directly to fill the text.
                viewPager.setCurrentItem(startIndex);
                showPage(startIndex);
            }
        }
    }

    /**
     * 显示指定位置晒图的文字信息
     */
    private void showPage(int position)
    {
        // Guards against positions beyond the loaded photos; with no photos (imageCount 0) nothing
        // is shown or requested.
        if (position < imageCount)
        {
           EvaEachImageInfo info = imageList.get(position);

           titleView.setText(info.nickName);
           ratingView.setRating(info.score);
           contentView.setText(info.contentStr);
           contentNewView.setText(info.contentStr);

           numInfoView.setText(info.index);

            // Reaching the last photo, for example index 9 of 10, starts a load of more reviews,
            // but only when list parameters were passed in and canRequestMore allows it.
            if (position == imageCount - 1 && requestParam != null)
            {
                if (requestParam.canRequestMore())
                {
                    requestMoreEvaluate();
                }
            }
        }
    }

    /**
     * 滑动到末尾时，请求更多评价列表
     */
    private void requestMoreEvaluate()
    {
        if (loadTask == null)
        {
            loadTask = new EvaluateListTask();
        }
        // Parameters are set again on each call so the task sends the current page state.
        loadTask.setRequestParam(requestParam);
        executeNetTask(loadTask);
    }


    /**
     * 获取更多评价数据回调，保存数据并刷新晒图列表。
     */
    private void onMoreLoaded(List<EvaListItemInfo> list)
    {
        // Moves the page counter forward before appending, so the next request asks for the page
        // after this one.
        requestParam.loadedPageNum++;

        appendPictures(list);
        // imageList is passed again because appendPictures creates a new list when it was null.
        adapter.setImageList(imageList);
        adapter.notifyDataSetChanged();
        // Updated last so showPage sees the new bound; without it, the newly added photos would be
        // skipped by the position check.
        imageCount = imageList.size();

    }

    /**
     * 添加新读取的晒图列表（updateList）到imageList中
     * 并配置晒图索引
     * @param updateList 新添加的评价列表
     */
    private List<EvaListItemInfo> appendPictures(List<EvaListItemInfo> updateList)
    {
        if (imageList == null)
        {
            imageList = new ArrayList<EvaEachImageInfo>();
        }
        int itemsSize = updateList == null ? 0 : updateList.size();

        for (int i = 0; i < itemsSize; i++)
        {
            // Gives each new review picTotalPosition, the index of its first photo in imageList,
            // then appends its photos and the review itself. For example, if the last loaded
            // review starts at 3 and has 2 photos, the first new review starts at 5. A second new
            // review after one with 4 photos then starts at 9. A null or empty update adds
            // nothing.
            int lastTotal = itemList.size();
            int tempTotal;
            if (i == 0)
            {
                if (lastTotal == 0) //全新
                {
                    tempTotal = 0;
                }
                else
                {
                    tempTotal = getPicEndPosition(itemList.get(lastTotal - 1));
                }
            }
            else
            {
                // Uses the previous new review, whose picTotalPosition was set in the last
                // iteration, so positions chain through the batch.
                tempTotal = getPicEndPosition(updateList.get(i - 1));
            }

            updateList.get(i).picTotalPosition = tempTotal;
            SuningLog.i("EvalistAdapter", "update" + i + "_" + tempTotal);
            if (updateList.get(i).eachImageList != null)
            {
                imageList.addAll(updateList.get(i).eachImageList);
            }
            itemList.add(updateList.get(i));
        }

        return updateList;
    }

    /**
     * 获取该条评价最后一张晒图之后的位置
     */
    private int getPicEndPosition(EvaListItemInfo item)
    {
        // End position is the start index plus the photo count, for example 3 + 2 = 5.
        return item.eachImageList.size() + (item.picTotalPosition);
    }

    /**
     * 点击动作
     */
    @Override
    public void onClick(View v)
    {
    }

    /**
     * 切换图片后，显示相应文字信息
     */
    private class PageChangeListener implements ViewPager.OnPageChangeListener
    {
        @Override
        public void onPageSelected(int position)
        {
            showPage(position);
        }

        @Override
        public void onPageScrollStateChanged(int state)
        {
        }

        @Override
        public void onPageScrolled(int positon, float positionOffset, int positionOffsetPixels)
        {
        }
    }

    /**
     * 点击举报
     */
    private final OnClickListener reportClickListener = new OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            showReportDialog();
        }
    };

    /**
     * 显示举报对话框
     */
    private void showReportDialog()
    {
        String title = getResources().getString(R.string.eva_courier_report_title);
        OnClickListener affirmListener = new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // A photo already flagged as reported is not reported again; confirming then does
                // nothing.
                if (!imageList.get(viewPager.getCurrentItem()).isReport)
                {
                    if (isLogin())
                    {
                        reportImage();
                    }
                    else
                    {
                        gotoLogin(new LoginListener()
                        {
                            @Override
                            public void onLoginResult(int result)
                            {
                                // The report is sent only when the login callback returns 1; any
                                // other result drops it.
                                if (result == 1)
                                {
                                    reportImage();
                                }
                            }
                        });
                    }
                }
            }
        };

        OnClickListener cancelListener = new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
            }
        };
        String affirmStr = getResources().getString(R.string.upomp_bypay_affirm);
        String cancelStr = getResources().getString(R.string.act_barcode_history_cancle);
        displayDialog(null, title, affirmStr, affirmListener, cancelStr, cancelListener);
    }
}
