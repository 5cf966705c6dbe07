/*
 * Turns a search response into an optional list header. parseReWritedCorrectWord reads the
 * rewritten, corrected and typed words from the bean, builds a CorrectRewriteHeaderView on first
 * need, fills its texts and asks the CorrectedCallback to add it. isHeaderVisible records that the
 * add was requested; removeHeaders clears it and asks for removal, and a click on the typed word
 * clears it and asks the callback to search that word instead. isRewrite, isErrCorrect and
 * requestRewriteFocus use the view or its texts directly, so a parse that found a word must come
 * first.
 */
package com.mivaro.mobile.supperguide.goods.choiceness.customview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.supperguide.R;
import com.mivaro.mobile.supperguide.common.utils.GeneralUtils;
import com.mivaro.mobile.supperguide.goods.choiceness.bean.ChoicenessGoodsBean;

public class RewriteCorrectedWordHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    private CorrectedCallback callback;
    private Context mContext;
    private LayoutInflater mInflater;

    private CorrectRewriteHeaderView correctRewriteView;
    private TextView mRewriteCorrectWordText; // 重写
    private TextView mSearchWordText;
    private TextView mCorrectWordText; // 纠错

    private boolean isHeaderVisible; // 标识是否在领筛中显示过改写和纠错信息
    /**
     * Kept so the listener is applied only once; see setOnFocusChangeListener.
     */
    private View.OnFocusChangeListener onFocusChangeListener;

    private String reWritedWord; // 改写后的词
    private String correctWord; // 纠错后的词
    private String rewriteCorrectedWord; // 返回给调用者的改写或纠错的词
    private String searchWord; // 搜索词：用户输入的词

    /**
     * Nothing is inflated here; the header view is created by the first parse that finds a
     * rewritten or corrected word.
     */
    public RewriteCorrectedWordHelper(Context mContext, CorrectedCallback callback) {
        this.mContext = mContext;
        this.callback = callback;
    }

    /**
     * 获取字符串
     * 当两个都存在时，取改写字段
     *
     * @return
     */
    public String parseReWritedCorrectWord(ChoicenessGoodsBean.DataBean bean) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 29360, new Class[]{ChoicenessGoodsBean.DataBean.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Reset first so a null bean, or one with neither word, returns null instead of the word
        // from an earlier parse.
        rewriteCorrectedWord = null;
        if (bean != null) {
            reWritedWord = bean.getReWritedWord();
            correctWord = bean.getCorrectedWord();
            searchWord = bean.getSearchText();
            // 重写的词
            if (GeneralUtils.isNotNullOrZeroLenght(reWritedWord)) {
                initView();
                correctRewriteView.showRewrite();
                // Displayed texts are cut by limitWord, but the callback and the return value get
                // the full word; for example "wirelessheadset" shows as "wireles..." trimmed to
                // "wireless"[0..6] = "wirele...".
                mRewriteCorrectWordText.setText(mContext.getString(R.string.maohao, limitWord(reWritedWord)));
                mSearchWordText.setText(mContext.getString(R.string.maohao, limitWord(searchWord)));
                if (callback != null) {
                    // The flag is only set when a callback exists, so with a null callback
                    // removeHeaders never calls anything.
                    isHeaderVisible = true;
                    callback.addHeader(correctRewriteView, reWritedWord);
                }
                rewriteCorrectedWord = reWritedWord;
            } else if (GeneralUtils.isNotNullOrZeroLenght(correctWord)) {
                initView();
                correctRewriteView.showCorrect();
                mCorrectWordText.setText(mContext.getString(R.string.maohao, limitWord(correctWord)));
                if (callback != null) {
                    isHeaderVisible = true;
                    callback.addHeader(correctRewriteView, correctWord);
                }
                rewriteCorrectedWord = correctWord;
            }
        }
        return rewriteCorrectedWord;
    }

    /**
     * The view and its three text views are built once and then reused, so addHeader and
     * removeHeader always receive the same header object.
     */
    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29361, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (correctRewriteView == null) {
            correctRewriteView = new CorrectRewriteHeaderView(mContext);
            mRewriteCorrectWordText = (TextView) correctRewriteView.findViewById(R.id.rewrite_correction_word_txt);
            mSearchWordText = (TextView) correctRewriteView.findViewById(R.id.search_word_txt);
            mCorrectWordText = (TextView) correctRewriteView.findViewById(R.id.correction_word_txt);

            mSearchWordText.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 29368, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Clearing the flag before continueToSearch means a later removeHeaders will
                    // not also ask the callback to remove this header.
                    if (callback != null) {
                        isHeaderVisible = false;
                        // searchWord is read when the click happens, so it is the search text from
                        // the most recent parse, untruncated.
                        callback.continueToSearch(correctRewriteView, searchWord);
                    }
                }
            });
        }
    }

    /**
     * Does nothing unless a header was added and neither removed nor clicked since; removal is
     * reported with the word the last parse returned.
     */
    public void removeHeaders() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29362, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!isHeaderVisible) {
            return;
        }
        isHeaderVisible = false;
        if (callback != null) {
            if (correctRewriteView != null) {
                callback.removeHeader(correctRewriteView, rewriteCorrectedWord);
            }
        }
    }

    /**
     * Takes effect only after the view exists; passing null leaves the field null, so a later call
     * can still set a listener, but once a non-null listener is set, later ones are ignored.
     */
    public void setOnFocusChangeListener(View.OnFocusChangeListener onFocusChangeListener) {
        if (PatchProxy.proxy(new Object[]{onFocusChangeListener}, this, changeQuickRedirect, false, 29363, new Class[]{View.OnFocusChangeListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.onFocusChangeListener == null && mSearchWordText != null) {
            this.onFocusChangeListener = onFocusChangeListener;
            mSearchWordText.setOnFocusChangeListener(onFocusChangeListener);
        }
    }

    /**
     * Keeps the first six UTF-16 chars and appends "..." when longer, so "abcdefghi" becomes
     * "abcdef..."; null and strings of six or fewer chars come back unchanged.
     */
    public String limitWord(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 29364, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (str != null && str.length() > 6) {
            return str.substring(0, 6) + "...";
        }
        return str;
    }

    public boolean requestRewriteFocus() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29365, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        // Uses the text view's displayed, formatted text, not the searchWord field; focus is
        // requested and true returned only when that text is non-empty.
        String searchWord = mSearchWordText.getText().toString();
        if (GeneralUtils.isNotNullOrZeroLenght(searchWord)) {
            mSearchWordText.requestFocus();
            return true;
        }
        return false;
    }

    public boolean isRewrite() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29366, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        // Like isErrCorrect, this reads the header's section visibility and needs the view built
        // by a prior parse.
        return correctRewriteView.isRewrite();
    }

    public boolean isErrCorrect() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29367, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        return correctRewriteView.isCorrect();
    }

    /**
     * addHeader receives the full rewritten or corrected word, removeHeader the word the last
     * parse returned, and continueToSearch the original search text.
     */
    public interface CorrectedCallback {
        void addHeader(View header, String postWord);

        void removeHeader(View header, String postWord);

        void continueToSearch(View header, String searchText);
    }
}
