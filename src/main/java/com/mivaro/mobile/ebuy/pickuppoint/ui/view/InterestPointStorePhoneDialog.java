/*
 * Shows a frameless bottom sheet with a store's phone number and a cancel row. The caller fills a
 * Builder, which puts the number into the fragment's arguments Bundle and hands the click listener
 * straight to the new fragment. onCreateView then reads the number back, formats it with
 * PickUpUtils and wires both rows. Tapping the number runs the caller's listener and then
 * dismisses; cancel, back or an outside touch only dismiss.
 */
package com.mivaro.mobile.ebuy.pickuppoint.ui.view;

import android.app.FragmentManager;
import android.content.DialogInterface;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.mivaro.mobile.components.dialog.SuningDialogFragment;
import com.mivaro.mobile.ebuy.pickuppoint.util.PickUpUtils;
import com.mivaro.mobile.ebuy.poiaddress.R;

/**
 * 站点联系电话弹出框
 */
public class InterestPointStorePhoneDialog extends SuningDialogFragment
{

    /**
     * Returned by getName, which Builder.show uses as the fragment tag.
     */
    private static final String NAME = "InterestPointStorePhoneDialog";
    public static final String DIALOG_STORE_PHONE = "IPStorePhoneDialog";
    private TextView mTVPhoneNumber;
    private TextView mTVStoreCancel;

    private View.OnClickListener mRightBtnClickListener;

    /**
     * Bundle key that Builder.setPhoneNumber writes and onCreateView reads; both sides must use
     * this same key.
     */
    protected static final String PHONE_NUMBER = "phone_number";

    /**
     * Only the phone number goes into the Bundle; the listener is passed to the fragment by setter
     * inside create().
     */
    public static class Builder {
        private Bundle mBundle;
        private View.OnClickListener mRightBtnClickListener;
        public Builder() {
            mBundle = new Bundle();
        }

        public Builder setPhoneNumber(String phoneNumber) {
            mBundle.putString(PHONE_NUMBER, phoneNumber);
            return this;
        }

        public Builder setRightBtnClickListener(View.OnClickListener clickListener) {
            mRightBtnClickListener = clickListener;
            return this;

        }

        /**
         * Every call returns a new fragment with this Bundle as its arguments and the stored
         * listener, which may be null.
         */
        public InterestPointStorePhoneDialog create() {
            InterestPointStorePhoneDialog fragment = new InterestPointStorePhoneDialog();
            fragment.setArguments(mBundle);
            fragment.setRightBtnClickListener(mRightBtnClickListener);
            return fragment;
        }

        /**
         * A null manager makes show do nothing, with no error.
         */
        public void show(FragmentManager fm) {
            if (fm == null) {
                return;
            }
            InterestPointStorePhoneDialog fragment = create();
            fragment.show(fm, fragment.getName());
        }
    }

    /**
     * Runs when the phone row is tapped, just before the dialog dismisses itself.
     */
    public void setRightBtnClickListener(View.OnClickListener rightBtnClickListener) {
        mRightBtnClickListener = rightBtnClickListener;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate so the frameless style and theme are in place before the dialog is
        // built.
        setStyle(STYLE_NO_FRAME, R.style.map_alert_dialog);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pickup_dialog_store_phone ,container,false);
        // With no arguments the layout is returned unbound: neither the phone row nor the cancel
        // row gets a click listener.
        final Bundle argus = getArguments();
        if (argus == null) {
            return view;
        }

        mTVPhoneNumber = (TextView) view.findViewById(R.id.tv_phone_number);
        String phoneNumber = argus.getString(PHONE_NUMBER);
        // A null or empty number leaves the layout's default text, but the row stays clickable
        // below.
        if (!TextUtils.isEmpty(phoneNumber)) {
            phoneNumber = PickUpUtils.getFormatCellPhoneNumber(phoneNumber);
            mTVPhoneNumber.setText(getString(R.string.pickup_point_call_phone, phoneNumber));
        }

        mTVStoreCancel = (TextView) view.findViewById(R.id.tv_store_cancel);
        mTVStoreCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });

        mTVPhoneNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener, a tap only dismisses; with one, the listener always runs
                // before the dismiss.
                if (mRightBtnClickListener != null) {
                    mRightBtnClickListener.onClick(v);
                }
                dismissAllowingStateLoss();

            }
        });
        setCancelable(true);//点击空白可取消dialog
        return view;
    }

    @Override
    public void onStart() {
        // Full width, wrapped height and bottom gravity are set before super.onStart(), which
        // shows the dialog, so it opens already anchored to the screen bottom.
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            if (window != null) {
                WindowManager wm = window.getWindowManager();
                Point point = new Point();
                wm.getDefaultDisplay().getSize(point);
                window.getAttributes().width = WindowManager.LayoutParams.MATCH_PARENT;
                window.getAttributes().height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setGravity(Gravity.BOTTOM);
            }
        }
        super.onStart();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Cancel fires on back or outside touch, since setCancelable(true) allows both;
        // dismissAllowingStateLoss then closes the dialog even after state is saved.
        super.onCancel(dialog);
        dismissAllowingStateLoss();
    }

    @Override
    public String getName() {
        return NAME;
    }
}
