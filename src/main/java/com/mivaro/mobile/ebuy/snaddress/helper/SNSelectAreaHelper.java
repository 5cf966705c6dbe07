/*
 * Holds the settings for an area picker, taken from chained setters, and opens a SelectAreaDialog
 * with them when show is called. The builder gets the fields as they stand at that moment, so
 * everything must be set first. Area-selected and dismiss events reach the caller through wrappers
 * that read the listener fields only when the event fires. As a result, a null listener drops the
 * event, and a listener changed after show receives later events.
 */
package com.mivaro.mobile.ebuy.snaddress.helper;

import android.app.Activity;
import android.app.FragmentManager;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.service.ebuy.service.location.model.SNAddress;
import com.mivaro.service.ebuy.service.location.view.SelectAreaDialog;

public class SNSelectAreaHelper{

    private static final String TAG = "SNSelectAreaHelper";

    public static final int TYPE_CITY = 1;
    public static final int TYPE_DISTRICT = 2;
    public static final int TYPE_TOWN = 3;
    /**
     * Left at 0 unless setAreaType is called. TYPE_CITY, TYPE_DISTRICT and TYPE_TOWN are the named
     * values.
     */
    private int mAreaType;
    private SNAddress mAddress;
    private boolean mSelectFromStart;
    private boolean mShowLocationAddress;
    private String mDiplayTitle;

    private OnAreaSelectedListener mAreaSelectedListener;
    private OnDismissListener mOnDismissListener;

    public static SNSelectAreaHelper newInstance(){
        return new SNSelectAreaHelper();
    }

    private SNSelectAreaHelper() {
    }

    /**
     * A null or finishing activity logs an error and opens nothing. Otherwise the activity's
     * framework FragmentManager is used.
     */
    public void show(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            SuningLog.e(TAG, "show activity is null or is finishing");
            return;
        }
        FragmentManager fragmentManager = activity.getFragmentManager();
        show(fragmentManager);
    }

    /**
     * A null manager logs an error and returns before any builder is created.
     */
    public void show(FragmentManager fragmentManager) {
        if (fragmentManager == null) {
            SuningLog.e(TAG, "show fragmentManager is null");
            return;
        }

        SelectAreaDialog.Builder builder = new SelectAreaDialog.Builder();
        builder.setAreaType(mAreaType);
        builder.setSelectFromStart(mSelectFromStart);
        builder.setDisplayTitle(mDiplayTitle);
        builder.setAddress(mAddress);
        builder.setShowLocationAddress(mShowLocationAddress);
        // The dismiss wrapper is registered even when no dismiss listener is set, and in that case
        // it does nothing.
        builder.setOnDismissListener(new SelectAreaDialog.OnDismissListener() {
            @Override
            public void onDialogDismiss() {
                if (mOnDismissListener != null) {
                    mOnDismissListener.onDialogDismiss();
                }
            }
        });

        builder.setOnAreaSelectedListener(new SelectAreaDialog.OnAreaSelectedListener() {
            @Override
            public void onAreaSelected(SNAddress address) {
                if (mAreaSelectedListener != null) {
                    mAreaSelectedListener.onAreaSelected(address);
                }
            }
        });
        builder.show(fragmentManager);
    }


    //下列setter带有build机制
    public SNSelectAreaHelper setAreaType(int type){
        // Each setter stores its value without checking it and returns this for chaining. Nothing
        // reaches a dialog until show runs.
        this.mAreaType = type;
        return this;
    }

    public SNSelectAreaHelper setAddress(SNAddress address){
        this.mAddress = address;
        return this;
    }

    public SNSelectAreaHelper setSelectFromStart(boolean selectFromStart){
        this.mSelectFromStart = selectFromStart;
        return this;
    }

    public SNSelectAreaHelper setShowLocationAddress(boolean showLocationAddress){
        this.mShowLocationAddress = showLocationAddress;
        return this;
    }

    public SNSelectAreaHelper setDisplayTitle(String displayTitle){
        this.mDiplayTitle = displayTitle;
        return this;
    }

    public SNSelectAreaHelper setOnAreaSelectedListener(OnAreaSelectedListener areaSelectedListener){
        this.mAreaSelectedListener = areaSelectedListener;
        return this;
    }

    /**
     * Receives the SNAddress that the dialog reports as the chosen area.
     */
    public interface OnAreaSelectedListener{
        void onAreaSelected(SNAddress snAddress);
    }

    public SNSelectAreaHelper setOnDismissListener(OnDismissListener dismissListener){
        this.mOnDismissListener = dismissListener;
        return this;
    }

    /**
     * Called when the dialog reports that it was dismissed.
     */
    public interface OnDismissListener{
        void onDialogDismiss();
    }
}
