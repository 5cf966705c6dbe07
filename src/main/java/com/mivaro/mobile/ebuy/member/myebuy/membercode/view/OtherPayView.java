/*
 * Shows up to three alternative payment shortcuts, built from a CMS list of Tag entries.
 * setCmsData clears the list and keeps only tags whose description matches the epp, wx or alipay
 * string resource; wx and alipay tags are kept only when their app package is installed. It then
 * calls showUi, and setIsQianYue stores a flag and also reruns showUi. showUi hides the whole view
 * when the flag is set or no tag survived, uses a separate single-item row for one tag, and
 * otherwise fills three fixed slots in list order with dividers between them. onClick maps the
 * tapped row back to a list index, and disposeClick opens the matching destination and logs a
 * click event.
 */
package com.mivaro.mobile.ebuy.member.myebuy.membercode.view;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.helper.EventTracker;
import com.mivaro.mobile.ebuy.member.myebuy.membercode.bean.Tag;
import com.mivaro.mobile.ebuy.member.newlogin.utils.LoginUtil;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.service.ebuy.utils.ImageUrlBuilder;

import java.util.ArrayList;
import java.util.Map;

/**
 * 其他支付方式
 */
public class OtherPayView extends LinearLayout implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    private LinearLayout llPayOne;
    private LinearLayout llPayTwo;
    private LinearLayout llPayThree;
    private ImageView ivPayOne;
    private ImageView ivPayTwo;
    private ImageView ivPayThree;
    private TextView tvPayOne;
    private TextView tvPayTwo;
    private TextView tvPayThree;
    private View lineOne;
    private View lineTwo;
    /**
     * Holds the filtered tags in display order. Index i fills slot i, and onClick relies on the
     * same order when it maps a tapped row back to a tag.
     */
    private ArrayList<Tag> mTags = new ArrayList<>();
    /**
     * Stays false until setIsQianYue is called. While it is true, showUi hides the view whatever
     * tags are present.
     */
    private boolean isQianYue;
    /**
     * This row is used instead of the three slots when exactly one tag survives filtering.
     */
    private RelativeLayout rlOnlyOneItem;
    private ImageView ivOnlyOneItem;
    private TextView tvOnlyOneItem;

    public OtherPayView(Context context) {
        super(context);
        initView();
    }

    public OtherPayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public OtherPayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    /**
     * Appends to mTags without clearing it, so callers must clear the list first, as setCmsData
     * does. Null entries and tags whose description matches none of the three resources are
     * dropped, and order is kept. For example, with input [epp, unknown, alipay] and the alipay
     * package installed, mTags becomes [epp, alipay].
     */
    private void diposeTags(ArrayList<Tag> tags) {
        if (PatchProxy.proxy(new Object[]{tags}, this, changeQuickRedirect, false, 5311, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        if (tags != null && !tags.isEmpty()) {
            int tagSize = tags.size();
            for (int i = 0; i < tagSize; i++) {
                Tag tag = tags.get(i);
                if (tag != null) {
                    String elementDesc = tag.getElementDesc();
                    // The epp tag is always kept. The wx and alipay tags are kept only when
                    // LoginUtil reports their package as installed, so a device without one of
                    // those apps never shows that shortcut.
                    if (
                            getResources().getString(R.string.myebuy_member_epp_pay).equals(elementDesc) ||
                                    (getResources().getString(R.string.myebuy_member_wx).equals(elementDesc) && LoginUtil.isPackageInstalled(getContext(), "com.tencent.mm")) ||
                                    (getResources().getString(R.string.myebuy_member_alipay).equals(elementDesc) && LoginUtil.isPackageInstalled(getContext(), "com.eg.android.AlipayGphone"))
                            ) {
                        mTags.add(tag);
                    }
                }
            }
        }
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5310, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Inflated without a parent and added with MATCH_PARENT width and WRAP_CONTENT height, so
        // these params override any set on the layout root.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.member_code_other_pay, null);
        // Slots one, two and three are found by the sn, wx and zfb ids, but showUi fills them by
        // list position. Slot content therefore follows mTags order, not the id names.
        this.llPayOne = (LinearLayout) rootView.findViewById(R.id.ll_member_code_sn_pay);
        this.ivPayOne = (ImageView) rootView.findViewById(R.id.iv_member_code_sn_pay);
        this.tvPayOne = (TextView) rootView.findViewById(R.id.tv_member_code_sn_pay);
        this.llPayTwo = (LinearLayout) rootView.findViewById(R.id.ll_member_code_wx_pay);
        this.ivPayTwo = (ImageView) rootView.findViewById(R.id.iv_member_code_wx_pay);
        this.tvPayTwo = (TextView) rootView.findViewById(R.id.tv_member_code_wx_pay);
        this.llPayThree = (LinearLayout) rootView.findViewById(R.id.ll_member_code_zfb_pay);
        this.ivPayThree = (ImageView) rootView.findViewById(R.id.iv_member_code_zfb_pay);
        this.tvPayThree = (TextView) rootView.findViewById(R.id.tv_member_code_zfb_pay);
        this.lineOne = (View) rootView.findViewById(R.id.tv_member_code_pay_line_one);
        this.lineTwo = (View) rootView.findViewById(R.id.tv_member_code_pay_line_two);
        this.rlOnlyOneItem = (RelativeLayout) rootView.findViewById(R.id.rl_only_one_item);
        this.ivOnlyOneItem = (ImageView) rootView.findViewById(R.id.iv_only_one_item);
        this.tvOnlyOneItem = (TextView) rootView.findViewById(R.id.tv_only_one_item);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(rootView, layoutParams);
    }

    /**
     * Hides every slot, both dividers and the single-item row, so that a redraw with fewer tags
     * does not leave rows from an earlier call visible.
     */
    private void resetLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5312, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.llPayOne.setVisibility(View.GONE);
        this.llPayTwo.setVisibility(View.GONE);
        this.llPayThree.setVisibility(View.GONE);
        this.lineOne.setVisibility(View.GONE);
        this.lineTwo.setVisibility(View.GONE);
        this.rlOnlyOneItem.setVisibility(View.GONE);
    }

    /**
     * Reads both mTags and isQianYue, so either setter can run first; the last call decides what
     * is shown.
     */
    private void showUi() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5313, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (isQianYue || mTags.isEmpty()) {//签约账号或者没有其他支付就不显示了
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
            //重置UI
            resetLayout();

            // One tag uses the single-item row, and two or more use the slots. Tags past the third
            // stay in mTags but are never shown, because only indices 0 to 2 are read.
            if (mTags.size() == 1) {
                rlOnlyOneItem.setVisibility(View.VISIBLE);
                rlOnlyOneItem.setOnClickListener(this);
                tvOnlyOneItem.setText(mTags.get(0).getElementName());
                // The image is loaded only when a picture path is present, and its URL is the CMS
                // prefix from ImageUrlBuilder joined to that path. Every shown tag also sends one
                // exposure event with its tracking point.
                if (!TextUtils.isEmpty(mTags.get(0).getPicUrl())) {
                    Meteor.with(getContext()).loadImage(ImageUrlBuilder.getCMSImgPrefixURI() + mTags.get(0).getPicUrl(), ivOnlyOneItem);
                }
                EventTracker.trackExposureTriple("139", "20", mTags.get(0).getTrickPoint());
            } else {

                //第一个Item必须显示
                llPayOne.setVisibility(View.VISIBLE);
                llPayOne.setOnClickListener(this);
                if (!TextUtils.isEmpty(mTags.get(0).getPicUrl())) {
                    //加载图片
                    Meteor.with(getContext()).loadImage(ImageUrlBuilder.getCMSImgPrefixURI() + mTags.get(0).getPicUrl(), ivPayOne);
                }
                tvPayOne.setText(mTags.get(0).getElementName());
                EventTracker.trackExposureTriple("139", "20", mTags.get(0).getTrickPoint());
                //大于1表示有2个item
                if (mTags.size() > 1) {
                    //显示第二个item
                    llPayTwo.setVisibility(View.VISIBLE);
                    llPayTwo.setOnClickListener(this);
                    if (!TextUtils.isEmpty(mTags.get(1).getPicUrl())) {
                        //加载图片
                        Meteor.with(getContext()).loadImage(ImageUrlBuilder.getCMSImgPrefixURI() + mTags.get(1).getPicUrl(), ivPayTwo);
                    }
                    tvPayTwo.setText(mTags.get(1).getElementName());
                    // Divider one appears only with a second item and divider two only with a
                    // third, so two tags show slot one, divider one and then slot two.
                    lineOne.setVisibility(View.VISIBLE);
                    EventTracker.trackExposureTriple("139", "20", mTags.get(1).getTrickPoint());
                }

                //大于2表示有3个item
                if (mTags.size() > 2) {
                    //显示第三个item
                    llPayThree.setVisibility(View.VISIBLE);
                    llPayThree.setOnClickListener(this);
                    if (!TextUtils.isEmpty(mTags.get(2).getPicUrl())) {
                        //加载图片
                        Meteor.with(getContext()).loadImage(ImageUrlBuilder.getCMSImgPrefixURI() + mTags.get(2).getPicUrl(), ivPayThree);
                    }
                    tvPayThree.setText(mTags.get(2).getElementName());
                    lineTwo.setVisibility(View.VISIBLE);
                    EventTracker.trackExposureTriple("139", "20", mTags.get(2).getTrickPoint());
                }
            }

        }
    }

    /**
     * 设置其他支付的数据
     */
    public void setCmsData(Map<String, Object> map) {
        if (PatchProxy.proxy(new Object[]{map}, this, changeQuickRedirect, false, 5317, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // Clearing before filtering makes repeated calls replace the list rather than append to
        // it.
        mTags.clear();
        if (map.containsKey("paylisttt")) {
            //CMS 中有其他支付
            ArrayList<Tag> tags = (ArrayList<Tag>) map.get("paylisttt");
            diposeTags(tags);
            showUi();
        } else {
            // Without the key the view is hidden. mTags is already empty, so a later setIsQianYue
            // call also leaves the view hidden.
            setVisibility(View.GONE);
        }
    }

    /**
     * 签约账号不显示其他支付方式
     */
    public void setIsQianYue(boolean isQianYue) {
        // The boolean is boxed as a Byte in the argument array, while the declared parameter type
        // stays Boolean.TYPE.
        if (PatchProxy.proxy(new Object[]{new Byte(isQianYue ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5316, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.isQianYue = isQianYue;
        // Reruns showUi at once, so the flag applies to whatever tags the last setCmsData call
        // left.
        showUi();
    }

    /**
     * 点击支付方式图标分别处理
     */
    private void disposeClick(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 5314, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The position comes from onClick. It has a matching list index, because showUi makes a
        // row visible and clickable only when that index exists, and resetLayout hides the rest.
        Tag tag = mTags.get(position);
        if (tag == null) {
            return;
        }
        // Descriptions are compared against the same three resources used in filtering. The epp
        // tag opens its link through BaseModule, while wx and alipay launch the external apps and
        // ignore the link URL.
        if (getResources().getString(R.string.myebuy_member_epp_pay).equals(tag.getElementDesc())) {
            BaseModule.homeBtnForward(getContext(), tag.getLinkUrl());
        } else if (getResources().getString(R.string.myebuy_member_wx).equals(tag.getElementDesc())) {
            //微信支付
            jumpToWeiXinApp(getContext());
        } else if (getResources().getString(R.string.myebuy_member_alipay).equals(tag.getElementDesc())) {
            //支付宝
            jumpToZfbApp(getContext());
        }
        // A click event is sent for every non-null tag whichever branch ran, even when launching
        // the app failed.
        EventTracker.trackClickTriple("139", "20", tag.getTrickPoint());
    }

    /**
     * 打开支付宝
     */
    public static void jumpToZfbApp(Context context) {
        // Because this method is static, the proxy check passes null as the target and true for
        // the static flag.
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 5315, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // NEW_TASK lets the intent start from a non-activity context. If no activity handles
            // the URI, startActivity throws, and the exception is caught and ignored.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startapp?"));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * 打开微信
     */
    public void jumpToWeiXinApp(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 5318, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            Intent intent = new Intent();
            // Targets the app's launcher activity by explicit component and starts it like a
            // home-screen launch. Failures such as a missing app are caught and ignored.
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);

            context.startActivity(intent);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5319, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both the slot-one row and the single-item row map to index 0, since each displays
        // mTags.get(0); slots two and three map to 1 and 2.
        if (v.getId() == R.id.ll_member_code_sn_pay) {
            disposeClick(0);
        } else if (v.getId() == R.id.ll_member_code_wx_pay) {
            disposeClick(1);
        } else if (v.getId() == R.id.ll_member_code_zfb_pay) {
            disposeClick(2);
        } else if (v.getId() == R.id.rl_only_one_item) {
            disposeClick(0);
        }
    }

}
