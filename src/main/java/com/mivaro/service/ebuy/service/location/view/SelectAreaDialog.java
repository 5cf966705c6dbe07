/*
 * Shows a bottom-anchored area picker dialog and reports the chosen address back to the caller.
 * The nested Builder writes options into an argument Bundle and holds the listeners; create()
 * hands both to a new dialog. onCreateView builds a SelectAreaFragment by hand, gives it the
 * activity and the same arguments, and places its view inside this dialog's layout. A pick from
 * that fragment or from the optional current-location row is passed to the caller's listener, then
 * the dialog dismisses. onStart sizes the window and forwards onStart to the inner fragment, and
 * onDestroyView fires the dismiss listener.
 */
package com.mivaro.service.ebuy.service.location.view;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.poiaddress.R;
import com.mivaro.mobile.ebuy.snaddress.util.AreaUtil;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.service.ebuy.service.location.model.SNAddress;

/**
 * Acts as the listener of its own embedded SelectAreaFragment, so picks made inside the fragment
 * come back through onAreaSelected below.
 */
public class SelectAreaDialog extends AreaDialogFragment implements SelectAreaFragment.OnAreaSelectedListener {

    /**
     * Argument keys written by the Builder. The whole Bundle is also passed to
     * SelectAreaFragment.init, so that fragment can read the same keys.
     */
    public static final String KEY_AREA_TYPE = "area_type";
    public static final String KEY_SELECT_FROM_START = "select_from_start";
    public static final String KEY_SNADDRESS = "sn_address";
    public static final String KEY_SUPPORT_CSHOP = "support_cshop";
    public static final String KEY_DISPLAY_TITLE = "display_title";
    public static final String KEY_SHOW_LOCATION = "show_location";

    /**
     * Area levels stored under KEY_AREA_TYPE; TYPE_CITY is the default whenever the key or the
     * Bundle is absent.
     */
    public static final int TYPE_CITY = 1;
    public static final int TYPE_DISTRICT = 2;
    public static final int TYPE_TOWN = 3;

    private static final String NAME = "SelectAreaDialog";

    private TextView tvTitle;
    private LocationAddressLayout mLayoutLocation;

    /**
     * Never added through a FragmentManager, so this dialog calls its onCreateView and onStart
     * itself.
     */
    private SelectAreaFragment mSelectAreaFragment;

    private OnAreaSelectedListener mAreaSelectedListener;

    private OnDismissListener mOnDismissListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cpt_dialog_select_area, container, false);

        tvTitle = (TextView) view.findViewById(R.id.tv_dialog_sa_title);
        mLayoutLocation = (LocationAddressLayout) view.findViewById(R.id.layout_location_area);

        // init and the listener must be set before the fragment's onCreateView, which builds the
        // list view from those arguments.
        mSelectAreaFragment = new SelectAreaFragment();
        mSelectAreaFragment.init(getActivity(), getArguments());
        mSelectAreaFragment.setOnAreaSelectedListener(this);
        View selectAreaView = mSelectAreaFragment.onCreateView(inflater, container, savedInstanceState);
        FrameLayout contentView = (FrameLayout) view.findViewById(R.id.fl_select_area);
        // The fragment's view fills the whole frame reserved for it in the dialog layout.
        contentView.addView(selectAreaView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        view.findViewById(R.id.iv_dialog_sa_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Allowing state loss keeps dismissal from throwing if the host activity has
                // already saved its state.
                dismissAllowingStateLoss();
            }
        });

        initTitle();

        showLocationAddress();

        return view;
    }

    /**
     * Decides whether the current-location row is shown. With arguments present, the row hides for
     * TYPE_TOWN unless KEY_SHOW_LOCATION is true (it defaults to false). Other levels show the row
     * whenever AreaUtil.isShowLocation allows it. Example: areaType 3 without KEY_SHOW_LOCATION
     * hides the row; areaType 2 shows it.
     */
    private void showLocationAddress() {
        if (mLayoutLocation != null) {
            int areaType = TYPE_CITY;
            boolean showLocationAddress = true;
            Bundle bundle = getArguments();
            if (bundle != null) {
                areaType = bundle.getInt(KEY_AREA_TYPE, TYPE_CITY);
                showLocationAddress = bundle.getBoolean(KEY_SHOW_LOCATION, false);
            }
            if (AreaUtil.isShowLocation(getActivity())) {
                if (areaType != TYPE_TOWN) {
                    displayLocationAddress();
                } else {
                    if (showLocationAddress) {
                        displayLocationAddress();
                    } else {
                        mLayoutLocation.setVisibility(View.GONE);
                    }
                }
            } else {
                mLayoutLocation.setVisibility(View.GONE);
            }
        }
    }

    private void displayLocationAddress() {
        mLayoutLocation.setVisibility(View.VISIBLE);
        // Tapping the location row bypasses the picker: its address goes straight to the caller's
        // listener, and the dialog closes.
        mLayoutLocation.showLocationAddress(new LocationAddressLayout.OnLocationSelectedListener() {
            @Override
            public void onLocationSelected(SNAddress SNAddress) {
                if (mAreaSelectedListener != null) {
                    mAreaSelectedListener.onAreaSelected(SNAddress);
                }
                dismissAllowingStateLoss();
            }
        });
    }

    /**
     * Sets the default title first, then replaces it only with a non-empty KEY_DISPLAY_TITLE.
     * getArguments() must be non-null here, as it is after Builder.create().
     */
    private void initTitle() {
        Bundle bundle = getArguments();
        int titleId = R.string.cpt_chooseArea;
        tvTitle.setText(titleId);

        String title = bundle.getString(KEY_DISPLAY_TITLE, "");
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // setStyle must run before super.onCreateDialog, because the dialog is built with the
        // style and theme set at that moment.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.poiaddress_dialog_float_up);
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();

        // The window exists only once the dialog is started, so its size and position are set
        // here. It takes the full screen width and three quarters of the height, for example 1920
        // px tall gives 1440, and sits at the bottom.
        getDialog().setCanceledOnTouchOutside(true);

        Window window = getDialog().getWindow();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        window.getAttributes().width = dm.widthPixels;
        window.getAttributes().height = dm.heightPixels * 3 / 4;
        window.setGravity(Gravity.BOTTOM);

        // Forwards the lifecycle call by hand, because the embedded fragment is not managed by the
        // system.
        mSelectAreaFragment.onStart();
    }

    @Override
    public String getName() {
        return NAME;
    }

    public void setOnAreaSelectedListener(OnAreaSelectedListener listener) {
        mAreaSelectedListener = listener;
    }

    @Override
    public void onAreaSelected(SNAddress SNAddress) {
        if (mAreaSelectedListener != null) {
            mAreaSelectedListener.onAreaSelected(SNAddress);
        }
        dismissAllowingStateLoss();
    }

    /**
     * Collects options into one Bundle; each setter returns the builder so calls can be chained.
     */
    public static class Builder {

        private Bundle mmBundle;
        private OnAreaSelectedListener mmOnAreaSelectedListener;
        private OnDismissListener mmOnDismissListener;

        public Builder() {
            mmBundle = new Bundle();
        }

        public Builder setAreaType(int type) {
            mmBundle.putInt(KEY_AREA_TYPE, type);
            return this;
        }

        public Builder setSelectFromStart(boolean fromStart) {
            mmBundle.putBoolean(KEY_SELECT_FROM_START, fromStart);
            return this;
        }

        public Builder setAddress(SNAddress SNAddress) {
            mmBundle.putParcelable(KEY_SNADDRESS, SNAddress);
            return this;
        }

        public Builder setStoreSupportCShop(boolean supportCShop) {
            mmBundle.putBoolean(KEY_SUPPORT_CSHOP, supportCShop);
            return this;
        }

        public Builder setDisplayTitle(String title) {
            mmBundle.putString(KEY_DISPLAY_TITLE, title);
            return this;
        }

        public Builder setOnAreaSelectedListener(OnAreaSelectedListener listener) {
            mmOnAreaSelectedListener = listener;
            return this;
        }

        public Builder setShowLocationAddress(boolean show) {
            mmBundle.putBoolean(KEY_SHOW_LOCATION, show);
            return this;
        }

        public Builder setOnDismissListener(OnDismissListener listener) {
            mmOnDismissListener = listener;
            return this;
        }

        /**
         * Each call makes a new dialog that shares this builder's Bundle and listeners.
         */
        public SelectAreaDialog create() {
            SelectAreaDialog areaDialog = new SelectAreaDialog();
            areaDialog.setArguments(mmBundle);
            areaDialog.setOnAreaSelectedListener(mmOnAreaSelectedListener);
            areaDialog.setOnDismissListener(mmOnDismissListener);
            return areaDialog;
        }

        /**
         * A null manager is logged and nothing is shown. Otherwise the dialog is shown with
         * getName() as its fragment tag.
         */
        public void show(FragmentManager fm) {
            if (fm == null) {
                SuningLog.e(NAME, "show error : fragment manager is null.");
                return;
            }

            AreaUtil.exposeAddress();

            SelectAreaDialog areaDialog = create();
            SuningLog.d(NAME, "show.");
            areaDialog.showAllowingStateLoss(fm, areaDialog.getName());
        }

    }

    public void setOnDismissListener(OnDismissListener listener) {
        mOnDismissListener = listener;
    }

    public interface OnAreaSelectedListener {
        void onAreaSelected(SNAddress snAddress);
    }

    public interface OnDismissListener {
        void onDialogDismiss();
    }

    /**
     * Fires whenever the dialog's view is torn down, whichever path caused the dismissal: the
     * close button, a pick, or a touch outside.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mOnDismissListener != null) {
            mOnDismissListener.onDialogDismiss();
        }
    }

}
