/*
 * Popup with three buttons that switch the search source, each button matching one searchFlag
 * value: "0", "1" or "2". The constructor inflates the layout, sets the logo text and focuses the
 * button for the current flag. Focus listeners restyle the buttons between three looks. A click
 * forwards to the registered OnSearchCutClickListener and then closes the popup.
 */
package com.mivaro.mobile.supperguide.search.customview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.supperguide.R;
import com.mivaro.mobile.supperguide.homepage.ebuy.custom.BasePopupWindow;

public class SearchCutPopupWindow extends BasePopupWindow implements View.OnClickListener {
    /**
     * Robust patch hook: at the start of each method, PatchProxy.proxy checks it, and when the
     * call is reported as handled the method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView mTvLogo;
    private TextView mTvChoiceness;
    private TextView mTvEBuy;
    private TextView mTvStoreSpot;
    /**
     * Used by the three style helpers to read colours, so it must be set before any of them runs.
     */
    private Context context;
    /**
     * Fixed at construction. It decides which button counts as the current source when focus
     * leaves a button.
     */
    private String searchFlag;

    /**
     * Leaves context and searchFlag unset, and the style helpers read context.
     */
    public SearchCutPopupWindow(Context context) {
        super(context);
    }

    public SearchCutPopupWindow(Context context, int width, int height, String searchFlag) {
        // The fields are used right after super returns, so the views must already be bound by
        // then.
        super(LayoutInflater.from(context).inflate(R.layout.pop_cut_search, null), width, height);
        this.searchFlag = searchFlag;
        this.context = context;
        //根据搜索的类型进行显示不同的样式
        if ("0".equals(searchFlag)) {
            mTvLogo.setText("苏宁精选");
            setBtnFocused(mTvChoiceness);
            mTvChoiceness.requestFocus();
        } else if ("1".equals(searchFlag)) {
            mTvLogo.setText("苏宁易购");
            setBtnFocused(mTvEBuy);
            mTvEBuy.requestFocus();
        } else if ("2".equals(searchFlag)) {
            mTvLogo.setText("门店现货");
            setBtnFocused(mTvStoreSpot);
            mTvStoreSpot.requestFocus();
        }
    }

    @Override
    public void init() {
    }

    @Override
    public void initViews() {
        // Binds the three buttons and the logo label. The constructor and initEvents both depend
        // on these fields.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31510, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mTvLogo = (TextView) findViewById(R.id.tv_logo);
        mTvChoiceness = (TextView) findViewById(R.id.tv_choiceness);
        mTvEBuy = (TextView) findViewById(R.id.tv_ebuy);
        mTvStoreSpot = (TextView) findViewById(R.id.tv_store_spot);
    }

    /**
     * Selected look: ff9900 text on an outlined white background. It marks the current source
     * while that button is not focused.
     */
    private void setBtnSelected(TextView textView) {
        if (PatchProxy.proxy(new Object[]{textView}, this, changeQuickRedirect, false, 31511, new Class[]{TextView.class}, Void.TYPE).isSupported) {
            return;
        }
        textView.setTextColor(context.getResources().getColor(R.color.public_color_ff9900));
        textView.setBackgroundResource(R.drawable.bg_btn_ff9900_line_white_radius_40px);
    }

    /**
     * Focused look: white text on a filled ff9900 background.
     */
    private void setBtnFocused(TextView textView) {
        if (PatchProxy.proxy(new Object[]{textView}, this, changeQuickRedirect, false, 31512, new Class[]{TextView.class}, Void.TYPE).isSupported) {
            return;
        }
        textView.setTextColor(context.getResources().getColor(R.color.pub_color_FFFFFF));
        textView.setBackgroundResource(R.drawable.bg_btn_ff9900_radius_40px);
    }

    /**
     * Normal look: 333333 text on a 999999 outline. It is used for buttons that are neither
     * focused nor the current source.
     */
    private void setBtnNormal(TextView textView) {
        if (PatchProxy.proxy(new Object[]{textView}, this, changeQuickRedirect, false, 31513, new Class[]{TextView.class}, Void.TYPE).isSupported) {
            return;
        }
        textView.setTextColor(context.getResources().getColor(R.color.pub_color_333333));
        textView.setBackgroundResource(R.drawable.bg_btn_999999_line_white_radius_40px);
    }

    @Override
    public void initEvents() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31514, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // All three buttons share this object's onClick, which picks the action by view id.
        mTvChoiceness.setOnClickListener(this);
        mTvEBuy.setOnClickListener(this);
        mTvStoreSpot.setOnClickListener(this);

        //焦点控制，精选
        mTvChoiceness.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (PatchProxy.proxy(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 31516, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                } else if (hasFocus) {
                    setBtnFocused(mTvChoiceness);
                } else {
                    // When a button loses focus, the flag's button gets the selected look and, in
                    // the other two branches, the rest are reset to normal. For example, with flag
                    // "1" and focus leaving this button, the result is that ebuy is selected while
                    // choiceness and store spot are normal. If this button is itself the flag's
                    // button, only it is restyled.
                    if ("0".equals(searchFlag)) {
                        setBtnSelected(mTvChoiceness);
                    } else if ("1".equals(searchFlag)) {
                        setBtnSelected(mTvEBuy);
                        setBtnNormal(mTvChoiceness);
                        setBtnNormal(mTvStoreSpot);
                    } else if ("2".equals(searchFlag)) {
                        setBtnSelected(mTvStoreSpot);
                        setBtnNormal(mTvChoiceness);
                        setBtnNormal(mTvEBuy);
                    }
                }

            }
        });

        //焦点控制，易购
        mTvEBuy.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (PatchProxy.proxy(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 31517, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                } else if (hasFocus) {
                    setBtnFocused(mTvEBuy);
                } else {
                    // This follows the same rule as the choiceness listener, seen from the ebuy
                    // button. With flag "0", choiceness becomes selected and the other two become
                    // normal.
                    if ("1".equals(searchFlag)) {
                        setBtnSelected(mTvEBuy);
                    } else if ("0".equals(searchFlag)) {
                        setBtnSelected(mTvChoiceness);
                        setBtnNormal(mTvEBuy);
                        setBtnNormal(mTvStoreSpot);
                    } else if ("2".equals(searchFlag)) {
                        setBtnSelected(mTvStoreSpot);
                        setBtnNormal(mTvChoiceness);
                        setBtnNormal(mTvEBuy);
                    }
                }

            }
        });

        //焦点控制，门店
        mTvStoreSpot.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (PatchProxy.proxy(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 31518, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                } else if (hasFocus) {
                    setBtnFocused(mTvStoreSpot);
                } else {
                    // This follows the same rule as the choiceness listener, seen from the store
                    // spot button. With flag "1", ebuy becomes selected and the other two become
                    // normal.
                    if ("2".equals(searchFlag)) {
                        setBtnSelected(mTvStoreSpot);
                    } else if ("0".equals(searchFlag)) {
                        setBtnSelected(mTvChoiceness);
                        setBtnNormal(mTvEBuy);
                        setBtnNormal(mTvStoreSpot);
                    } else if ("1".equals(searchFlag)) {
                        setBtnSelected(mTvEBuy);
                        setBtnNormal(mTvChoiceness);
                        setBtnNormal(mTvStoreSpot);
                    }
                }

            }
        });

    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 31515, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each of the three buttons calls its listener method, if a listener is set, and then
        // dismisses the popup. A click from any other view does nothing and leaves the popup open.
        switch (view.getId()) {
            case R.id.tv_choiceness:
                if (listener != null) {
                    listener.choicenessClick();
                }
                dismiss();
                break;
            case R.id.tv_ebuy:
                if (listener != null) {
                    listener.ebuyClick();
                }
                dismiss();
                break;
            case R.id.tv_store_spot:
                if (listener != null) {
                    listener.storeSpotClick();
                }
                dismiss();
                break;
            default:
                break;
        }
    }

    //点击回调
    public interface OnSearchCutClickListener {
        /**
         * Each method matches one button. Only the listener decides what switching the source
         * means.
         */
        void choicenessClick();

        void ebuyClick();

        void storeSpotClick();
    }

    /**
     * This stays null until set. Clicks still dismiss the popup without a listener.
     */
    private OnSearchCutClickListener listener;

    //点击监听
    public void setOnSearchCutClickListener(OnSearchCutClickListener listener) {
        this.listener = listener;
    }
}
