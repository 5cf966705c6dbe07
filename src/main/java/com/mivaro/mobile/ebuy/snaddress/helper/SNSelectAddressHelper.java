/*
 * Holds the settings for an address picker, taken from chained setters or from a Bundle, and opens
 * the picker through a FragmentManager when show is called. show picks one of two builders: the
 * right-side style always uses the SNSelectAddressDialog builder, while any other style value lets
 * SNAddressAbUtil.isNewSelectAddress() choose between that builder and the SelectAddressDialog
 * builder. The chosen builder receives the fields as they stand at the moment of show, so all
 * configuration must come first. The caller's three listeners are never handed to a dialog
 * directly. Each builder gets wrappers that read the listener fields only when a callback fires,
 * so a null listener just drops that event.
 */
package com.mivaro.mobile.ebuy.snaddress.helper;

import android.app.Activity;
import android.app.FragmentManager;
import android.os.Bundle;

import com.mivaro.mobile.ebuy.snaddress.ui.SNSelectAddressDialog;
import com.mivaro.mobile.ebuy.snaddress.util.SNAddressAbUtil;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.service.ebuy.service.location.model.SNAddress;
import com.mivaro.service.ebuy.service.location.view.SelectAddressDialog;
import com.mivaro.service.ebuy.service.user.model.SNReceiver;

public class SNSelectAddressHelper {
    /**
     * Tag for the error and branch-trace logs written by this class.
     */
    private static final String TAG = "SNSelectAddressHelper";

    /**
     * Bundle keys read by setArguments. Each key maps to one field below, and a missing key falls
     * back to the default given in setArguments.
     */
    public static final String KEY_RECEIVER_LABEL = "receiver_label";
    public static final String KEY_AREA_TYPE = "area_type";
    public static final String KEY_SNADDRESS = "sn_address";
    public static final String KEY_SNRECEIVER = "sn_receiver";
    public static final String KEY_SELECT_FROM_START = "select_from_start";
    public static final String KEY_SHOW_LOCATION = "show_location";
    public static final String KEY_DISPLAY_TITLE = "display_title";
    public static final String KEY_DIALOG_SHOW_STYLE = "dialog_show_style";
    public static final String KEY_BIZ_TYPE = "biz_type";
    /**
     * Values for mAreaType. setArguments uses TYPE_TOWN when the Bundle has no area type, while a
     * helper configured only by setters keeps the int default 0.
     */
    public static final int TYPE_CITY = 1;
    public static final int TYPE_DISTRICT = 2;
    public static final int TYPE_TOWN = 3;
    public static final int STYLE_SHOW_BOTTOM = 0;//从底部弹出
    public static final int STYLE_SHOW_RIGHT = 1;//从右侧弹出
    private int mShowStyle = STYLE_SHOW_BOTTOM;     //地址选择器弹出位置
    /**
     * Naming BIZ_TYPE_COMMON before its declaration compiles because it is a static compile-time
     * constant. Only the new dialog's builder receives this value.
     */
    private int mBizType = BIZ_TYPE_COMMON;         //业务类型，默认为通用业务
    public static final int BIZ_TYPE_COMMON = 0;    //通用业务
    public static final int BIZ_TYPE_B2C = 1;       //B2C
    public static final int BIZ_TYPE_O2O = 2;       //O2O

    /**
     * Passed unchanged to both builders. It stays 0 until setAreaType or setArguments assigns it.
     */
    private int mAreaType;
    private boolean mSelectFromStart;
    private boolean mShowLocationAddress;
    private String mDiplayTitle;
    private String mAddressTag;
    private SNAddress mSelectAddress; // 存储当前选择地址
    private SNReceiver mSelectReceiver;

    /**
     * Caller callbacks, which may stay null. In that case the wrapper built in show ignores the
     * matching event. Because the wrappers read these fields at callback time, replacing a
     * listener after show also changes where later events go.
     */
    private OnAddressSelectedListener mAddressSelectedListener;
    private OnAreaSelectedListener mAreaSelectedListener;
    private OnSelectOtherAddressListener mOnSelectOtherAddressListener;

    public interface OnAddressSelectedListener{
        void onAddressSelected(SNReceiver receiver);
    }
    public interface OnAreaSelectedListener{
        void onAreaSelected(SNAddress snAddress);
    }

    public interface OnSelectOtherAddressListener{//添加地址监听
        void onSelectOtherAddress();
    }



    /**
     * The only way to get an instance, since the constructor is private. Each call returns a fresh
     * helper with default settings.
     */
    public static SNSelectAddressHelper newInstance(){
        return new SNSelectAddressHelper();
    }

    private SNSelectAddressHelper() {
    }

    /**
     * A null manager logs an error and opens nothing. Only STYLE_SHOW_RIGHT is treated specially.
     * A value such as 5 falls into the bottom branch and follows the same new-or-old choice as
     * STYLE_SHOW_BOTTOM.
     */
    public void show(FragmentManager fragmentManager) {
        if (fragmentManager == null) {
            SuningLog.e(TAG, "show error : fragment manager is null.");
            return;
        }
        if (mShowStyle == STYLE_SHOW_RIGHT) {
            // Branch traces are written only when the log flag is enabled.
            if (SuningLog.logEnabled) {
                SuningLog.e(TAG, " show from right ");
            }
            showNewAddressDialog(fragmentManager);
        } else {
            if (SuningLog.logEnabled) {
                SuningLog.e(TAG, " show from bottom ");
            }
            // 底部弹出时由AB开关决定使用新版还是旧版地址选择器
            if(SNAddressAbUtil.isNewSelectAddress()) {
                if (SuningLog.logEnabled) {
                    SuningLog.e(TAG, " show new address dialog ");
                }
                showNewAddressDialog(fragmentManager);
            } else {
                if (SuningLog.logEnabled) {
                    SuningLog.e(TAG, " show old address dialog ");
                }
               showOldAddressDialog(fragmentManager);
            }
        }
    }

    /**
     * A null or finishing activity returns without logging, unlike the FragmentManager overload.
     * Otherwise the call is delegated with the activity's framework FragmentManager.
     */
    public void show(Activity activity) {
        if(activity == null || activity.isFinishing()){
            return;
        }
        FragmentManager fragmentManager = activity.getFragmentManager();
        show(fragmentManager);
    }

    /**
     * Copies every stored setting, including show style and business type, into the new dialog's
     * builder, then opens it.
     */
    private void showNewAddressDialog(FragmentManager fragmentManager) {
        if (fragmentManager == null) {
            SuningLog.e(TAG, "showNewAddressDialog show error : fragment manager is null.");
            return;
        }

        SNSelectAddressDialog.Builder builder = new SNSelectAddressDialog.Builder();
        builder.setAreaType(mAreaType);
        builder.setDisplayTitle(mDiplayTitle);
        builder.setAddress(mSelectAddress);
        builder.setReceiver(mSelectReceiver);
        builder.setReceiverLable(mAddressTag);
        builder.setShowLocationAddress(mShowLocationAddress);
        builder.setSelectFromStart(mSelectFromStart);
        builder.setShowStyle(mShowStyle);
        builder.setBizType(mBizType);
        // Each wrapper forwards to whatever the listener field holds at callback time, not to the
        // listener that was set when the dialog was built.
        builder.setOnAddressSelectedListener(new OnAddressSelectedListener() {
            @Override
            public void onAddressSelected(SNReceiver receiver) {
                if (mAddressSelectedListener != null) {
                    mAddressSelectedListener.onAddressSelected(receiver);
                }
            }
        });
        builder.setOnAreaSelectedListener(new OnAreaSelectedListener() {
            @Override
            public void onAreaSelected(SNAddress address) {
                if (mAreaSelectedListener != null) {
                    mAreaSelectedListener.onAreaSelected(address);
                }
            }
        });
        builder.setOnSelectedOtherAddressListener(new OnSelectOtherAddressListener() {
            @Override
            public void onSelectOtherAddress() {
                if (mOnSelectOtherAddressListener != null) {
                    mOnSelectOtherAddressListener.onSelectOtherAddress();
                }
            }
        });
        builder.show(fragmentManager);
    }

    private void showNewAddressDialog(Activity activity) {
        FragmentManager fragmentManager = activity.getFragmentManager();
        showNewAddressDialog(fragmentManager);
    }

    /**
     * Follows the same flow as showNewAddressDialog, except that mShowStyle and mBizType are not
     * passed to this builder and the dialog opens through showOld rather than show.
     */
    private void showOldAddressDialog(FragmentManager fragmentManager) {
        if (fragmentManager == null) {
            SuningLog.e(TAG, "showOldAddressDialog show error : fragment manager is null.");
            return;
        }

        SelectAddressDialog.Builder builder = new SelectAddressDialog.Builder();
        builder.setAreaType(mAreaType);
        builder.setDisplayTitle(mDiplayTitle);
        builder.setAddress(mSelectAddress);
        builder.setReceiver(mSelectReceiver);
        builder.setReceiverLable(mAddressTag);
        builder.setShowLocationAddress(mShowLocationAddress);
        builder.setSelectFromStart(mSelectFromStart);
        builder.setOnAddressSelectedListener(new SelectAddressDialog.OnAddressSelectedListener() {
            @Override
            public void onAddressSelected(SNReceiver receiver) {
                if (mAddressSelectedListener != null) {
                    mAddressSelectedListener.onAddressSelected(receiver);
                }
            }
        });
        builder.setOnAreaSelectedListener(new SelectAddressDialog.OnAreaSelectedListener() {
            @Override
            public void onAreaSelected(SNAddress address) {
                if (mAreaSelectedListener != null) {
                    mAreaSelectedListener.onAreaSelected(address);
                }
            }
        });
        builder.setOnSelectedOtherAddressListener(new SelectAddressDialog.OnSelectOtherAddressListener() {
            @Override
            public void onSelectOtherAddress() {
                if (mOnSelectOtherAddressListener != null) {
                    mOnSelectOtherAddressListener.onSelectOtherAddress();
                }
            }
        });
        builder.showOld(fragmentManager);
    }

    private void showOldAddressDialog(Activity activity) {
        FragmentManager fragmentManager = activity.getFragmentManager();
        showOldAddressDialog(fragmentManager);
    }

    //从bundle配置参数
    public SNSelectAddressHelper setArguments(Bundle args) {
        // A null Bundle changes nothing. Otherwise every setting is overwritten, so setters called
        // earlier are lost while setters called afterwards still win. Listeners are never touched
        // here.
        if (args != null) {
            // Missing keys fall back as follows: area type to TYPE_TOWN, both booleans to false,
            // the label to an empty string, style to STYLE_SHOW_BOTTOM and business type to
            // BIZ_TYPE_COMMON. The title, address and receiver become null.
            mAreaType = args.getInt(KEY_AREA_TYPE, TYPE_TOWN);
            mDiplayTitle = args.getString(KEY_DISPLAY_TITLE);
            mShowLocationAddress = args.getBoolean(KEY_SHOW_LOCATION,false);
            mSelectAddress = args.getParcelable(KEY_SNADDRESS);
            mSelectReceiver = args.getParcelable(KEY_SNRECEIVER);
            mSelectFromStart = args.getBoolean(KEY_SELECT_FROM_START, false);
            mAddressTag = args.getString(KEY_RECEIVER_LABEL,"");
            mShowStyle = args.getInt(KEY_DIALOG_SHOW_STYLE,STYLE_SHOW_BOTTOM);
            mBizType = args.getInt(KEY_BIZ_TYPE,BIZ_TYPE_COMMON);
        }
        // Returning this lets the caller keep chaining the setters below.
        return this;
    }

    /**
     * Each setter stores its value without checking it and returns this for chaining. The values
     * are read only when show runs.
     */
    public SNSelectAddressHelper setAreaType(int type){
        this.mAreaType = type;
        return this;
    }

    public SNSelectAddressHelper setAddress(SNAddress address){
        this.mSelectAddress = address;
        return this;
    }
    public SNSelectAddressHelper setReceiver(SNReceiver receiver){
        this.mSelectReceiver = receiver;
        return this;
    }

    public SNSelectAddressHelper setSelectFromStart(boolean fromStart){
        this.mSelectFromStart = fromStart;
        return this;
    }

    public SNSelectAddressHelper setShowLocationAddress(boolean showLocationAddress){
        this.mShowLocationAddress = showLocationAddress;
        return this;
    }

    public SNSelectAddressHelper setDisplayTitle(String displayTitle){
        this.mDiplayTitle = displayTitle;
        return this;
    }

    public SNSelectAddressHelper setAddressTag(String addressTag){
        this.mAddressTag = addressTag;
        return this;
    }

    /**
     * show treats any value other than STYLE_SHOW_RIGHT as the bottom style.
     */
    public SNSelectAddressHelper setShowStyle(int showStyle){
        this.mShowStyle = showStyle;
        return this;
    }

    public SNSelectAddressHelper setBizType(int bizType) {
        this.mBizType = bizType;
        return this;
    }

    /**
     * Passing null stops forwarding of that event, because the wrapper checks for null on every
     * callback.
     */
    public SNSelectAddressHelper setOnAddressSelectedListener(OnAddressSelectedListener addressSelectedListener){
        this.mAddressSelectedListener = addressSelectedListener;
        return this;
    }

    public SNSelectAddressHelper setOnAreaSelectedListener(OnAreaSelectedListener areaSelectedListener){
        this.mAreaSelectedListener = areaSelectedListener;
        return this;
    }

    public SNSelectAddressHelper setOnSelectOtherAddressListener(OnSelectOtherAddressListener otherAddressListener){
        this.mOnSelectOtherAddressListener = otherAddressListener;
        return this;
    }
}
