/*
 * Drives a TV search screen made of a search box, a scope selector, hot-word and history grids, an
 * association-word grid and a purchase QR image, all worked with D-pad keys. The presenter fetches
 * hot and association words and calls back into the SearchView methods here. Typing sends the
 * trimmed text to the presenter, and its answer decides whether the association grid or the
 * hot/history panel is visible. The string searchFlag is state shared by every path: it picks
 * which presenter call runs, which preference key holds the history, and which result screen a
 * search opens. Every search path saves the word to history first, newest first, and then starts
 * the result screen.
 */
package com.mivaro.mobile.supperguide.search.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.zxing.WriterException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.common.secret.AddIdSecretKey;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.supperguide.R;
import com.mivaro.mobile.supperguide.SuningIntent;
import com.mivaro.mobile.supperguide.base.entrance.ui.SuningTVTabFrament;
import com.mivaro.mobile.supperguide.category.customview.SimpleOnItemListener;
import com.mivaro.mobile.supperguide.category.customview.TvRecyclerView;
import com.mivaro.mobile.supperguide.common.constant.StsCfg;
import com.mivaro.mobile.supperguide.common.utils.DeviceUtils;
import com.mivaro.mobile.supperguide.common.utils.FocusUtils;
import com.mivaro.mobile.supperguide.common.utils.GeneralUtils;
import com.mivaro.mobile.supperguide.common.utils.QRCodeUtil;
import com.mivaro.mobile.supperguide.common.utils.SecurityUtils;
import com.mivaro.mobile.supperguide.common.utils.StatisticsToolsUtil;
import com.mivaro.mobile.supperguide.common.utils.ToastUtil;
import com.mivaro.mobile.supperguide.homepage.MainActivity3;
import com.mivaro.mobile.supperguide.homepage.searchstatistics.SearchStatisticsInfo;
import com.mivaro.mobile.supperguide.search.adapter.AssoWordAdapter;
import com.mivaro.mobile.supperguide.search.adapter.HistoryWordAdapter;
import com.mivaro.mobile.supperguide.search.adapter.HotWordAdapter;
import com.mivaro.mobile.supperguide.search.bean.ConfigureSearchBean;
import com.mivaro.mobile.supperguide.search.bean.ISkipSearchResult;
import com.mivaro.mobile.supperguide.search.customview.SearchCutPopupWindow;
import com.mivaro.mobile.supperguide.search.presenter.SearchPresenter;
import com.mivaro.mobile.supperguide.search.view.SearchView;
import com.mivaro.service.ebuy.service.base.event.YXChannelEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索fragment
 */
public class SearchFragment extends SuningTVTabFrament<SearchPresenter, SearchView> implements SearchView, View
        .OnClickListener, SearchCutPopupWindow.OnSearchCutClickListener {
    /**
     * Patch redirect passed to each PatchProxy.proxy call in this class; the anonymous classes
     * below each keep their own slot of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Host activity captured in onCreateView and used for resources, adapters and starting result
     * screens, so those calls assume onCreateView has already run.
     */
    private Context context;
    public EditText mEtSearch;
    private GridView mGvHot;
    public GridView mGvHistory;
    private TvRecyclerView lvAssoWord;
    private RelativeLayout mRlLogo;
    private LinearLayout mLlSearch;
    private TextView mTvGoSearch;
    private TextView mTvLogo;
    private ImageView ivCut;
    private SearchCutPopupWindow mPopupWindow;
    /**
     * Parsed history for the current scope; the history adapter receives it, and SearchResult
     * reads its size to find the tile that opens the clear-history dialog.
     */
    private List<String> searchHistoryList = new ArrayList<>();
    /**
     * Hot words in the hot grid. They are seeded from the host activity's hotWords in initView and
     * replaced on each hot-word callback, and their count bounds the D-pad down checks in
     * onKeyDown.
     */
    private List<String> hotList = new ArrayList<>();
    private HotWordAdapter mHotWordAdapter;
    private HistoryWordAdapter mHistoryWordAdapter;
    private AssoWordAdapter mAssoWordAdapter;
    /**
     * Last association cell selected with the D-pad; it is reapplied to the adapter after each new
     * association list so the highlight carries over a refresh.
     */
    private int curSelectedPosition = 0;
    private String searchFlag;//0苏宁精选   1苏宁易购  2门店现货
    /**
     * Wrapper of the hot and history grids; showHotHistoryWord and showAssoWord swap it with
     * lvAssoWord so only one of the two panels is visible.
     */
    private LinearLayout llHotHistory;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When an installed patch reports isSupported, its result is returned and the body below
        // is skipped; every method and listener in this class opens with this same check.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 31646, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        this.context = getActivity();
        // The order matters: initView finds the views and sets searchFlag to "0", initListener
        // needs those views, initData reads searchFlag to pick the hot-word request, and focus is
        // requested last.
        initView(view);
        initListener();
        initData();
        etSearchRequestFocus();
        return view;
    }

    @Override
    public SearchPresenter createPresenter() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31647, new Class[0], SearchPresenter.class);
        if (result.isSupported) {
            return (SearchPresenter) result.result;
        }
        // The presenter is built with this fragment as its view, so its results come back through
        // the SearchView callbacks below.
        return new SearchPresenter(this);
    }

    @Override
    public void onShow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31648, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onShow();
        // Clearing the box fires the TextWatcher with empty text, which hides the association grid
        // and shows the hot and history panel again.
        setEtSearchText("");
    }

    /**
     * 搜索框获取焦点，未显示过搜索引导页时先显示引导页
     */
    public void etSearchRequestFocus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31649, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Until the guide overlay has been closed in onKeyDown, the "sp_search" preference stays
        // false and the overlay on the host activity is shown instead of focusing the search box.
        if (!SuningSP.getInstance().getPreferencesVal("sp_search", false)) {
            // sp_search 是否显示过 搜索引导页  为true表示不显示
            if (getActivity() == null || !isAdded() || ((MainActivity3) getActivity()).imgBg3 == null) {
                // The host must be a MainActivity3. Without an attached activity or its overlay
                // view, nothing is shown and no focus is requested.
                return;
            }
            ((MainActivity3) getActivity()).imgBg3.setVisibility(View.VISIBLE);
            // Focus moves to the overlay 2000 ms later, and only if the fragment is still added at
            // that point.
            this.mEtSearch.postDelayed(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31682, new Class[0], Void
                            .TYPE).isSupported) {
                        return;
                    }
                    if (SearchFragment.this.isAdded()) {
                        ((MainActivity3) SearchFragment.this.getActivity()).imgBg3.requestFocus();
                    }
                }
            }, 2000L);
        } else if (this.mEtSearch != null) {
            // Posted, so the focus request runs on a later pass of the UI thread, after
            // onCreateView has returned the view.
            this.mEtSearch.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31685, new Class[0], Void
                            .TYPE).isSupported) {
                        return;
                    }
                    SearchFragment.this.mEtSearch.requestFocus();
                }
            });
        }

    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31650, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // Association results from the last visit are hidden when the screen resumes.
        if (lvAssoWord != null && lvAssoWord.getVisibility() != View.GONE) {
            lvAssoWord.setVisibility(View.GONE);
        }
        // History is re-read on every resume because each search saves its word just before
        // leaving this screen; only flags "0" and "1" have a key here.
        if ("0".equals(searchFlag)) {
            getHistoryWord("choiceness_history_word");
        } else if ("1".equals(searchFlag)) {
            getHistoryWord("ebuy_history_word");
        }
    }

    private void initView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 31651, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Hot words already held by the host activity fill the grid at once, before the presenter
        // answers the request made in initData.
        if (getActivity() != null && ((MainActivity3) getActivity()).hotWords != null) {
            hotList.addAll(((MainActivity3) getActivity()).hotWords);
        }
        // The scope starts as "0" every time the view is created.
        searchFlag = "0";
        mRlLogo = view.findViewById(R.id.rl_logo);
        mLlSearch = view.findViewById(R.id.ll_search);
        mTvLogo = view.findViewById(R.id.tv_logo);
        ivCut = view.findViewById(R.id.iv_cut);
        mEtSearch = view.findViewById(R.id.et_search);
        mTvGoSearch = view.findViewById(R.id.tv_go_search);
        // The activity's default word becomes the hint; under flag "0", goSearch uses the hint as
        // the query when the box is empty.
        if (getActivity() != null && ((MainActivity3) getActivity()).defWord != null) {
            mEtSearch.setHint(((MainActivity3) getActivity()).defWord);
        }
        //绑定热门文字
        mGvHot = view.findViewById(R.id.gv_hot);
        // Each adapter gets its own SearchResult, which routes a tapped word back into this
        // fragment's search flow.
        mHotWordAdapter = new HotWordAdapter(context, hotList, new SearchResult());
        mGvHot.setAdapter(mHotWordAdapter);
        //绑定历史记录
        mGvHistory = view.findViewById(R.id.gv_history);
        mHistoryWordAdapter = new HistoryWordAdapter(context, new SearchResult());
        mGvHistory.setAdapter(mHistoryWordAdapter);
        llHotHistory = view.findViewById(R.id.ll_hot_history);
        // The association grid gets no layout manager or adapter until the first
        // getAssoWordSuccess builds them.
        lvAssoWord = view.findViewById(R.id.gv_asso);
        //二维码购买
        showBuyQr(view);

    }

    private void initListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31652, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mRlLogo.setOnClickListener(this);
        mTvGoSearch.setOnClickListener(this);
        mEtSearch.setOnClickListener(this);
        // Only the IME search action starts a search. Returning false lets the editor still run
        // its default handling.
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{v, new Integer(actionId), event}, this,
                        changeQuickRedirect, false, 31686, new Class[]{TextView.class, Integer.TYPE, KeyEvent.class},
                        Boolean.TYPE);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    goSearch();
                }
                return false;
            }
        });
        mEtSearch.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 31687, new Class[]{Editable
                        .class}, Void.TYPE).isSupported) {
                    return;
                }
                // The text is trimmed, so input made only of spaces counts as empty and brings
                // back the hot and history words.
                String assoWord = s.toString().trim();
                if (TextUtils.isEmpty(assoWord)) {//显示热门和历史词
                    showHotHistoryWord();
                } else {//显示搜索框以下联想词
                    // Every edit sends a request, and the result arrives in getAssoWordSuccess.
                    // Under flag "2" no request is sent and the current panel stays.
                    if ("0".equals(searchFlag)) {
                        presenter.getChoicenessAssoWrod(assoWord);
                    } else if ("1".equals(searchFlag)) {
                        presenter.getEBuyAssoWrod(assoWord);
                    }

                }
            }
        });
        //选择搜索项
        mRlLogo.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onFocusChange(View v, boolean hasFocus) {
                if (PatchProxy.proxy(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 31688,
                        new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // The focus effect runs at scale 1 with the public_space_40px dimension, together
                // with white text and the orange background. On focus loss, onNoFocus removes the
                // effect and the grey styling comes back.
                if (hasFocus) {
                    onFocused(mRlLogo, 1f, getResources().getDimension(R.dimen.public_space_40px));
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
        mTvGoSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onFocusChange(View v, boolean hasFocus) {
                if (PatchProxy.proxy(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 31689,
                        new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // The go-search button follows the same focus styling as the logo box.
                if (hasFocus) {
                    onFocused(mTvGoSearch, 1f, getResources().getDimension(R.dimen.public_space_40px));
                    mTvGoSearch.setTextColor(context.getResources().getColor(R.color.pub_color_FFFFFF));
                    mTvGoSearch.setBackgroundResource(R.drawable.bg_btn_ff9900_radius_40px);
                } else {
                    onNoFocus();
                    mTvGoSearch.setTextColor(context.getResources().getColor(R.color.pub_color_333333));
                    mTvGoSearch.setBackgroundResource(R.drawable.bg_btn_999999_line_white_radius_40px);
                }
            }
        });
        //编辑搜索热词
        mEtSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onFocusChange(View v, boolean hasFocus) {
                if (PatchProxy.proxy(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 31690
                        , new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // The frame mLlSearch is highlighted instead of the EditText itself.
                if (hasFocus) {
                    onFocused(mLlSearch, 1f, getResources().getDimension(R.dimen.public_space_40px));
                    mLlSearch.setBackgroundResource(R.drawable.bg_btn_ff9900_line_white_radius_40px);
                } else {
                    // Leaving the box also hides the keyboard and the cursor; a later click on the
                    // box shows the cursor again in onClick.
                    onNoFocus();
                    hideKeyboard(mEtSearch);
                    mEtSearch.setCursorVisible(false);
                    mLlSearch.setBackgroundResource(R.drawable.bg_btn_999999_line_white_radius_40px);
                }
            }
        });
        lvAssoWord.setOnItemListener(new SimpleOnItemListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onItemSelected(TvRecyclerView parent, View child, int position) {
                if (PatchProxy.proxy(new Object[]{parent, child, new Integer(position)}, this, changeQuickRedirect,
                        false, 31691, new Class[]{TvRecyclerView.class, View.class, Integer.TYPE}, Void.TYPE)
                        .isSupported) {
                    return;
                }
                // The position is cached so that getAssoWordSuccess can reapply it to a fresh
                // adapter list.
                if (curSelectedPosition != position) {
                    curSelectedPosition = position;
                }
                if (mAssoWordAdapter != null) {
                    mAssoWordAdapter.setCurPosition(curSelectedPosition);
                }
            }

            public void onItemClick(TvRecyclerView parent, View view, int position) {
                if (PatchProxy.proxy(new Object[]{parent, view, new Integer(position)}, this, changeQuickRedirect,
                        false, 31692, new Class[]{TvRecyclerView.class, View.class, Integer.TYPE}, Void.TYPE)
                        .isSupported) {
                    return;
                }
                // The clicked cell's text is read from its tv_asso_word view, not from the
                // adapter's list, and is then saved and searched under the current scope.
                StatisticsToolsUtil.setClickEvent("点击联想词", "1040301");//点击联想词
                StatisticsToolsUtil.setClickEvent(StsCfg.MAIN_GO_SEARCH_SEARCH_LIANXIANGCI_CLICK);
                TextView tvAssoWords = view.findViewById(R.id.tv_asso_word);
                String word = tvAssoWords.getText().toString().trim();
                if ("0".equals(searchFlag)) {
                    saveSearchWord(word, "choiceness_history_word");
                    new SuningIntent(context).toChoicenessSearchResult("0", word);
                } else if ("1".equals(searchFlag)) {
                    saveSearchWord(word, "ebuy_history_word");
                    new SuningIntent(context).toEBuySearchResult(word);
                }

            }
        });
    }

    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31653, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Flag "2" sends no hot-word request, so the hot grid keeps whatever it showed before.
        if ("0".equals(searchFlag)) {
            presenter.getChoicenessHotWrod();
        } else if ("1".equals(searchFlag)) {
            presenter.getEBuyHotWord();
        }
    }

    /**
     * 绑定购买二维码
     *
     * @param view
     */
    private void showBuyQr(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 31654, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        ImageView qrview = view.findViewById(R.id.iv_search_qr);
        // The QR code is drawn only when both the device id and the stored "store_code" are
        // non-empty; otherwise the image view is left untouched.
        final String deviceId = DeviceUtils.getDeviceId();
        String storeCode = SuningSP.getInstance().getPreferencesVal("store_code", "");
        if (!TextUtils.isEmpty(deviceId) && !TextUtils.isEmpty(storeCode)) {
            try {
                // Device id and store code are joined with an underscore and encoded with the
                // AddIdSecretKey key before being added to the QR text.
                String deviceIdAndStoreCode = deviceId + "_" + storeCode;
                String deviceIdAndStoreCode2Str = SecurityUtils.encode2Str(deviceIdAndStoreCode, AddIdSecretKey
                        .getAddIdKey());
                StringBuffer qrCodeStr = new StringBuffer();
                qrCodeStr.append("snstoreTypeCode=1034&addId=").append(deviceIdAndStoreCode2Str);
                // If createQRCode returns null the image stays unchanged; otherwise the compressed
                // bitmap is shown.
                Bitmap bitmap = QRCodeUtil.createQRCode(qrCodeStr.toString(), 255);
                if (bitmap != null) {
                    Bitmap qrCodeBitmap = QRCodeUtil.compressBitmap(bitmap);
                    qrview.setImageBitmap(qrCodeBitmap);
                }
            } catch (WriterException e) {
                SuningLog.e(TAG, "initView: " + e);
                ToastUtil.showMessage(getActivity(), "生成二维码失败");
            } catch (Exception e) {
                SuningLog.e(TAG, "initView: " + e);
            }
        }
    }

    @Override
    public void choicenessClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31655, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        StatisticsToolsUtil.setClickEvent("点击苏宁精选", "1040201");//点击苏宁精选
        // The flag is set before the history and hot-word reloads because both of them read
        // searchFlag; the other two scope callbacks follow the same order.
        searchFlag = "0";
        mTvLogo.setText("苏宁精选");
        getHistoryWord("choiceness_history_word");
        initData();
    }

    @Override
    public void ebuyClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31656, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        StatisticsToolsUtil.setClickEvent("点击苏宁易购", "1040202");//点击苏宁易购
        searchFlag = "1";
        mTvLogo.setText("苏宁易购");
        getHistoryWord("ebuy_history_word");
        initData();
    }

    @Override
    public void storeSpotClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31657, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        StatisticsToolsUtil.setClickEvent("点击门店现货", "1040205");//点击门店现货
        searchFlag = "2";
        mTvLogo.setText("门店现货");
        // Under flag "2" the history comes from "store_spot_history_word", and initData sends no
        // hot-word request for this flag.
        getHistoryWord("store_spot_history_word");
        initData();
    }

    /**
     * 处理点击按键
     *
     * @param keyCode
     * @param keyEvent
     * @return
     */
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // A true result means the key was handled here; false leaves it to the caller's default
        // handling.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(keyCode), keyEvent}, this, changeQuickRedirect, false, 31658, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else if (getActivity() == null || !isAdded()) {
            return false;
        } else if (((MainActivity3) getActivity()).imgBg3 != null && ((MainActivity3) getActivity()).imgBg3.getVisibility() == View.VISIBLE) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent
                    .KEYCODE_BACK) {

                ((MainActivity3) getActivity()).imgBg3.setVisibility(View.GONE);
                SuningSP.getInstance().putPreferencesVal("sp_search", true);
                mEtSearch.requestFocus();
            }
            return true;
        } else {
            View curFocusView = getActivity().getWindow().getCurrentFocus();
            // With nothing focused, focus is pushed to the search box and the key is not consumed.
            if (curFocusView == null) {
                editRequestFocus();
                return false;
            } else {
                int currPos;
                switch (keyCode) {
                    case KeyEvent.KEYCODE_ENTER:
                    case KeyEvent.KEYCODE_DPAD_CENTER:
                        // Center and enter are never consumed here, so the focused view's own
                        // click handling runs.
                        return false;
                    case KeyEvent.KEYCODE_DPAD_UP://上
                        // UP from the top row leaves this fragment for the host activity's search
                        // area, and the key is consumed.
                        if (mRlLogo.hasFocus() || mTvGoSearch.hasFocus() || mEtSearch.hasFocus()) {
                            ((MainActivity3) getActivity()).requestSearchFocus();
                            return true;
                        } else if (lvAssoWord.hasFocus()) {
                            // The association grid has 5 columns, so UP from index 7 selects index
                            // 2; on the first row (0 to 4) the key falls through unconsumed.
                            currPos = lvAssoWord.getChildAdapterPosition(curFocusView);
                            if (currPos >= 5) {
                                lvAssoWord.setSelection(currPos - 5);
                                return true;
                            }
                        }
                        break;
                    case KeyEvent.KEYCODE_DPAD_DOWN://下
                        // The history and hot grids are 3 columns wide. Here c is the number of
                        // cells on a partial last row, and positions above count - c - 1 are held.
                        // With 7 words c is 1, so only position 6 is held; with 8 words positions
                        // 6 and 7 are held; with 3 or fewer words every position is held.
                        if (mGvHistory.hasFocus()) {
                            int count = mHistoryWordAdapter.getCount();
                            int curPosition = mHistoryWordAdapter.getFocusPosition();
                            if (count > 3) {
                                int c = count % 3;
                                if (curPosition > count - c - 1) {
                                    return true;
                                }
                            } else {
                                return true;
                            }
                        } else if (mGvHot.hasFocus()) {
                            // Same rule as for the history grid, with the count taken from hotList
                            // instead of the adapter.
                            int count = hotList.size();
                            int curPosition = mHotWordAdapter.getFocusPosition();
                            if (count > 3) {
                                int c = count % 3;
                                if (curPosition > count - c - 1) {
                                    return true;
                                }
                            } else {
                                return true;
                            }
                        } else if (lvAssoWord.hasFocus()) {
                            // DOWN from the first association row selects the cell five further
                            // on, for example 2 to 7, and still returns false; from index 5 onward
                            // the key is held.
                            currPos = lvAssoWord.getChildAdapterPosition(curFocusView);
                            if (currPos > 4) {
                                return true;
                            } else {
                                lvAssoWord.setSelection(currPos + 5);
                            }
                        }
                        break;
                    case KeyEvent.KEYCODE_DPAD_LEFT://左
                        if (mGvHistory.hasFocus()) {
                            int curPosition = mHistoryWordAdapter.getFocusPosition();
                            // Column 0 of the history grid (positions 0, 3, 6 and so on) holds
                            // LEFT at the edge.
                            if (curPosition % 3 == 0) {
                                return true;
                            }
                        } else if (mGvHot.hasFocus()) {
                            int curPosition = mHotWordAdapter.getFocusPosition();
                            // From column 0 of the hot grid, LEFT is held only when the history
                            // grid is INVISIBLE; while it is visible the key is not consumed.
                            if (mGvHistory.getVisibility() == View.INVISIBLE && curPosition % 3 == 0) {
                                return true;
                            }
                        } else if (FocusUtils.isChildOf(curFocusView, R.id.gv_asso)) {
                            currPos = lvAssoWord.getChildAdapterPosition(curFocusView);
                            // Association indices 0, 5, 10 and so on sit in column 0 and hold
                            // LEFT.
                            if (currPos % 5 == 0) {
                                return true;
                            }
                        } else if (FocusUtils.isChildOf(curFocusView, R.id.rl_logo)) {//搜索类型选择界面，返回true
                            return true;
                        }
                        break;
                    case KeyEvent.KEYCODE_DPAD_RIGHT://右
                        // RIGHT inside the history grid is never consumed here.
                        if (FocusUtils.isChildOf(curFocusView, R.id.gv_history)) {
                            break;
                        } else if (mGvHot.hasFocus()) {
                            int curPosition = mHotWordAdapter.getFocusPosition();
                            // The hot grid holds RIGHT in column 2 (positions 2, 5, 8 and so on)
                            // and on its last word, for example position 4 of 5 words.
                            if ((curPosition + 1) % 3 == 0 || curPosition == mHotWordAdapter.getCount() - 1) {
                                return true;
                            }
                        } else if (FocusUtils.isChildOf(curFocusView, R.id.gv_asso)) {
                            currPos = lvAssoWord.getChildAdapterPosition(curFocusView);
                            // Indices 4, 9, 14 and so on form the last association column and hold
                            // RIGHT.
                            if ((currPos + 1) % 5 == 0) {
                                return true;
                            }
                        } else if (FocusUtils.isChildOf(curFocusView, R.id.tv_go_search)) {
                            // The go-search button is the rightmost control and holds RIGHT.
                            return true;
                        }
                        break;
                    default:
                        break;
                }
                return false;
            }
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31659, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        hideKeyboard(mEtSearch);
        super.onPause();
    }

    /**
     * 重新设置EditText内容
     *
     * @param text
     */
    public void setEtSearchText(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 31660, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mEtSearch != null) {
            // The box is cleared first, so a null or empty argument leaves it blank; each setText
            // call fires the TextWatcher.
            mEtSearch.setText("");
            // Only non-empty text moves the cursor to its end and makes it visible.
            if (!TextUtils.isEmpty(text)) {
                mEtSearch.setText(text);
                setSelection();
                mEtSearch.setCursorVisible(true);
            }
        }
    }

    /**
     * 清空历史记录弹框
     */
    private void showDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31661, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        StatisticsToolsUtil.setClickEvent("点击清空历史搜索", "1040601");
        StatisticsToolsUtil.setClickEvent(StsCfg.MAIN_GO_SEARCH_CLEAR_HISTORY_CLICK);
        String posTitle = context.getResources().getString(R.string.app_dialog_confirm);
        String negTitle = context.getResources().getString(R.string.app_dialog_cancel);
        String headTitle = context.getResources().getString(R.string.clear_history_data_txt);
        View.OnClickListener posListener = new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 31693, new Class[]{View
                        .class}, Void.TYPE).isSupported) {
                    return;
                }
                // Confirming removes the stored history only for scope "0" or "1" and hides the
                // grid. The cancel button gets no listener from here.
                if ("0".equals(searchFlag)) {
                    SuningSP.getInstance().removeSP("choiceness_history_word");
                } else if ("1".equals(searchFlag)) {
                    SuningSP.getInstance().removeSP("ebuy_history_word");
                }
                mGvHistory.setVisibility(View.INVISIBLE);
            }
        };
        displayCancelableDialog(null, headTitle, true, negTitle, null, posTitle, posListener);
    }

    /**
     * 获取历史搜索记录
     */
    private void getHistoryWord(String key) {
        if (PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 31662, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // History is stored as one "/"-separated string. For "phone/tv/", split gives ["phone",
        // "tv"] because String.split drops the trailing empty string.
        String keys = SuningSP.getInstance().getPreferencesVal(key, "");
        if (!TextUtils.isEmpty(keys)) {
            // The list is rebuilt only when a value is stored; with no value the grid is hidden
            // and the adapter still receives the list as it stands.
            searchHistoryList.clear();
            String[] urlStr = keys.split("/");
            for (String aUrlStr : urlStr) {
                searchHistoryList.add(aUrlStr);
            }
            // A stored value of just "/" splits to an empty array, so the grid is hidden even
            // though the value is not empty.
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
    public void getAssoWordSuccess(List<String> assoWordLst) {
        if (PatchProxy.proxy(new Object[]{assoWordLst}, this, changeQuickRedirect, false, 31663, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // The box is read again when the result arrives. The association grid shows only when the
        // box is non-empty and the list has at least one word; otherwise the hot/history panel
        // returns.
        String words = mEtSearch.getText().toString().trim();
        if (!TextUtils.isEmpty(words)) {
            if (GeneralUtils.isNotNullOrZeroSize(assoWordLst)) {
                showAssoWord();
            } else {
                showHotHistoryWord();
            }

        } else {
            showHotHistoryWord();
        }
        // The first result builds the adapter and a 5-column vertical grid with public_space_20px
        // row and column spacing; later results only replace the adapter's data.
        if (mAssoWordAdapter == null) {
            mAssoWordAdapter = new AssoWordAdapter(context, assoWordLst, new SearchResult());
            GridLayoutManager layoutManager = new GridLayoutManager(context, 5, GridLayoutManager.VERTICAL, false);
            int row = getResources().getDimensionPixelSize(R.dimen.public_space_20px);
            int column = getResources().getDimensionPixelSize(R.dimen.public_space_20px);
            lvAssoWord.setSpacingWithMargins(row, column);
            lvAssoWord.setLayoutManager(layoutManager);
            lvAssoWord.setAdapter(mAssoWordAdapter);
        } else {
            mAssoWordAdapter.setData(assoWordLst);
        }
        if (mAssoWordAdapter != null) {
            // The cached D-pad selection is reapplied to the list just delivered.
            mAssoWordAdapter.setCurPosition(curSelectedPosition);
        }
    }

    @Override
    public void getHotWordSuccess(List<String> wordList) {
        if (PatchProxy.proxy(new Object[]{wordList}, this, changeQuickRedirect, false, 31664, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // A copy is kept in hotList for onKeyDown's count, while the adapter gets wordList exactly
        // as passed.
        hotList.clear();
        if (wordList != null) {
            hotList.addAll(wordList);
        }
        mHotWordAdapter.setData(wordList);
        // This callback always resets the hint to the fixed text, replacing the default word set
        // from the activity in initView.
        mEtSearch.setHint("搜索商品");
    }

    @Override
    public void getChoiceHotAndDefWordSuccess(List<String> wordList, String defaultWord) {
        if (PatchProxy.proxy(new Object[]{wordList, defaultWord}, this, changeQuickRedirect, false, 31665, new Class[]{List.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        hotList.clear();
        if (wordList != null) {
            hotList.addAll(wordList);
        }
        mHotWordAdapter.setData(wordList);
        // A non-empty default word becomes the hint, which goSearch searches for under flag "0"
        // when the box is empty.
        if (GeneralUtils.isNotNullOrZeroLenght(defaultWord)) {
            mEtSearch.setHint(defaultWord);
        } else {
            mEtSearch.setHint("搜索商品");
        }
    }

    @Override
    public void getHotWordSuccess(List<String> wordList, String defaultWord) {

    }

    @Override
    public void loadError() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31666, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // On a load error, the association grid is shown in place of the hot/history panel.
        showAssoWord();
    }

    @Override
    public void noData() {
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 31667, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        int i = v.getId();
        // A new popup is made on every logo click and receives the current flag. A y offset of
        // minus the logo's measured height lines the popup's top up with the logo's top, so it
        // covers the logo.
        if (i == R.id.rl_logo) {
            logoClick();
            onNoFocus();
            showHotHistoryWord();
            mPopupWindow = new SearchCutPopupWindow(context, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup
                    .LayoutParams.WRAP_CONTENT, searchFlag);
            mPopupWindow.showAsDropDown(mRlLogo, 0, -mRlLogo.getMeasuredHeight());
            mPopupWindow.setOnSearchCutClickListener(this);
            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onDismiss() {
                }
            });
        } else if (i == R.id.tv_go_search) {
            StatisticsToolsUtil.setClickEvent("点击搜索按钮", "1040204");//点击搜索按钮
            // goSearchClick restyles the controls first, and then goSearch reads the box and
            // starts the search.
            goSearchClick();
            goSearch();
            StatisticsToolsUtil.setClickEvent(StsCfg.MAIN_GO_SEARCH_SEARCH_BTN_CLICK);
        } else if (i == R.id.et_search) {
            onNoFocus();
            editClick();
            // Clicking the box makes it focusable again, shows the cursor, requests focus on a
            // later UI pass and forces the soft keyboard open.
            mEtSearch.setCursorVisible(true);
            mEtSearch.setFocusable(true);
            mEtSearch.setFocusableInTouchMode(true);
            mEtSearch.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31683, new Class[0], Void
                            .TYPE).isSupported) {
                        return;
                    }
                    mEtSearch.requestFocus();
                }
            });
            toggleKeyboard();
            StatisticsToolsUtil.setClickEvent("点击搜索框", "1040203");//点击搜索框

            StatisticsToolsUtil.setClickEvent(StsCfg.MAIN_GO_SEARCH_SEARCH_EDITTEXT_CLICK);
        }
    }

    /**
     * 去搜索
     */
    private void goSearch() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31668, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Under flag "0" an empty box falls back to the hint text; flag "1" needs typed text; flag
        // "2" does nothing here.
        String searchText = mEtSearch.getText().toString().trim();
        if ("0".equals(searchFlag)) {
            if (TextUtils.isEmpty(searchText)) {
                searchText = mEtSearch.getHint().toString();
            }
            if (!TextUtils.isEmpty(searchText)) {

                // The statistics chain is wrapped so that any exception it throws is printed and
                // the search still goes ahead.
                try {
                    SearchStatisticsInfo.getInstance().setSearchType("search").setKeyWord(searchText)
                            .setZsSearchType("search").setZskeyWord(searchText)
                            .setTgsearchType("comprehensive");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The word is saved before the result screen starts, which is why onResume finds
                // it in the history.
                saveSearchWord(searchText, "choiceness_history_word");
                new SuningIntent(context).toChoicenessSearchResult("0", searchText);
            } else {
                ToastUtil.showMessage(context, "请输入搜索关键字");
            }
        } else if ("1".equals(searchFlag)) {
            if (!TextUtils.isEmpty(searchText)) {
                saveSearchWord(searchText, "ebuy_history_word");
                new SuningIntent(context).toEBuySearchResult(searchText);
            } else {
                ToastUtil.showMessage(context, "请输入搜索关键字");
            }
        }
    }

    /**
     * 保存历史记录，记录以"/"分隔，最新的在最前
     */
    public void saveSearchWord(String word, String key) {
        if (PatchProxy.proxy(new Object[]{word, key}, this, changeQuickRedirect, false, 31669, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Example: stored "tv/phone/" with word "phone". "/tv/phone/" contains "/phone/", the
        // replace gives "/tv/", substring(1) gives "tv/", and the result is "phone/tv/". The added
        // leading "/" lets the first entry match like the others, and the stored string is not
        // trimmed to a maximum count here.
        String words = SuningSP.getInstance().getPreferencesVal(key, "");
        if (TextUtils.isEmpty(words)) {
            words = word + "/";
        } else if (("/" + words).contains("/" + word + "/")) {
            // 只移除完整匹配的旧记录，避免误删包含该词的其他记录
            words = ("/" + words).replace("/" + word + "/", "/").substring(1);
            words = word + "/" + words;
        } else {
            words = word + "/" + words;
        }

        SuningSP.getInstance().putPreferencesVal(key, words);
    }

    /**
     * 键盘弹出
     */
    public void toggleKeyboard() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31670, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Needs an attached activity. SHOW_FORCED keeps the keyboard open until it is hidden
        // explicitly, as hideKeyboard does.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mEtSearch, InputMethodManager.SHOW_FORCED);
    }

    /**
     * 光标于最后
     */
    public void setSelection() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31671, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        CharSequence text = mEtSearch.getText();
        // The EditText's text is an Editable, which is Spannable; the cursor goes to its length,
        // for example 5 for "phone".
        if ((text != null) && (text instanceof Spannable)) {
            Spannable spanText = (Spannable) text;
            Selection.setSelection(spanText, text.length());
        }
    }

    /**
     * 显示热词和历史搜索词
     */
    private void showHotHistoryWord() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31672, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The two panels are shown one at a time; showAssoWord below does the exact mirror of
        // this.
        lvAssoWord.setVisibility(View.GONE);
        llHotHistory.setVisibility(View.VISIBLE);
    }

    /**
     * 显示搜索框以下联想词
     */
    private void showAssoWord() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31673, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        llHotHistory.setVisibility(View.GONE);
        lvAssoWord.setVisibility(View.VISIBLE);
    }


    @Override
    public String getPagerStatistics() {
        // A constant page string, the same for every scope.
        return "pageid:lsyhj104_pgcate:10007_pgtitle:搜索页_lsyshopid";
    }

    public void hideKeyboard(View keyboardView) {
        if (PatchProxy.proxy(new Object[]{keyboardView}, this, changeQuickRedirect, false, 31674, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Needs an attached activity; called from onPause and when the box loses focus.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(keyboardView.getWindowToken(), 0);
    }

    /**
     * 获得焦点效果
     *
     * @param view
     * @param scale
     * @param r
     */
    private void onFocused(View view, float scale, float r) {
        if (PatchProxy.proxy(new Object[]{view, new Float(scale), new Float(r)}, this, changeQuickRedirect, false, 31675, new Class[]{View.class, Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        onMoveFocusNoBorder(view, scale, r);
    }

    /**
     * 失去焦点
     */
    private void onNoFocus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31676, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Removes the base-class border drawn by onFocused; it runs on every focus loss and before
        // the popup or the box takes over in onClick.
        onDeleteFocusBorder();
    }

    /**
     * 搜索选择点击
     */
    private void logoClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31677, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Highlights the logo and resets the box frame and the go-search button to grey, so only
        // the logo looks active while the popup is open.
        ivCut.setImageResource(R.mipmap.icon_search_cut_down_white);
        mTvLogo.setTextColor(context.getResources().getColor(R.color.pub_color_FFFFFF));
        mRlLogo.setBackgroundResource(R.drawable.bg_btn_ff9900_radius_40px);
        mEtSearch.setCursorVisible(false);
        mLlSearch.setBackgroundResource(R.drawable.bg_btn_999999_line_white_radius_40px);
        mTvGoSearch.setTextColor(context.getResources().getColor(R.color.pub_color_333333));
        mTvGoSearch.setBackgroundResource(R.drawable.bg_btn_999999_line_white_radius_40px);
    }

    /**
     * 编辑点击
     */
    private void editClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31678, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Highlights only the box frame and returns the go-search button and the logo to grey.
        mLlSearch.setBackgroundResource(R.drawable.bg_btn_ff9900_line_white_radius_40px);
        mTvGoSearch.setTextColor(context.getResources().getColor(R.color.pub_color_333333));
        mTvGoSearch.setBackgroundResource(R.drawable.bg_btn_999999_line_white_radius_40px);
        ivCut.setImageResource(R.mipmap.icon_search_cut_down);
        mTvLogo.setTextColor(context.getResources().getColor(R.color.pub_color_333333));
        mRlLogo.setBackgroundResource(R.drawable.bg_btn_999999_line_white_radius_40px);
    }

    /**
     * 搜索点击
     */
    private void goSearchClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31679, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Highlights only the go-search button and hides the cursor of the box.
        mTvGoSearch.setTextColor(context.getResources().getColor(R.color.pub_color_FFFFFF));
        mTvGoSearch.setBackgroundResource(R.drawable.bg_btn_ff9900_radius_40px);
        mEtSearch.setCursorVisible(false);
        mLlSearch.setBackgroundResource(R.drawable.bg_btn_999999_line_white_radius_40px);
        ivCut.setImageResource(R.mipmap.icon_search_cut_down);
        mTvLogo.setTextColor(context.getResources().getColor(R.color.pub_color_333333));
        mRlLogo.setBackgroundResource(R.drawable.bg_btn_999999_line_white_radius_40px);
    }

    /**
     * 编辑框获取焦点
     */
    private void editRequestFocus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31680, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Focus is pulled only when none of the fragment's areas nor the activity's search layout
        // holds it, so a key that found no focused view does not drag focus away from the
        // activity's area.
        if (!mRlLogo.hasFocus() && !mTvGoSearch.hasFocus() && !mEtSearch.hasFocus() && !mGvHot.hasFocus()
                && !mGvHistory
                .hasFocus() && !lvAssoWord.hasFocus() && !((MainActivity3) getActivity()).layoutSearchHasFocus()) {
            mEtSearch.setFocusable(true);
            mEtSearch.setFocusableInTouchMode(true);
            mEtSearch.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31684, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    mEtSearch.requestFocus();
                }
            });
        }
    }

    /**
     * The shared route from all three adapters into a search; the flag string says which list the
     * word came from and sets the statistics search type.
     */
    public class SearchResult implements ISkipSearchResult {
        public static ChangeQuickRedirect changeQuickRedirect;

        public void toSearchResult(String flag, String word, int position) {

            if (PatchProxy.proxy(new Object[]{flag, word, new Integer(position)}, this, changeQuickRedirect, false,
                    31694, new Class[]{String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // An empty word is ignored and no search or statistics call happens.
            if (TextUtils.isEmpty(word)) {
                return;
            } else if ("history_words".equals(flag)) {
                SearchStatisticsInfo.getInstance().setSearchType("history").setKeyWord(word);
                StatisticsToolsUtil.setClickEvent("点击历史搜索词", "1040401");//点击历史搜索词
                StatisticsToolsUtil.setClickEvent(StsCfg.MAIN_GO_SEARCH_SEARCH_HISTORY_CLICK);
                // With 9 or more history words the tile at position 8 opens the clear-history
                // dialog; with fewer it is the last position, for example position 3 of 4 words.
                // Such taps return without searching.
                if (searchHistoryList.size() >= 9) {
                    if (position == 8) {
                        showDialog();
                        return;
                    }
                } else {
                    if (position == searchHistoryList.size() - 1) {
                        showDialog();
                        return;
                    }
                }

            } else if ("hot_words".equals(flag)) {
                StatisticsToolsUtil.setClickEvent("点击热搜词", "1040501");//点击热搜词
                StatisticsToolsUtil.setClickEvent(StsCfg.MAIN_GO_SEARCH_SEARCH_HOT_CLICK);
                SearchStatisticsInfo.getInstance().setSearchType("hot").setKeyWord(word);
            } else {
                SearchStatisticsInfo.getInstance().setSearchType("associate").setKeyWord(word);
            }
            // Like the other paths, the word is saved under the scope's key and then the matching
            // result screen is opened; flag "2" opens nothing.
            if ("0".equals(searchFlag)) {
                saveSearchWord(word, "choiceness_history_word");
                new SuningIntent(context).toChoicenessSearchResult("0", word);
            } else if ("1".equals(searchFlag)) {
                saveSearchWord(word, "ebuy_history_word");
                new SuningIntent(context).toEBuySearchResult(word);
            }

        }
    }

    public void onSuningEvent(YXChannelEvent yxChannelEvent) {
        if (PatchProxy.proxy(new Object[]{yxChannelEvent}, this, changeQuickRedirect, false, 31681, new Class[]{YXChannelEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        // The event data must be a String search word. It is saved and searched under the current
        // scope exactly like a typed word.
        if (GeneralUtils.isNotNull(yxChannelEvent) && GeneralUtils.isNotNull(yxChannelEvent.data)) {
            String word = (String) yxChannelEvent.data;
            if ("0".equals(searchFlag)) {
                saveSearchWord(word, "choiceness_history_word");
                new SuningIntent(context).toChoicenessSearchResult("0", word);
            } else if ("1".equals(searchFlag)) {
                saveSearchWord(word, "ebuy_history_word");
                new SuningIntent(context).toEBuySearchResult(word);
            }
        }
    }

    @Override
    public void requestConfigure(String url) {
    }

    @Override
    public void getCmsSearchSucess(ConfigureSearchBean configureSearchBean) {
    }

    @Override
    public void requestConfigureError() {
    }
}
