/*
 * Builds a settings popup from the home_setting_pop layout. It looks up five focusable menu
 * entries, a store-name label, a version label, a version badge and a QR-code block. The entries
 * share one click handler that forwards to an optional OnItemClickListener, records a statistics
 * event for four of them, then dismisses the popup. A shared focus listener highlights only the
 * focused entry. Text and visibility come from SuningSP preferences: init sets the badge and
 * feedback entry, and setPopViewData fills the store name and version.
 */
package com.mivaro.mobile.supperguide.homepage.ebuy.custom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.supperguide.R;
import com.mivaro.mobile.supperguide.common.constant.StsCfg;
import com.mivaro.mobile.supperguide.common.utils.FunctionUtil;
import com.mivaro.mobile.supperguide.common.utils.GeneralUtils;
import com.mivaro.mobile.supperguide.common.utils.StatisticsToolsUtil;

public class HomeSettingPopupWindow extends BasePopupWindow implements View.OnClickListener {

    /**
     * Set only by the three-argument constructor; the focus listeners read it to load colors and
     * drawables.
     */
    private Context mContext;
    public TextView tvHomeAwait;
    public TextView tvHomeFeedBack;
    public TextView tvHomePopLogout;
    private TextView tvShopName, tvAppVersion;
    public TextView tvCheckUpdateNew;
    public TextView tvVedioCourse;
    private LinearLayout llQrcode;

    private ImageView ivQrcode;
    private ImageView imgVersionIcon;

    private OnItemClickListener mOnItemClickListener;

    /**
     * Resolves every view by id and attaches the highlight listener to the five menu entries. The
     * store-name, version, badge and QR views get no focus handling.
     */
    @Override
    public void initViews() {
        tvHomePopLogout = (TextView) findViewById(R.id.tv_home_pop_logout);
        tvShopName = (TextView) findViewById(R.id.tv_home_pop_shop_name);
        tvAppVersion = (TextView) findViewById(R.id.tv_home_pop_version);
        tvCheckUpdateNew = (TextView) findViewById(R.id.tv_check_update_new);
        tvVedioCourse = (TextView) findViewById(R.id.tv_home_vedio_course);
        tvHomeFeedBack = (TextView) findViewById(R.id.tv_home_feed_back);
        tvHomeAwait = (TextView) findViewById(R.id.tv_home_await);
        imgVersionIcon = (ImageView) findViewById(R.id.img_version_icon);
        ivQrcode = (ImageView) findViewById(R.id.iv_qrcode);
        llQrcode = (LinearLayout) findViewById(R.id.ll_qrcode);

        setFocus(tvCheckUpdateNew);
        setFocus(tvHomePopLogout);
        setFocus(tvVedioCourse);
        setFocus(tvHomeFeedBack);
        setFocus(tvHomeAwait);
    }

    /**
     * Hides the QR-code block. The constructor calls this right after super, so llQrcode must
     * already be assigned by then.
     */
    public void initQrCode() {
        llQrcode.setVisibility(View.GONE);
    }

    @Override
    public void initEvents() {
        tvCheckUpdateNew.setOnClickListener(this);
        tvVedioCourse.setOnClickListener(this);
        tvHomeFeedBack.setOnClickListener(this);
        tvHomeAwait.setOnClickListener(this);
        tvHomePopLogout.setOnClickListener(this);
    }

    public HomeSettingPopupWindow(Context context) {
        super(context);
    }

    /**
     * Inflates the layout with a null parent, so sizing comes from the width and height passed
     * here rather than from parent layout params.
     */
    public HomeSettingPopupWindow(Context context, int width, int mHeight) {
        super(LayoutInflater.from(context).inflate(R.layout.home_setting_pop, null), width, mHeight);
        mContext = context;
        setAnimationStyle(R.style.Popup_Animation_Alpha);
        initQrCode();
    }

    /**
     * Reads two preference values to adjust optional items each time it runs.
     */
    @Override
    public void init() {
        // This only ever makes the badge visible; a false flag leaves its current visibility
        // unchanged.
        Boolean newFlag = SuningSP.getInstance().getPreferencesVal("newFlag", false);
        if (newFlag) {
            imgVersionIcon.setVisibility(View.VISIBLE);
        }
        // The feedback entry appears only when custom text is stored, and that text replaces the
        // entry's label. A null or empty value hides it.
        String feedback = SuningSP.getInstance().getPreferencesVal("CUSTOM_FEEDBACK_TEXT", "");
        if (GeneralUtils.isNullOrZeroLenght(feedback)) {
            tvHomeFeedBack.setVisibility(View.GONE);
        } else {
            tvHomeFeedBack.setVisibility(View.VISIBLE);
            tvHomeFeedBack.setText(feedback);
        }
    }

    /**
     * The parameter shadows the field of the same name and is used only to read the app version
     * name.
     */
    public void setPopViewData(Context mContext) {

        // Names longer than 20 characters are cut to their first 20 and given a trailing ellipsis.
        // For example, a 25-character name shows as 20 characters plus "...", while a name of
        // exactly 20 is shown whole.
        if (SuningSP.getInstance().getPreferencesVal("store_name", "").length() > 20) {

            tvShopName.setText(SuningSP.getInstance().getPreferencesVal("store_name", "").substring(0, 20) + "...");

        } else {
            tvShopName.setText(SuningSP.getInstance().getPreferencesVal("store_name", ""));
        }
        // Prefixes the installed app's version name with a fixed label.
        tvAppVersion.setText("零售云货架V" + FunctionUtil.getCurrentAppVersionName(mContext));
    }

    /**
     * Dispatches by view id. Each branch calls its listener method only when a listener is set, so
     * the event logging and dismissal still happen without one.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_check_update_new:
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onCheckUpdateClick();
                }
                // Logged with a literal label and code, unlike the other branches, which use
                // StsCfg constants.
                StatisticsToolsUtil.setClickEvent("点击更新", "1020104");
                break;
            case R.id.tv_home_pop_logout:
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onLogOutClick();
                }
                StatisticsToolsUtil.setClickEvent(StsCfg.SETTING_LOGINOUT_CLICK);
                break;
            case R.id.tv_home_vedio_course:
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onVedioCourse();
                }
                StatisticsToolsUtil.setClickEvent(StsCfg.SETTING_HELP_CLICK);
                break;
            case R.id.tv_home_await:
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onHomeAwait();
                }
                StatisticsToolsUtil.setClickEvent(StsCfg.SETTING_STANDBY_CLICK);
                break;
            // The feedback entry forwards to the listener but records no statistics event.
            case R.id.tv_home_feed_back:
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onFeedBack();
                }
                break;
            default:
                break;
        }
        // Runs after every click, including unmatched ids, so any tap on a wired entry closes the
        // popup.
        dismiss();
    }

    /**
     * Callback contract for the host screen. onClick dispatches to five of these methods;
     * onHelpClick is not called from this class.
     */
    public interface OnItemClickListener {
        void onHelpClick();

        void onLogOutClick();

        void onCheckUpdateClick();

        void onVedioCourse();

        void onHomeAwait();

        void onFeedBack();
    }

    /**
     * Passing null is accepted; clicks then only log and dismiss.
     */
    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * Installs one listener per view. That listener rewrites the colors and icons of all five
     * entries, so each focus change redraws the whole menu rather than just the view that changed.
     */
    public void setFocus(View v) {
        v.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // First resets all five entries to grey text with the default icon. A view losing
                // focus therefore leaves no highlighted entry until another view's callback runs
                // with hasFocus true.
                tvCheckUpdateNew.setTextColor(mContext.getResources().getColor(R.color.pub_color_999999));
                tvCheckUpdateNew.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.home_router_icon_default), null, null, null);
                tvVedioCourse.setTextColor(mContext.getResources().getColor(R.color.pub_color_999999));
                tvHomeFeedBack.setTextColor(mContext.getResources().getColor(R.color.pub_color_999999));
                tvVedioCourse.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.home_router_icon_default), null, null, null);
                tvHomeFeedBack.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.home_router_icon_default), null, null, null);
                tvHomeAwait.setTextColor(mContext.getResources().getColor(R.color.pub_color_999999));
                tvHomeAwait.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.home_router_icon_default), null, null, null);
                tvHomePopLogout.setTextColor(mContext.getResources().getColor(R.color.pub_color_999999));
                tvHomePopLogout.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.home_router_icon_default), null, null, null);
                // Only a gaining-focus callback paints the matching entry orange with the yellow
                // icon, chosen by the id of the view that fired.
                if (hasFocus) {
                    switch (v.getId()) {
                        case R.id.tv_check_update_new:
                            tvCheckUpdateNew.setTextColor(mContext.getResources().getColor(R.color.public_color_FF9900));
                            tvCheckUpdateNew.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.home_router_icon_yellow), null, null, null);
                            break;
                        case R.id.tv_home_vedio_course:
                            tvVedioCourse.setTextColor(mContext.getResources().getColor(R.color.public_color_FF9900));
                            tvVedioCourse.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.home_router_icon_yellow), null, null, null);
                            break;
                        case R.id.tv_home_feed_back:
                            tvHomeFeedBack.setTextColor(mContext.getResources().getColor(R.color.public_color_FF9900));
                            tvHomeFeedBack.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.home_router_icon_yellow), null, null, null);
                            break;
                        case R.id.tv_home_await:
                            tvHomeAwait.setTextColor(mContext.getResources().getColor(R.color.public_color_FF9900));
                            tvHomeAwait.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.home_router_icon_yellow), null, null, null);
                            break;
                        case R.id.tv_home_pop_logout:
                            tvHomePopLogout.setTextColor(mContext.getResources().getColor(R.color.public_color_FF9900));
                            tvHomePopLogout.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.home_router_icon_yellow), null, null, null);
                            break;
                        default:

                            break;
                    }

                }
            }
        });
    }
}
