/*
 * Shows a centred dialog listing up to three nearby pickup points, passed in through fragment
 * arguments, and then asks the user to confirm the one they tap. onCreateView inflates the layout,
 * wires the click handlers and reads the arguments. onViewCreated fills the rows, caps the scroll
 * area and, in GPS mode, starts an address lookup whose result may later overwrite the header
 * address. Taps switch between the list panel and the confirm panel through showSelect, and
 * selectPosition carries the chosen index between the two. Confirming reports the model to
 * PickupPointHelper and the registered PickupPointListener, then dismisses; the fourth row hands
 * off to a full selection screen instead.
 */
package com.mivaro.mobile.ebuy.pickuppoint.ui.view;

import android.app.Activity;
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
import android.widget.ScrollView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.components.dialog.SuningDialogFragment;
import com.mivaro.mobile.ebuy.pickuppoint.SelectPickUpPointHelper;
import com.mivaro.mobile.ebuy.pickuppoint.helper.PickUpPoiHelper;
import com.mivaro.mobile.ebuy.pickuppoint.helper.PickupPointHelper;
import com.mivaro.mobile.ebuy.pickuppoint.interfacer.PickupPointListener;
import com.mivaro.mobile.ebuy.pickuppoint.model.PickupModel;
import com.mivaro.mobile.ebuy.pickuppoint.util.PickUpLocationUtil;
import com.mivaro.mobile.ebuy.pickuppoint.util.PickUpSNPMUtil;
import com.mivaro.mobile.ebuy.pickuppoint.util.PickUpUtils;
import com.mivaro.mobile.ebuy.pickuppoint.util.PickUpViewUtil;
import com.mivaro.mobile.ebuy.pickuppoint.util.PickUpWidthUtil;
import com.mivaro.mobile.ebuy.poiaddress.R;
import com.mivaro.mobile.ebuy.poiaddress.model.OutPoiBean;
import com.mivaro.service.ebuy.service.location.localization.EBuyLocation;

import java.util.ArrayList;

/**
 * Every method except the trivial ones first calls PatchProxy.proxy with changeQuickRedirect. When
 * the result reports isSupported, the method returns at once (or returns the proxy's result) and
 * skips its own body.
 */
public class PickupDialog extends SuningDialogFragment implements View.OnClickListener {
    public static final String NAME = "PickupDialog";

    /**
     * Keys the caller must use in the argument Bundle. Without a Bundle, onCreateView returns
     * early: no models are loaded, isGPS stays false and the dialog stays cancelable.
     */
    public static final String ARGS_LIST = "PickupModel";
    public static final String ARGS_ISGPS = "isGPS";
    public static final String ARGS_ADDR = "addr";

    /**
     * Static, so one assignment affects the guard in every instance and in the anonymous callback.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private View confirmView;
    private View selectView;
    private View containerView;
    private ScrollView scrollView;
    //data
    private boolean isGPS;
    private String addr;
    private ArrayList<PickupModel> pickupModels;
    /**
     * Index into pickupModels of the tapped row, or -1 when nothing is chosen. Item clicks set it,
     * showSelect and onConfirmOK read it, and both dialog buttons reset it.
     */
    private int selectPosition = -1;
    private TextView tv_cdialog_content;
    private TextView tv_dialog_address;

    private DialogInterface.OnCancelListener mOnCancelListener;
    private DialogInterface.OnDismissListener mOnDismissListener;
    private PickupPointListener mOnSelectListener;
    private DialogInterface.OnShowListener mOnShowListener;

    /**
     * Kept from onAttach so the fourth row can still open the full selection screen while this
     * dialog dismisses itself.
     */
    private Activity activity;

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public void onAttach(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 7895, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onAttach(activity);
        this.activity = activity;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 7896, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // setStyle only affects a dialog that has not been created yet, so it must run here rather
        // than in onCreateView or onStart.
        setStyle(STYLE_NO_FRAME, R.style.customdialog);
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7897, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Window mWindow = getDialog().getWindow();
        if (mWindow != null) {
            WindowManager windowManager = mWindow.getWindowManager();
            Point size = new Point();
            windowManager.getDefaultDisplay().getSize(size);
            // Using the shorter screen side keeps the width the same in both orientations. For
            // example, a 1080x1920 display gives (int)(1080 * 0.89) = 961 px; the height wraps the
            // content.
            mWindow.getAttributes().width = (int) (Math.min(size.x, size.y) * 0.89f);
            mWindow.getAttributes().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            mWindow.setGravity(Gravity.CENTER);
        }
        // The window size, gravity and show listener are set before super.onStart() shows the
        // dialog, so the first layout already uses them and the listener hears it.
        getDialog().setOnShowListener(mOnShowListener);
        super.onStart();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 7898, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        // initView runs before the arguments are read, so its showSelect(true) call sees
        // pickupModels still null and only toggles panel visibility.
        containerView = inflater.inflate(R.layout.layout_pickup_point_init_item, container, false);
        initView(containerView);
        Bundle args = getArguments();
        if (args == null) {
            return containerView;
        }
        isGPS = args.getBoolean(ARGS_ISGPS, false);
        addr = args.getString(ARGS_ADDR, "");
        pickupModels = args.getParcelableArrayList(ARGS_LIST);
        // Back press and outside taps no longer close the dialog. It closes through confirm or the
        // fourth row, and the left button only returns to the list.
        setCancelable(false);
        return containerView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 7899, new Class[]{View.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        TextView tv_dialog_address_name = (TextView) containerView.findViewById(R.id.tv_dialog_address_name);
        tv_dialog_address = (TextView) containerView.findViewById(R.id.tv_dialog_address);
        TextView tv_dialog_nearby = (TextView) containerView.findViewById(R.id.tv_dialog_nearby);
        // isGPS picks which pair of header strings frames the address and the nearby list. addr is
        // shown until queryGPSPOI replaces it.
        tv_dialog_address_name.setText(getString(isGPS ? R.string.pickup_point_dialog_1 : R.string.pickup_point_dialog_3));
        tv_dialog_address.setText(addr);
        tv_dialog_nearby.setText(getString(isGPS ? R.string.pickup_point_dialog_2 : R.string.pickup_point_dialog_4));
        //有几个显示几个
        if (pickupModels != null && pickupModels.size() > 0) {
            // Rows are hidden from the bottom up: one model hides rows 2 and 3, two models hide
            // row 3. With a null or empty list nothing is hidden, and all three rows keep their
            // layout defaults.
            if (pickupModels.size() <= 2) {
                containerView.findViewById(R.id.item3).setVisibility(View.GONE);
            }
            if (pickupModels.size() <= 1) {
                containerView.findViewById(R.id.item2).setVisibility(View.GONE);
            }
        }

        //判断是否有pickupModels数据
        if (pickupModels != null && pickupModels.size() > 0) {
            // Only indexes 0 to 2 have rows; models beyond the third are skipped by the branches
            // below.
            for (int i = 0; i < pickupModels.size(); i++) {
                PickupModel model = pickupModels.get(i);
                if (i == 0) {//第一个
                    TextView tv_pickup_point_name = (TextView) containerView.findViewById(R.id.tv_pickup_point_name1);
                    TextView tv_pickup_point_distance = (TextView) containerView.findViewById(R.id.tv_pickup_point_distance1);
                    TextView tv_pickup_point_address = (TextView) containerView.findViewById(R.id.tv_pickup_point_address1);
                    //展示标记
                    PickUpViewUtil.setupWithFlag(model.getAttributes(), containerView.findViewById(R.id.flag1), containerView.findViewById(R.id.iv_flag_10), containerView.findViewById(R.id.iv_flag_11));
                    //设置名称距离地址
                    tv_pickup_point_name.setText(model.getStoreName());
                    // The first row uses the distance_close label, while rows 2 and 3 use the
                    // plain distance label. The number itself is formatted by
                    // PickUpUtils.getPickDistance.
                    tv_pickup_point_distance.setText(getString(R.string.pickup_point_distance_close) + PickUpUtils.getPickDistance(model.getDistance(), confirmView.getContext()));
                    tv_pickup_point_address.setText(model.getAddress());
                } else if (i == 1) {//第二个
                    TextView tv_pickup_point_name = (TextView) containerView.findViewById(R.id.tv_pickup_point_name2);
                    TextView tv_pickup_point_distance = (TextView) containerView.findViewById(R.id.tv_pickup_point_distance2);
                    TextView tv_pickup_point_address = (TextView) containerView.findViewById(R.id.tv_pickup_point_address2);
                    //展示标记
                    PickUpViewUtil.setupWithFlag(model.getAttributes(), containerView.findViewById(R.id.flag2), containerView.findViewById(R.id.iv_flag_20), containerView.findViewById(R.id.iv_flag_21));
                    //设置名称距离地址
                    tv_pickup_point_name.setText(model.getStoreName());
                    tv_pickup_point_distance.setText(getString(R.string.pickup_point_distance) + PickUpUtils.getPickDistance(model.getDistance(), confirmView.getContext()));
                    tv_pickup_point_address.setText(model.getAddress());
                } else if (i == 2) {//第三个
                    TextView tv_pickup_point_name = (TextView) containerView.findViewById(R.id.tv_pickup_point_name3);
                    TextView tv_pickup_point_distance = (TextView) containerView.findViewById(R.id.tv_pickup_point_distance3);
                    TextView tv_pickup_point_address = (TextView) containerView.findViewById(R.id.tv_pickup_point_address3);
                    //展示标记
                    PickUpViewUtil.setupWithFlag(model.getAttributes(), containerView.findViewById(R.id.flag3), containerView.findViewById(R.id.iv_flag_30), containerView.findViewById(R.id.iv_flag_31));
                    //设置名称距离地址
                    tv_pickup_point_name.setText(model.getStoreName());
                    tv_pickup_point_distance.setText(getString(R.string.pickup_point_distance) + PickUpUtils.getPickDistance(model.getDistance(), confirmView.getContext()));
                    tv_pickup_point_address.setText(model.getAddress());
                }
            }
            // Runs after the rows are filled so that their measured heights include the bound
            // text.
            setScrollViewHeight(pickupModels.size());
        }
        // Page-show events pass true as the last argument here and in showSelect; click events
        // pass false.
        PickUpSNPMUtil.setSNPMClick("aWgPoiAaaA", "allPage", "show", "", true);
        if (isGPS) {
            queryGPSPOI();
        }
    }

    /**
     * Only lists of three or more get a fixed height: two rows plus 55 dp converted to pixels. For
     * example, rows measuring 150 px each and a conversion of 165 px give 465 px, and the rest of
     * the list is reached by scrolling.
     */
    private void setScrollViewHeight(int size) {

        if (PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 7900, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (size < 3) {
            return;
        }

        View item1 = containerView.findViewById(R.id.item1);
        View item2 = containerView.findViewById(R.id.item2);

        // measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural height before
        // any layout pass has happened.
        item1.measure(0, 0);
        item2.measure(0, 0);

        ViewGroup.LayoutParams layoutParams = scrollView.getLayoutParams();

        // If the scroll view has no layout params yet, its height is left as inflated.
        if (layoutParams != null) {
            layoutParams.height = item1.getMeasuredHeight() + item2.getMeasuredHeight() + PickUpWidthUtil.dip2px(scrollView.getContext(), 55);
            scrollView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Looks up an address for the current location and shows it in the header in place of the
     * passed-in addr.
     */
    private void queryGPSPOI() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7901, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        EBuyLocation location = PickUpLocationUtil.getPickUpLocation();
        // The lookup is skipped unless a location exists with a non-empty cityCodePd and a
        // non-zero longitude; in that case the argument address stays.
        if (location != null && !TextUtils.isEmpty(location.cityCodePd)) {
            if (location.longitude != 0 && location.longitude != 0 && location.longitude != 0) {
                PickUpPoiHelper.queryLocationOutPoi(location, new PickUpPoiHelper.OnQueryLocationOutPoiCallBack() {

                    @Override
                    public void onLocationOutPoiResult(OutPoiBean outPoiBean) {
                        if (PatchProxy.proxy(new Object[]{outPoiBean}, this, changeQuickRedirect, false, 7908, new Class[]{OutPoiBean.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // TextUtils.isEmpty also covers null, so a failed or blank lookup leaves
                        // the current header text unchanged.
                        String addString = PickUpUtils.getLocationAddress(outPoiBean);
                        if (TextUtils.isEmpty(addString)) {
                            return;
                        }
                        if (tv_dialog_address != null) {
                            tv_dialog_address.setText(addString);
                        }
                    }
                });
            }
        }
    }

    /**
     * Finds both panels and the four rows and routes every row and both buttons to onClick. It
     * gives both panels the same fixed dimensions through PickUpWidthUtil and starts on the list
     * panel.
     */
    private void initView(View contentView) {

        if (PatchProxy.proxy(new Object[]{contentView}, this, changeQuickRedirect, false, 7902, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        confirmView = contentView.findViewById(R.id.confirm_view);
        tv_cdialog_content = (TextView) contentView.findViewById(R.id.tv_cdialog_content);
        View btn_cdialog_left = contentView.findViewById(R.id.btn_cdialog_left);
        View btn_cdialog_right = contentView.findViewById(R.id.btn_cdialog_right);
        btn_cdialog_left.setOnClickListener(this);
        btn_cdialog_right.setOnClickListener(this);

        scrollView = (ScrollView) contentView.findViewById(R.id.scroll_view);
        selectView = contentView.findViewById(R.id.select_view);
        TextView tv_pickup_point_name1 = (TextView) contentView.findViewById(R.id.tv_pickup_point_name1);
        View item1 = contentView.findViewById(R.id.item1);
        View item2 = contentView.findViewById(R.id.item2);
        View item3 = contentView.findViewById(R.id.item3);
        View item4 = contentView.findViewById(R.id.item4);
        item1.setOnClickListener(this);
        item2.setOnClickListener(this);
        item3.setOnClickListener(this);
        item4.setOnClickListener(this);
        PickUpWidthUtil.init720pDimens(contentView.getContext(), confirmView, 532, -2);
        PickUpWidthUtil.init720pDimens(contentView.getContext(), selectView, 532, -2);
        showSelect(true);
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 7903, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Clears the choice and goes back to the list panel so that another row can be picked.
        if (view.getId() == R.id.btn_cdialog_left) {
            selectPosition = -1;
            showSelect(true);
            onConfirmCancel();
            PickUpSNPMUtil.setSNPMClick("aWGQoGaaAa", "operator", "no", "", false);
        } else if (view.getId() == R.id.btn_cdialog_right) {
            // onConfirmOK reads selectPosition, so the reset has to follow it. With no valid
            // choice, onConfirmOK does nothing, and the confirm panel stays visible with the
            // choice cleared.
            onConfirmOK();
            selectPosition = -1;
            PickUpSNPMUtil.setSNPMClick("aWGQoGaaAa", "operator", "yes", "", false);
        } else if (view.getId() == R.id.item1) {
            // Rows 1 to 3 store their index and switch to the confirm panel. The size check stops
            // the tracking call from reading past the list when a row is visible without a model,
            // as happens with an empty list.
            selectPosition = 0;
            showSelect(false);
            if (pickupModels != null && pickupModels.size() > selectPosition) {
                PickUpSNPMUtil.setSNPMClick("aWgPoiAaaA", "nearbyTiHuo", "TihuoPoint", pickupModels.get(selectPosition).getStoreCode(), false);
            }
        } else if (view.getId() == R.id.item2) {
            selectPosition = 1;
            showSelect(false);
            if (pickupModels != null && pickupModels.size() > selectPosition) {
                PickUpSNPMUtil.setSNPMClick("aWgPoiAaaA", "nearbyTiHuo", "TihuoPoint", pickupModels.get(selectPosition).getStoreCode(), false);
            }
        } else if (view.getId() == R.id.item3) {
            selectPosition = 2;
            showSelect(false);
            if (pickupModels != null && pickupModels.size() > selectPosition) {
                PickUpSNPMUtil.setSNPMClick("aWgPoiAaaA", "nearbyTiHuo", "TihuoPoint", pickupModels.get(selectPosition).getStoreCode(), false);
            }
        } else if (view.getId() == R.id.item4) {
            // Passes the saved activity and the selection listener on, so a point picked on the
            // full screen reaches the same listener after this dialog is gone.
            SelectPickUpPointHelper.showPickUpPointSelectView(activity, mOnSelectListener);
            dismiss();
            PickUpSNPMUtil.setSNPMClick("aWgPoiAaaA", "otherTiHuo", "otherTiHuo", "", false);
        }
    }

    /**
     * Shows exactly one panel: true shows the list, false shows the confirm panel. The false case
     * also logs a show event and, when the index fits the list, names the chosen store in the
     * message.
     */
    private void showSelect(boolean isSelect) {
        if (PatchProxy.proxy(new Object[]{new Byte(isSelect ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7904, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        selectView.setVisibility(isSelect ? View.VISIBLE : View.GONE);
        confirmView.setVisibility(!isSelect ? View.VISIBLE : View.GONE);
        if (!isSelect) {
            PickUpSNPMUtil.setSNPMClick("aWGQoGaaAa", "allPage", "show", "", true);
            // Every caller that passes false has just set selectPosition to 0, 1 or 2, so only the
            // upper bound is checked here.
            if (pickupModels != null && pickupModels.size() > selectPosition) {
                PickupModel model = pickupModels.get(selectPosition);
                tv_cdialog_content.setText(getString(R.string.pickup_point_dialog_11, model.getStoreName()));
            }
        }
    }


    /**
     * Acts only on an index inside the list. It tells PickupPointHelper first, then the listener
     * with success true and an empty message, and then dismisses.
     */
    private void onConfirmOK() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7905, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //选择提货点
        if (pickupModels != null && selectPosition >= 0 && pickupModels.size() > selectPosition) {
            PickupModel model = pickupModels.get(selectPosition);
            PickupPointHelper.onPickUpPointSelected(model);
            if (mOnSelectListener != null) {
                mOnSelectListener.onSelected(true, "", model);
            }
            dismiss();
        }
    }

    private void onConfirmCancel() {

    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 7906, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCancel(dialog);
        if (mOnCancelListener != null) {
            mOnCancelListener.onCancel(dialog);
        }

    }

    /**
     * After the base handling, forwards to the listener from setOnDismissListener, so it hears
     * confirm, the fourth row and any other dismissal alike.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 7907, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDismiss(dialog);
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss(dialog);
        }

    }

    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        mOnDismissListener = onDismissListener;
    }

    /**
     * This one listener receives confirmed selections here and is also handed to the full
     * selection screen from the fourth row.
     */
    public void setOnSelectedListener(PickupPointListener listener) {
        mOnSelectListener = listener;
    }
}
