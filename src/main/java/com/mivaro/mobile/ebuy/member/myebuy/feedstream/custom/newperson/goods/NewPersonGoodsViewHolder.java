/*
 * Renders the new-member goods card. initView sizes the header and the three images from
 * getItemWidth, and gives the more button, its layout and the whole card the same link action.
 * bindData fills the views from NewPersonGoodsData and either starts or cancels the countdown
 * inherited from CountDownPresenter. showTime passes each formatted tick to MemberCountDownView.
 * initView must run before bindData, which uses the view fields. The click listeners read the data
 * field at click time, so they act on the most recently bound item.
 */
package com.mivaro.mobile.ebuy.member.myebuy.feedstream.custom.newperson.goods;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.components.view.scaleround.RoundedImageView;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.feed.request.FeedStreamPresenter;
import com.mivaro.mobile.ebuy.member.myebuy.countdown.CountDownPresenter;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.base.data.FeedStreamBaseData;
import com.mivaro.mobile.ebuy.member.myebuy.timer.MemberCountDownView;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.manager.vi.EBuyViManager;
import com.mivaro.mobile.module.BaseModule;

public class NewPersonGoodsViewHolder extends CountDownPresenter {
    private ImageView topBgView;
    private TextView titleView;
    private MemberCountDownView countDownView;
    private RoundedImageView goodsImage1;
    private RoundedImageView goodsImage2;
    private RoundedImageView goodsImage3;
    private TextView moreButton;
    private LinearLayout moreLayout;
    private NewPersonGoodsData data;

    public NewPersonGoodsViewHolder(View itemView, FeedStreamPresenter presenter) {
        super(itemView, presenter);
    }

    @Override
    public boolean initView(View convertView) {
        topBgView = convertView.findViewById(R.id.new_person_top_bg);
        // The header keeps a 172:112 aspect, so an item width of 344 px gives a height of 224 px.
        topBgView.getLayoutParams().width = getItemWidth();
        topBgView.getLayoutParams().height = getItemWidth()*112/172;

        titleView = convertView.findViewById(R.id.new_person_title);

        countDownView = convertView.findViewById(R.id.new_person_timer);

        goodsImage1 = convertView.findViewById(R.id.new_person_goods_1);
        // 36/2 is integer division, so 18 dp is taken off the item width. The height keeps a
        // 312:128 ratio; for example, 312 px wide gives 128 px tall.
        int imageWidth1=getItemWidth()-(int)EBuyViManager.getManager(getContext()).dp2px(36/2);
        goodsImage1.getLayoutParams().width = imageWidth1;
        goodsImage1.getLayoutParams().height = imageWidth1 *128/312;
        // All three images share one corner radius of 6 dp.
        float radius = (float)EBuyViManager.getManager(getContext()).dp2px(12/2);
        goodsImage1.setCornerRadius(radius);

        goodsImage2 = convertView.findViewById(R.id.new_person_goods_2);
        // The two lower images split the width left after a 2 dp gap, and >> 1 halves it, rounding
        // down. For example, 301 px minus a 4 px gap gives 148 px each, and 148*170/152 makes each
        // one 165 px tall.
        int imageWidth2= (imageWidth1-(int)EBuyViManager.getManager(getContext()).dp2px(4/2)) >> 1;
        goodsImage2.getLayoutParams().width = imageWidth2;
        goodsImage2.getLayoutParams().height = imageWidth2*170/152;
        goodsImage2.setCornerRadius(radius);

        //图片3
        goodsImage3 = convertView.findViewById(R.id.new_person_goods_3);
        goodsImage3.getLayoutParams().width = imageWidth2;
        goodsImage3.getLayoutParams().height = imageWidth2*170/152;
        goodsImage3.setCornerRadius(radius);

        moreButton = convertView.findViewById(R.id.new_person_more);
        // When the link is empty, a click does nothing instead of forwarding to an empty link.
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!TextUtils.isEmpty(data.getAppUrl())){
                    BaseModule.homeBtnForward(getContext(),data.getAppUrl());
                    trackClick("8","139082740");
                }
            }
        });

        moreLayout = convertView.findViewById(R.id.new_person_more_layout);
        moreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!TextUtils.isEmpty(data.getAppUrl())){
                    BaseModule.homeBtnForward(getContext(),data.getAppUrl());
                    trackClick("8","139082740");
                }
            }
        });

        // Clicks on the card itself take the same action as the more button.
        convertView.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                if(!TextUtils.isEmpty(data.getAppUrl())){
                    BaseModule.homeBtnForward(getContext(),data.getAppUrl());
                    trackClick("8","139082740");
                }
            }
        });
        return true;
    }

    @Override
    public void bindData(FeedStreamBaseData feedData) {
        // The cast expects the object made by NewPersonGoodsDataFactory; any other type throws
        // ClassCastException.
        data = (NewPersonGoodsData) feedData;
        titleView.setText(data.getTextOne());
        Meteor.with(getContext()).loadImage(data.getPictureTwo(), goodsImage1, R.drawable.myebuy_default_background_small);
        Meteor.with(getContext()).loadImage(data.getPictureThree(), goodsImage2, R.drawable.myebuy_default_background_small);
        Meteor.with(getContext()).loadImage(data.getPictureFour(), goodsImage3, R.drawable.myebuy_default_background_small);
        moreButton.setText(data.getTextTwo());

        // parseResponse leaves 0 when the flag is not "true" or more than a day remains. In that
        // case the timer view is hidden and cancelTimer runs instead of startCountDown.
        if(data.getRemainingTime() == 0){
            countDownView.setVisibility(View.GONE);
            cancelTimer();
        }else{
            countDownView.setVisibility(View.VISIBLE);
            startCountDown(data.getRemainingTime());
        }
        // The exposure event is sent on every bind, with the same arguments the click handlers
        // pass to trackClick.
        trackEvent("8","139082740");
    }

    @Override
    public void showTime(int day, String hour, String minute, String sec, String milise) {
        countDownView.updateTimer(day,hour,minute,sec,milise,"");
    }
}
