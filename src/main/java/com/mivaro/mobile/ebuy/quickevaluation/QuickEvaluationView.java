/*
 * Runs a quick-review popup that loads pending reviews, lets the user star-rate each one,
 * optionally picks labels, and publishes it. When the reward switch is on and the qualification
 * request succeeds, finishing the reviews turns into a treasure chest that draws prizes.
 * show(Activity) is the entry point: it resets shared state and starts independent requests whose
 * callbacks fill evaluationInfos, prizeTags, actCode, isHasPrize and isShowGoEva in whatever order
 * they return. submitEvaluation walks cuEvaPos through at most two reviews and then reveals the
 * chest. questPrize draws, setPrize or setNoPrize shows the result, and curPrizePos against
 * prizeCount decides whether another draw is offered.
 */
package com.mivaro.mobile.ebuy.quickevaluation;

import android.animation.AnimatorSet;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.components.view.BlockView;
import com.mivaro.mobile.components.view.scaleround.RoundedImageView;
import com.mivaro.mobile.ebuy.quickevaluation.plan.StrategyHolder;
import com.mivaro.mobile.ebuy.quickevaluation.adapter.LabelAdapter;
import com.mivaro.mobile.ebuy.quickevaluation.model.AwardInfo;
import com.mivaro.mobile.ebuy.quickevaluation.model.EvaluationInfo;
import com.mivaro.mobile.ebuy.quickevaluation.model.EvaluationLabel;
import com.mivaro.mobile.ebuy.quickevaluation.model.ModelElement;
import com.mivaro.mobile.ebuy.quickevaluation.helper.AnimationHelper;
import com.mivaro.mobile.ebuy.quickevaluation.helper.LabelHelper;
import com.mivaro.mobile.ebuy.quickevaluation.helper.TrackingHelper;
import com.mivaro.mobile.ebuy.quickevaluation.request.CloseFastReviewTask;
import com.mivaro.mobile.ebuy.quickevaluation.request.CommentLotteryTask;
import com.mivaro.mobile.ebuy.quickevaluation.request.FastReviewListTask;
import com.mivaro.mobile.ebuy.quickevaluation.request.LotteryDrawTask;
import com.mivaro.mobile.ebuy.quickevaluation.request.PublishReviewTask;
import com.mivaro.mobile.ebuy.quickevaluation.request.QualificationTask;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.module.Module;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;
import com.mivaro.service.ebuy.utils.DimenUtils;
import com.mivaro.service.ebuy.utils.ImageUrlBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 极速回评 宝箱动画
 */

public class QuickEvaluationView extends LinearLayout implements View.OnClickListener {

    private RoundedImageView headerImg;
    private RatingBar star;
    private LinearLayout bottomLayout, ll_eva;
    private TextView supplement, negativeContent;
    private BlockView labelView;
    private LabelAdapter labelAdapter;
    /**
     * Labels of the review on screen; setEvaInfo reassigns it from the current review, and
     * processItemClick, processRating and submitEvaluation all read it.
     */
    private List<EvaluationLabel> labelInfos = new ArrayList<EvaluationLabel>();
    /**
     * Review list from the last successful list request; cuEvaPos indexes into it and evaLength
     * holds its size.
     */
    private List<EvaluationInfo> evaluationInfos = new ArrayList<EvaluationInfo>();
    /**
     * Review currently shown; its rating, anonymity code and label keys are written here before
     * PublishReviewTask sends it.
     */
    private EvaluationInfo quickEvaluationInfo;
    private RelativeLayout rlFinishChest;
    private ImageView qevaChest, quevaChest, quevaOpenChest;
    //奖品券界面
    private LinearLayout rlPrizeQuan;
    private TextView quanNum, quanDesc, quanTime, quanToast, quanBtn;
    //未奖品券界面
    private LinearLayout rlNoPrize;
    private TextView noPrizeTitle, noPrizeBtn;
    //宝箱打开
    private TextView openChestTv;
    //奖品配置
    private List<ModelElement> prizeTags = new ArrayList<ModelElement>();
    /**
     * First prize element from the content request; while it is null, tapping the small chest
     * never opens the popup.
     */
    private ModelElement chestTag = null;
    private HashMap<String, Object> dataMap = new HashMap<>();
    /**
     * Link URL of the comment_actCode element, sent with every draw request; it stays unset until
     * requestCmsData succeeds.
     */
    private String actCode;
    private ImageView qevaChestPro;
    private LinearLayout llPopToast;
    private TextView popTitle, popChestTv, finishToast, unFinishToast;
    /**
     * Limits the chest pulse animation to the first successful qualification result after each
     * show call.
     */
    private boolean isFrist = true;
    private ImageView popChestIv;
    /**
     * prizeCount is how many draws the user gets (2 when at least two reviews were loaded, else
     * 1), and curPrizePos counts draws already used. evaLength is the size of the review list, and
     * cuEvaPos is the index of the review on screen.
     */
    private int prizeCount, evaLength, curPrizePos,cuEvaPos;
    private boolean isHasPrize = false, isShowGoEva = false,isTwoEva;
    /**
     * Shared with AnimationHelper.scaleBounce for the finished chest; it is ended before the shake
     * and whenever the view is hidden.
     */
    private AnimatorSet animatorSet = new AnimatorSet();
    /**
     * Set only by show; until then every network callback returns early because it is null.
     */
    private Activity activity;
    /**
     * Blocks a second draw request while one is running; it is cleared only after the delayed
     * result screen is drawn.
     */
    private boolean isClick = false;

    /**
     * All three constructors route to initView, so the view behaves the same whether it is built
     * in code or inflated from XML.
     */
    public QuickEvaluationView(Context context) {
        super(context);
        initView();
    }

    public QuickEvaluationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public QuickEvaluationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Inflates the layout, caches child views and wires listeners; each user action first hides
     * the chest popup llPopToast.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_quick_evaluation, this);
        RelativeLayout rl_All = (RelativeLayout) findViewById(R.id.rl_all);
        // A tap anywhere on the root dismisses the chest popup.
        rl_All.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llPopToast.setVisibility(GONE);
            }
        });
        llPopToast = (LinearLayout) findViewById(R.id.ll_pop_toast);
        // The empty listener makes the popup clickable, so taps inside it are consumed instead of
        // reaching the root listener that would close it.
        llPopToast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        popTitle = (TextView) findViewById(R.id.pop_title);
        popChestIv = (ImageView) findViewById(R.id.pop_chest_iv);
        popChestTv = (TextView) findViewById(R.id.pop_chest_toast);
        finishToast = (TextView) findViewById(R.id.qeva_finish_toast);
        unFinishToast = (TextView) findViewById(R.id.qeva_unfinish_toast);
        openChestTv = (TextView) findViewById(R.id.qeva_chest_toast);
        qevaChest = (ImageView) findViewById(R.id.qeva_chest);
        qevaChest.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the popup, but opens it only once chestTag has been loaded; otherwise
                // any tap just keeps it hidden.
                if (llPopToast.getVisibility() == View.GONE && chestTag != null) {
                    llPopToast.setVisibility(View.VISIBLE);
                } else {
                    llPopToast.setVisibility(View.GONE);
                }
                TrackingHelper.sendClickEvent("26","12");
            }
        });
        qevaChestPro = (ImageView) findViewById(R.id.qeva_chest_pro);
        ll_eva = (LinearLayout) findViewById(R.id.ll_eva);
        headerImg = (RoundedImageView) findViewById(R.id.quick_evaluation_img);
        headerImg.setCornerRadius(DimenUtils.dip2px(getContext(), 6f));
        headerImg.setBorderColor(Color.parseColor("#DDDDDD"));
        headerImg.setBorderWidth(1f);
        star = (RatingBar) findViewById(R.id.quick_evaluation_star);
        // RatingBar also notifies this listener on programmatic changes, so star.setRating(0) in
        // resetData and queryEvaluation runs processRating(0) as well.
        star.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                llPopToast.setVisibility(GONE);
                processRating(rating);
            }
        });
        bottomLayout = (LinearLayout) findViewById(R.id.quick_evaluation_bottom_layout);
        TextView commit = (TextView) findViewById(R.id.quick_evaluation_commit);
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llPopToast.setVisibility(GONE);
                submitEvaluation();
            }
        });
        supplement = (TextView) findViewById(R.id.quick_evaluation_supplement);
        supplement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llPopToast.setVisibility(GONE);
                processSupplement();
                // The tracking id depends on the same 3-star split that processRating uses to
                // choose between the negative and positive layouts.
                if (quickEvaluationInfo.getRating() <= 3) {
                    TrackingHelper.sendClickEvent("26", "10");
                } else {
                    TrackingHelper.sendClickEvent("26", "11");
                }
            }
        });
        labelView = (BlockView) findViewById(R.id.quick_evaluation_label);
        labelAdapter = new LabelAdapter(getContext());
        labelView.setOnBlockItemClickListener(new BlockView.OnBlockItemClickListener() {
            @Override
            public void onBlockItemClick(View v, int position) {
                llPopToast.setVisibility(GONE);
                processItemClick(position);
            }
        });

        negativeContent = (TextView) findViewById(R.id.quick_evaluation_negative_content);
        // The close button and the finished chest share the class-level onClick.
        findViewById(R.id.quick_evaluation_closed).setOnClickListener(this);

        rlFinishChest = (RelativeLayout) findViewById(R.id.rl_finish_chest);
        quevaChest = (ImageView) findViewById(R.id.queva_finish_chest);
        quevaChest.setOnClickListener(this);
        quevaOpenChest = (ImageView) findViewById(R.id.queva_finish_open_chest);
        //奖品券界面
        rlPrizeQuan = (LinearLayout) findViewById(R.id.rl_prize_quan);
        quanNum = (TextView) findViewById(R.id.queva_quan_number);
        quanDesc = (TextView) findViewById(R.id.queva_quan_desc);
        quanTime = (TextView) findViewById(R.id.queva_quan_time);
        quanToast = (TextView) findViewById(R.id.queva_quan_toast);
        quanBtn = (TextView) findViewById(R.id.queva_quan_btn);
        //不中奖界面
        rlNoPrize = (LinearLayout) findViewById(R.id.rl_no_prize);
        noPrizeTitle = (TextView) findViewById(R.id.queva_noprize_title);
        noPrizeBtn = (TextView)findViewById(R.id.queva_noprize_btn);

        // Computed once per view; it is sent with the review-list request and changes both the
        // isShowGoEva rule in queryDrawTimes and the tracking ids on the go-review buttons.
        isTwoEva=StrategyHolder.getDefaultStrategy().matches("quicktime","quickpublishC","2timequick","2timequick");
    }

    /**
     * Toggles one label and redraws the blocks. The tracking id is the position plus 4 when the
     * label becomes selected and plus 7 when it is cleared; for example, position 1 sends "5" on
     * select and "8" on deselect. A position of -1 is ignored.
     */
    private void processItemClick(int position) {
        if (position == -1 || position > labelInfos.size()) {
            return;
        }
        labelInfos.get(position).toggleSelected();

        // The adapter is applied again so the blocks are rebuilt with the toggled selection.
        labelView.setAdapter(labelAdapter);

        if (labelInfos.get(position).isSelected()) {
            TrackingHelper.sendClickEvent("26", String.valueOf(position + 4));
        } else {
            TrackingHelper.sendClickEvent("26", String.valueOf(position + 7));
        }
    }

    /**
     * Stores the rating truncated to an int and switches the bottom area between negative and
     * positive modes. Rating 0 hides the bottom layout and, since 0 <= 3, also takes the negative
     * branch. Rating 4 stores 4, shows labels and hides the negative text. The comparison uses the
     * float, so a rating of 3.5 would store 3 but still take the positive branch.
     */
    private void processRating(float rating) {
        if (quickEvaluationInfo != null) {
            quickEvaluationInfo.setRating((int) rating);
        }
        if ((int) rating != 0) {
            bottomLayout.setVisibility(View.VISIBLE);
        } else {
            bottomLayout.setVisibility(View.GONE);
        }

        if (rating <= 3) {
            supplement.setText(getResources().getString(R.string.quick_evaluation_content3));
            supplement.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), R.drawable.quick_evaluation_icon2), null, null, null);
            supplement.setCompoundDrawablePadding(DimenUtils.dip2px(getContext(), 4f));
            labelView.setVisibility(View.GONE);
            negativeContent.setVisibility(View.VISIBLE);
            TrackingHelper.sendExposureEvent("26", "10");
            TrackingHelper.sendClickEvent("26", "3");
        } else {
            supplement.setText(getResources().getString(R.string.quick_evaluation_content6));
            supplement.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), R.drawable.quick_evaluation_icon1), null, null, null);
            supplement.setCompoundDrawablePadding(DimenUtils.dip2px(getContext(), 4f));
            // With no labels the block view stays hidden, so only the supplement link and commit
            // button remain.
            if (labelInfos.size() == 0) {
                labelView.setVisibility(View.GONE);
            } else {
                labelView.setVisibility(View.VISIBLE);
                // Old blocks are removed first, because every change to a rating above 3 reaches
                // this branch and applies the adapter again.
                labelView.removeAllViews();
                labelView.setMaxLine(1);
                labelAdapter.setLabels(labelInfos);
                labelView.setAdapter(labelAdapter);
            }
            negativeContent.setVisibility(View.GONE);
            TrackingHelper.sendExposureEvent("26", "11");
            TrackingHelper.sendClickEvent("26", "2");
        }
    }

    /**
     * Opens the full review page (route "1105") carrying the star count, the hint wrapped in fixed
     * padding as "adId", and an optional "label" string. Selected labels are appended in order:
     * the description, then the tag behind its separator when the tag is non-empty, then an item
     * separator. The hint and outer separators are added only if at least one label is selected;
     * otherwise the "label" key is left out of the bundle.
     */
    private void processSupplement() {
        Bundle mBundle = new Bundle();
        mBundle.putString("adId", "___" + quickEvaluationInfo.getHint() + "_____");

        int count = quickEvaluationInfo.getLabels().size();
        StringBuilder labelContentBuilder = new StringBuilder();
        StringBuilder labelBuilder = new StringBuilder();
        EvaluationLabel label;
        for (int i = 0; i < count; ++i) {
            label = quickEvaluationInfo.getLabels().get(i);
            if (label.isSelected()) {
                labelContentBuilder.append(label.getDescription());
                if (!TextUtils.isEmpty(label.getTag())) {
                    labelContentBuilder.append("$$#KJPJBQNRFG##$");
                    labelContentBuilder.append(label.getTag());
                }
                labelContentBuilder.append("$$#KJPJBQFG##");
            }
        }
        if (labelContentBuilder.toString().length() > 0) {
            labelBuilder.append(quickEvaluationInfo.getHint());
            labelBuilder.append("$$#KJPJSPFG##$");
            labelBuilder.append(labelContentBuilder.toString());
            labelBuilder.append("$$#KJPJOMSFG##$");
        }
        mBundle.putInt("star", quickEvaluationInfo.getRating());
        if (labelBuilder.toString().length() > 0) {
            mBundle.putString("label", labelBuilder.toString());
        }

        Module.pageRouter(activity, 0, "1105", mBundle);
    }

    /**
     * Runs one chest draw. When the result arrives, the chest shakes, the open chest replaces the
     * closed one after 420 ms, and the prize or no-prize panel appears after 920 ms, about half a
     * second after the chest opens. isClick is reset only inside those delayed runnables, so
     * repeated taps during the animation are ignored.
     */
    private void questPrize() {
        if(isClick){
            return;
        }
        isClick = true;
        SuningJsonTask task = new LotteryDrawTask(actCode);
        task.setOnResultListener(new SuningNetTask.OnResultListener() {

            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                // Both result panels are hidden and the closed chest is shown again, because a
                // repeat draw starts from a panel already on screen.
                rlNoPrize.setVisibility(View.GONE);
                rlPrizeQuan.setVisibility(View.GONE);
                rlFinishChest.setVisibility(View.VISIBLE);
                quevaChest.setVisibility(View.VISIBLE);
                quevaOpenChest.setVisibility(View.GONE);
                // Stops the looping bounce from submitEvaluation so it does not run at the same
                // time as the shake on the same view.
                animatorSet.end();
                AnimationHelper.shake(quevaChest, 2);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        quevaChest.setVisibility(View.GONE);
                        quevaOpenChest.setVisibility(View.VISIBLE);
                    }
                }, 420);

                // A failed draw request is shown the same way as a draw with no prize.
                if (result.isSuccess()) {
                    final AwardInfo awardInfo = (AwardInfo) result.getData();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                setPrize(awardInfo);
                                isClick = false;
                            }
                        }, 920);
                } else {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setNoPrize();
                            isClick = false;
                        }
                    }, 920);
                }
            }
        });
        task.execute();
    }

    /**
     * Loads the content map. The comment_prize list supplies the prize elements that setPrize
     * matches by link URL, and its first element also serves as chestTag and supplies the popup
     * image. The comment_actCode element's link URL becomes actCode for questPrize.
     */
    private void requestCmsData() {
        SuningJsonTask task = new CommentLotteryTask();
        task.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                if (result.isSuccess()) {
                    dataMap = (HashMap<String, Object>) result.getData();
                    if (dataMap.containsKey("comment_prize")) {
                        prizeTags = (List<ModelElement>) dataMap.get("comment_prize");
                        // The first element doubles as the chest shown in the popup, and it gates
                        // the popup in the small-chest listener.
                        chestTag = prizeTags.get(0);
                        String url = chestTag.getPicUrl();
                        if (!TextUtils.isEmpty(url)) {
                            // The stored picture path is relative, so the content image prefix
                            // from ImageUrlBuilder is prepended before loading.
                            Meteor.with(activity).loadImage(ImageUrlBuilder.getCMSImgPrefixURI() + url, popChestIv);
                        }
                    }

                    if (dataMap.containsKey("comment_actCode")) {
                        ModelElement codeTag = (ModelElement) dataMap.get("comment_actCode");
                        actCode = codeTag.getLinkUrl();
                    }
                }
            }
        });
        task.execute();
    }

    /**
     * Entry point for each appearance: it binds the activity, restores popup texts and zeroes
     * counters, lists and flags from any earlier run, and returns the views to the rating stage.
     * It then starts the review-list and content requests, plus the qualification request when the
     * reward switch is on. With the switch off, isHasPrize stays false, so a successful submit
     * simply hides the view.
     */
    public void show(Activity activity) {
        this.activity = activity;
        popChestTv.setText(Html.fromHtml(activity.getResources().getString(R.string.quick_chest_open_toast2)));
        popTitle.setText(R.string.quick_chest_open_toast1);
        curPrizePos = 0;
        prizeCount=0;
        evaLength=0;
        cuEvaPos = 0;
        evaluationInfos.clear();
        labelInfos.clear();
        dataMap.clear();
        prizeTags.clear();
        chestTag = null;
        isFrist = true;
        isHasPrize = false;
        isShowGoEva = false;

        // resetData must run before the requests start, so any callback that arrives later writes
        // onto cleared views.
        resetData();
        queryEvaluation();
        requestCmsData();
        if(LabelHelper.isRewardSwitchOn(activity)){
            queryDrawTimes();
        }else{
            isHasPrize = false;
            qevaChest.setVisibility(View.GONE);
            unFinishToast.setText(R.string.quick_evaluation_content1);
        }

        TrackingHelper.sendExposureEvent("26", "15");
    }

    /**
     * Fetches the reviews to show, passing isTwoEva. Success keeps the list, starts at index 0,
     * makes the view visible, clears the stars and binds the first review. Any failure hides the
     * whole view, so nothing is shown without data.
     */
    private void queryEvaluation() {
        SuningJsonTask task = new FastReviewListTask(isTwoEva);

        task.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                if (result.isSuccess()) {
                    evaluationInfos = (List<EvaluationInfo>) result.getData();
                    evaLength = evaluationInfos.size();
                    quickEvaluationInfo = evaluationInfos.get(0);
                    cuEvaPos = 0;

                    setVisibility(View.VISIBLE);
                    star.setRating(0);
                    setEvaInfo();

                    //极速回评弹出曝光
                    TrackingHelper.sendExposureEvent("26", "1");
                } else {
                    setVisibility(View.GONE);
                }
            }
        });
        task.execute();
    }

    /**
     * Asks how many draws the user qualifies for and sets isShowGoEva from the count. A count of 2
     * turns it on only when isTwoEva is false, and any count above 2 turns it on; for example 2
     * with isTwoEva true gives false, and 3 gives true. Success shows the small chest and marks
     * the run as rewarded. Failure hides the chest and restores the plain prompt text.
     */
    private void queryDrawTimes() {
        SuningJsonTask task = new QualificationTask();
        task.setOnResultListener(new SuningNetTask.OnResultListener() {

            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                if (result.isSuccess()) {
                    int count = (int) result.getData();

                    if(count==2 && !isTwoEva){
                        isShowGoEva = true;
                    }else{
                        isShowGoEva = (count > 2)?true:false;
                    }

                    qevaChest.setVisibility(View.VISIBLE);
                    unFinishToast.setText(R.string.quick_chest_oneeva);
                    isHasPrize = true;
                    if (isFrist) {
                        AnimationHelper.pulseTwice(qevaChest, activity);
                        isFrist = false;
                    }
                    TrackingHelper.sendExposureEvent("26", "12");
                } else {
                    isHasPrize = false;
                    qevaChest.setVisibility(View.GONE);
                    unFinishToast.setText(R.string.quick_evaluation_content1);
                }
            }
        });
        task.execute();
    }

    /**
     * Puts the views back to the rating stage, with only the review area visible and all chest and
     * prize panels hidden. It is called by show and again when the second review is loaded after
     * the first submit.
     */
    private void resetData() {
        star.setRating(0);

        finishToast.setVisibility(INVISIBLE);
        llPopToast.setVisibility(GONE);
        openChestTv.setVisibility(GONE);
        qevaChestPro.setVisibility(INVISIBLE);
        ll_eva.setVisibility(VISIBLE);
        bottomLayout.setVisibility(View.GONE);
        labelView.setVisibility(View.GONE);
        negativeContent.setVisibility(View.GONE);
        rlFinishChest.setVisibility(View.GONE);
        rlPrizeQuan.setVisibility(View.GONE);
        rlNoPrize.setVisibility(View.GONE);
    }

    /**
     * Binds the current review: it takes its labels, loads the header picture from getGroupId with
     * a default image, and sets the anonymity code to "1" or "0" from shouldNoName.
     */
    private void setEvaInfo() {
        labelInfos = quickEvaluationInfo.getLabels();
        Meteor.with(activity).loadImage(quickEvaluationInfo.getGroupId(), headerImg, R.drawable.quick_evaluation_default_img);
        if (shouldNoName(getContext())) {
            quickEvaluationInfo.setCode("1");
        } else {
            quickEvaluationInfo.setCode("0");
        }
    }

    /**
     * Publishes the current review with the selected label keys. Without a reward, success just
     * hides the view. With a reward, prizeCount becomes 2 if evaLength >= 2, else 1. For example,
     * with three reviews the first submit moves to index 1 and shows progress texts, and the
     * second submit reveals the chest. With one review the first submit reveals the chest
     * directly. Failure shows a toast and leaves the form as it was.
     */
    private void submitEvaluation() {
        String keys = LabelHelper.buildLabelParam(labelInfos);
        // An empty key string leaves the review's link value untouched.
        if (!TextUtils.isEmpty(keys)) {
            quickEvaluationInfo.setLink(keys);
        }
        PublishReviewTask task = new PublishReviewTask();
        task.setReviewItem(quickEvaluationInfo);
        task.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                if (result.isSuccess()) {
                    if (!isHasPrize) {
                        setVisibility(View.GONE);
                        return;
                    }
                    if (evaLength >= 2) {
                        prizeCount = 2;
                    } else {
                        prizeCount = 1;
                    }
                    //极速回评提交有奖曝光
                    if (cuEvaPos == 0) {
                        TrackingHelper.sendExposureEvent("26", "13");
                    }

                    // Only the first review can move on to a second, so at most two reviews are
                    // shown per show call.
                    if (cuEvaPos == 0 && evaLength > 1) {
                        ++cuEvaPos;
                        quickEvaluationInfo = evaluationInfos.get(cuEvaPos);
                        resetData();
                        setEvaInfo();
                        finishToast.setVisibility(VISIBLE);
                        qevaChestPro.setVisibility(VISIBLE);

                        TrackingHelper.sendExposureEvent("26", "17");
                        finishToast.setText(Html.fromHtml(activity.getString(R.string.quick_chest_oneeva_finish)));
                        unFinishToast.setText(Html.fromHtml(activity.getString(R.string.quick_chest_twoeva)));
                        TrackingHelper.sendExposureEvent("26", "16");
                    } else {
                        openChestTv.setVisibility(VISIBLE);
                        // The finish text is formatted with evaLength, the total number of reviews
                        // loaded, not with the number submitted.
                        openChestTv.setText(Html.fromHtml(activity.getString(R.string.quick_chest_open_finish, String.valueOf(evaLength))));
                        ll_eva.setVisibility(GONE);
                        rlFinishChest.setVisibility(VISIBLE);
                        quevaChest.setVisibility(VISIBLE);
                        quevaOpenChest.setVisibility(GONE);
                        // Starts the looping chest bounce on animatorSet; it keeps running until
                        // questPrize or a hide ends it.
                        AnimationHelper.scaleBounce(quevaChest, animatorSet, activity);
                    }
                } else {
                    SuningToaster.showMessage(activity, R.string.quick_evaluation_content7);
                }
            }
        });
        task.execute();
    }

    /**
     * Reads the "review_niming" switch, defaulting to "1". It returns true only when the value is
     * anything other than "1", so a missing switch gives code "0".
     */
    private boolean shouldNoName(Context cxt) {
        String value = SwitchManager.getInstance(cxt).getSwitchValue("review_niming", "1");
        return !TextUtils.equals("1", value);
    }

    /**
     * Handles the finished chest and the close button, hiding the popup first.
     */
    @Override
    public void onClick(View v) {
        llPopToast.setVisibility(GONE);
        int i = v.getId();
        if (i == R.id.queva_finish_chest) {//打开宝箱
            // Setting curPrizePos to 1 counts the draw now starting, so setPrize and setNoPrize
            // compare draws used against prizeCount.
            curPrizePos = 1;
            questPrize();
            TrackingHelper.sendClickEvent("26", "13");

        } else if (i == R.id.quick_evaluation_closed) {//关闭页面
            // The close request runs without a listener and the view hides at once. The tracking
            // id depends on whether the second review was ever reached.
            new CloseFastReviewTask().execute();
            setVisibility(View.GONE);
            if(cuEvaPos==0){
                TrackingHelper.sendClickEvent("26", "15");
            }else{
                TrackingHelper.sendClickEvent("26", "16");
            }
        }

    }

    /**
     * Ending animatorSet on every hide stops the chest bounce, whether the view was closed, had no
     * data, or moved to the review page.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == View.GONE) {
            animatorSet.end();
        }
    }

    /**
     * Shows the draw result. The prize element is the one in prizeTags whose link URL equals the
     * award id; if none matches, the no-prize panel is shown instead. With prizeCount 2, the first
     * result sees curPrizePos 1 < 2, offers another draw and moves curPrizePos to 2. The second
     * result then falls through to the final state. With prizeCount 1, the first result is already
     * final.
     */
    private void setPrize(final AwardInfo awardInfo) {
        rlFinishChest.setVisibility(GONE);

        ModelElement isPrize = null;
        int size = prizeTags.size();
        for (int i = 0; i < size; i++) {
            ModelElement modelElement = prizeTags.get(i);
            if (awardInfo.getAwardId().equals(modelElement.getLinkUrl())) {
                isPrize = modelElement;
                break;
            }
        }


        if (isPrize != null) {
            rlNoPrize.setVisibility(GONE);
            rlPrizeQuan.setVisibility(View.VISIBLE);

            // The coupon amount, description and validity come from the matched element's name,
            // description and special-flag fields.
            quanNum.setText(isPrize.getElementName());
            quanDesc.setText(isPrize.getElementDesc());
            quanTime.setText(isPrize.getProductSpecialFlag());
            if (curPrizePos < prizeCount) {
                quanToast.setText(Html.fromHtml(activity.getString(R.string.quick_chest_open_toast4)));
                quanBtn.setVisibility(VISIBLE);
                quanBtn.setText(R.string.quick_chest_zkqyc);
                quanBtn.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        llPopToast.setVisibility(GONE);
                        openChestTv.setText(Html.fromHtml(activity.getString(R.string.quick_chest_open_finish2)));
                        questPrize();
                        TrackingHelper.sendClickEvent("26", "14");
                    }
                });
                TrackingHelper.sendExposureEvent("26", "14");
                quanBtn.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                ++curPrizePos;
            } else {
                // In the final state, isShowGoEva decides whether the button sends the user to the
                // review page or is hidden.
                if (isShowGoEva) {
                    quanToast.setText(Html.fromHtml(activity.getString(R.string.quick_chest_open_toast3)));
                    quanBtn.setVisibility(VISIBLE);
                    quanBtn.setText(R.string.quick_chest_ljqw);
                    if(isTwoEva){
                        TrackingHelper.sendExposureEvent("26", "19");
                    }else{
                        TrackingHelper.sendExposureEvent("26", "18");
                    }

                    quanBtn.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            llPopToast.setVisibility(GONE);
                            setVisibility(GONE);
                            goEva();

                            if(isTwoEva){
                                TrackingHelper.sendClickEvent("26", "19");
                            }else{
                                TrackingHelper.sendClickEvent("26", "18");
                            }

                        }
                    });
                    // The arrow drawable marks the go-review button; the retry branch clears it
                    // because quanBtn is reused between draws.
                    quanBtn.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(activity,
                            R.drawable.quick_eva_prize_jt), null);
                } else {
                    quanToast.setText(Html.fromHtml(activity.getString(R.string.quick_chest_open_toast4)));
                    quanBtn.setVisibility(GONE);
                }
            }
        } else {//未中奖
            setNoPrize();
        }
    }

    /**
     * Shows the no-prize panel and applies the same draw limit as setPrize: it offers one more
     * draw and increments curPrizePos while curPrizePos < prizeCount. After that, isShowGoEva
     * chooses between the go-review button and a closing message.
     */
    private void setNoPrize() {
        rlFinishChest.setVisibility(GONE);
        rlPrizeQuan.setVisibility(GONE);
        rlNoPrize.setVisibility(VISIBLE);

        if (curPrizePos < prizeCount) {
            noPrizeTitle.setText(R.string.quick_noprize_toast3);
            noPrizeBtn.setVisibility(VISIBLE);
            noPrizeBtn.setText(R.string.quick_chest_zkqyc);
            noPrizeBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    llPopToast.setVisibility(GONE);
                    openChestTv.setText(Html.fromHtml(activity.getString(R.string.quick_chest_open_finish2)));
                    questPrize();
                    TrackingHelper.sendClickEvent("26", "14");
                }
            });
            TrackingHelper.sendExposureEvent("26", "14");
            // The drawable is cleared because noPrizeBtn may still carry the arrow set by a
            // previous run.
            noPrizeBtn.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            ++curPrizePos;
        } else {
            if (isShowGoEva) {
                noPrizeTitle.setText(R.string.quick_noprize_toast2);
                noPrizeBtn.setVisibility(VISIBLE);
                noPrizeBtn.setText(R.string.quick_chest_ljqw);

                if(isTwoEva){
                    TrackingHelper.sendExposureEvent("26", "19");
                }else{
                    TrackingHelper.sendExposureEvent("26", "18");
                }
                noPrizeBtn.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        llPopToast.setVisibility(GONE);
                        setVisibility(GONE);
                        goEva();

                        if(isTwoEva){
                            TrackingHelper.sendClickEvent("26", "19");
                        }else{
                            TrackingHelper.sendClickEvent("26", "18");
                        }
                    }
                });
                noPrizeBtn.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(activity,
                        R.drawable.quick_eva_prize_jt), null);
            } else {
                noPrizeTitle.setText(R.string.quick_noprize_toast1);
                noPrizeBtn.setVisibility(GONE);
            }
        }
    }

    /**
     * Routes to page "301036" with "myEbuy" set to "1"; callers hide this view before calling it.
     */
    private void goEva() {
        Bundle mBundle = new Bundle();
        mBundle.putString("myEbuy", "1");
        Module.pageRouter(activity, 0, "301036", mBundle);
    }
}
