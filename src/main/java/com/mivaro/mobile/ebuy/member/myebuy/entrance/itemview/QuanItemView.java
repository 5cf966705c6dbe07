/*
 * Shows a coupon card with four parts: a header whose title, count and more button all open a
 * store page, a horizontal coupon list, and optional type tabs that change what the list holds.
 * The constructors build the views once. bindData then sets visibility from the CMS and coupon
 * maps, fills the count, creates the list adapter on first use and passes the CMS map to
 * setRvQuanType. setRvQuanType rebuilds the tabs and calls selectType, which shows the coupons
 * already held, a one-item placeholder list, or coupons fetched for the tab. At the top of a
 * method, the PatchProxy check lets a loaded patch handle the call, and the body is skipped when
 * it reports support.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.itemview;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.base.model.TagItem;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.adapter.QuanClickListener;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.adapter.QuanListAdapter;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.model.QuanInfo;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.custom.floorcoupon.CouponListTask;
import com.mivaro.mobile.ebuy.member.myebuy.helper.EventTracker;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.module.BaseModule;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class QuanItemView extends LinearLayout {
    /**
     * Static, so every instance and every PatchProxy check in this class uses the same redirect.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private Context context;
    private TextView numText;
    private TextView moreButton;
    private LinearLayout typeContainer;
    private RecyclerView quanRecycler;
    private QuanListAdapter quanAdapter;
    private ArrayList<QuanTypeItemView> typeViews;
    /**
     * Holds the last coupon list received. A later bindData whose map lacks the list key keeps
     * this one, and it stays null until a list arrives.
     */
    private List<QuanInfo> couponList = null;
    /**
     * Holds the elementDesc of the selected tab: "-1" shows couponList, empty shows defaultList,
     * and any other value is fetched from the network.
     */
    private String selectedType = ""; // 选中的优惠券标签
    /**
     * Cleared by the first setRvQuanType call that has tabs. Only that call picks the first tab,
     * and later calls keep the last choice.
     */
    private boolean firstLoad = true;
    /**
     * Handed to the adapter only when the adapter is created. A callback set after the first
     * bindData that shows the list does not reach the adapter.
     */
    private QuanClickListener receiveCallback;
    /**
     * Holds a one-item placeholder list, shown when a tab has no coupons to show or its request
     * fails.
     */
    private List<QuanInfo> defaultList;

    /**
     * Only hides the card when the CMS map has the key. It never makes the card visible again;
     * bindData does that.
     */
    public void setCmsData(Map<String, Object> data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 3910, new Class[]{Map.class},
                Void.TYPE).isSupported) {
            return;
        }
        if (data == null) {
            return;
        }
        if (data.containsKey("coupon111")) {
            setVisibility(GONE);
        }
    }

    public void setReceiveQuanCallback(QuanClickListener callback) {
        this.receiveCallback = callback;
    }

    public QuanItemView(Context context, AttributeSet attrs, int defaultViewStyle) {
        super(context, attrs, defaultViewStyle);
        this.context = context;
        initView(context);
    }

    public QuanItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    /**
     * Inflates the card without a parent, wires three header views to the same openHomePage
     * action, sets up the list and the tab container, and only then adds the card to this layout
     * at full width.
     */
    public void initView(final Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 3907, new Class[]{Context.class},
                Void.TYPE).isSupported) {
            return;
        }
        CardView view = (CardView) View.inflate(context, R.layout.myebuy_quan_floors, null);
        RelativeLayout titleView = (RelativeLayout) view.findViewById(R.id.rl_quan_title);
        moreButton = (TextView) view.findViewById(R.id.iv_quan_more);
        moreButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3911,
                        new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                openHomePage();
            }
        });
        numText = (TextView) view.findViewById(R.id.tv_quan_num);
        numText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3912,
                        new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                openHomePage();
            }
        });

        View quanTitle = view.findViewById(R.id.quan_title);
        quanTitle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3913,
                        new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                openHomePage();
            }
        });

        // 优惠券列表
        quanRecycler = (RecyclerView) view.findViewById(R.id.rv_quan_detail);
        // A horizontal layout that is not reversed, so the coupons scroll sideways in list order.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false);
        quanRecycler.setLayoutManager(layoutManager);
        quanRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this,
                        changeQuickRedirect, false, 3914, new Class[]{RecyclerView.class, int.class, int.class},
                        Void.TYPE).isSupported) {
                    return;
                }
                super.onScrolled(recyclerView, dx, dy);
                // A positive dx and a negative dx fire different click events, and a dx of 0 fires
                // none. onScrolled runs on each scroll step, so one swipe can send several events.
                if (dx > 0) {
                    EventTracker.trackClickTriple("139", "12", "13912019");
                } else if (dx < 0) {
                    EventTracker.trackClickTriple("139", "12", "13912018");
                }
            }
        });

        // 优惠券类型按钮
        typeContainer = (LinearLayout) view.findViewById(R.id.ll_quan_type);

        // typeViews mirrors the tab views on screen so that selectType can restyle each one.
        typeViews = new ArrayList<>();
        defaultList = new ArrayList<>();
        QuanInfo quanInfo = new QuanInfo();
        // The placeholder coupon has only its type set; all its other fields keep their defaults.
        quanInfo.setqType("2-1");
        defaultList.add(quanInfo);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(view, layoutParams);

    }

    public void openHomePage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3908, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        BaseModule.homeBtnForward(context, "https://m.store.example?adTypeCode=1028");
    }

    /**
     * couponData must not be null, because its keys are read without a check; cmsData may be null.
     * The card ends up visible only when the held coupon list has more than two entries.
     */
    public void bindData(Map<String, Object> couponData, Map<String, Object> cmsData) {
        if (PatchProxy.proxy(new Object[]{couponData, cmsData}, this, changeQuickRedirect, false, 3909,
                new Class[]{Map.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // The CMS key hides the card and skips all coupon handling, so the count and list from any
        // earlier bind stay as they were.
        if ((cmsData != null) && (cmsData.containsKey("coupon111"))) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // Traced: 5 shows "5", 1000 shows "999+", and 0 or a negative value hides the text but
        // keeps its space. The map value must be an Integer for the cast to succeed.
        if (couponData.containsKey("fcouponCount")) {
            int quanCount = (int) couponData.get("fcouponCount");
            if ((quanCount > 0) && (quanCount <= 999)) {
                numText.setVisibility(View.VISIBLE);
                numText.setText(context.getString(R.string.myebuy_quan_num, String.valueOf(quanCount)));
            } else if (quanCount > 999) {
                numText.setVisibility(View.VISIBLE);
                numText.setText(context.getString(R.string.myebuy_quan_num, "999+"));
            } else {
                numText.setVisibility(View.INVISIBLE);
            }
        } else {
            numText.setVisibility(View.INVISIBLE);
        }
        // Without this key, couponList keeps the list from the previous call.
        if (couponData.containsKey("queryCouponList")) {
            couponList = (List<QuanInfo>) couponData.get("queryCouponList");
        }

        // A list of 0, 1 or 2 coupons hides the whole card, while 3 or more shows it.
        if ((couponList != null) && (couponList.size() > 2)) {
            if (quanAdapter == null) {
                // adapter只新建一次
                quanAdapter = new QuanListAdapter(context);
                quanAdapter.setQuanListener(receiveCallback);
                quanRecycler.setAdapter(quanAdapter);
            }

            // Both scroll events are reported as exposed on each bind that shows the list.
            EventTracker.trackExposurePair("12", "13912018");
            EventTracker.trackExposurePair("12", "13912019");

            setRvQuanType(cmsData);
        } else {
            setVisibility(GONE);
        }

    }

    @SuppressWarnings("unchecked")
    private void setRvQuanType(Map<String, Object> data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 3905, new Class[]{Map.class},
                Void.TYPE).isSupported) {
            return;
        }
        // 设置优惠券类型Tab
        List<TagItem> quanType = null;
        if ((data != null) && (data.containsKey("yhqqh01"))) {
            quanType = (List<TagItem>) data.get("yhqqh01");
        }
        if ((quanType != null) && !quanType.isEmpty()) {
            typeContainer.setVisibility(View.VISIBLE);
            moreButton.setVisibility(View.GONE);
            // Removing the old tab views and clearing typeViews together keeps selectType from
            // restyling tabs that are no longer shown.
            typeContainer.removeAllViews();
            typeViews.clear();
            if (firstLoad) {
                firstLoad = false; // 只能运行第一次
                selectedType = quanType.get(0).getElementDesc();
            }
            for (final TagItem item : quanType) {
                QuanTypeItemView type = new QuanTypeItemView(context);
                // The tag holds the tab's elementDesc. The click handler reads it back, and
                // updateSelected compares against the same value.
                type.setTag(item.getElementDesc());
                type.setTagItem(item);
                type.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3915,
                                new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // An empty track code skips the click event, but the tab is still
                        // selected.
                        if (!TextUtils.isEmpty(item.getTrickPoint())) {
                            EventTracker.trackClickTriple("139", "12", item.getTrickPoint());
                        }
                        selectType((String) v.getTag());
                    }
                });
                typeContainer.addView(type);
                typeViews.add(type);
            }
            // Reapplies the kept selection. If no rebuilt tab has that value, no tab is
            // highlighted, but selectType still loads coupons for it.
            selectType(selectedType);
        } else {
            typeContainer.setVisibility(View.GONE);
            moreButton.setVisibility(View.VISIBLE);
            quanAdapter.setQuanList(couponList);
        }
    }

    /**
     * Restyles every tab, records the choice, then fills the list from one of three sources picked
     * by the type value.
     */
    private void selectType(final String type) {
        if (PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 3906, new Class[]{String.class},
                Void.TYPE).isSupported) {
            return;
        }
        for (QuanTypeItemView view : typeViews) {
            view.updateSelected(type);
        }

        selectedType = type;
        // "-1" shows the coupons from the last bindData without making a request.
        if (TextUtils.equals("-1", type)) {
            quanAdapter.setQuanList(couponList);
        } else if (TextUtils.isEmpty(selectedType)) { // 默认标签
            quanAdapter.showQuanListWithoutGuide(defaultList);
        } else {
            // 请求优惠券
            CouponListTask task = new CouponListTask();
            // The tab value is given to the task before execute runs it, and the reply comes back
            // through the listener below.
            task.refreshByTimeType(type);
            task.setOnResultListener(new SuningNetTask.OnResultListener() {
                @Override
                public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                    if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 3916,
                            new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // A reply for a tab that is no longer selected is ignored.
                    if (!TextUtils.equals(type, selectedType)) {
                        return;
                    }
                    // A failed request and an empty successful reply both fall back to the
                    // placeholder list. Either way, a reply for the current tab always replaces
                    // what the list showed.
                    if (result.isSuccess()) {
                        List<QuanInfo> quanCount = (List<QuanInfo>) result.getData();
                        if (!quanCount.isEmpty()) {
                            quanAdapter.setQuanList(quanCount);
                        } else {
                            quanAdapter.showQuanListWithoutGuide(defaultList);
                        }
                    } else {
                        quanAdapter.showQuanListWithoutGuide(defaultList);
                    }
                }
            });
            task.execute();
        }
    }

}
