/*
 * Shows an empty-data placeholder: a RelativeLayout that inflates layout_empty_view once,
 * stretches it over itself and offers setters for the image, the message, the button text and the
 * button row's visibility. Each constructor calls init, which attaches the inflated layout, finds
 * the child views and only then wires the click, so the child fields are filled before any setter
 * runs. A tap on the ll_btn row goes through onClick to the OnBtnClickListener, if one is set. All
 * methods but getLlBtn and setOnBtnClickListener first ask PatchProxy with changeQuickRedirect and
 * return at once when it reports the call as supported.
 */
package com.mivaro.mobile.supperguide.common.custom.view.errorview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.supperguide.R;

/**
 * @class: EmptyView
 * @describe : 空数据view
 */
public class EmptyView extends RelativeLayout implements View.OnClickListener {

    /**
     * Static, so one value is shared by every instance; each guarded method passes it to
     * PatchProxy, which decides whether the method body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    //main layout
    private RelativeLayout mMainLayout;
    //text
    private TextView tvEmpty;
    //refresh
    private TextView tvRefresh;
    //image
    private ImageView ivEmpty;
    //ll btn
    private LinearLayout llBtn;

    /**
     * Null until setOnBtnClickListener is called with a listener.
     */
    private OnBtnClickListener listener;

    /**
     * Kept from init so the int overloads can resolve string resources later.
     */
    private Context mContext;

    public EmptyView(Context context) {
        super(context);
        init(context);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 27355, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        this.mContext = context;
        // Inflated with no parent, so the root's layout_ attributes from XML are not applied; the
        // MATCH_PARENT params set next make it fill this view instead.
        mMainLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.layout_empty_view, null);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mMainLayout.setLayoutParams(params);
        addView(mMainLayout);
        // initView must run before initListener, because initListener calls setOnClickListener on
        // the llBtn found here; in the other order llBtn would still be null.
        initView();
        initListener();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27356, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        tvEmpty = mMainLayout.findViewById(R.id.tv_empty);
        tvRefresh = mMainLayout.findViewById(R.id.tv_refresh);
        ivEmpty = mMainLayout.findViewById(R.id.iv_empty);
        llBtn = mMainLayout.findViewById(R.id.ll_btn);
    }

    private void initListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27357, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        llBtn.setOnClickListener(this);
    }

    /**
     * set image
     */
    public void setImage(int resId) {
        // Takes a drawable resource id and shows it in iv_empty.
        if (PatchProxy.proxy(new Object[]{resId}, this, changeQuickRedirect, false, 27358, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        ivEmpty.setImageResource(resId);
    }

    /**
     * set empty text
     */
    public void setEmptyText(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 27359, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // TextUtils.isEmpty is true for both null and an empty string, so a null text clears the
        // message rather than being passed to setText.
        if (TextUtils.isEmpty(text)) {
            tvEmpty.setText("");
        } else {
            tvEmpty.setText(text);
        }
    }

    public void setEmptyText(int textStr) {
        if (PatchProxy.proxy(new Object[]{textStr}, this, changeQuickRedirect, false, 27360, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        // Looks the id up through the context saved in init and reuses the String overload, so the
        // same empty handling applies; an id with no string resource makes getString throw.
        setEmptyText(mContext.getString(textStr));
    }

    /**
     * set btn text
     */
    public void setBtnText(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 27361, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same rule as setEmptyText: null or empty leaves the button label blank.
        if (TextUtils.isEmpty(text)) {
            tvRefresh.setText("");
        } else {
            tvRefresh.setText(text);
        }
    }

    public void setBtnText(int textStr) {
        if (PatchProxy.proxy(new Object[]{textStr}, this, changeQuickRedirect, false, 27362, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        setBtnText(mContext.getString(textStr));
    }

    /**
     * Hands out the button row itself, so callers can change it beyond what the setters offer.
     */
    public LinearLayout getLlBtn() {
        return llBtn;
    }

    /**
     * set btn statu
     */
    public void setBtnVisibility(boolean visibility) {
        // The boolean is boxed as a Byte, 1 for true and 0 for false, in the argument array given
        // to PatchProxy.
        if (PatchProxy.proxy(new Object[]{new Byte(visibility ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 27363, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (visibility) {
            llBtn.setVisibility(VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the hidden row takes no space in the layout.
            llBtn.setVisibility(GONE);
        }
    }

    public boolean getBtnVisibilityStatu() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27364, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // True only for VISIBLE; INVISIBLE and GONE both give false. Only the row's own flag is
        // read, not whether this view itself is on screen.
        return llBtn.getVisibility() == VISIBLE;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 27365, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only llBtn is registered with this listener, but the id check keeps any other view wired
        // to it from firing the callback.
        if (v.getId() == R.id.ll_btn) {
            // With no listener set the tap is simply ignored.
            if (listener != null) listener.btnClick();
        }
    }

    /**
     * set click listener
     */
    public void setOnBtnClickListener(OnBtnClickListener listener) {
        // Replaces any earlier listener; passing null makes later taps do nothing.
        this.listener = listener;
    }

    public interface OnBtnClickListener {
        void btnClick();
    }
}
