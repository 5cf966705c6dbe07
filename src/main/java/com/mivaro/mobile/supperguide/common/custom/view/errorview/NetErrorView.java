/*
 * Shows a network-error placeholder: a RelativeLayout that inflates layout_net_error, fills itself
 * with it and lets callers set the image, the error message and the refresh button's label and
 * visibility. Construction goes through init, which attaches the layout, finds tv_error,
 * tv_refresh and iv_error, and then makes tv_refresh call back into onClick. A refresh tap is
 * forwarded to the OnRefreshClickListener when one is set. All methods other than getTvRefresh and
 * setOnRefreshClickListener first ask PatchProxy with changeQuickRedirect and return early when it
 * reports the call as supported.
 */
package com.mivaro.mobile.supperguide.common.custom.view.errorview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.supperguide.R;

/**
 * @class: NetErrorView
 * @describe : 网络异常
 */
public class NetErrorView extends RelativeLayout implements View.OnClickListener {

    /**
     * Static and shared by every instance; passed to PatchProxy by each guarded method to decide
     * whether the body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    //main layout
    private RelativeLayout mMainLayout;
    //text
    private TextView tvError;
    //refresh
    private TextView tvRefresh;
    //image
    private ImageView ivError;

    /**
     * Saved in init so the int overloads can turn resource ids into strings.
     */
    private Context mContext;

    public NetErrorView(Context context) {
        super(context);
        init(context);
    }

    public NetErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NetErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 27366, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        this.mContext = context;
        // Inflated with no parent, so the XML root's layout_ attributes are dropped; the
        // MATCH_PARENT params below make it fill this view.
        mMainLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.layout_net_error, null);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mMainLayout.setLayoutParams(params);
        addView(mMainLayout);
        // initView fills tvRefresh, which initListener then needs; calling them the other way
        // round would leave tvRefresh null there.
        initView();
        initListener();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27367, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        tvError = mMainLayout.findViewById(R.id.tv_error);
        tvRefresh = mMainLayout.findViewById(R.id.tv_refresh);
        ivError = mMainLayout.findViewById(R.id.iv_error);
    }

    private void initListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27368, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        tvRefresh.setOnClickListener(this);
    }

    /**
     * set image
     */
    public void setImage(int resId) {
        // Takes a drawable resource id and shows it in iv_error.
        if (PatchProxy.proxy(new Object[]{resId}, this, changeQuickRedirect, false, 27369, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        ivError.setImageResource(resId);
    }

    /**
     * set error text
     */
    public void setErrorText(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 27370, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null and an empty string are both caught by TextUtils.isEmpty and clear the message.
        if (TextUtils.isEmpty(text)) {
            tvError.setText("");
        } else {
            tvError.setText(text);
        }
    }

    public void setErrorText(int textStr) {
        if (PatchProxy.proxy(new Object[]{textStr}, this, changeQuickRedirect, false, 27371, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        // Resolves the id with the context kept from init and goes through the String overload; an
        // id with no string resource makes getString throw.
        setErrorText(mContext.getString(textStr));
    }

    /**
     * Returns the refresh TextView itself, which is also the clickable button; setting another
     * click listener on it replaces this view's, so refreshClick would no longer fire.
     */
    public TextView getTvRefresh() {
        return tvRefresh;
    }

    /**
     * set refresh btn text
     */
    public void setRefreshBtnText(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 27372, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null or empty input leaves the refresh label blank, as in setErrorText.
        if (TextUtils.isEmpty(text)) {
            tvRefresh.setText("");
        } else {
            tvRefresh.setText(text);
        }
    }

    public void setRefreshBtnText(int textStr) {
        if (PatchProxy.proxy(new Object[]{textStr}, this, changeQuickRedirect, false, 27373, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        setRefreshBtnText(mContext.getString(textStr));
    }

    /**
     * set refresh btn statu
     */
    public void setRefreshBtnVisibility(boolean visibility) {
        // The boolean travels to PatchProxy boxed as a Byte, 1 for true and 0 for false.
        if (PatchProxy.proxy(new Object[]{new Byte(visibility ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 27374, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (visibility) {
            tvRefresh.setVisibility(VISIBLE);
        } else {
            // GONE removes the button and its space; since tv_refresh is the only view wired to
            // onClick, no refresh can be requested while it is hidden.
            tvRefresh.setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 27375, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The id check limits the callback to tv_refresh even if other views are pointed at this
        // listener.
        if (v.getId() == R.id.tv_refresh) {
            // Without a listener the tap is dropped.
            if (listener != null) listener.refreshClick();
        }
    }

    /**
     * set refresh click listener
     */
    private OnRefreshClickListener listener;

    /**
     * Replaces any earlier listener; null turns later taps into no-ops.
     */
    public void setOnRefreshClickListener(OnRefreshClickListener listener) {
        this.listener = listener;
    }

    public interface OnRefreshClickListener {
        void refreshClick();
    }

}
