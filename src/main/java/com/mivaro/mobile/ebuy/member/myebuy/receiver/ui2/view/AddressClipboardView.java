/*
 * Collapsible panel whose edit box text is handed to a listener. The expand and close controls
 * swap visibility with the content area and open or hide the keyboard. Confirm passes trimmed text
 * to the ClipboardListener, and clear empties the box. While the text can scroll, touches on it
 * stop an enclosing MyEditTextScrollView from taking drags, and each release notifies the
 * listener.
 */
package com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.view;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.helper.EventTracker;
import com.mivaro.mobile.ebuy.member.myebuy.helper.TextInputHelper;

public class AddressClipboardView extends LinearLayout implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    private LinearLayout contentLayout;
    private EditText contentEdit;
    private TextView clearView;
    private TextView confirmView;
    private View expandView;
    private View closeView;
    /**
     * Optional; every use is null-checked, so without a listener confirm only sends its tracking
     * event.
     */
    private ClipboardListener clipBoardListener;
    private Context context;

    public AddressClipboardView(Context context) {
        this(context, null);
    }

    public AddressClipboardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AddressClipboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 5997, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }

        View view = View.inflate(context, R.layout.myebuy_address_clipboard_layout, this);
        contentLayout = view.findViewById(R.id.ll_content);

        contentEdit = view.findViewById(R.id.et_content);

        clearView = view.findViewById(R.id.tv_clear_content);
        // All four controls share this view's onClick, which tells them apart by view id.
        clearView.setOnClickListener(this);

        confirmView = view.findViewById(R.id.tv_confirm);
        confirmView.setOnClickListener(this);

        expandView = view.findViewById(R.id.fl_expand_clipboard);
        expandView.setOnClickListener(this);
        closeView = view.findViewById(R.id.fl_close_clipboard);
        closeView.setOnClickListener(this);

        // Returning false below leaves the EditText's own touch handling, such as focus and cursor
        // placement, working as usual.
        contentEdit.setOnTouchListener(new OnTouchListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 6002, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                if (proxyResult.isSupported) {
                    return (boolean) proxyResult.result;
                }
                // While the text can still scroll, the nearest MyEditTextScrollView is told not to
                // intercept, so a vertical drag moves the text instead of the page.
                if (canScroll(contentEdit)) {
                    NestedScrollView scrollView = getScrollView();
                    if (scrollView != null) {
                        scrollView.requestDisallowInterceptTouchEvent(true);
                    }
                    // The request is dropped on release so the page can take the next gesture
                    // again.
                    if (MotionEvent.ACTION_UP == event.getAction() && scrollView != null) {
                        scrollView.requestDisallowInterceptTouchEvent(false);
                    }
                }
                // Every release on the edit box notifies the listener, whether or not the text
                // scrolls.
                if (MotionEvent.ACTION_UP == event.getAction()) {
                    if (null != clipBoardListener) {
                        clipBoardListener.onStateChanged();
                    }
                }
                return false;
            }
        });
    }

    // Whether the edit text's content can still scroll vertically
    private boolean canScroll(EditText contentEdit) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{contentEdit}, this, changeQuickRedirect, false, 5999, new Class[]{EditText.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        int scrollY = contentEdit.getScrollY();
        // The range is the laid-out text height, or the view height before a layout exists. The
        // extent is the visible height inside the compound padding.
        int scrollRange = contentEdit.getLayout() == null ? contentEdit.getHeight() : contentEdit.getLayout().getHeight();
        int scrollExtent = contentEdit.getHeight() - contentEdit.getCompoundPaddingTop() - contentEdit.getCompoundPaddingBottom();
        int scrollDifference = scrollRange - scrollExtent;
        // Example: text 300 tall, view 120 with padding 10 at top and bottom gives extent 100 and
        // difference 200. At scrollY 0 the second test fails, so this returns true. Text only 50
        // tall gives difference -50; scrollY 0 lies between -51 and 0, so it returns false.
        return scrollDifference != 0 && !(scrollY <= 0 && scrollY >= scrollDifference - 1);
    }

    /**
     * Walks up the parent chain and returns the nearest MyEditTextScrollView, or null if none
     * encloses this view. The caller holds it as a NestedScrollView.
     */
    private MyEditTextScrollView getScrollView() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5998, new Class[0], MyEditTextScrollView.class);
        if (proxyResult.isSupported) {
            return (MyEditTextScrollView) proxyResult.result;
        }
        ViewParent parent = getParent();
        while (parent != null) {
            if (parent instanceof MyEditTextScrollView) {
                return (MyEditTextScrollView) parent;
            }
            parent = parent.getParent();
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6000, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        int id = v.getId();
        if (id == R.id.tv_clear_content) {
            contentEdit.setText("");
            EventTracker.trackClickTriple("139", "4", "13904179");
        } else if (id == R.id.tv_confirm) {
            if (null != clipBoardListener) {
                // Only a non-empty trimmed result reaches onConfirm. The confirm click is tracked
                // even when nothing is passed on.
                String content = contentEdit.getText().toString().trim();
                if (!TextUtils.isEmpty(content)) {
                    clipBoardListener.onConfirm(content);
                }
            }
            EventTracker.trackClickTriple("139", "4", "13904178");
        } else if (id == R.id.fl_expand_clipboard) {
            // Expanding shows the content and close control, hides the expand control and opens
            // the keyboard. It then reports the click and the exposure of the three controls now
            // on screen.
            contentLayout.setVisibility(VISIBLE);
            closeView.setVisibility(VISIBLE);
            expandView.setVisibility(GONE);

            TextInputHelper.showKeyboard(contentEdit);
            if (null != clipBoardListener) {
                clipBoardListener.onStateChanged();
            }
            EventTracker.trackClickTriple("139", "4", "13904176");
            EventTracker.trackExposureTriple("139", "4", "13904177");
            EventTracker.trackExposureTriple("139", "4", "13904178");
            EventTracker.trackExposureTriple("139", "4", "13904179");
        } else if (id == R.id.fl_close_clipboard) {
            // Closing reverses the expand step and also discards the typed text, so the panel
            // reopens empty.
            contentLayout.setVisibility(GONE);
            closeView.setVisibility(GONE);
            expandView.setVisibility(VISIBLE);
            contentEdit.setText("");

            TextInputHelper.hideKeyboard(getContext(), contentEdit);
            EventTracker.trackExposureTriple("139", "4", "13904176");
            EventTracker.trackClickTriple("139", "4", "13904177");
        }
    }

    /**
     * Resets to the collapsed state like the close control, but does not hide the keyboard, notify
     * the listener or send tracking events.
     */
    public void collapse() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 6001, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        contentLayout.setVisibility(GONE);
        closeView.setVisibility(GONE);
        expandView.setVisibility(VISIBLE);
        contentEdit.setText("");
    }

    public void setClipBoardListener(ClipboardListener listener) {
        this.clipBoardListener = listener;
    }

    /**
     * onStateChanged fires after expanding and on each touch release in the edit box. onConfirm
     * receives only trimmed, non-empty text.
     */
    public interface ClipboardListener {
        void onStateChanged();

        void onConfirm(String content);
    }
}
