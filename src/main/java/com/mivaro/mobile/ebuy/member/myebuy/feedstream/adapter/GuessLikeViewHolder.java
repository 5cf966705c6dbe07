/*
 * Abstract base for feed item holders. bindItem records the adapter position and the item data,
 * then hands the data to the subclass through bindData. The FeedStreamPresenter passed at
 * construction backs getActivity, getExtraParams, the AB id added to tracking calls, and the
 * position callbacks. getItemWidth and formatLikeCount are shared layout and text helpers for
 * subclasses.
 */
package com.mivaro.mobile.ebuy.member.myebuy.feedstream.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.feed.request.FeedStreamPresenter;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.base.data.FeedStreamBaseData;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.base.data.FeedStreamDataProvider;
import com.mivaro.mobile.ebuy.member.myebuy.helper.EventTracker;
import com.mivaro.mobile.manager.vi.EBuyViManager;
import com.mivaro.mobile.module.BaseModule;

import java.util.Arrays;
import java.util.HashMap;

public abstract class GuessLikeViewHolder extends RecyclerView.ViewHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int position;
    private FeedStreamPresenter listener;
    private FeedStreamBaseData feedData;


    public GuessLikeViewHolder(View itemView, FeedStreamPresenter listener) {
        super(itemView);
        this.listener = listener;
        // Runs during this constructor, before any subclass field initializers run, so initView
        // must not rely on subclass fields. Its boolean result is ignored.
        initView(itemView);
    }

    public void bindItem(FeedStreamDataProvider dataProvider, int position) {
        if (PatchProxy.proxy(new Object[]{dataProvider, new Integer(position)}, this, changeQuickRedirect, false, 4638, new Class[]{FeedStreamDataProvider.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Stored so that reportPosition and notifyItemRemoved can later report which row this
        // holder shows.
        this.position = position;
        setFeedData(dataProvider.getData());
        bindData(dataProvider.getData());
    }


    /** Same as bindItem; the feed adapter binds its holders under this name. */
    public void bind(FeedStreamDataProvider dataProvider, int position) {
        bindItem(dataProvider, position);
    }

    public void setFeedData(FeedStreamBaseData feedData) {
        this.feedData = feedData;
    }

    public Context getContext() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4639, new Class[0], Context.class);
        // Returns the application context, not the context of the item view.
        return result.isSupported ? (Context) result.result : BaseModule.getApplication().getApplicationContext();
    }

    public FeedStreamBaseData getFeedData() {
        return this.feedData;
    }

    public FeedStreamPresenter getListener() {
        return this.listener;
    }

    public int getItemWidth() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4641, new Class[0], Integer.TYPE);
        // Half of the screen width after 30dp is taken off. For example, with a 1080px screen and
        // dp2px(30) = 90, the result is (1080 - 90) / 2 = 495.
        return result.isSupported ? ((Integer) result.result).intValue() : (EBuyViManager.getManager(getContext()).getScreenWidth() - ((int) EBuyViManager.getManager(getContext()).dp2px(30.0d))) / 2;
    }

    public void reportPosition() {
        // Does nothing when no listener was given.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4643, new Class[0], Void.TYPE).isSupported || this.listener == null) {
            return;
        }
        this.listener.updateItem(this.position);
    }

    public void notifyItemRemoved() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4647, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Unlike reportPosition, this has no null check on the listener.
        getListener().onAdapterEvent(this.position);
    }

    public HashMap<String, Object> getExtraParams() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4644, new Class[0], HashMap.class);
        // Delegates to the listener, which must be non-null here.
        return result.isSupported ? (HashMap) result.result : this.listener.getExtras();
    }

    public Activity getActivity() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4640, new Class[0], Activity.class);
        return result.isSupported ? (Activity) result.result : this.listener.getActivity();
    }

    public void trackEvent(String pageCode, String actionId, String... outerParams) {
        if (PatchProxy.proxy(new Object[]{pageCode, actionId, outerParams}, this, changeQuickRedirect, false, 4645, new Class[]{String.class, String.class, String[].class}, Void.TYPE).isSupported) {
            return;
        }
        // A non-empty list gets "abMainId" and the listener's AB id appended as one more pair.
        // ["k","v"] becomes ["k","v","abMainId",id]. An empty list is sent unchanged, with no AB
        // id.
        if (outerParams.length != 0) {
            int oldLength = outerParams.length;
            String[] newArray = Arrays.copyOf(outerParams, oldLength + 2);
            newArray[newArray.length - 2] = "abMainId";
            newArray[newArray.length - 1] = this.listener.getAbId();
            EventTracker.trackExposureWithParams(pageCode, actionId, newArray);
            return;
        }
        EventTracker.trackExposureWithParams(pageCode, actionId, outerParams);
    }

    public void trackClick(String pageCode, String actionId, String... outerParams) {
        if (PatchProxy.proxy(new Object[]{pageCode, actionId, outerParams}, this, changeQuickRedirect, false, 4646, new Class[]{String.class, String.class, String[].class}, Void.TYPE).isSupported) {
            return;
        }
        // Same appending rule as trackEvent, but sent as a click event.
        if (outerParams.length != 0) {
            int oldLength = outerParams.length;
            String[] newArray = Arrays.copyOf(outerParams, oldLength + 2);
            newArray[newArray.length - 2] = "abMainId";
            newArray[newArray.length - 1] = this.listener.getAbId();
            EventTracker.trackClickWithParams(pageCode, actionId, newArray);
            return;
        }
        EventTracker.trackClickWithParams(pageCode, actionId, outerParams);
    }

    public String formatLikeCount(String likeCount) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{likeCount}, this, changeQuickRedirect, false, 4642, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Empty text or text with any non-digit returns "". "-5" and "1.2" both give "".
        if (TextUtils.isEmpty(likeCount) || !TextUtils.isDigitsOnly(likeCount)) {
            return "";
        }
        // More than four digits, such as "12345", is replaced by a fixed string resource. "980" is
        // returned as it is.
        if (likeCount.length() > 4) {
            return getContext().getString(R.string.myebuy_feed_zan_num_wan_1);
        }
        return likeCount;
    }

    /**
     * Called by bindItem after feedData is set, so getFeedData already returns the same data
     * inside this method.
     */
    public abstract void bindData(FeedStreamBaseData feedData);

    public abstract boolean initView(View view);
}
