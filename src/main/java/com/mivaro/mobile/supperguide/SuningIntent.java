/*
 * Launches the app's screens from a caller-supplied Context: each public method builds an explicit
 * Intent for one target activity, puts its arguments in as extras under fixed string keys, and
 * hands it to the private startActivity. Every launch in this class ends in that one helper, so it
 * alone decides whether to add FLAG_ACTIVITY_NEW_TASK for a non-Activity context and whether to
 * finish the calling Activity afterwards when the instance was built with the finish flag. Each
 * method first offers its call to PatchProxy with the shared static changeQuickRedirect and
 * returns at once when the proxy reports the call as supported. The extra keys are the contract
 * with each target screen, so renaming a key on only one side leaves the receiver reading an
 * absent extra and getting null or its default.
 */
package com.mivaro.mobile.supperguide;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.components.media.view.VideoInfo;
import com.mivaro.mobile.supperguide.base.webview.ui.WebViewActivity;
import com.mivaro.mobile.supperguide.base.webview.ui.WebViewBaseActivity;
import com.mivaro.mobile.supperguide.cmmdtydetail.bean.GoodsDetailParam;
import com.mivaro.mobile.supperguide.cmmdtydetail.ui.CmmdtyDetailActivity;
import com.mivaro.mobile.supperguide.cmmdtydetail.ui.CmmdtyDetailImageActivity;
import com.mivaro.mobile.supperguide.cmmdtydetail.ui.SuningVideoActivity;
import com.mivaro.mobile.supperguide.goods.choiceness.ui.ChoicenessGoodsListActivity;
import com.mivaro.mobile.supperguide.goods.ebuy.ui.EbuyGoodsListActivity;
import com.mivaro.mobile.supperguide.goods.storespot.ui.StoreSpotListActivity;
import com.mivaro.mobile.supperguide.homepage.MainActivity3;
import com.mivaro.mobile.supperguide.homepage.choiceness.bean.CategoryInfo;
import com.mivaro.mobile.supperguide.homepage.ebuy.bean.EbuyCategoryVo;
import com.mivaro.mobile.supperguide.image.MpImageSwitcherActivity;
import com.mivaro.mobile.supperguide.promotion.ui.NewPromotionActivity;
import com.mivaro.mobile.supperguide.promotion.ui.PromotionActivity;
import com.mivaro.mobile.ucwv.utils.WebviewUtils;

import java.util.ArrayList;

/**
 * 使用Fragment之后，使用用方法代替setClass类编码
 */

public class SuningIntent {
    
    /**
     * Shared by all instances and passed to PatchProxy.proxy in every method; when the returned
     * result's isSupported is true, that method's own body does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    
    /**
     * Every launch starts from this context. Whether it is an Activity decides both the NEW_TASK
     * flag and whether finishing is possible; only the two-argument constructor sets it.
     */
    private Context mContext;
    
    /**
     * When true and mContext is an Activity, that Activity is finished right after each launch;
     * with a non-Activity context the flag has no effect.
     */
    private boolean isFinishActivityAfterJump;
    
    /**
     * Leaves mContext null and the finish flag false, and nothing in this class sets the context
     * later, so an instance made this way has no context to launch from.
     */
    public SuningIntent() {
    }
    
    /**
     * Same as passing false: the calling Activity stays on the back stack after each launch.
     */
    public SuningIntent(Context context) {
        this(context, false);
    }
    
    public SuningIntent(Context context, boolean isFinishActivityAfterJump) {
        mContext = context;
        this.isFinishActivityAfterJump = isFinishActivityAfterJump;
    }
    
    /**
     * 为了能统一修改上下文的启动逻辑
     */
    private void startActivity(Intent intent){
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 24223,
                new Class[]{Intent.class}, void.class).isSupported) {
            return;
        }
        // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not
        // an Activity, such as the application context. addFlags keeps flags the caller already
        // set, for example CLEAR_TOP from toHome.
        boolean isContextActivity = mContext instanceof Activity;
        if (!isContextActivity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        mContext.startActivity(intent);
        // Finishing comes after the launch, so the caller is removed only once the new screen has
        // been requested. Example: new SuningIntent(activity, true).toMain() opens MainActivity3
        // and finishes activity, while new SuningIntent(appContext, true).toMain() adds NEW_TASK
        // and finishes nothing.
        if(isFinishActivityAfterJump && isContextActivity){
            ((Activity)mContext).finish();
        }
    }
    
    /**
     * 首页
     */
    public void toHome() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24224,
                new Class[0], void.class).isSupported) {
            return;
        }
        // Already on the home screen, so nothing is launched; because this returns before
        // startActivity, the finish flag is not applied either.
        if (mContext instanceof MainActivity3) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this.mContext, MainActivity3.class);
        // setFlags replaces rather than adds, which is harmless on this fresh intent. If
        // MainActivity3 is already in the task, CLEAR_TOP closes the activities above it instead
        // of stacking another screen on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
    
    /**
     * 首页 带上参数到首页
     */
    public void wakeupToHome(Uri intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 24225,
                new Class[]{Uri.class}, void.class).isSupported) {
            return;
        }
        Intent homeIntent = new Intent();
        homeIntent.setClass(this.mContext, MainActivity3.class);
        homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        homeIntent.setData(intent);
        startActivity(homeIntent);
    }
    
    /**
     * 跳转到网页
     */
    public void toWebview(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 24226,
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(mContext, WebViewActivity.class);
        // The URL travels under the key "background", and the receiving page has to read that same
        // key.
        intent.putExtra("background", url);
        // Only a SuningActivity context can supply page statistics, so for any other context the
        // webview_source extra is simply absent.
        if (mContext instanceof SuningActivity)
            intent.putExtra("webview_source",
                    WebviewUtils.genWapStatisticTitle(((SuningActivity) mContext).getPagerStatistics()));
        startActivity(intent);
    }
    
    /**
     * 跳转到网页
     */
    public void toWebview(String url, String isShowTitle) {
        if (PatchProxy.proxy(new Object[]{url, isShowTitle}, this, changeQuickRedirect, false, 24227,
                new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        Intent intent = new Intent();
        // This overload targets WebViewBaseActivity instead of WebViewActivity and stores
        // isShowTitle as a String, so the receiver must read it with getStringExtra; a boolean
        // reader would get its default.
        intent.setClass(mContext, WebViewBaseActivity.class);
        intent.putExtra("background", url);
        intent.putExtra("isShowTitle", isShowTitle);
        if (mContext instanceof SuningActivity)
            intent.putExtra("webview_source",
                    WebviewUtils.genWapStatisticTitle(((SuningActivity) mContext).getPagerStatistics()));
        startActivity(intent);
    }
    
    /**
     * 跳转到网页
     */
    public void toWebview(String url, boolean isShowTitle) {
        // The boolean reaches the proxy boxed as a Byte, 1 for true and 0 for false.
        if (PatchProxy.proxy(new Object[]{url, Byte.valueOf((byte) (isShowTitle ? 1 : 0))}, this,
                changeQuickRedirect, false, 24228, new Class[]{String.class, boolean.class},
                void.class).isSupported) {
            return;
        }
        // This overload goes to WebViewActivity with a boolean isShowTitle and never adds
        // webview_source, even from a SuningActivity.
        Intent intent = new Intent();
        intent.setClass(mContext, WebViewActivity.class);
        intent.putExtra("background", url);
        intent.putExtra("isShowTitle", isShowTitle);
        startActivity(intent);
    }
    
    /**
     * 查看多张图片
     */
    public void toFullScreenImageDisplayPage(int selectedIndex, ArrayList<String> picList) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(selectedIndex), picList}, this, changeQuickRedirect,
                false, 24229, new Class[]{int.class, ArrayList.class}, void.class).isSupported) {
            return;
        }
        Intent intent = new Intent(mContext, MpImageSwitcherActivity.class);
        // The index and the list travel together in one Bundle under selectedIndex and urls;
        // nothing here checks the index against the list size.
        Bundle bundle = new Bundle();
        bundle.putInt("selectedIndex", selectedIndex);
        bundle.putStringArrayList("urls", picList);
        intent.putExtras(bundle);
        startActivity(intent);
    }
    
    /**
     * 到首页进行全局搜索
     */
    public void toSearch(String searchText) {
        if (PatchProxy.proxy(new Object[]{searchText}, this, changeQuickRedirect, false, 24230,
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        // Opens the home screen with the text under tv_search_text, while toESearchResult targets
        // the same screen under search_text, so the two are not interchangeable. Neither one sets
        // CLEAR_TOP or guards against already being on MainActivity3.
        Intent intent = new Intent(mContext, MainActivity3.class);
        intent.putExtra("tv_search_text", searchText);
        startActivity(intent);
    }
    
    /**
     * 到eBuy商品列表页面进行一级搜索
     */
    public void toEBuySearchResult(String searchText) {
        if (PatchProxy.proxy(new Object[]{searchText}, this, changeQuickRedirect, false, 24231,
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        // The eBuy and StoreSpot searches use the same key, search_text, but open different list
        // screens.
        Intent intent = new Intent(mContext, EbuyGoodsListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("search_text", searchText);
        intent.putExtras(bundle);
        startActivity(intent);
    }
    
    /**
     * 到StoreSpot商品列表页面进行一级搜索
     */
    public void toStoreSpotSearchResult(String searchText) {
        if (PatchProxy.proxy(new Object[]{searchText}, this, changeQuickRedirect, false, 24232,
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        Intent intent = new Intent(mContext, StoreSpotListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("search_text", searchText);
        intent.putExtras(bundle);
        startActivity(intent);
    }
    
    /**
     * 到首页进行搜索
     */
    public void toESearchResult(String searchText) {
        if (PatchProxy.proxy(new Object[]{searchText}, this, changeQuickRedirect, false, 24233,
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        Intent intent = new Intent(mContext, MainActivity3.class);
        Bundle bundle = new Bundle();
        bundle.putString("search_text", searchText);
        intent.putExtras(bundle);
        startActivity(intent);
    }
    
    /**
     * 到eBuy商品列表页面进行二级搜索
     */
    public void catalogToEBuySearchResult(ArrayList<EbuyCategoryVo.DataBean.SaleCategoryBean.CategoryListBeanX.CategoryListBean> categoryList, int selectedPosition, String currCateName) {
        if (PatchProxy.proxy(new Object[]{categoryList, Integer.valueOf(selectedPosition), currCateName}, this,
                changeQuickRedirect, false, 24234, new Class[]{ArrayList.class, int.class, String.class},
                void.class).isSupported) {
            return;
        }
        Intent intent = new Intent(mContext, EbuyGoodsListActivity.class);
        Bundle bundle = new Bundle();
        // The position, list and current name go in one Bundle. The list is stored as
        // Serializable, so each element must itself be serializable when the intent is parceled
        // for the launch.
        bundle.putInt("three_cate_selected_position", selectedPosition);
        bundle.putSerializable("three_cate_list", categoryList);
        bundle.putString("currCateName", currCateName);
        intent.putExtras(bundle);
        startActivity(intent);
    }
    
    /**
     * 到精选商品列表页面进行品类搜索
     */
    public void toChoicenessSearchResult(String searchType, String sortType, int curPosition, String curCategoryName,
                                         ArrayList<CategoryInfo.DownCategoryListBean> categoryList,
                                         String pageRouterParams) {
        if (PatchProxy.proxy(new Object[]{searchType, sortType, Integer.valueOf(curPosition), curCategoryName,
                        categoryList, pageRouterParams}, this, changeQuickRedirect, false, 24235,
                new Class[]{String.class, String.class, int.class, String.class, ArrayList.class, String.class},
                void.class).isSupported) {
            return;
        }
        Intent intent = new Intent(mContext, ChoicenessGoodsListActivity.class);
        intent.putExtra("searchType", searchType);
        intent.putExtra("sortType", sortType);
        intent.putExtra("curPosition", curPosition);
        intent.putExtra("curCategoryName", curCategoryName);
        intent.putExtra("pageRouterParams", pageRouterParams);
        // putParcelableArrayListExtra only accepts Parcelable elements, which DownCategoryListBean
        // therefore is. The other values go in as separate top-level extras rather than through a
        // Bundle.
        intent.putParcelableArrayListExtra("three_category_list", categoryList);
        startActivity(intent);
    }
    
    /**
     * 到精选商品列表页面进行一级搜索
     */
    public void toChoicenessSearchResult(String searchType, String searchText) {
        if (PatchProxy.proxy(new Object[]{searchType, searchText}, this, changeQuickRedirect, false, 24236,
                new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        // Only searchType and searchText are sent, so unlike the six-argument overload the list
        // screen gets no category list, position or sort type.
        Intent intent = new Intent(mContext, ChoicenessGoodsListActivity.class);
        intent.putExtra("searchType", searchType);
        intent.putExtra("searchText", searchText);
        startActivity(intent);
    }
    
    /**
     * 到精选商品列表页面进行品类搜索
     */
    public void toChoicenessSearchResult(String searchType, String searchText, String categroyName, String categoryCode) {
        if (PatchProxy.proxy(new Object[]{searchType, searchText, categroyName, categoryCode}, this,
                changeQuickRedirect, false, 24237,
                new Class[]{String.class, String.class, String.class, String.class}, void.class).isSupported) {
            return;
        }
        Intent intent = new Intent(mContext, ChoicenessGoodsListActivity.class);
        intent.putExtra("searchType", searchType);
        intent.putExtra("searchText", searchText);
        // The category name and code go under configType and configValue, keys that do not match
        // the parameter names.
        intent.putExtra("configType", categroyName);
        intent.putExtra("configValue", categoryCode);
        startActivity(intent);
    }
    
    /**
     * 从eBuy到精选商品列表页面进行搜索
     */
    public void toChoicenessFromEbuy(String searchType, String searchText) {
        if (PatchProxy.proxy(new Object[]{searchType, searchText}, this, changeQuickRedirect, false, 24238,
                new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        Intent intent = new Intent(mContext, ChoicenessGoodsListActivity.class);
        intent.putExtra("searchType", searchType);
        intent.putExtra("searchText", searchText);
        // The key and value are both FROM_EBUY; this marker extra is the only difference from the
        // two-argument toChoicenessSearchResult.
        intent.putExtra("FROM_EBUY", "FROM_EBUY");
        startActivity(intent);
    }
    
    /**
     * 播放视频
     */
    public void toVideoPlayer(VideoInfo videoInfo){
        if (PatchProxy.proxy(new Object[]{videoInfo}, this, changeQuickRedirect, false, 24239,
                new Class[]{VideoInfo.class}, void.class).isSupported) {
            return;
        }
        Intent intent = new Intent(mContext, SuningVideoActivity.class);
        intent.putExtra("video_info", videoInfo);
        startActivity(intent);
    }
    
    /**
     * 到商品详情页面
     */
    public void toGoodsDetailPage(GoodsDetailParam params){
        if (PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 24240,
                new Class[]{GoodsDetailParam.class}, void.class).isSupported) {
            return;
        }
        // The whole GoodsDetailParam goes under goods_params. This overload sends no
        // isShowCompare, so the detail page finds that extra absent and falls back to its own
        // default.
        Intent intent = new Intent(mContext, CmmdtyDetailActivity.class);
        intent.putExtra("goods_params", params);
        startActivity(intent);
    }
    
    /**
     * 到商品详情页面
     */
    public void toGoodsDetailPage(GoodsDetailParam params,boolean isShowCompare){
        if (PatchProxy.proxy(new Object[]{params, Byte.valueOf((byte) (isShowCompare ? 1 : 0))}, this,
                changeQuickRedirect, false, 24241, new Class[]{GoodsDetailParam.class, boolean.class},
                void.class).isSupported) {
            return;
        }
        Intent intent = new Intent(mContext, CmmdtyDetailActivity.class);
        intent.putExtra("goods_params", params);
        intent.putExtra("isShowCompare", isShowCompare);
        startActivity(intent);
    }
    /**
     * 到商品详情页面
     */
    public void toGoodsDetail(String goodCode, String supplierCode) {
        if (PatchProxy.proxy(new Object[]{goodCode, supplierCode}, this, changeQuickRedirect, false, 24242,
                new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        GoodsDetailParam params = new GoodsDetailParam();
        // Only the goods and supplier codes are filled in through the chained setters; every other
        // field keeps the value GoodsDetailParam starts with.
        params.setGoodsCode(goodCode).setSupplierCode(supplierCode);
        // This instance launches the page itself, so its finish flag applies to this call as
        // well.
        toGoodsDetailPage(params);
    }

    /** 回到主页面
     */
    public void toMain(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24243,
                new Class[0], void.class).isSupported) {
            return;
        }
        // Unlike toHome, there is no MainActivity3 check and no CLEAR_TOP, so the screen is
        // launched even when the context already is MainActivity3.
        Intent intent = new Intent(mContext, MainActivity3.class);
        startActivity(intent);
    }

    /**
     * 商品详情页面-图片
     */
    public void toImageFullPage(ArrayList<String> picList) {
        if (PatchProxy.proxy(new Object[]{picList}, this, changeQuickRedirect, false, 24244,
                new Class[]{ArrayList.class}, void.class).isSupported) {
            return;
        }
        // Both overloads send the list under keyUrls to CmmdtyDetailImageActivity; this one sends
        // no index, so the receiver sees that extra as absent.
        Intent intent = new Intent(mContext, CmmdtyDetailImageActivity.class);
        intent.putStringArrayListExtra("keyUrls", picList);
        startActivity(intent);
    }

    public void toImageFullPage(ArrayList<String> picList, int index) {
        if (PatchProxy.proxy(new Object[]{picList, Integer.valueOf(index)}, this, changeQuickRedirect, false, 24245,
                new Class[]{ArrayList.class, int.class}, void.class).isSupported) {
            return;
        }
        Intent intent = new Intent(mContext, CmmdtyDetailImageActivity.class);
        intent.putStringArrayListExtra("keyUrls", picList);
        // The position goes in as an int under index, with no bounds check against picList here.
        intent.putExtra("index",index);
        startActivity(intent);
    }

    public void toPromotionActivity(String jumpType, String cmsCode, String elementDesc) {
        if (PatchProxy.proxy(new Object[]{jumpType, cmsCode, elementDesc}, this, changeQuickRedirect, false, 24246,
                new Class[]{String.class, String.class, String.class}, void.class).isSupported) {
            return;
        }
        // Here cmsCode itself is sent as constant_cms_code, whereas toNewPromotionActivity puts a
        // different argument under that key, so callers cannot pass the same arguments to both
        // unchanged.
        Intent intent = new Intent(mContext, PromotionActivity.class);
        intent.putExtra("jump_type", jumpType);
        intent.putExtra("elementDesc", elementDesc);
        intent.putExtra("constant_cms_code", cmsCode);
        startActivity(intent);
    }

    public void toNewPromotionActivity(String jumpType, String cmsCode, String elementDesc, String promotionCode) {
        if (PatchProxy.proxy(new Object[]{jumpType, cmsCode, elementDesc, promotionCode}, this, changeQuickRedirect,
                false, 24247, new Class[]{String.class, String.class, String.class, String.class},
                void.class).isSupported) {
            return;
        }
        // The promotionCode parameter is sent as "constant_cms_code", and the cmsCode parameter is
        // the activity id the page reads from ACTIVITY_ID.
        Intent intent = new Intent(mContext, NewPromotionActivity.class);
        intent.putExtra("jump_type", jumpType);
        intent.putExtra(NewPromotionActivity.ACTIVITY_ID, cmsCode);
        intent.putExtra("elementDesc", elementDesc);
        intent.putExtra("constant_cms_code", promotionCode);
        startActivity(intent);
    }
}
