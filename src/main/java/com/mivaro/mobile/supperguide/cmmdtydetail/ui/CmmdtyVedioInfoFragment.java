/*
 * Shows a product's explanation videos in a paged list beside a player, and cycles product reviews
 * as fading cards above them. On creation it binds the views and attaches listeners. It then reads
 * the ProductSet from the hosting CmmdtyDetailActivity, turns each video explanation into a
 * VideoInfo, shows the first page of up to ten, and asks the VedioPresenter to play the first
 * video. The presenter reports back through the IVedioView callbacks, which post their UI changes
 * to the UI thread; lastPosition ties the chosen row to the entry being played. Reviews arrive
 * through onGetEvaListSuccess and start a Handler loop that adds one card every three seconds,
 * while the container's LayoutTransition fades out and removes the oldest card.
 */
package com.mivaro.mobile.supperguide.cmmdtydetail.ui;

import android.animation.Animator;
import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.Pools;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ixraren.ottplayer.videoview.BaseVideoView;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.supperguide.R;
import com.mivaro.mobile.supperguide.cache.ImageLoaderUtil;
import com.mivaro.mobile.supperguide.category.customview.TvRecyclerView;
import com.mivaro.mobile.supperguide.cmmdtydetail.adapter.VedioListAdapter;
import com.mivaro.mobile.supperguide.cmmdtydetail.bean.EvaListItemInfo;
import com.mivaro.mobile.supperguide.cmmdtydetail.bean.EvaListRequestParam;
import com.mivaro.mobile.supperguide.cmmdtydetail.bean.EvaluateProduct;
import com.mivaro.mobile.supperguide.cmmdtydetail.bean.ProductSet;
import com.mivaro.mobile.supperguide.cmmdtydetail.bean.VideoInfo;
import com.mivaro.mobile.supperguide.cmmdtydetail.presenter.VedioPresenter;
import com.mivaro.mobile.supperguide.cmmdtydetail.utils.EvaUtils;
import com.mivaro.mobile.supperguide.cmmdtydetail.view.IVedioView;
import com.mivaro.mobile.supperguide.common.constant.StsCfg;
import com.mivaro.mobile.supperguide.common.utils.FocusUtils;
import com.mivaro.mobile.supperguide.common.utils.GeneralUtils;
import com.mivaro.mobile.supperguide.common.utils.StatisticsToolsUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment that is its own MVP view, click listener and seek bar listener. Each method that begins
 * with PatchProxy.proxy passes its arguments, their types and a fixed id along with
 * changeQuickRedirect. When the returned result reports isSupported, the method returns that
 * result and skips its own body.
 */
public class CmmdtyVedioInfoFragment extends CmmdtyDetailBaseFragment<VedioPresenter, IVedioView> implements SuningNetTask.OnResultListener,View.OnClickListener, IVedioView ,SeekBar.OnSeekBarChangeListener{

    /**
     * Static hook handed to every PatchProxy.proxy call in this class and its anonymous inner
     * classes.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private View mRootView;
    private TvRecyclerView mVdioRecyclerView;
    private VedioListAdapter mVedioListAdapter;
    /**
     * Full list of VideoInfo entries built from the product's video explanations, in the product's
     * order. clickItem, showPlayView, hidePlayView and onClick index into it directly with
     * lastPosition.
     */
    private List<VideoInfo> videoInfoList;
    public FrameLayout mVedioFrame;
    /**
     * Index into videoInfoList of the entry last chosen for playback. It is -1 until clickItem,
     * showPlayView or hidePlayView sets it, and onClick ignores presses while it is negative.
     */
    private int lastPosition = -1;
    public Button mVedioPlayButton;
    public LinearLayout mVideoLoadingLl;
    public ImageView mVideoLoadingIv;
    public TextView mCurrentTimeTv;
    public TextView mVideoTotalTimeTv;
    public SeekBar mSeekBar; // 播放进度条
    public FrameLayout mPlayerFl;

    private LinearLayout mContainer;
    /**
     * Position in mEvaListItemInfoList of the next review card to show. It wraps back to 0 after
     * the last review.
     */
    private int index = 0;
    /**
     * True until the first onResume finishes, so that first resume does not restart the review
     * loop.
     */
    private boolean isFirst = true;
    private BaseVideoView videoView;
    private static final int PAGENUM = 10;
    /**
     * Number of pages of ten already handed to the list, starting at 1. getMore reads it before
     * callers increment it, so page*10 is the index of the first entry not yet appended.
     */
    private int page = 1;
    /**
     * Total pages of ten, computed in initdata. It stays 0 when the product has no videos, and
     * paging stops once page reaches it.
     */
    private int pageCount = 0;
    /**
     * Stays true until initdata starts the first video. While it is true, item clicks are ignored.
     */
    private boolean isFirstLoad = true;
    /**
     * Entries handed to the adapter. With more than ten videos it is a separate copy of the first
     * ten; otherwise it is the same object as videoInfoList.
     */
    private List<VideoInfo> pageInfoList;
    /**
     * When true, onPause stops the controller instead of pausing it. onResume then replays the
     * current entry from the presenter's saved position and clears this flag.
     */
    public boolean isAdVedio = false;
    /**
     * Mirrors the hidden argument of onHiddenChanged, so it is true while the fragment is hidden.
     * onResume reads it to decide whether to start or resume playback.
     */
    public boolean isVisiable = false;
    /**
     * Current infinite rotation of the loading icon. It is cancelled before a new one starts and
     * when the loading panel is hidden.
     */
    private ObjectAnimator mLoadingAnimator;

    /*** 商品评论-begin ***/
    private List<EvaListItemInfo> mEvaListItemInfoList;
    /**
     * Evaluation product built by EvaUtils from the product set; requestEvaList builds its request
     * from it.
     */
    private EvaluateProduct mEvaluateProduct;
    /*** 商品评论-end ***/

    private LayoutTransition transition;
    /**
     * Pool of review card views, created in onGetEvaListSuccess with a capacity equal to the
     * review count. obtainView takes a view from it before inflating a new card.
     */
    private Pools.SimplePool<View> ViewPool;

    /**
     * Product data read from the hosting activity in initdata. It stays null when the host is not
     * a CmmdtyDetailActivity, and then no videos or reviews are loaded.
     */
    private ProductSet productSet = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Same early-return pattern as every method here: if the proxy reports support, its result
        // becomes the return value and nothing below runs.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 26695, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // Order matters: initView must bind every widget before initListener attaches to them.
        // initdata also needs the recycler view and video view to be bound already.
        mRootView = inflater.inflate(R.layout.fragment_vedio_info_layout, null);
         initView(mRootView);
         initListener();
         initdata();
         return mRootView;

    }

    @Override
    public VedioPresenter onCreatePresenter() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 26696, new Class[]{}, VedioPresenter.class);
        if (result.isSupported) {
            return (VedioPresenter) result.result;
        }
        // Builds the presenter from this fragment and the base class's mMVPView. getMVPView
        // supplies the fragment itself as that view.
        return new VedioPresenter(this, mMVPView);
    }

    @Override
    public IVedioView getMVPView() {
        // The fragment implements IVedioView, so the presenter's view callbacks land in the
        // methods below.
        return this;
    }


    /**
     * Binds every widget from the inflated root and prepares the video view with init(false). It
     * then sets up the review card transition, which needs mContainer bound first.
     */
    public void initView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 26697, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        mPlayerFl = (FrameLayout)view.findViewById(R.id.player_fl);
        mVedioFrame = (FrameLayout)view.findViewById(R.id.vedio_frame);
        mVedioPlayButton = (Button) view.findViewById(R.id.vedio_play_button);
        mVideoLoadingLl = (LinearLayout)view.findViewById(R.id.video_loading_ll);
        mCurrentTimeTv = (TextView)view.findViewById(R.id.current_play_time_tv);
        mVideoTotalTimeTv = (TextView)view.findViewById(R.id.video_total_time_tv);
        mSeekBar = (SeekBar)view.findViewById(R.id.play_sb);
        mVideoLoadingIv = (ImageView)view.findViewById(R.id.video_loading_iv);
        mVdioRecyclerView = (TvRecyclerView)view.findViewById(R.id.vedio_recyclerView);
        mContainer = (LinearLayout)view.findViewById(R.id.ll_container);
        videoView = (BaseVideoView)view.findViewById(R.id.video_view);
        videoView.init(false);
        addBulletChat();
    }

    /**
     * Installs a LayoutTransition on mContainer that fades each new review card in. Its animator
     * listener chains the fade-out and removal of older cards through handler messages 1 and 2.
     */
    public void addBulletChat(){
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 26698, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // 弹幕功能实现
        transition = new LayoutTransition();
        // No target object is given because LayoutTransition assigns the child being added as the
        // target of this animator.
        ObjectAnimator appearingAnim = ObjectAnimator.ofFloat(null, "alpha", 0f, 1);
        appearingAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 26727, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                SuningLog.i(TAG, "onAnimationStart" );
                // When a new card starts fading in and at least two cards are present, message 1
                // begins fading out the oldest one.
                if(mContainer.getChildCount() >= 2) {
                    handler.sendEmptyMessage(1);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 26728, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Once the fade-in ends, three or more cards means message 2 removes the oldest.
                // Example: with cards A and B shown, adding C fades A out at the start and removes
                // A at the end, leaving B and C.
                if (mContainer.getChildCount() >= 3 && null != handler) {
                    SuningLog.i(TAG, "onAnimationEnd" );
                    handler.sendEmptyMessage(2);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        transition.setAnimator(LayoutTransition.APPEARING, appearingAnim);
        // The disappearing animation holds alpha at 0, so a card already faded by message 1 stays
        // invisible while it is removed.
        PropertyValuesHolder pvhB = PropertyValuesHolder.ofFloat("alpha", 0, 0);
        ObjectAnimator disappearingBAnim = ObjectAnimator.ofPropertyValuesHolder((Object) null, pvhB).
                setDuration(transition.getDuration(LayoutTransition.DISAPPEARING));
        transition.setAnimator(LayoutTransition.DISAPPEARING, disappearingBAnim);
        mContainer.setLayoutTransition(transition);

    }

    /**
     * Builds the video list from the product, hands the first page to the adapter and sets up the
     * recycler view. When there is at least one video, it starts playing the first one.
     */
    public void initdata(){
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 26699, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        if (getActivity() != null && getActivity() instanceof CmmdtyDetailActivity) {
            productSet = ((CmmdtyDetailActivity) getActivity()).getProductSet();
        }
        videoInfoList = new ArrayList<>();
        mVedioListAdapter = new VedioListAdapter(getContext());
        if(productSet != null) {
            // Review loading is requested before the video list is built.
            showCommit(productSet);
            // Each explanation becomes a VideoInfo that is not playing and is paused, copying its
            // title, total time, picture URL and video URL.
            if(productSet.getVideoExplanation()!=null && productSet.getVideoExplanation().size()>0)
            for (int i = 0; i < productSet.getVideoExplanation().size(); i++) {
                VideoInfo videoInfo = new VideoInfo();
                videoInfo.setPlay(false);
                videoInfo.setPause(true);
                videoInfo.setTitle(productSet.getVideoExplanation().get(i).getTitle());
                videoInfo.setTotalTime(productSet.getVideoExplanation().get(i).getVideoTotalTime());
                videoInfo.setPictureUrl(productSet.getVideoExplanation().get(i).getPictureUrl());
                videoInfo.setVideoUrl(productSet.getVideoExplanation().get(i).getVideoUrl());
                videoInfoList.add(videoInfo);
            }
        }
        if(videoInfoList.size()>0){
            // Pages hold 10 entries each. For example, 25 videos give pageCount = (25 + 9)/10 = 3.
            pageCount = (videoInfoList.size()+9)/10;
        }
        // With more than ten videos, the adapter receives a copy of the first ten, so the appends
        // in getMore never write into videoInfoList.
        if(videoInfoList.size()>10){
            pageInfoList = new ArrayList<>(videoInfoList.subList(0,10));
        }else{
            pageInfoList = videoInfoList;
        }
        mVedioListAdapter.setAlist(pageInfoList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mVdioRecyclerView.addItemDecoration(new SpacesItemDecoration(30));
        mVdioRecyclerView.setLayoutManager(linearLayoutManager);
        mVdioRecyclerView.setAdapter(mVedioListAdapter);

        // The presenter receives the video view before any play call.
        mPresenter.init(videoView);
        if(mPresenter != null && videoInfoList != null && videoInfoList.size()>0){
            // Starts the first video at offset 0 and shows the loading panel. Clearing isFirstLoad
            // afterwards lets item clicks through.
            mPresenter.play(videoInfoList.get(0), 0);
            showBuffering();
            isFirstLoad = false;
        }
    }
    @Override
    public String getSnCmmdtyCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 26700, new Class[]{}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Returns an empty string when no product was loaded.
        if(productSet == null) {
            return "";
        }
        return productSet.getSnCmmdtyCode();
    }
    /**
     * 展示商品评论
     */
    private void showCommit(ProductSet mProduct) {
        if (PatchProxy.proxy(new Object[]{mProduct}, this, changeQuickRedirect, false, 26701, new Class[]{ProductSet.class}, Void.TYPE).isSupported) {
            return;
        }
        // 商品评价
        if (mProduct != null && (EvaUtils.getEvaProduct(mProduct) != null)) {
            mEvaluateProduct = EvaUtils.getEvaProduct(mProduct);
            requestEvaList();
        }
    }



    /**
     * 请求评论列表-begin
     */
    private void requestEvaList() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 26702, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Depends on mEvaluateProduct having been set by showCommit. Nothing is requested when
        // there is no presenter.
        EvaListRequestParam mEvaListRequestParam = new EvaListRequestParam(0, 1, mEvaluateProduct, "total", "", null);
        if(mPresenter != null){
            mPresenter.getEvaList(mEvaListRequestParam);
        }

    }

    /*** 请求评论列表-end ***/


    public void initListener() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 26703, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        mVedioPlayButton.setOnClickListener(this);
        mVedioFrame.setOnClickListener(this);
        mSeekBar.setOnSeekBarChangeListener(this);
        mVdioRecyclerView.setOnItemListener(new TvRecyclerView.OnItemListener() {
            @Override
            public void onItemPreSelected(TvRecyclerView parent, View itemView, int position) {

            }

            @Override
            public void onItemSelected(TvRecyclerView parent, View itemView, int position) {
                if (PatchProxy.proxy(new Object[]{parent, itemView, position}, this, changeQuickRedirect, false, 26731, new Class[]{TvRecyclerView.class, View.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // 设置选中放大
                if(position <0){
                    return;
                }
                SuningLog.i(TAG, "currPos ==i " + position);
                // Selecting a row near the end may load the next page before the user reaches the
                // bottom.
                checkSearchMore();
                // Draws the focus border around the selected row, scaled by 1.01 with a padding
                // taken from a dimension resource.
                onMoveFocusBorder(itemView, 1.01f, getResources().getDimension(R.dimen.public_space_8px));
            }

            @Override
            public void onItemClick(TvRecyclerView parent, View itemView, int position) {
                if (PatchProxy.proxy(new Object[]{parent, itemView, position}, this, changeQuickRedirect, false, 26732, new Class[]{TvRecyclerView.class, View.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // 具体点击逻辑
                if(!isFirstLoad) {
                    clickItem(position);
                }
            }
        });
        mVdioRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (PatchProxy.proxy(new Object[]{recyclerView, dx, dy}, this, changeQuickRedirect, false, 26733, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (PatchProxy.proxy(new Object[]{recyclerView, newState}, this, changeQuickRedirect, false, 26734, new Class[]{RecyclerView.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Scroll-driven paging runs only while the focus border is hidden. While the
                // border is shown, onItemSelected pages through checkSearchMore instead.
                if (!mFocusBorder.isVisible()) {
                    int lastVisiblePosition = mVdioRecyclerView.getLastVisiblePosition();
                    // 如果当前已经到底部
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisiblePosition + 1 == mVdioRecyclerView.getItemCount()) {
                        if(lastVisiblePosition>=(mVdioRecyclerView.getItemCount()-1)){
                            // If more pages remain, the footer goes to state 1, the next page is
                            // appended and page advances. Otherwise state 3 is used when the last
                            // visible index is below 4, and state 2 on a longer list.
                            if(page<pageCount){
                                mVedioListAdapter.changeState(1);
                                getMore();
                                page++;
                            }else{
                                if(lastVisiblePosition<4){
                                    mVedioListAdapter.changeState(3);
                                    return;
                                }
                                mVedioListAdapter.changeState(2);
                            }
                        }else{
                            if(page > 1) {
                                mVedioListAdapter.changeState(2);
                            }
                        }


                    }
                }
            }
        });
    }

    /**
     * Loads the next page when more pages remain and the selected row is one of the last two
     * adapter rows. Example: with 10 rows, selecting index 8 or 9 triggers a load.
     */
    private void checkSearchMore() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 26704, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        if(page>=pageCount){
            return;
        }
        int currentPosition = mVdioRecyclerView.getSelectedPosition();
        if(currentPosition >= (mVdioRecyclerView.getItemCount()-2)){
            getMore();
            page++;
        }
    }

    /**
     * Appends the entries from page*10 up to the smaller of (page+1)*10 and the list size to
     * pageInfoList, then hands that list to the adapter; callers increment page afterwards.
     * Example: with 25 videos and page 2, indices 20 to 24 are appended.
     */
    public void getMore(){
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 26705, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        if(page*10<videoInfoList.size()) {
            if((page+1)*10>videoInfoList.size()) {
                pageInfoList.addAll(videoInfoList.subList(page * 10, videoInfoList.size()));
            }else{
                pageInfoList.addAll(videoInfoList.subList(page*10, (page+1)*10));
            }
        }
        mVedioListAdapter.appendDatas(pageInfoList);
        // Footer state 2 is chosen when page*10 is already past the list size. Otherwise state 3
        // is set, unless the focus border is showing. Example: 25 videos at page 2 gives 20, which
        // is not past 25, so state 3 is used.
        if(page*10>videoInfoList.size()) {
            mVedioListAdapter.changeState(2);
        }else if(!mFocusBorder.isVisible()){
            mVedioListAdapter.changeState(3);
        }
    }

    @Override
    public void requestDownFocus() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 26706, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        SuningLog.i(TAG, "currPos ==f " + mVdioRecyclerView.getChildCount());
        // Moves selection to the first row only when the list has laid out at least one child.
        if (null != mVdioRecyclerView && mVdioRecyclerView.getChildCount() > 0) {
            mVdioRecyclerView.setSelection(0);
        }
    }

    /**
     * Switching to a different row marks the previous entry as stopped and paused, refreshes that
     * row, records a switch-video event and shows the loading panel. The clicked entry is then
     * marked as playing and the presenter plays it from offset 0. Example: with lastPosition 0,
     * clicking row 2 resets row 0 and sets lastPosition to 2.
     */
    public void clickItem(int position){
        if (PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 26707, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if(mPresenter != null){
            if(lastPosition != position) {
                mPresenter.isplay = false;
                if(lastPosition != -1) {
                    videoInfoList.get(lastPosition).setPlay(false);
                    videoInfoList.get(lastPosition).setPause(true);
                    mVedioListAdapter.notifyItemChanged(lastPosition);
                }
                StatisticsToolsUtil.setClickEvent(StsCfg.VEDIO_CLICK_SWITCHVIDEO);
                showBuffering();
            }
            videoInfoList.get(position).setPlay(true);
            // Clicking the same row again flips its pause flag on each click, while it still
            // replays from offset 0.
            if(videoInfoList.get(position).isPause()) {
                videoInfoList.get(position).setPause(false);
            }else{
                videoInfoList.get(position).setPause(true);
            }

            lastPosition = position;
            mPresenter.play(videoInfoList.get(lastPosition), 0);
        }
    }

    /**
     * Review card loop on the thread that creates the fragment. Message 0 adds the card at index
     * and reposts itself after 3000 ms. Messages 1 and 2 come from the appearing animator and
     * fade, then remove, the oldest card.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 26735, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Card content comes from mEvaListItemInfoList at index, so that list must be
                    // set before message 0 is first sent.
                    View view = obtainView();
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.topMargin = 10;
                    view.setLayoutParams(layoutParams);

                    mContainer.addView(view);
                    // 延时 通知
                    sendEmptyMessageDelayed(0, 3000);
                    index++;
                    // Wraps around to the start. Example: with 3 reviews, index goes 0, 1, 2, 0.
                    if(index >= mEvaListItemInfoList.size()) {
                        index = 0;
                    }
                    break;
                case 1:
                    // Fades the oldest card over the same duration as the appearing animation.
                    mContainer.getChildAt(0).animate().
                            alpha(0).
                            setDuration(transition.getDuration(LayoutTransition.APPEARING)).start();
                    break;
                case 2:
                    // Removes the oldest card, which starts the DISAPPEARING animator set up in
                    // addBulletChat.
                    mContainer.removeViewAt(0);
                    break;

            }
        }
    };

    /**
     * Fills a card for the review at index, reusing a pooled view when one is available and
     * inflating a new layout otherwise.
     */
    private View obtainView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 26708, new Class[]{}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        View item = ViewPool.acquire();
        if (item == null) {
            item = View.inflate(getContext(), R.layout.layout_goods_vedio_commit, null);
        }

        ImageView ivHead = (ImageView) item.findViewById(R.id.iv_header);
        TextView tvContent = (TextView) item.findViewById(R.id.tv_commit_content);
        TextView tvAuthor = (TextView) item.findViewById(R.id.tv_commit_author);
        tvContent.setEllipsize(TextUtils.TruncateAt.END);
        if (!TextUtils.isEmpty(mEvaListItemInfoList.get(index).imgUrl)) {
            // Any image URL that does not contain "http:" gets "http:" prepended before loading it
            // as a circle image. An empty URL shows the default head image instead.
            if (!mEvaListItemInfoList.get(index).imgUrl.contains("http:")) {
                ImageLoaderUtil.getInstance().displayCircleImage(getActivity(),"http:" + mEvaListItemInfoList.get(index).imgUrl,
                         ivHead, R.drawable.head_default);
            } else {
                ImageLoaderUtil.getInstance().displayCircleImage(getActivity(),mEvaListItemInfoList.get(index).imgUrl,
                        ivHead, R.drawable.head_default);
            }
        } else {
            ivHead.setImageResource(R.drawable.head_default);
        }

        tvContent.setText(mEvaListItemInfoList.get(index).contentStr);
        tvAuthor.setText(mEvaListItemInfoList.get(index).nickName);
        return item;
    }

    //SeekBar.OnSeekBarChangeListener方法的实现，当进度发生变化时响应事件的函数
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }
    //SeekBar.OnSeekBarChangeListener方法的实现，当手触碰到播放进度条时响应事件的函数，只触发一次
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    //SeekBar.OnSeekBarChangeListener方法的实现，当手离开播放进度条时响应事件的函数
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // When the finger leaves the bar, records a progress bar event, starts the spinner and
        // seeks the presenter to the bar's current progress.
        if (PatchProxy.proxy(new Object[]{seekBar}, this, changeQuickRedirect, false, 26709, new Class[]{SeekBar.class}, Void.TYPE).isSupported) {
            return;
        }
        StatisticsToolsUtil.setClickEvent(StsCfg.VEDIO_CLICK_PROGRESSBAR);
        showLoadingView();
        mPresenter.seekTo(seekBar.getProgress());
    }

    @Override
    public void showLoadingView() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 26710, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Any running spinner is cancelled first, so rotations do not stack.
        mVideoLoadingLl.setVisibility(View.VISIBLE);
        if (mLoadingAnimator != null) {
            mLoadingAnimator.cancel();
        }
        // One full turn per second at a constant speed, repeating until hidePlayLoadingView or the
        // next showLoadingView cancels it.
        ObjectAnimator animator = ObjectAnimator.ofFloat(mVideoLoadingIv, View.ROTATION, 0 , 360);
        animator.setDuration(1000);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.start();
        mLoadingAnimator = animator;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 26711, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (v.getId()) {
            case R.id.vedio_frame:
            case R.id.vedio_play_button:
                // Ignored until some entry has been chosen. Otherwise it replays the current entry
                // from offset 0.
                if(mPresenter == null || lastPosition < 0){
                    return;
                }
                mPresenter.play(videoInfoList.get(lastPosition), 0);
                break;
        }
    }

    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {

    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 26712, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Playback is restored only when the presenter has a controller and was playing. For an ad
        // video while the fragment is shown, the controller is started, the current entry is
        // replayed from the presenter's currentPosition and ad mode ends; while hidden it stays
        // paused. A normal video resumes only when the fragment is not hidden.
        if(mPresenter.controller !=null && mPresenter.isplay) {
           if(isAdVedio) {
               if(!isVisiable) {
                   mPresenter.controller.start();
                   mPresenter.isplay = false;
                   mPresenter.play(videoInfoList.get(lastPosition), (int) mPresenter.currentPosition);
                   isAdVedio = false;
                   SuningLog.i(TAG,  "=========onResume");
               }else{
                   mPresenter.controller.pause();
               }
           }else {
               if(!isVisiable) {
                   mPresenter.controller.resume();
               }
           }
            mPresenter.mControl.start();
            hidePlayView();
        }
        // The review loop restarts on every resume except the first. The pending message 0 is
        // removed first so only one loop runs.
        if(null != handler && mEvaListItemInfoList != null && !isFirst) {
            handler.removeMessages(0);
            handler.sendEmptyMessage(0);
        }
        isFirst = false;
        SuningLog.i(TAG,  "onResume");
        super.onResume();
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 26713, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Halts playback unless the presenter's mStatus is 7. Ad videos are stopped rather than
        // paused, and mControl is stopped in both cases.
        if(mPresenter.controller != null && mPresenter.mStatus != 7) {
            if(isAdVedio){
                mPresenter.controller.stop();
            }else{
                mPresenter.controller.pause();
            }

            mPresenter.mControl.stop();
        }
        // Stops the review loop; onResume or showing the fragment starts it again.
        if(null != handler && mEvaListItemInfoList != null) {
            handler.removeMessages(0);
        }
        super.onPause();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (PatchProxy.proxy(new Object[]{new Byte(hidden ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 26714, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onHiddenChanged(hidden);
        SuningLog.i(TAG, "onHiddenChanged hidden == " + hidden);
        // Saved so that onResume can tell whether the fragment is currently hidden.
        isVisiable = hidden;
        if(hidden){
            if(mPresenter.controller != null && mPresenter.mStatus != 7) {
                mPresenter.mControl.stop();
                mPresenter.controller.pause();
            }
            if(null != handler && mEvaListItemInfoList != null) {
                handler.removeMessages(0);
            }
        }else {
            // When shown again, playback resumes only if the presenter was playing. The review
            // loop restarts after any pending message 0 is removed, so two loops never overlap.
            if (mPresenter.controller != null && mPresenter.isplay) {
                mPresenter.controller.resume();
                mPresenter.mControl.start();
                hidePlayView();
            }
            if(null != handler && mEvaListItemInfoList != null) {
                handler.removeMessages(0);
                handler.sendEmptyMessage(0);
            }
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 26715, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Stops and releases the controller and clears the reference, so the controller checks in
        // the other callbacks skip playback calls afterwards.
        if(mPresenter.controller != null) {
            mPresenter.controller.stop();
            mPresenter.controller.releaseController();
            mPresenter.controller = null;
            mPresenter.mControl.release();
        }
        if(mVedioListAdapter != null){
            mVedioListAdapter = null;
        }
        // Pending card additions are dropped before the handler is cleared. Later null checks on
        // handler then skip the review loop.
        if(null != handler) {
            handler.removeMessages(0);
            handler = null;
        }
        super.onDestroy();
    }

    @Override
    public void vedioFinish() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 26716, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // On a finished video only adapter row 0 is refreshed.
        mVedioListAdapter.notifyItemChanged(0);
    }

    @Override
    public void showPlayView() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 26717, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Posts to the UI thread. It shows the play button and marks the current entry paused;
        // when no entry has been chosen yet, entry 0 becomes current and is marked stopped and
        // paused.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 26736, new Class[]{}, Void.TYPE).isSupported) {
                    return;
                }
                mVedioPlayButton.setVisibility(View.VISIBLE);
                if (lastPosition != -1) {
                    videoInfoList.get(lastPosition).setPause(true);
                    mVedioListAdapter.notifyItemChanged(lastPosition);
                }else{
                    lastPosition = 0;
                    videoInfoList.get(0).setPlay(false);
                    videoInfoList.get(0).setPause(true);
                    mVedioListAdapter.notifyItemChanged(0);
                }
            }
        });
    }

    @Override
    public void loadError() {

    }

    @Override
    public void noData() {

    }

    @Override
    public void hidePlayView() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 26718, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Mirror of showPlayView: hides the play button and marks the current entry unpaused. When
        // no entry has been chosen yet, entry 0 becomes current and is marked playing.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 26737, new Class[]{}, Void.TYPE).isSupported) {
                    return;
                }
                mVedioPlayButton.setVisibility(View.GONE);
                if (lastPosition != -1) {
                    videoInfoList.get(lastPosition).setPause(false);
                    mVedioListAdapter.notifyItemChanged(lastPosition);
                }else{
                    lastPosition = 0;
                    videoInfoList.get(0).setPlay(true);
                    videoInfoList.get(0).setPause(false);
                    mVedioListAdapter.notifyItemChanged(0);
                }
            }
        });
    }

    @Override
    public void showPauseView() {

    }

    @Override
    public void showBuffering() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 26719, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Only makes the loading panel visible; unlike showLoadingView, it starts no rotation.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 26738, new Class[]{}, Void.TYPE).isSupported) {
                    return;
                }
                mVideoLoadingLl.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void hidePlayLoadingView() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 26720, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Hides the loading panel and stops any rotation started by showLoadingView.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 26739, new Class[]{}, Void.TYPE).isSupported) {
                    return;
                }
                mVideoLoadingLl.setVisibility(View.GONE);
                if (mLoadingAnimator != null) {
                    mLoadingAnimator.cancel();
                }
            }
        });
    }

    @Override
    public void showCurrentTime(final String currentTime) {
        if (PatchProxy.proxy(new Object[]{currentTime}, this, changeQuickRedirect, false, 26721, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 26740, new Class[]{}, Void.TYPE).isSupported) {
                    return;
                }
                mCurrentTimeTv.setText(currentTime);
            }
        });
    }

    @Override
    public void showTotalTime(final String totalTime) {
        if (PatchProxy.proxy(new Object[]{totalTime}, this, changeQuickRedirect, false, 26722, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Skips the update while no activity is attached.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 26729, new Class[]{}, Void.TYPE).isSupported) {
                        return;
                    }
                    mVideoTotalTimeTv.setText(totalTime);
                }
            });
        }
    }
    @Override
    public void updateProgress(final int progress) {
        if (PatchProxy.proxy(new Object[]{progress}, this, changeQuickRedirect, false, 26723, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The seek bar is updated on the UI thread with the value reported by the presenter.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 26730, new Class[]{}, Void.TYPE).isSupported) {
                    return;
                }
                mSeekBar.setProgress(progress);
            }
        });
    }

    @Override
    public void showBufferProgress(int percent) {

    }

    /*** 请求评论列表-begin ***/

    @Override
    public void onGetEvaListSuccess(List<EvaListItemInfo> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 26724, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // A non-empty list shows the container, replaces the review list, creates a fresh card
        // pool sized to it and starts the card loop. An empty result hides the container but keeps
        // its layout space.
        if(GeneralUtils.isNotNullOrZeroSize(list)) {
            if(list == null){
                return;
            }
            mContainer.setVisibility(View.VISIBLE);
            mEvaListItemInfoList = list;
            ViewPool = new Pools.SimplePool<>(mEvaListItemInfoList.size());
            if(null != handler) {
                handler.sendEmptyMessage(0);
            }
        }else{
            mContainer.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 请求评论列表的返回失败
     */
    @Override
    public void onGetEvaListFailure() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 26725, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Hides the review area while keeping its layout space.
        mContainer.setVisibility(View.INVISIBLE);
    }

    @Override
    public boolean onKeyDown( int keyCode,  KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{keyCode, event}, this, changeQuickRedirect, false, 26726, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // D-pad handling runs only while the list is not scrolling; during a scroll every key is
        // consumed. With nothing focused, the list takes its default focus and the key is
        // consumed.
        if (mVdioRecyclerView != null && !mVdioRecyclerView.isScrolling()) {
            View curFocusView = getActivity().getWindow().getCurrentFocus();
            if (curFocusView == null) {
                mVdioRecyclerView.requestDefaultFocus();
                return true;
            }
            switch (keyCode) {
                // Down moves the selection one row. On the last row the key is consumed and the
                // selection stays put.
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    if(FocusUtils.isChildOf(curFocusView, R.id.vedio_recyclerView )){
                        int currPos = mVdioRecyclerView.getSelectedPosition();SuningLog.i(TAG, "currPos == " + currPos);
                        SuningLog.i(TAG, "currPos ==2 " + mVdioRecyclerView.getItemCount());
                        if(currPos == mVdioRecyclerView.getItemCount()-1){
                            SuningLog.i(TAG, "currPos ==------ " + currPos);
                            return true;
                        }
                        mVdioRecyclerView.setSelection(currPos+1);
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_UP:
                    if(FocusUtils.isChildOf(curFocusView, R.id.vedio_recyclerView )){
                        int currPos = mVdioRecyclerView.getSelectedPosition();
                        SuningLog.i(TAG, "currPos ==3 " + currPos);
                        // Up from row 0 hands focus to the parent and removes the focus border.
                        // Any other row moves up one.
                        if(currPos == 0) {
                            requestUpParentFocus();
                            onDeleteFocusBorder();
                            return true;
                        }
                        mVdioRecyclerView.setSelection(currPos-1);
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    if(FocusUtils.isChildOf(curFocusView, R.id.vedio_recyclerView )){
                        int currPos = mVdioRecyclerView.getSelectedPosition();
                        // Left and right seek only when the selected row is the entry being
                        // played; otherwise the key is consumed with no effect.
                        if(currPos != lastPosition) {
                            return true;
                        }
                        if(mSeekBar.getProgress() == 0){
                            return true;
                        }
                        // Seeks back by 10, clamped at 0. Example: progress 7 seeks to 0 and
                        // progress 40 seeks to 30.
                        if(mSeekBar.getProgress() > 10) {
                            mPresenter.seekTo(mSeekBar.getProgress() - 10);
                        }else{
                            mPresenter.seekTo(0);
                        }
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    if(FocusUtils.isChildOf(curFocusView, R.id.vedio_recyclerView )){
                        int currPos = mVdioRecyclerView.getSelectedPosition();
                        if(currPos != lastPosition) {
                            return true;
                        }
                        if(mSeekBar.getProgress() == 100){
                            return true;
                        }
                        // Seeks forward by 10, clamped at 100. Example: progress 95 seeks to 100
                        // and progress 40 seeks to 50.
                        if(mSeekBar.getProgress() < 90) {
                            mPresenter.seekTo(mSeekBar.getProgress() + 10);
                        }else{
                            mPresenter.seekTo(100);
                        }
                        return true;
                    }
                    break;
            }
            // Other keys, and direction keys pressed outside the list, are returned unconsumed.
            return false;
        }
        return true;
    }
}
