/*
 * Search screen that runs in one of two modes, held as the string flag searchFrom ("0" or "1"),
 * first taken from the "search_flag" intent extra and later changed through the mode popup. The
 * mode decides which word fragment fills the word area, the logo text, which presenter request the
 * typed text triggers, the history preference key and which launcher method runs a search. Typing
 * sends the trimmed text to the presenter, which answers through the SearchView callbacks
 * showAssoWords and hideAssoWords. Picking a suggestion or tapping search saves the word to a
 * slash-separated history and opens the results page.
 */
package com.mivaro.mobile.supperguide.homepage.search.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.supperguide.GoodsDetailLauncher;
import com.mivaro.mobile.supperguide.R;
import com.mivaro.mobile.supperguide.SuningSwipeActivity;
import com.mivaro.mobile.supperguide.common.utils.GeneralUtils;
import com.mivaro.mobile.supperguide.common.utils.StatisticsToolsUtil;
import com.mivaro.mobile.supperguide.common.utils.ToastUtil;
import com.mivaro.mobile.supperguide.homepage.statistics.SaTracker;
import com.mivaro.mobile.supperguide.homepage.search.widget.SearchPopupWindow;
import com.mivaro.mobile.supperguide.homepage.search.adapter.AssoWordAdapter;
import com.mivaro.mobile.supperguide.homepage.search.bean.ISkipSearchResult;
import com.mivaro.mobile.supperguide.homepage.search.presenter.SearchPresenter;
import com.mivaro.mobile.supperguide.homepage.search.view.SearchView;

import java.util.ArrayList;
import java.util.List;

/**
 * @类的描述：搜索页
 */
public class SearchActivity extends SuningSwipeActivity<SearchPresenter, SearchView>
        implements View.OnClickListener, SearchPopupWindow.SearchPopupListener, SearchView {

    private RelativeLayout topBackLayout;
    private TextView logoText;
    private ImageView cutImage;
    public EditText searchInput;
    private TextView goSearchText;
    private LinearLayout searchLayout;

    private ListView assoWordListView;
    private AssoWordAdapter assoWordAdapter;

    /**
     * Created in initFragments and kept in fragments, where the hot word fragment sits at index 0
     * and the history fragment at index 1.
     */
    private HotWordFragment hotWordFragment;
    private HistoryFragment historyFragment;

    private SearchPopupWindow searchPopupWindow;

    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;

    private List<Fragment> fragments = new ArrayList<Fragment>();

    /**
     * Mode flag compared against "0" and "1" throughout; any other value, including null when the
     * extra is absent, matches no branch, so no fragment, request or search runs.
     */
    private String searchFrom;

    /**
     * Set only by buildPresenter; afterTextChanged calls it directly, so it must exist before the
     * user types.
     */
    private SearchPresenter presenter;

    @Override
    public SearchPresenter createPresenter() {
        return buildPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // Order matters: bindViews calls switchFragment, which reads the fragments list, and it
        // reads searchFrom, so both initFragments and loadIntentExtras must run before it.
        initFragments();
        loadIntentExtras();
        bindViews();
        bindListeners();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        loadIntentExtras();
        // The logo and the word fragment follow the new search flag, as bindViews sets them.
        if ("0".equals(searchFrom)) {
            switchFragment(0);
            logoText.setText("苏宁精选");
        } else if ("1".equals(searchFrom)) {
            switchFragment(1);
            logoText.setText("苏宁易购");
        }
    }

    private void loadIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            searchFrom = intent.getStringExtra("search_flag");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //隐藏联想词
        if (assoWordListView != null && assoWordListView.getVisibility() != View.GONE) {
            assoWordListView.setVisibility(View.GONE);
        }
    }

    /**
     * Keeps the created presenter in a field as well as returning it, so the text watcher can call
     * it.
     */
    public SearchPresenter buildPresenter() {
        presenter = new SearchPresenter(this);
        return presenter;
    }

    private void bindViews() {
        topBackLayout = (RelativeLayout) findViewById(R.id.rl_common_top_back);
        logoText = (TextView) findViewById(R.id.tv_logo);
        cutImage = (ImageView) findViewById(R.id.iv_cut);
        searchInput = (EditText) findViewById(R.id.et_search);
        goSearchText = (TextView) findViewById(R.id.tv_go_search);
        searchLayout = (LinearLayout) findViewById(R.id.ll_search);
        assoWordListView = (ListView) findViewById(R.id.lv_asso_word);

        // Mode "0" shows fragment 0 (hot words) and mode "1" shows fragment 1 (history), each with
        // its own logo text.
        if ("0".equals(searchFrom)) {
            switchFragment(0);
            logoText.setText("苏宁精选");
        } else if ("1".equals(searchFrom)){
            switchFragment(1);
            logoText.setText("苏宁易购");
        }
        // Focuses the input and opens the keyboard at once, so the user can type without tapping
        // the box.
        searchInput.setFocusable(true);
        searchInput.setFocusableInTouchMode(true);
        searchInput.requestFocus();
        showKeyboard(searchInput);
    }

    private void bindListeners() {
        topBackLayout.setOnClickListener(this);
        logoText.setOnClickListener(this);
        cutImage.setOnClickListener(this);
        goSearchText.setOnClickListener(this);
        searchInput.setOnClickListener(this);
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed text decides the case: blank or spaces-only text hides the list without
                // any request, and otherwise the mode picks which presenter request is sent.
                String wordStr = s.toString().trim();
                if (TextUtils.isEmpty(wordStr)) {//输入的字符串为空，则隐藏联想词界面
                    assoWordListView.setVisibility(View.GONE);
                } else {
                    if ("0".equals(searchFrom)) {//精选
                        presenter.requestChoicenessAssoWords(wordStr);
                    } else if ("1".equals(searchFrom)) {//易购
                        presenter.requestEbuyAssoWords(wordStr);
                    }
                }
            }
        });
    }

    private void initFragments() {
        fragments.clear();
        hotWordFragment = new HotWordFragment();
        historyFragment = new HistoryFragment();
        fragments.add(hotWordFragment);
        fragments.add(historyFragment);
    }

    /**
     * Replaces whatever sits in the word container with the fragment for tabIndex. The
     * FragmentManager is fetched once and cached, and a new transaction is begun on each call.
     */
    public void switchFragment(int tabIndex) {
        if (fragmentManager == null) {
            fragmentManager = getSupportFragmentManager();
        }
        fragmentTransaction = fragmentManager.beginTransaction();
        Fragment mFragment = null;
        if (tabIndex == 0) {
            mFragment = fragments.get(0);
            // Falls back to a fresh instance if the list slot holds null; the list itself is not
            // updated with it.
            if (mFragment == null) {
                mFragment = new HotWordFragment();
            }
        } else if (tabIndex == 1) {
            mFragment = fragments.get(1);
            if (mFragment == null) {
                mFragment = new HistoryFragment();
            }
        }
        fragmentTransaction.replace(R.id.fl_search_word, mFragment);
        // Allows the commit after state has been saved, where a plain commit would throw, for
        // example when the mode changes in onNewIntent.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_common_top_back:    //返回按钮
                // Closes the keyboard before finishing so it does not stay up over the previous
                // screen.
                hideKeyboard(searchInput);
                finish();
                if ("0".equals(searchFrom)) {//精选返回
                    StatisticsToolsUtil.setClickEvent("点击返回","1090101");
                } else if ("1".equals(searchFrom)){//易购返回
                    StatisticsToolsUtil.setClickEvent("点击返回","1100101");
                }
                break;
            case R.id.tv_logo:    //精选/易购logo
            case R.id.iv_cut:     //切换按钮
                // Hides the suggestions first so the popup is not drawn over an open list.
                if (assoWordListView.getVisibility() != View.GONE) {
                    assoWordListView.setVisibility(View.GONE);
                }
                // Builds a new popup on each tap and anchors it below the logo with fixed offsets;
                // its listener leads to onChoicenessSelected or onEbuySelected.
                searchPopupWindow = new SearchPopupWindow(SearchActivity.this, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                searchPopupWindow.showAsDropDown(logoText, -45, -10);
                searchPopupWindow.setPopupListener(this);
                break;
            case R.id.et_search:        //搜索框
                StatisticsToolsUtil.setClickEvent("点击搜索框","1090203");
                break;
            case R.id.tv_go_search:     //搜索
                doSearch();
                break;
        }
    }

    /**
     * 切换到精选选项
     */
    @Override
    public void onChoicenessSelected() {
        searchFrom = "0";
        logoText.setText("苏宁精选");
        switchFragment(0);
        StatisticsToolsUtil.setClickEvent("点击苏宁精选", "1090201");
    }

    /**
     * 切换到易购选项
     */
    @Override
    public void onEbuySelected() {
        searchFrom = "1";
        logoText.setText("苏宁易购");
        switchFragment(1);
        StatisticsToolsUtil.setClickEvent("点击苏宁易购", "1090202");
    }

    /**
     * 隐藏联想词
     */
    @Override
    public void hideAssoWords() {
        assoWordListView.setVisibility(View.GONE);
    }

    /**
     * 显示联想词
     * @param assoWordsList
     */
    @Override
    public void showAssoWords(List<String> assoWordsList) {
        // Visibility is checked against the current input rather than the request: a reply that
        // arrives after the box was cleared stays hidden, and an empty or null list hides it too.
        if (!TextUtils.isEmpty(searchInput.getText().toString().trim())) {
            if (GeneralUtils.isNotNullOrZeroSize(assoWordsList)) {
                assoWordListView.setVisibility(View.VISIBLE);
            } else {
                assoWordListView.setVisibility(View.GONE);
            }
        } else {
            assoWordListView.setVisibility(View.GONE);
        }

        // The adapter is built once with a SearchResultHandler for clicks; later replies only swap
        // its data, even while the list is hidden.
        if (assoWordAdapter == null) {
            assoWordAdapter = new AssoWordAdapter(this, assoWordsList, new SearchResultHandler());
            assoWordListView.setAdapter(assoWordAdapter);
        } else {
            assoWordAdapter.setData(assoWordsList);
        }
    }

    private void doSearch() {
        String keyWord = searchInput.getText().toString().trim();
        // Blank or spaces-only input shows a toast and runs no search. Unlike a suggestion click,
        // this path leaves the search page open.
        if (!TextUtils.isEmpty(keyWord)) {
            if ("0".equals(searchFrom)) {//精选
                // Tracker errors are caught so a tracking failure cannot stop the search; mode "1"
                // sets no tracker fields.
                try {
                    SaTracker.getInstance().setSearchSource("search")
                            .setSearchWord(keyWord)
                            .setSearchType("search")
                            .setInputWord(keyWord)
                            .setSortType("comprehensive");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                saveSearchHistory(keyWord, "choiceness_history_word");
                new GoodsDetailLauncher(this).launchSearch("0", keyWord);
            } else if ("1".equals(searchFrom)) {//易购
                saveSearchHistory(keyWord, "ebuy_history_word");
                new GoodsDetailLauncher(this).launchEbuySearch(keyWord);
            }
        } else {
            ToastUtil.showMessage(this, "请输入搜索关键字");
        }
    }

    /**
     * 保存搜索历史
     * @param historyWord
     * @param spKey
     */
    public void saveSearchHistory(String historyWord, String spKey) {
        // Keeps the history as words each followed by "/", newest first, with no repeats. Example:
        // old "a/b/" plus "b" wraps to "/a/b/", drops "/b/" to give "/a/", strips the leading
        // slash to "a/", then stores "b/a/". An empty old value gives "b/".
        String oldHistory = SuningSP.getInstance().getPreferencesVal(spKey, "");
        String newHistory = "";
        if (TextUtils.isEmpty(oldHistory)) {
            newHistory = historyWord + "/";
        } else {
            String wrappedHistory = "/" + oldHistory;
            // Wrapping with a leading slash makes the match whole-word, so "b" does not match
            // inside "ab/".
            if (wrappedHistory.contains("/" + historyWord + "/")) {//如果已经搜索过该关键字了
                oldHistory = wrappedHistory.replace("/" + historyWord + "/", "/").substring(1);
            }
            newHistory = historyWord + "/" + oldHistory;
        }
        SuningSP.getInstance().putPreferencesVal(spKey, newHistory);
    }

    public void moveCursorToEnd() {
        // The input's text is normally editable and so spannable; putting the selection at its
        // length places the cursor after the last character.
        CharSequence text = searchInput.getText();
        if (text != null) {
            if (text instanceof Spannable) {
                Spannable spanText = (Spannable) text;
                Selection.setSelection(spanText, text.length());
            }
        }
    }

    /**
     * 点击界面其他地方隐藏输入法
     *
     * @param ev
     * @return
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a finger-down, hides the keyboard if the focused view is an EditText and the touch
        // lands outside it, then dispatches as usual. Other actions go to the window and then to
        // onTouchEvent.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isOutsideEditText(v, ev)) {//点击的不是EditText，隐藏输入法
                InputMethodManager mInput = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (mInput != null) {
                    mInput.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * 判断触摸事件点的范围是否在EditText
     *
     * @param v
     * @param ev
     * @return
     */
    public boolean isOutsideEditText(View v, MotionEvent ev) {
        boolean isOutside = false;
        // Returns false when nothing is focused or the focused view is not an EditText, so the
        // keyboard is left alone in those cases.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // The comparisons are strict, so a touch exactly on the edge counts as outside.
            // Example: left 0 and width 300 treat x 0 and x 300 as outside.
            if (ev.getX() > left && ev.getX() < right
                    && ev.getY() > top && ev.getY() < bottom) {//点击的是EditText区域
                isOutside = false;
            } else {
                isOutside = true;
            }
        }
        return isOutside;
    }

    /**
     * 联想词点击跳转到搜索结果页
     */
    public class SearchResultHandler implements ISkipSearchResult {
        @Override
        public void toSearchResult(String from, String searchWord, final int position) {
            if (!TextUtils.isEmpty(searchWord)) {
                try {
                    // Reads the typed input before setText below replaces it, so the tracker gets
                    // both what was typed and the chosen suggestion.
                    SaTracker.getInstance().setSearchSource("associate")
                            .setSearchWord(searchWord)
                            .setSearchType("associate")
                            .setInputWord(searchInput.getText().toString().trim())
                            .setSortType("comprehensive");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Setting the text fires afterTextChanged, which sends another suggestion request
                // for the chosen word.
                searchInput.setText(searchWord);
                moveCursorToEnd();
                if ("0".equals(searchFrom)) {//精选
                    StatisticsToolsUtil.setClickEvent("联想词","1090301");
                    saveSearchHistory(searchWord, "choiceness_history_word");
                    new GoodsDetailLauncher(SearchActivity.this).launchSearch("0", searchWord);
                    // Finishes the search page after launching the results, so going back skips
                    // it; when no mode matches, nothing launches and the page stays open.
                    finish();
                } else if ("1".equals(searchFrom)){//易购
                    StatisticsToolsUtil.setClickEvent("联想词", "1100301");
                    saveSearchHistory(searchWord, "ebuy_history_word");
                    new GoodsDetailLauncher(SearchActivity.this).launchEbuySearch(searchWord);
                    finish();
                }
            }
        }
    }
}
