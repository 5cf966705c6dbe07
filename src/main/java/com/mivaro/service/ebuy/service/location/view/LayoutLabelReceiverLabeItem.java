/*
 * Compound view showing up to three delivery label icons for a receiver address. init inflates the
 * layout and looks up the three images once. showReceiverLabels first hides all three icons and
 * then turns on the ones the label list calls for, so it can be called again on a reused view.
 */
package com.mivaro.service.ebuy.service.location.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.mivaro.mobile.ebuy.poiaddress.R;
import com.mivaro.service.ebuy.service.location.model.ReceiverLabelModel;

import java.util.List;

/**
 * 物流标签
 * 
 *
 */
public class LayoutLabelReceiverLabeItem extends FrameLayout {

    private static final String TAG = "LayoutReceiverLabeItem";

    //半日达
    private ImageView mImgHalfDay;
    //1小时达
    private ImageView mImgOneHour;
    //随时达
    private ImageView mImgAnyTime;

    /**
     * Every constructor runs init, so the icons exist whether the view is created in code or from
     * XML.
     */
    public LayoutLabelReceiverLabeItem(Context context) {
        super(context);
        init(context);
    }

    public LayoutLabelReceiverLabeItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LayoutLabelReceiverLabeItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.cpt_base_layout_receiver_label_item, this);
        mImgHalfDay = (ImageView) findViewById(R.id.iv_carrefour_half_day_arrive);
        mImgOneHour = (ImageView) findViewById(R.id.iv_carrefour_one_hour);
        mImgAnyTime = (ImageView) findViewById(R.id.iv_at_any_time);

    }

    /**
     * 显示地址标签
     * @param labelModelList 地址标签数据集合
     */
    public void showReceiverLabels(List<ReceiverLabelModel> labelModelList) {
        //全部隐藏
        mImgHalfDay.setVisibility(View.GONE);
        mImgOneHour.setVisibility(View.GONE);
        mImgAnyTime.setVisibility(View.GONE);

        // A null or empty list leaves all three icons hidden.
        if (labelModelList == null || labelModelList.isEmpty()) {
            return;
        }

        String storeFormat;
        String deliveryQos;
        ReceiverLabelModel model;
        for (int i = 0, ln = labelModelList.size(); i < ln; i++) {
            model = labelModelList.get(i);
            storeFormat = model.storeFormat;
            deliveryQos = model.deliveryQos;

            // Each label is handled on its own, and this loop only ever shows icons, so the result
            // is the union over all labels. Store format "1" shows the any-time icon whatever its
            // QoS value. Store format "Z" shows the half-day icon for QoS "2" and the one-hour
            // icon for QoS "1". Any other value shows nothing; for example, labels Z/2 and Z/1
            // together show two icons.
            if ("1".equals(storeFormat)) {
                mImgAnyTime.setVisibility(View.VISIBLE);
            } else if ("Z".equals(storeFormat)) {
                //半日达
                if ("2".equals(deliveryQos)) {
                    mImgHalfDay.setVisibility(View.VISIBLE);
                } else if ("1".equals(deliveryQos)) {
                    mImgOneHour.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
