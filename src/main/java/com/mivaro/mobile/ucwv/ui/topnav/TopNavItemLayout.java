/*
 * Shows one entry of the top navigation menu: an icon, a title and a badge, all inflated from a
 * layout resource. A caller passes a TopMenuItem through setTopMenuItem, which fills the views at
 * once, and registers a listener that receives that same item when the clickable area is tapped.
 * Each entry is sized to a fifth of the screen width, so five of them fill one row; on a 1080 px
 * wide screen each is 216 px.
 */
package com.mivaro.mobile.ucwv.ui.topnav;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ucwv.R;
import com.mivaro.mobile.ucwv.utils.WebviewUtils;

/**
 * 顶部菜单导航每项的布局
 */
public class TopNavItemLayout extends LinearLayout {
    private Context mContext;
    //每项的图片
    private ImageView mImgIcon;
    //每项的标题
    private TextView mTvTitle;
    //每项右上角的消息数字
    private TextView mTvMsgNum;
    //每项的可点击区域
    private LinearLayout mLayoutItem;
    //每项数据
    private TopMenuItem mTopMenuItem;
    //每项的点击效果监听
    private OnTopItemClickListener mListener;

    public TopNavItemLayout(Context context) {
        super(context);
        init(context);
    }

    public TopNavItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TopNavItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_ucwv_top_nav_item, this);
        mImgIcon = (ImageView) view.findViewById(R.id.img_ucwv_nav_item_icon);
        mTvTitle = (TextView) view.findViewById(R.id.tv_ucwv_nav_item_title);
        mTvMsgNum = (TextView) view.findViewById(R.id.tv_ucwv_message_num);
        mLayoutItem = (LinearLayout) view.findViewById(R.id.layout_ucwv_nav_btn_item);

        // Reports the item held at the moment of the click, not when the listener was set, so a
        // later setTopMenuItem changes what is passed; if no item was ever set, null is passed.
        mLayoutItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(mTopMenuItem);
                }
            }
        });

        //重置每项的width为屏幕的1/5
        mLayoutItem.getLayoutParams().width = WebviewUtils.getScreenWidth() / 5;

    }

    /**
     * 更新每项的布局内容
     *
     * @param topMenuItem 每项的数据
     */
    public void setTopMenuItem(TopMenuItem topMenuItem) {
        mTopMenuItem = topMenuItem;
        showMenuItem();
    }

    /**
     * With a null item nothing is updated, so the views keep whatever they showed before.
     */
    private void showMenuItem() {
        if (mTopMenuItem != null) {

            mTvTitle.setText(mTopMenuItem.title);
            // A non-empty params string is treated as an image address and loaded by Meteor;
            // otherwise the bundled drawable id is shown.
            if (!TextUtils.isEmpty(mTopMenuItem.params)) {

                Meteor.with(mContext).loadImage(mTopMenuItem.params, mImgIcon);
            } else {

                mImgIcon.setImageResource(mTopMenuItem.drawableId);
            }

            // Badge order: a non-empty number text wins when isShowNumText is set; otherwise
            // isShowCircle shows the badge view with no text; otherwise it is hidden. For example,
            // isShowNumText true with an empty numText and isShowCircle true gives the empty
            // badge.
            if (mTopMenuItem.isShowNumText && !TextUtils.isEmpty(mTopMenuItem.numText)) {

                mTvMsgNum.setText(mTopMenuItem.numText);
                mTvMsgNum.setVisibility(View.VISIBLE);
            } else {
                if (mTopMenuItem.isShowCircle) {
                    mTvMsgNum.setText("");
                    mTvMsgNum.setVisibility(View.VISIBLE);
                } else {
                    mTvMsgNum.setVisibility(View.GONE);
                }
            }
        }
    }

    public void setOnTopItemClickListener(OnTopItemClickListener listener) {
        mListener = listener;
    }

    public interface OnTopItemClickListener {
        void onItemClick(TopMenuItem topMenuItem);
    }
}
