/*
 * Drives a D-pad-operated search screen with three search modes, held in searchFlag as "0"
 * (choiceness), "1" (ebuy) and "2" (store spot). Each mode has its own history preference key and
 * its own result screen. Typed text goes to the presenter for association words, and its
 * SearchView callbacks switch the page between the hot/history grids and a five-column association
 * grid; other callbacks supply hot words and the input hint. Each path that opens a result screen
 * first saves the word into the mode's slash-separated history string. onKeyDown keeps focus
 * inside the 3-column and 5-column grids, and the setting-popup callbacks cover update checks,
 * help pages, logout and feedback.
 */
package com.mivaro.mobile.supperguide.search.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.zxing.WriterException;
import com.mivaro.mobile.common.secret.AddIdSecretKey;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.supperguide.R;
import com.mivaro.mobile.supperguide.SuningActivity;
import com.mivaro.mobile.supperguide.SuningIntent;
import com.mivaro.mobile.supperguide.base.focus.FocusBorder;
import com.mivaro.mobile.supperguide.base.focus.FocusBorderHelper;
import com.mivaro.mobile.supperguide.base.upgrade.logical.UpdVerManager;
import com.mivaro.mobile.supperguide.category.customview.SimpleOnItemListener;
import com.mivaro.mobile.supperguide.category.customview.TvRecyclerView;
import com.mivaro.mobile.supperguide.cmmdtydetail.CmmdtyManager;
import com.mivaro.mobile.supperguide.common.constant.StsCfg;
import com.mivaro.mobile.supperguide.common.utils.DeviceUtils;
import com.mivaro.mobile.supperguide.common.utils.FocusUtils;
import com.mivaro.mobile.supperguide.common.utils.GeneralUtils;
import com.mivaro.mobile.supperguide.common.utils.QRCodeUtil;
import com.mivaro.mobile.supperguide.common.utils.SecurityUtils;
import com.mivaro.mobile.supperguide.common.utils.StatisticsToolsUtil;
import com.mivaro.mobile.supperguide.common.utils.ToastUtil;
import com.mivaro.mobile.supperguide.homepage.ScreenVedioActivity;
import com.mivaro.mobile.supperguide.homepage.ebuy.custom.HomeSettingPopupWindow;
import com.mivaro.mobile.supperguide.homepage.searchstatistics.SearchStatisticsInfo;
import com.mivaro.mobile.supperguide.login.bean.LoginRespBean;
import com.mivaro.mobile.supperguide.login.task.UnBindStoreTask;
import com.mivaro.mobile.supperguide.login.ui.LoginActivity;
import com.mivaro.mobile.supperguide.search.adapter.AssoWordAdapter;
import com.mivaro.mobile.supperguide.search.adapter.HistoryWordAdapter;
import com.mivaro.mobile.supperguide.search.adapter.HotWordAdapter;
import com.mivaro.mobile.supperguide.search.bean.ConfigureSearchBean;
import com.mivaro.mobile.supperguide.search.bean.ISkipSearchResult;
import com.mivaro.mobile.supperguide.search.customview.SearchCutPopupWindow;
import com.mivaro.mobile.supperguide.search.presenter.SearchActivityPresenter2;
import com.mivaro.mobile.supperguide.search.view.SearchView;
import com.mivaro.mobile.yunxin.depend.impl.YunXinDepend;
import com.mivaro.service.ebuy.service.base.event.YXChannelEvent;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索页2
 */

public class SearchActivity extends SuningActivity<SearchActivityPresenter2, SearchView>
        implements View.OnClickListener, SearchView, SearchCutPopupWindow.OnSearchCutClickListener, FocusBorderHelper, HomeSettingPopupWindow.OnItemClickListener {

    private LinearLayout mLlSearch;
    private RelativeLayout mRlLogo;
    private TextView mTvGoSearch;
    private GridView mGvHot;
    private TvRecyclerView lvAssoWord;
    private TextView mTvLogo;
    /**
     * History words shown as a 3-column grid; onKeyDown uses the adapter's count and focus
     * position with modulo-3 arithmetic to decide which D-pad moves to consume.
     */
    public GridView mGvHistory;
    public EditText mEtSearch;
    private ImageView ivCut;
    private RelativeLayout rlTopTitleLayout;
    private LinearLayout llHotHistory;
    /**
     * Parsed form of the current mode's stored history string, filled by getHistoryWord;
     * SearchResult reads its size to decide which clicked position opens the clear-history dialog.
     */
    private List<String> searchHistoryList = new ArrayList<>();
    /**
     * Backing list for the hot-word grid, handed to HotWordAdapter at construction and rebuilt by
     * each hot-word callback; its size also bounds DOWN-key handling on that grid.
     */
    private List<String> hotList = new ArrayList<>();
    private HistoryWordAdapter mHistoryWordAdapter;
    private HotWordAdapter mHotWordAdapter;
    private AssoWordAdapter mAssoWordAdapter;
    public String defWord;
    public List<String> hotWords;
    /**
     * 苏宁精选、门店现货、苏宁易购标识
     */
    private String searchFlag;
    /**
     * Built lazily by getFocusBorder; onMoveFocusNoBorder and onDeleteFocusBorder do nothing while
     * it is still null.
     */
    private FocusBorder mFocusBorder;
    /**
     * Last selected index in the association grid, pushed to the adapter on selection and again
     * each time new association data arrives.
     */
    private int curSelectedPosition = 0;
    private SearchCutPopupWindow mPopupWindow;
    private Context context;
    private ImageView ivBack;
    private ImageButton ivHomeSetting;
    private TextView tvHomeShopName;
    /**
     * Read once when the activity instance is created; the logout task sends this value, while
     * showBuyQr reads its own fresh copy.
     */
    private final String deviceId = DeviceUtils.getDeviceId();
    /**
     * Five help pages shown in turn by onHelpClick; useHelpIndex points at the page on screen and
     * returns to 0 once the last page is dismissed.
     */
    private int[] useHelpImgs = {R.mipmap.use_help_bg1, R.mipmap.use_help_bg2, R.mipmap.use_help_bg3, R.mipmap.use_help_bg4, R.mipmap.use_help_bg5};
    private int useHelpIndex = 0;
    private HomeSettingPopupWindow mSettingPopupWindow;
    /**
     * Optional keyword passed in the starting intent; onResume writes it into the input box every
     * time the screen resumes.
     */
    private String searchText;
    protected ImageView ivGuideCover;
    protected LinearLayout layoutGuideCover;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initView has to run before initListener, because the listeners are attached to the view
        // fields that initView fills.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search2);
        context = this;
        if (getIntent() != null) {
            searchText = getIntent().getStringExtra("searchText");
        }
        initView();
        initListener();
        initData();
        // Focus is requested last, after the views and listeners exist, so the input box starts
        // with focus.
        etSearchRequestFocus();
    }

    @Override
    public SearchActivityPresenter2 createPresenter() {
        return new SearchActivityPresenter2(this);
    }

    @Override
    public FocusBorder getFocusBorder() {
        if (null == mFocusBorder) {
            mFocusBorder = new FocusBorder.Builder()
                    .asColor()
                    .borderColor(getResources().getColor(R.color.pub_color_FF6600)) //边框颜色
                    .borderWidth(1, 9.0f) //边框宽度
                    .shadowColor(getResources().getColor(R.color.public_color_FF9900))
                    .shadowWidth(1, 9.0f)
                    .build(this);
        }
        return this.mFocusBorder;
    }

    /**
     * 页面加载，请求焦点
     */
    public void etSearchRequestFocus() {
        if (mEtSearch != null) {
            mEtSearch.setFocusable(true);
            mEtSearch.setFocusableInTouchMode(true);
            // The focus request is delayed by 100 ms instead of being made directly, so it runs
            // only after the view has been posted to its message queue.
            mEtSearch.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mEtSearch.requestFocus();
                }
            }, 100);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides the association grid on return from a result screen. The hot and history grids are
        // not made visible again here.
        if (lvAssoWord != null && lvAssoWord.getVisibility() != View.GONE) {
            lvAssoWord.setVisibility(View.GONE);
        }
        // Reloads history for the active mode, since a search made from this screen adds to the
        // stored string before leaving.
        if ("0".equals(searchFlag)) {
            getHistoryWord("choiceness_history_word");
        } else if ("1".equals(searchFlag)) {
            getHistoryWord("ebuy_history_word");
        } else if ("2".equals(searchFlag)) {
            getHistoryWord("store_spot_history_word");
        }
        // Long store names are cut to their first 20 characters plus "..."; a 25-character name
        // shows characters 0–19 followed by the ellipsis.
        if (SuningSP.getInstance().getPreferencesVal("store_name", "").length() > 20) {
            tvHomeShopName.setText(SuningSP.getInstance().getPreferencesVal("store_name", "").substring(0, 20) + "...");
        } else {
            tvHomeShopName.setText(SuningSP.getInstance().getPreferencesVal("store_name", ""));
        }
        // Writing the text fires afterTextChanged, which requests association words again for a
        // non-empty keyword.
        setEtSearchText(searchText);
    }

    private void initView() {
        // Each fresh screen starts in mode "0"; only the popup callbacks change the mode after
        // this.
        searchFlag = "0";
        rlTopTitleLayout = findViewById(R.id.rl_home_top_title);
        mRlLogo = findViewById(R.id.rl_logo);
        mLlSearch = findViewById(R.id.ll_search);
        mTvLogo = findViewById(R.id.tv_logo);
        ivCut = findViewById(R.id.iv_cut);
        mEtSearch = findViewById(R.id.et_search);
        mTvGoSearch = findViewById(R.id.tv_go_search);
        tvHomeShopName = findViewById(R.id.tv_home_shop_name);
        ivHomeSetting = findViewById(R.id.iv_home_setting);
        ivGuideCover = findViewById(R.id.iv_guide_cover);
        layoutGuideCover = findViewById(R.id.layout_guide_cover);
        ivBack = findViewById(R.id.iv_cmmdty_detail_back);
        mGvHot = findViewById(R.id.gv_hot);
        // Hot and history adapters each get their own SearchResult, so a click on a cell reaches
        // toSearchResult with a type string and position.
        mHotWordAdapter = new HotWordAdapter(context, hotList, new SearchResult());
        mGvHot.setAdapter(mHotWordAdapter);

        mGvHistory = findViewById(R.id.gv_history);
        mHistoryWordAdapter = new HistoryWordAdapter(context, new SearchResult());
        mGvHistory.setAdapter(mHistoryWordAdapter);
        // Both grids are made non-focusable here.
        mGvHistory.setFocusable(false);
        mGvHistory.setFocusableInTouchMode(false);
        mGvHot.setFocusable(false);
        mGvHot.setFocusableInTouchMode(false);

        llHotHistory = findViewById(R.id.ll_hot_history);
        lvAssoWord = findViewById(R.id.gv_asso);

        // The QR code is built while the view is set up, so it uses the store code stored at that
        // moment.
        showBuyQr();
    }

    public void setFocus(View view) {
        if (null == view) {
            return;
        }
        // Only focus loss has an effect: the shared focus border is hidden. The gained branch
        // matches the back button but does nothing.
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    int viewId = v.getId();
                    switch (viewId) {
                        case R.id.iv_cmmdty_detail_back:
                            break;
                    }
                } else {
                    onDeleteFocusBorder();
                }
            }
        });
    }

    private void initListener() {
        ivHomeSetting.setOnClickListener(this);
        mRlLogo.setOnClickListener(this);
        mTvGoSearch.setOnClickListener(this);
        mEtSearch.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action starts a search; returning false lets the editor also
                // apply its default handling of the action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    goSearch();
                }
                return false;
            }
        });
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text is trimmed first, so input made only of spaces counts as empty and
                // brings back the hot/history layer.
                String str = s.toString().trim();
                if (TextUtils.isEmpty(str)) {
                    showHotHistoryWord();
                } else {
                    // Modes "0" and "2" share the choiceness association request, and mode "1"
                    // uses the ebuy request; results arrive in getAssoWordSuccess.
                    if ("0".equals(searchFlag)) {
                        presenter.getChoicenessAssoWrod(str);
                    } else if ("1".equals(searchFlag)) {
                        presenter.getEBuyAssoWrod(str);
                    } else if ("2".equals(searchFlag)) {
                        presenter.getChoicenessAssoWrod(str);
                    }
                }
            }
        });
        //苏宁精选、苏宁易购Logo
        mRlLogo.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Each of these four focus listeners works the same way: on focus, restyle the
                    // control in orange and move the border onto it with scale 1.0; on blur, hide
                    // the border and restore the grey outline.
                    onFocused(mRlLogo, 1.0f, getResources().getDimension(R.dimen.public_space_40px));
                    ivCut.setImageResource(R.mipmap.icon_search_cut_down_white);
                    mTvLogo.setTextColor(context.getResources().getColor(R.color.pub_color_FFFFFF));
                    mRlLogo.setBackgroundResource(R.drawable.bg_btn_ff9900_radius_40px);
                } else {
                    onNoFocus();
                    ivCut.setImageResource(R.mipmap.icon_search_cut_down);
                    mTvLogo.setTextColor(context.getResources().getColor(R.color.pub_color_333333));
                    mRlLogo.setBackgroundResource(R.drawable.bg_btn_999999_line_white_radius_40px);
                }
            }
        });
        //跳转
        mTvGoSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    onFocused(mTvGoSearch, 1.0f, getResources().getDimension(R.dimen.public_space_40px));
                    mTvGoSearch.setTextColor(context.getResources().getColor(R.color.pub_color_FFFFFF));
                    mTvGoSearch.setBackgroundResource(R.drawable.bg_btn_ff9900_radius_40px);
                } else {
                    onNoFocus();
                    mTvGoSearch.setTextColor(context.getResources().getColor(R.color.pub_color_333333));
                    mTvGoSearch.setBackgroundResource(R.drawable.bg_btn_999999_line_white_radius_40px);
                }
            }
        });
        mLlSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    onFocused(mLlSearch, 1.0f, getResources().getDimension(R.dimen.public_space_40px));
                    // Focus on the wrapping layout is passed on to the EditText inside it; on
                    // blur, the keyboard is closed and the cursor hidden.
                    mEtSearch.requestFocus();
                    mLlSearch.setBackgroundResource(R.drawable.bg_btn_ff9900_border);
                } else {
                    onNoFocus();
                    hideKeyboard(mEtSearch);
                    mEtSearch.setCursorVisible(false);
                    mLlSearch.setBackgroundResource(R.drawable.bg_btn_999999_line_white_radius_40px);
                }
            }
        });
        //返回按钮
        ivBack.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    onFocused(ivBack, 1.0f, getResources().getDimension(R.dimen.public_space_40px));
                    ivBack.setBackgroundResource(R.drawable.bg_btn_ff9900_radius_40px);
                } else {
                    onNoFocus();
                    ivBack.setBackgroundResource(0);
                }
            }
        });
        lvAssoWord.setOnItemListener(new SimpleOnItemListener() {
            @Override
            public void onItemSelected(TvRecyclerView parent, View itemView, int position) {
                // Keeps the selection index in step with the focused cell, so that later data
                // loads reselect the same cell.
                if (curSelectedPosition != position) {
                    curSelectedPosition = position;
                }
                if (mAssoWordAdapter != null) {
                    mAssoWordAdapter.setCurPosition(curSelectedPosition);
                }
            }

            @Override
            public void onItemClick(TvRecyclerView parent, View itemView, int position) {
                StatisticsToolsUtil.setClickEvent("点击联想词", "1040301");
                StatisticsToolsUtil.setClickEvent(StsCfg.MAIN_GO_SEARCH_SEARCH_LIANXIANGCI_CLICK);
                // The keyword is read from the clicked cell's text view instead of from the
                // adapter's list.
                TextView tvAssoWords = itemView.findViewById(R.id.tv_asso_word);
                String searchWord = tvAssoWords.getText().toString().trim();
                // Saves to the active mode's history key, then opens the result screen matching
                // that mode.
                if ("0".equals(searchFlag)) {
                    saveSearchWord(searchWord, "choiceness_history_word");
                    new SuningIntent(context).toChoicenessSearchResult("0", searchWord);
                } else if ("1".equals(searchFlag)) {
                    saveSearchWord(searchWord, "ebuy_history_word");
                    new SuningIntent(context).toEBuySearchResult(searchWord);
                } else if ("2".equals(searchFlag)) {
                    saveSearchWord(searchWord, "store_spot_history_word");
                    new SuningIntent(context).toStoreSpotSearchResult(searchWord);
                }
            }
        });
    }

    private void initData() {
        // Modes "0" and "2" load platform hot words, and mode "1" loads ebuy hot words. The
        // answers arrive in getChoiceHotAndDefWordSuccess, getHotWordSuccess or noData.
        if ("0".equals(searchFlag)) {
            presenter.getPlatformHotWord();
        } else if ("1".equals(searchFlag)) {
            presenter.getEBuyHotWord();
        } else if ("2".equals(searchFlag)) {
            presenter.getPlatformHotWord();
        }
    }

    private void showBuyQr() {
        ImageView qrView = findViewById(R.id.iv_search_qr);
        String deviceId = DeviceUtils.getDeviceId();
        String storeCode = SuningSP.getInstance().getPreferencesVal("store_code", "");
        // With no device id or no saved store code, the QR view keeps whatever image the layout
        // gives it.
        if (TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(storeCode)) {
            return;
        }

        try {
            // The payload is a fixed query prefix plus the encoded "deviceId_storeCode" pair; 255
            // is passed to createQRCode along with it. onSuningEvent ignores incoming data that
            // starts with the same prefix.
            Bitmap bitmap = QRCodeUtil.createQRCode("snstoreTypeCode=1034&addId="
                    + SecurityUtils.encode2Str(deviceId + "_" + storeCode, AddIdSecretKey.getAddIdKey()), 255);
            if (null != bitmap) {
                qrView.setImageBitmap(QRCodeUtil.compressBitmap(bitmap));
            }
        } catch (WriterException e) {
            SuningLog.e(TAG, "initView: " + e);
            ToastUtil.showMessage(this, "生成二维码失败");
        } catch (Exception e) {
            SuningLog.e(TAG, "initView: " + e);
        }


    }

    @Override
    public void choicenessClick() {
        StatisticsToolsUtil.setClickEvent("点击苏宁精选", "1040201");
        StatisticsToolsUtil.setClickEvent(StsCfg.SEARCH_SUNING_SELECTION_CLICK);
        searchFlag = "0";
        mTvLogo.setText("苏宁精选");
        getHistoryWord("choiceness_history_word");
        initData();
    }

    @Override
    public void ebuyClick() {
        StatisticsToolsUtil.setClickEvent("点击苏宁易购", "1040202");
        StatisticsToolsUtil.setClickEvent(StsCfg.SEARCH_SUNING_EBUY_CLICK);
        searchFlag = "1";
        mTvLogo.setText("苏宁易购");
        getHistoryWord("ebuy_history_word");
        initData();
    }

    @Override
    public void storeSpotClick() {
        StatisticsToolsUtil.setClickEvent("点击门店现货", "1040205");
        StatisticsToolsUtil.setClickEvent(StsCfg.SEARCH_STORE_STOCK_CLICK);
        searchFlag = "2";
        mTvLogo.setText("门店现货");
        getHistoryWord("store_spot_history_word");
        initData();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        View currFocusView = getWindow().getCurrentFocus();
        // With nothing focused, the key is not handled here; focus is put back on the input box
        // instead.
        if (currFocusView == null) {
            editRequestFocus();
            return false;
        }
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_DOWN: {
                if (mGvHistory.hasFocus()) {
                    // The history grid has 3 columns. When it holds more than 3 words, DOWN is
                    // consumed only on the trailing partial row: with 7 words, a = 1 and the limit
                    // is 5, so only position 6 is blocked. With 3 or fewer words there is one row,
                    // so DOWN is always consumed.
                    int totalHistoryCount = mHistoryWordAdapter.getCount();
                    int curPosition = mHistoryWordAdapter.getFocusPosition();
                    if (totalHistoryCount > 3) {
                        int a = totalHistoryCount % 3;
                        if (curPosition > (totalHistoryCount - a - 1)) {
                            return true;
                        }
                    } else {
                        return true;
                    }
                } else if (mGvHot.hasFocus()) {
                    // Same 3-column rule as the history grid, counted against hotList. With 8 hot
                    // words, a = 2 and the limit is 5, so positions 6 and 7 are blocked.
                    int totalHistoryCount = hotList.size();
                    int curPosition = mHotWordAdapter.getFocusPosition();
                    if (totalHistoryCount > 3) {
                        int a = totalHistoryCount % 3;
                        if (curPosition > (totalHistoryCount - a - 1)) {
                            return true;
                        }
                    } else {
                        return true;
                    }
                } else if (lvAssoWord.hasFocus()) {
                    // The association grid has 5 columns, matching the GridLayoutManager built in
                    // getAssoWordSuccess. From the first row (positions 0–4), DOWN selects the
                    // cell five ahead and still returns false. From any later row, DOWN is
                    // consumed.
                    int currPos = lvAssoWord.getChildAdapterPosition(currFocusView);
                    if (currPos <= 4) {
                        lvAssoWord.setSelection(currPos + 5);
                    } else {
                        return true;
                    }
                }
                return false;
            }

            case KeyEvent.KEYCODE_DPAD_UP: {
                // UP from any control in the top bar sends focus to the setting button.
                if (mRlLogo.hasFocus() || mTvGoSearch.hasFocus() || mEtSearch.hasFocus() || ivBack.hasFocus()) {
                    ivHomeSetting.requestFocus();
                    return true;
                } else if (lvAssoWord.hasFocus()) {
                    int currPos = lvAssoWord.getChildAdapterPosition(currFocusView);
                    // UP inside the association grid moves up one row of 5. Positions below 5 fall
                    // through to default handling.
                    if (currPos >= 5) {
                        lvAssoWord.setSelection(currPos - 5);
                        return true;
                    }
                }
                return false;
            }

            case KeyEvent.KEYCODE_DPAD_LEFT: {
                // LEFT from a history cell in column 0 (positions 0, 3, 6, ...) is consumed, so
                // focus stays in the grid.
                if (findViewById(R.id.gv_history).hasFocus()) {
                    int curPosition = mHistoryWordAdapter.getFocusPosition();
                    if ((curPosition % 3) == 0) {
                        return true;
                    }
                } else if (findViewById(R.id.gv_hot).hasFocus()) {
                    int curPosition = mHotWordAdapter.getFocusPosition();
                    // The hot grid blocks LEFT at column 0 only while the history grid is
                    // INVISIBLE. When history is shown, LEFT may move focus across to it.
                    if (mGvHistory.getVisibility() == View.INVISIBLE && (curPosition % 3) == 0) {
                        return true;
                    }
                } else if (FocusUtils.isChildOf(currFocusView, R.id.gv_asso)) {
                    int currPos = lvAssoWord.getChildAdapterPosition(currFocusView);
                    // Column 0 of the 5-wide association grid is positions 0, 5, 10, ...; LEFT
                    // there is consumed.
                    if (currPos % 5 == 0) {
                        return true;
                    }
                } else if (FocusUtils.isChildOf(currFocusView, R.id.rl_logo)) {
                    //跳转到返回按钮
                    ivBack.requestFocus();
                    return true;
                }
                return false;
            }

            case KeyEvent.KEYCODE_DPAD_RIGHT: {
                if (FocusUtils.isChildOf(currFocusView, R.id.gv_history)) {
                    return false;
                } else if (findViewById(R.id.gv_hot).hasFocus()) {
                    int curPosition = mHotWordAdapter.getFocusPosition();
                    // RIGHT is consumed on the last column of the hot grid (positions 2, 5, 8,
                    // ...) and on the last hot word. With 5 words, both position 2 and position 4
                    // stop the move.
                    if ((curPosition + 1) % 3 == 0 || curPosition == (mHotWordAdapter.getCount() - 1)) {
                        return true;
                    }
                } else if (FocusUtils.isChildOf(currFocusView, R.id.gv_asso)) {
                    int currPos = lvAssoWord.getChildAdapterPosition(currFocusView);
                    // The last column of the association grid is positions 4, 9, 14, ...
                    if ((currPos + 1) % 5 == 0) {
                        return true;
                    }
                } else if (FocusUtils.isChildOf(currFocusView, R.id.tv_go_search)) {
                    // The search button sits at the right edge, so RIGHT from it is always
                    // consumed.
                    return true;
                }
                break;
            }
            case KeyEvent.KEYCODE_ENTER: {
                return false;
            }
            case KeyEvent.KEYCODE_BACK: {
                // BACK sets RESULT_OK before finishing, the same as the on-screen back button.
                setResult(RESULT_OK);
                finish();
                return true;
            }

            default:
                break;
        }
        return false;
    }

    @Override
    public void onPause() {
        // The keyboard is closed before the base pause handling, while the view still has a window
        // token.
        hideKeyboard(mEtSearch);
        super.onPause();
    }

    public void setEtSearchText(String str) {
        if (mEtSearch != null) {
            // Clearing first always fires afterTextChanged with empty text, which shows the
            // hot/history layer. When str is empty, the box is left blank.
            mEtSearch.setText("");
            if (!TextUtils.isEmpty(str)) {
                mEtSearch.setText(str);
                // Moves the cursor to the end of the restored text.
                setSelection();
                mEtSearch.setCursorVisible(true);
            }
        }
    }

    /**
     * 点击事件处理
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_home_setting:
                showSettingPopupWindow();
                StatisticsToolsUtil.setClickEvent(StsCfg.MAIN_SETTING_CLICK);
                break;
            case R.id.iv_cmmdty_detail_back:
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.rl_logo:
                // Restyles the top bar and hides the border before the mode popup covers the logo.
                logoClick();
                onNoFocus();
                //展示联想词之前，需要显示热搜历史词一层，然后在显示弹框
                showHotHistoryWord();
                // A new popup is built on each click; -2 is the WRAP_CONTENT value for both width
                // and height. The negative y offset equal to the logo's height lines the popup up
                // over the logo rather than below it.
                mPopupWindow = new SearchCutPopupWindow(context, -2, -2, searchFlag);
                mPopupWindow.showAsDropDown(mRlLogo, 0, -mRlLogo.getMeasuredHeight());
                mPopupWindow.setOnSearchCutClickListener(this);
                mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {

                    }
                });
                break;
            case R.id.et_search:
                editClick();
                mEtSearch.setCursorVisible(true);
                mEtSearch.setFocusable(true);
                mEtSearch.setFocusableInTouchMode(true);
                // The focus request is posted so that it runs after the current click has been
                // handled; the keyboard is then forced open.
                mEtSearch.post(new Runnable() {
                    @Override
                    public void run() {
                        mEtSearch.requestFocus();
                    }
                });
                toggleKeyboard();
                StatisticsToolsUtil.setClickEvent("点击搜索框", "1040203");
                StatisticsToolsUtil.setClickEvent(StsCfg.MAIN_GO_SEARCH_SEARCH_EDITTEXT_CLICK);
                break;
            case R.id.tv_go_search:
                StatisticsToolsUtil.setClickEvent("点击搜索按钮", "1040204");
                // Restyles the button first, then runs the same search as the IME search action.
                goSearchClick();
                goSearch();
                StatisticsToolsUtil.setClickEvent(StsCfg.MAIN_GO_SEARCH_SEARCH_BTN_CLICK);
                break;
            default:
                break;
        }
    }

    private void showSettingPopupWindow() {
        // The popup spans the full height and is anchored to the right edge. setPopViewData is
        // passed this activity after the popup is shown.
        mSettingPopupWindow = new HomeSettingPopupWindow(this, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mSettingPopupWindow.setOnItemClickListener(this);
        mSettingPopupWindow.showAtLocation(ivHomeSetting, Gravity.RIGHT, 0, 0);
        mSettingPopupWindow.setPopViewData(this);
    }

    private void goSearch() {
        // Only mode "0" falls back to the hint when the box is empty, so the default word from the
        // hot-word or CMS callbacks becomes the search term. Modes "1" and "2" show a toast
        // instead.
        String searchWord = mEtSearch.getText().toString().trim();
        if ("0".equals(searchFlag)) {
            if (TextUtils.isEmpty(searchWord)) {
                searchWord = mEtSearch.getHint().toString();
            }
            if (!TextUtils.isEmpty(searchWord)) {
                try {
                    // Fills the search statistics record before navigation; any exception from the
                    // chained setters is printed and the search goes ahead anyway.
                    SearchStatisticsInfo.getInstance().setSearchType("search").setKeyWord(searchWord).setZsSearchType("search").setZskeyWord(searchWord).setTgsearchType("comprehensive");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                saveSearchWord(searchWord, "choiceness_history_word");
                new SuningIntent(context).toChoicenessSearchResult("0", searchWord);
            } else {
                ToastUtil.showMessage(context, "请输入搜索关键字");
            }
        } else if ("1".equals(searchFlag)) {
            if (!TextUtils.isEmpty(searchWord)) {
                saveSearchWord(searchWord, "ebuy_history_word");
                new SuningIntent(context).toEBuySearchResult(searchWord);
            } else {
                ToastUtil.showMessage(context, "请输入搜索关键字");
            }
        } else if ("2".equals(searchFlag)) {
            if (!TextUtils.isEmpty(searchWord)) {
                saveSearchWord(searchWord, "store_spot_history_word");
                new SuningIntent(context).toStoreSpotSearchResult(searchWord);
            } else {
                ToastUtil.showMessage(context, "请输入搜索关键字");
            }
        }
    }

    public void saveSearchWord(String searchWord, String tag) {
        // History is stored as one string with each word followed by "/", newest first. Saving "b"
        // into "a/b/c/" prefixes "/" to get "/a/b/c/", replaces "/b/" with "/" to get "/a/c/",
        // drops the leading slash to get "a/c/", then stores "b/a/c/". An empty store becomes
        // "b/". Only whole words match, because the test is made between slashes.
        String str = SuningSP.getInstance().getPreferencesVal(tag, "");
        if (TextUtils.isEmpty(str)) {
            str = searchWord + "/";
        } else if (("/" + str).contains("/" + searchWord + "/")) {
            // 只移除完整匹配的历史词，再放到最前面
            str = ("/" + str).replace("/" + searchWord + "/", "/").substring(1);
            str = searchWord + "/" + str;
        } else {
            str = searchWord + "/" + str;
        }
        SuningSP.getInstance().putPreferencesVal(tag, str);
    }

    @Override
    public void toggleKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED opens the keyboard even when the input method would not show it for this
        // focus change.
        imm.showSoftInput(mEtSearch, InputMethodManager.SHOW_FORCED);
    }

    public void setSelection() {
        CharSequence text = mEtSearch.getText();
        if (text != null) {
            // Selection can only be set on Spannable text, which is what an EditText normally
            // returns.
            if (text instanceof Spannable) {
                Spannable spanText = (Spannable) text;
                Selection.setSelection(spanText, text.length());
            }
        }
    }

    /**
     * The two helpers below toggle the same pair of views in opposite directions, so exactly one
     * layer is visible after either call.
     */
    private void showHotHistoryWord() {
        lvAssoWord.setVisibility(View.GONE);
        llHotHistory.setVisibility(View.VISIBLE);
    }

    private void showAssoWord() {
        llHotHistory.setVisibility(View.GONE);
        lvAssoWord.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 获取焦点特效显示
     *
     * @param view  目标
     * @param scale 放大倍数
     * @param space 溢出宽
     */
    private void onFocused(View view, float scale, float space) {
        onMoveFocusNoBorder(view, scale, space);
    }

    private void onNoFocus() {
        onDeleteFocusBorder();
    }

    public void onMoveFocusNoBorder(View view, float scale, float space) {
        // The border width is set to 0 first, so the view is scaled and outlined only by its own
        // orange background.
        if (mFocusBorder != null) {
            mFocusBorder.changeBorderWidth(0);
            mFocusBorder.onFocus(view, FocusBorder.OptionsFactory.get(scale, scale, space));
        }
    }

    /**
     * 删除焦点框
     */
    public void onDeleteFocusBorder() {
        if (mFocusBorder != null) {
            mFocusBorder.setVisible(false);
        }
    }

    private void logoClick() {
        // logoClick, editClick and goSearchClick give the same three controls exclusive styles:
        // the named control turns orange or highlighted and the other two go back to the grey
        // outline.
        ivCut.setImageResource(R.mipmap.icon_search_cut_down_white);
        mTvLogo.setTextColor(context.getResources().getColor(R.color.pub_color_FFFFFF));
        mRlLogo.setBackgroundResource(R.drawable.bg_btn_ff9900_radius_40px);
        mEtSearch.setCursorVisible(false);
        mLlSearch.setBackgroundResource(R.drawable.bg_btn_999999_line_white_radius_40px);
        mTvGoSearch.setTextColor(context.getResources().getColor(R.color.pub_color_333333));
        mTvGoSearch.setBackgroundResource(R.drawable.bg_btn_999999_line_white_radius_40px);
    }

    private void editClick() {
        mLlSearch.setBackgroundResource(R.drawable.bg_btn_ff9900_line_white_radius_40px);
        mTvGoSearch.setTextColor(context.getResources().getColor(R.color.pub_color_333333));
        mTvGoSearch.setBackgroundResource(R.drawable.bg_btn_999999_line_white_radius_40px);
        ivCut.setImageResource(R.mipmap.icon_search_cut_down);
        mTvLogo.setTextColor(context.getResources().getColor(R.color.pub_color_333333));
        mRlLogo.setBackgroundResource(R.drawable.bg_btn_999999_line_white_radius_40px);
    }

    private void goSearchClick() {
        mTvGoSearch.setTextColor(context.getResources().getColor(R.color.pub_color_FFFFFF));
        mTvGoSearch.setBackgroundResource(R.drawable.bg_btn_ff9900_radius_40px);
        mEtSearch.setCursorVisible(false);
        mLlSearch.setBackgroundResource(R.drawable.bg_btn_999999_line_white_radius_40px);
        ivCut.setImageResource(R.mipmap.icon_search_cut_down);
        mTvLogo.setTextColor(context.getResources().getColor(R.color.pub_color_333333));
        mRlLogo.setBackgroundResource(R.drawable.bg_btn_999999_line_white_radius_40px);
    }

    private void editRequestFocus() {
        //没有控件获取焦点时，默认让搜索框获取焦点
        if (!(mRlLogo.hasFocus() || mTvGoSearch.hasFocus() || mEtSearch.hasFocus() || mGvHot.hasFocus() || mGvHistory.hasFocus() || lvAssoWord.hasFocus())) {
            mEtSearch.setFocusable(true);
            mEtSearch.setFocusableInTouchMode(true);
            mEtSearch.post(new Runnable() {
                @Override
                public void run() {
                    mEtSearch.requestFocus();
                }
            });
        }
    }

    public class SearchResult implements ISkipSearchResult {
        /**
         * Shared by the hot, history and association adapters; the type string decides which
         * statistics are logged, and an empty keyword does nothing.
         */
        @Override
        public void toSearchResult(String type, String keyword, int historyCount) {
            if (TextUtils.isEmpty(keyword)) {
                return;
            }
            if ("history_words".equals(type)) {
                SearchStatisticsInfo.getInstance().setSearchType("history").setKeyWord(keyword);
                StatisticsToolsUtil.setClickEvent("点击历史搜索词", "1040401");
                StatisticsToolsUtil.setClickEvent(StsCfg.MAIN_GO_SEARCH_SEARCH_HISTORY_CLICK);
                // One history position works as the clear-history trigger: index 8 when there are
                // 9 or more words, otherwise the last index. With 5 words, historyCount 4 opens
                // the dialog; with 12 words, only position 8 does.
                if (searchHistoryList.size() >= 9) {
                    if (historyCount == 8) {
                        showDialog();
                        return;
                    }
                } else {
                    if (historyCount == (searchHistoryList.size() - 1)) {
                        showDialog();
                        return;
                    }
                }
            } else if ("hot_words".equals(type)) {
                StatisticsToolsUtil.setClickEvent("点击热搜词", "1040501");
                StatisticsToolsUtil.setClickEvent(StsCfg.MAIN_GO_SEARCH_SEARCH_HOT_CLICK);
                SearchStatisticsInfo.getInstance().setSearchType("hot").setKeyWord(keyword);
            } else {
                SearchStatisticsInfo.getInstance().setSearchType("associate").setKeyWord(keyword);
            }
            // Any other type counts as an association click; every type then saves the keyword and
            // opens the active mode's result screen.
            if ("0".equals(searchFlag)) {
                saveSearchWord(keyword, "choiceness_history_word");
                new SuningIntent(context).toChoicenessSearchResult("0", keyword);
            } else if ("1".equals(searchFlag)) {
                saveSearchWord(keyword, "ebuy_history_word");
                new SuningIntent(context).toEBuySearchResult(keyword);
            } else if ("2".equals(searchFlag)) {
                saveSearchWord(keyword, "store_spot_history_word");
                new SuningIntent(context).toStoreSpotSearchResult(keyword);
            }
        }
    }

    private void showDialog() {
        StatisticsToolsUtil.setClickEvent("点击清空历史搜索", "1040601");
        StatisticsToolsUtil.setClickEvent(StsCfg.MAIN_GO_SEARCH_CLEAR_HISTORY_CLICK);

        String btnCancle = context.getResources().getString(R.string.app_dialog_confirm);
        String btnSure = context.getResources().getString(R.string.app_dialog_cancel);
        String msg = context.getResources().getString(R.string.clear_history_data_txt);
        // The listener passed to the dialog deletes only the active mode's history key and hides
        // the grid. searchHistoryList itself is not cleared here.
        View.OnClickListener onRightClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("0".equals(searchFlag)) {
                    SuningSP.getInstance().removeSP("choiceness_history_word");
                } else if ("1".equals(searchFlag)) {
                    SuningSP.getInstance().removeSP("ebuy_history_word");
                } else if ("2".equals(searchFlag)) {
                    SuningSP.getInstance().removeSP("store_spot_history_word");
                }
                mGvHistory.setVisibility(View.INVISIBLE);
            }
        };
        displayCancelableDialog(null, msg, true, btnSure, null, btnCancle, onRightClickListener);
    }

    private void getHistoryWord(String tag) {
        // Splitting "b/a/c/" on "/" gives three words, because String.split drops the trailing
        // empty string. The list is cleared and refilled only when something is stored; otherwise
        // the grid is hidden and the adapter receives the existing list.
        String str = SuningSP.getInstance().getPreferencesVal(tag, "");
        if (!TextUtils.isEmpty(str)) {
            searchHistoryList.clear();
            String[] strArr = str.split("/");
            for (String aStrArr : strArr) {
                searchHistoryList.add(aStrArr);
            }
            if (searchHistoryList.size() > 0) {
                mGvHistory.setVisibility(View.VISIBLE);
            } else {
                mGvHistory.setVisibility(View.INVISIBLE);
            }
        } else {
            mGvHistory.setVisibility(View.INVISIBLE);
        }
        mHistoryWordAdapter.setData(searchHistoryList);
    }

    @Override
    public void getAssoWordSuccess(List<String> list) {
        // Association results show only while the box still holds text and the list is non-empty;
        // a reply that arrives after the box was cleared leaves the hot/history layer in place.
        String str = mEtSearch.getText().toString().trim();
        if (!TextUtils.isEmpty(str)) {
            if (GeneralUtils.isNotNullOrZeroSize(list)) {
                showAssoWord();
            } else {
                showHotHistoryWord();
            }
        } else {
            showHotHistoryWord();
        }
        // The adapter and the 5-column vertical grid with 20px spacing are set up on the first
        // reply; later replies only swap the data.
        if (mAssoWordAdapter == null) {
            mAssoWordAdapter = new AssoWordAdapter(context, list, new SearchResult());
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 5, GridLayoutManager.VERTICAL, false);
            int hSpace = getResources().getDimensionPixelSize(R.dimen.public_space_20px);
            int vSpace = getResources().getDimensionPixelSize(R.dimen.public_space_20px);
            lvAssoWord.setSpacingWithMargins(hSpace, vSpace);
            lvAssoWord.setLayoutManager(gridLayoutManager);
            lvAssoWord.setAdapter(mAssoWordAdapter);
        } else {
            mAssoWordAdapter.setData(list);
        }
        if (null != mAssoWordAdapter) {
            mAssoWordAdapter.setCurPosition(curSelectedPosition);
        }
    }

    @Override
    public void getHotWordSuccess(List<String> list) {
        // hotList is rebuilt, but the adapter is given the incoming list itself, which may be
        // null.
        hotList.clear();
        if (list != null) {
            hotList.addAll(list);
        }
        mHotWordAdapter.setData(list);
        mEtSearch.setHint("搜索");
    }

    /**
     * 苏宁精选查询热词，获取到默认词及热词
     *
     * @param list 热词
     * @param s    默认词
     */
    @Override
    public void getChoiceHotAndDefWordSuccess(List<String> list, String s) {
        hotList.clear();
        if (list != null) {
            hotList.addAll(list);
        }
        mHotWordAdapter.setData(list);
        // The default word from the response becomes the hint when it is non-empty, and goSearch
        // in mode "0" can search with it.
        if (GeneralUtils.isNotNullOrZeroLenght(s)) {
            mEtSearch.setHint(s);
        } else {
            mEtSearch.setHint("搜索商品");
        }
    }

    @Override
    public void loadError() {
        // On a load error the association layer is shown, not the hot/history layer.
        showAssoWord();
    }

    @Override
    public void noData() {
        // An empty reply clears the hot grid and resets the hint.
        hotList.clear();
        mHotWordAdapter.setData(hotList);
        mEtSearch.setHint("搜索商品");
    }

    @Override
    public String getPagerStatistics() {
        return "pageid:lsyhj104_pgcate:10007_pgtitle:搜索页_lsyshopid";
    }

    public void onSuningEvent(YXChannelEvent event) {
        // Only non-null event data is used, and it is cast to String. A word starting with
        // "snstoreTypeCode" is ignored; any other word is saved to the active mode's history and a
        // search is opened from it.
        if (null != event && GeneralUtils.isNotNull(event.data)) {
            String searchWord = (String) event.data;
            if (searchWord.startsWith("snstoreTypeCode")) {
                return;
            }
            if ("0".equals(searchFlag)) {
                saveSearchWord(searchWord, "choiceness_history_word");
                new SuningIntent(context).toChoicenessSearchResult("0", searchWord);
            } else if ("1".equals(searchFlag)) {
                saveSearchWord(searchWord, "ebuy_history_word");
                new SuningIntent(context).toEBuySearchResult(searchWord);
            } else if ("2".equals(searchFlag)) {
                saveSearchWord(searchWord, "store_spot_history_word");
                new SuningIntent(context).toEBuySearchResult(searchWord);
            }
        }
    }

    @Override
    public void getHotWordSuccess(List<String> hotWords, String defWord) {
        // Stores both values in the public fields and appends the words to hotList without
        // clearing it first; the hint changes only when defWord is non-null.
        this.hotWords = hotWords;
        this.defWord = defWord;
        if (this.hotWords != null) {
            hotList.addAll(this.hotWords);
        }
        if (null != defWord) {
            mEtSearch.setHint(defWord);
        }
    }


    @Override
    public void onCheckUpdateClick() {
        // The callback only reacts when the running version is current: it clears the loading view
        // and shows a toast. The other case is left to UpdVerManager.
        final UpdVerManager.UpdCallback callback = new UpdVerManager.UpdCallback() {

            @Override
            public void onUpdResult(boolean isNotCurVer) {
                if (!isNotCurVer) {
                    hideLoadingView();
                    ToastUtil.showMessage(R.string.home_iscurrent_version);
                }
            }

        };
        UpdVerManager updVerManager = new UpdVerManager(this, false, callback);
        updVerManager.checkVersionUpdate();
        StatisticsToolsUtil.setClickEvent(StsCfg.SETTING_REFRESH_CLICK);
    }

    @Override
    public void onHelpClick() {
        // Shows the page at useHelpIndex and focuses the cover so that a D-pad click reaches it; a
        // new click listener replaces the old one on each call.
        ivGuideCover.setImageResource(useHelpImgs[useHelpIndex]);
        layoutGuideCover.setVisibility(View.VISIBLE);
        layoutGuideCover.requestFocus();
        layoutGuideCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click moves on one page. With five pages, a click on index 4 resets the
                // index to 0 and hides the cover, so the next help session starts at page 0 again.
                if (useHelpIndex < useHelpImgs.length - 1) {
                    useHelpIndex++;
                    ivGuideCover.setImageResource(useHelpImgs[useHelpIndex]);
                } else {
                    useHelpIndex = 0;
                    layoutGuideCover.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onLogOutClick() {
        displayDialog(null, getResources().getString(R.string.home_confirm_logout), getResources().getString(R.string.pub_cancel), null, getResources().getString(R.string.confirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The unbind task is tagged 1004, and onNetResult handles results with that id.
                UnBindStoreTask unBindStoreTask = new UnBindStoreTask(deviceId);
                unBindStoreTask.setId(1004);
                executeNetTask(unBindStoreTask);
            }
        });
    }

    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        super.onNetResult(task, result);
        // Other task ids are left to the base class, which already handled the result in the super
        // call.
        if (task.getId() == 1004) {
            if (result.isSuccess() && null != result.getData()) {
                LoginRespBean loginBean = (LoginRespBean) result.getData();
                // Only a returned code of "000000" clears the saved store code and name and moves
                // to the login screen; any other code shows the server message in a toast.
                if ("000000".equals(loginBean.getCode())) {
                    ToastUtil.showMessage("退出成功");
                    YunXinDepend.getInstance().logout();
                    SuningSP.getInstance().putPreferencesVal("store_code", "");
                    SuningSP.getInstance().putPreferencesVal("store_name", "");
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                    CmmdtyManager.clearCompareCmmdtyList();
                    StatisticsTools.loginOut();
                    finish();
                } else {
                    ToastUtil.showMessage(this, loginBean.getMsg());
                }
            }
        }
    }

    @Override
    public void onHomeAwait() {
        startNowAD();
    }

    @Override
    public void onVedioCourse() {
        String vedioUrl = SuningSP.getInstance().getPreferencesVal("VEDIO_LINK_URL", "");
        // When no video link is stored, the help pages are shown instead of the video screen.
        if (vedioUrl == null || "".equals(vedioUrl)) {
            onHelpClick();
            return;
        }
        Intent intent = new Intent(this, ScreenVedioActivity.class);
        startActivity(intent);
    }

    @Override
    public void onFeedBack() {
        QRCodeUtil.getQrCode(this);
    }

    /**
     * 触摸时清除焦点框
     *
     * @param ev event
     * @return value
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any touch hides the D-pad focus border before normal dispatch goes on.
        onDeleteFocusBorder();
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void requestConfigure(String identifier) {
        String url = "http://" + identifier;
        presenter.getConfigureTask(url);
    }

    @Override
    public void requestConfigureError() {
        hotList.clear();
        mHotWordAdapter.setData(hotList);
        mEtSearch.setHint("搜索");
    }

    @Override
    public void getCmsSearchSucess(ConfigureSearchBean configureSearchBean) {
        hotList.clear();
        // Walks every module in the data. A "psc_input" module with at least one tag sets the hint
        // from its first tag, and a later one overwrites an earlier one. Each "psc_searchlist"
        // module appends all of its tag names to hotList.
        if (null != configureSearchBean && null != configureSearchBean.getData()) {
            for (int i = 0; i < configureSearchBean.getData().size(); i++) {
                if ("psc_input".equals(configureSearchBean.getData().get(i).getModelFullCode()) && configureSearchBean.getData().get(i).getTag().size() > 0) {
                    String defaultWord = configureSearchBean.getData().get(i).getTag().get(0).getElementName();
                    mEtSearch.setHint(defaultWord);
                }
                if ("psc_searchlist".equals(configureSearchBean.getData().get(i).getModelFullCode())) {
                    for (int j = 0; j < configureSearchBean.getData().get(i).getTag().size(); j++) {
                        hotList.add(configureSearchBean.getData().get(i).getTag().get(j).getElementName());
                    }
                }
            }
            mHotWordAdapter.setData(hotList);
        } else {
            // With no bean or no data, the grid receives the already-cleared empty list and the
            // hint goes back to "搜索".
            mHotWordAdapter.setData(hotList);
            mEtSearch.setHint("搜索");
        }
    }
}
