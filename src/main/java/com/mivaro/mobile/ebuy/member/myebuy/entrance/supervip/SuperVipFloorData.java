/*
 * Builds the display model for the super-VIP floor, starting from built-in defaults so that each
 * getter returns a populated object even before any server response is parsed. The constructor
 * loads a default unopened block, three default activity items, a default coupon and default
 * privilege cards and items. parseOpenedFloors and parseUnopenedFloors then replace parts of that
 * state, but only when a response carries code "1". The allowance response picks one of two modes:
 * a coupon (opened true) or a consumption progress (opened false). SuperVipPrivilegeView shows
 * only the block that matches isOpened, and it feeds the PrivilegeDataSource cards and items into
 * its grid and flipper.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.supervip;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.helper.TextFormatUtil;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SuperVipFloorData{
    /**
     * Robust redirect field: when PatchProxy reports a call as supported, the method returns at
     * once and its own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Starts true to match the default coupon. parseCoupon sets it true and parseOpenedConsume
     * sets it false, so the last allowance parsed decides which block the view shows.
     */
    private boolean opened = true;
    private VipDetail coupon = new VipDetail();
    private VipExtraInfo consume = new VipExtraInfo();
    private PrivilegeDataSource activities = new PrivilegeDataSource();
    private UnopenedFloorInfo unopened = new UnopenedFloorInfo();
    private String memberFlag;


    //解析未开通使用
    private void parseUnopenedFloor(JSONObject data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 4124, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        // Expects a non-null object, which parseUnopenedFloors checks first. optString gives an
        // empty string for a missing key, so absent fields become empty rather than null.
        unopened.setIcon(data.optString("unopenedIcon"));
        unopened.setText(data.optString("unopenedText"));
        unopened.setButton(data.optString("unopenedButton"));
        unopened.setUrl(data.optString("unopenedUrl"));
        String eletp = data.optString("eletp");
        // eletp and tag are added only when non-empty, so a missing value leaves that key out of
        // the params map entirely.
        if(!TextUtils.isEmpty(eletp)){
            unopened.putParam("eletp", eletp);
        }
        String tag = data.optString("tag");
        if (!TextUtils.isEmpty(tag)){
            unopened.putParam("tag", tag);
        }
        // For eletp "cuxiao", the block's own URL is copied in as targeturl. This runs after
        // setUrl above, so it holds the URL just parsed.
        if (TextUtils.equals("cuxiao", eletp)){
            unopened.putParam("targeturl", unopened.getUrl());
        }
    }

    private void parseOpenedCoupon(JSONObject data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 4118, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null input, a code other than "1" or a missing data object leave the coupon, the consume
        // block and the opened flag untouched.
        if (data == null){
            return;
        }
        String code = data.optString("code");
        if (!TextUtils.equals("1", code)){
            return;
        }
        JSONObject allowance = data.optJSONObject("data");
        if (allowance == null){
            return;
        }
        // The mode is chosen by text match on completePercentage. An empty value (also what a
        // missing key gives) or exactly "0%" builds the coupon. Any other string, for example
        // "35%" or "0.0%", builds the progress block.
        String percent = allowance.optString("completePercentage");
        if (TextUtils.isEmpty(percent) || TextUtils.equals("0%", percent)){
            parseCoupon(allowance);
        }else{
            parseOpenedConsume(allowance);
        }
    }

    private void parseActivityFloor(JSONObject data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 4122, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        if (data == null){
            return;
        }
        String code = data.optString("code");
        if (!TextUtils.equals("1", code)){
            return;
        }
        // A missing data object keeps the current activities, which are the defaults unless an
        // earlier parse replaced them.
        JSONObject alis = data.optJSONObject("data");
        if (alis == null){
            return;
        }
        JSONArray left = alis.optJSONArray("leftActivityList");
        JSONArray right = alis.optJSONArray("rightActivityList");
        // A fresh source replaces the defaults filled in the constructor. fillDefaultCards and
        // fillDefaultItems are not called on it here, so its lists come only from parseItems and
        // parseCards on the left and right arrays, either of which may be null.
        activities = new PrivilegeDataSource();
        activities.parseItems(left);
        activities.parseCards(right);
    }

    private void loadDefaultUnopened(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4123, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The default sets a drawable resource rather than an icon URL. Server data sets icon
        // instead, and the object reset in parseUnopenedFloors leaves iconRes at zero.
        unopened.setIconRes(R.drawable.my_ebuy_privilege_icon1);
        unopened.setText(TextFormatUtil.getString2(R.string.myebuy_content71));
        unopened.setButton(TextFormatUtil.getString2(R.string.myebuy_content72));
        unopened.setUrl(SuningUrl.SUPERVIP_SUNING_COM + "snprime-web/m/toIndex.do");
    }

    public void parseOpenedFloors(JSONObject openedFloors) {
        if (PatchProxy.proxy(new Object[]{openedFloors}, this, changeQuickRedirect, false, 4127, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        if (openedFloors == null){
            return;
        }
        // The two sub-responses are checked independently, so an allowance that fails its checks
        // does not stop the activity floor from updating, and the reverse.
        JSONObject openedFloorAllowance = openedFloors.optJSONObject("openedFloorAllowance");
        parseOpenedCoupon(openedFloorAllowance);
        JSONObject openedFloorActivity = openedFloors.optJSONObject("openedFloorActivity");
        parseActivityFloor(openedFloorActivity);
    }

    public void parseUnopenedFloors(JSONObject list){
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 4128, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        if (list == null){
            return;
        }
        // With a code other than "1", the current unopened block is kept, defaults included.
        String code = list.optString("code");
        if (!TextUtils.equals("1", code)){
            return;
        }
        JSONObject data = list.optJSONObject("data");
        // Once the code check passes, the old block is dropped before data is checked. A response
        // with no data object therefore leaves an empty block: no items, null text and iconRes
        // zero.
        unopened = new UnopenedFloorInfo();
        if (data == null){
            return;
        }
        parseUnopenedFloor(data);
        JSONArray jsonArray = data.optJSONArray("unopenedActivityList");
        // Fewer than three entries, or no array at all, fall back to the three built-in items.
        // Longer arrays are cut to their first three in parseActivityItems.
        if (jsonArray != null && jsonArray.length() >= 3){
            parseActivityItems(jsonArray);
        }else{
            loadDefaultActivities();
        }
    }

    public PrivilegeDataSource getActivities() {
        return activities;
    }

    private void parseCoupon(JSONObject allowance) {
        if (PatchProxy.proxy(new Object[]{allowance}, this, changeQuickRedirect, false, 4121, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        // Coupon mode. The view reads title as an image URL, tag as the text template with its
        // "{}" placeholder, and label as the amount to insert there.
        opened = true;
        coupon = new VipDetail();
        coupon.setTitle(allowance.optString("allowanceIcon"));
        SpannableString text;
        String content = allowance.optString("allowanceText");
        coupon.setTag(content);
        String param = allowance.optString("allowanceAmount");
        coupon.setLabel(param);

        try {
            // The first "{}" marks where the amount goes. For "Get {} off" with amount "20": start
            // is 4 and end is 6, the text becomes "Get 20 off", and the spans are [0,4), the
            // highlighted [4,6), then [6,10). replace swaps every "{}", but only the first one's
            // position is used for the spans.
            int start = content.indexOf("{}");
            if (start >= 0){
                int end = start+param.length();
                content = content.replace("{}", param);
                text = new SpannableString(content);
                text.setSpan(new ForegroundColorSpan(Color.parseColor("#FFD23D")), 0, start, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                text.setSpan(new ForegroundColorSpan(Color.parseColor("#FF7700")), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                text.setSpan(new ForegroundColorSpan(Color.parseColor("#FFD23D")), end, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }else{
                text = new SpannableString(content);
            }
        }catch (Exception e){
            // Any exception leaves the stored text without color spans.
            text = new SpannableString(content);
        }
        // This prebuilt content is what the view shows when it cannot restyle the template with
        // the server colors.
        coupon.setContent(text);
        coupon.setSubtitle(allowance.optString("allowanceButton"));
        coupon.setUrl(allowance.optString("allowanceUrl"));
        String tag = allowance.optString("tag");
        if (!TextUtils.isEmpty(tag)){
            coupon.putExtra("tag", tag);
        }
    }

    private void parseOpenedConsume(JSONObject allowance) {
        if (PatchProxy.proxy(new Object[]{allowance}, this, changeQuickRedirect, false, 4119, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        // Progress mode. subtitle carries the target URL, which the view opens when the block is
        // clicked.
        opened = false;
        consume = new VipExtraInfo();

        consume.setTitle(allowance.optString("allowanceText"));
        consume.setSubtitle(allowance.optString("allowanceUrl"));
        String percent = allowance.optString("completePercentage");//百分比
        consume.setCode(percent);
        // code keeps the raw value for display, and status keeps only the number: "35%" gives
        // "35". The empty case gives "0", though parseOpenedCoupon only routes non-empty values
        // here.
        String standardpercent = TextUtils.isEmpty(percent) ? "0" : percent.replace("%", "");
        consume.setStatus(standardpercent);
        String tag = allowance.optString("tag");
        if (!TextUtils.isEmpty(tag)){
            consume.putExtra("tag", tag);
        }
    }

    private void parseActivityItems(JSONArray jsonArray){
        if (PatchProxy.proxy(new Object[]{jsonArray}, this, changeQuickRedirect, false, 4126, new Class[]{JSONArray.class}, Void.TYPE).isSupported) {
            return;
        }
        int length = jsonArray.length();
        List<ActivityItem> tempArray = new ArrayList<>();
        // The only caller passes three or more entries, so this bound caps the row at exactly
        // three.
        for (int i = 0, len = Math.min(length, 3); i < len; i++){
            JSONObject jo = jsonArray.optJSONObject(i);
            ActivityItem ai = new ActivityItem();
            ai.setIcon(jo.optString("icon"));
            ai.setUpperText(jo.optString("upperText"));
            ai.setLowerText(jo.optString("lowerText"));
            ai.setUrl(jo.optString("url"));//跳转URL
            String eletp = jo.optString("eletp");
            if (!TextUtils.isEmpty(eletp)){
                ai.putParam("eletp", eletp);
            }
            String tag = jo.optString("tag");
            if (!TextUtils.isEmpty(tag)){
                ai.putParam("tag", tag);
            }
            // The same eletp, tag and targeturl rules as for the unopened block itself apply to
            // each item.
            if(TextUtils.equals("cuxiao", eletp)){
                ai.putParam("targeturl", ai.getUrl());
            }
            tempArray.add(ai);
        }
        // Replaces the whole item list rather than appending to it.
        unopened.setItems(tempArray);
    }

    private void loadDefaultActivities(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4125, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Three fixed entries, each with a drawable icon, resource strings and a fixed URL. The
        // constructor uses them, and so does parseUnopenedFloors when the server gives too few
        // entries.
        List<ActivityItem> actList = new ArrayList<ActivityItem>();
        ActivityItem ai1 = new ActivityItem();
        ai1.setIconRes(R.drawable.my_ebuy_privilege_icon2);
        ai1.setUpperText(TextFormatUtil.getString2(R.string.myebuy_content73));
        ai1.setLowerText(TextFormatUtil.getString2(R.string.myebuy_content74));
        ai1.setUrl(SuningUrl.SUPERVIP_SUNING_COM + "snprime-web/m/toIndex.do");
        actList.add(ai1);
        ActivityItem ai2 = new ActivityItem();
        ai2.setIconRes(R.drawable.my_ebuy_privilege_icon3);
        ai2.setUpperText(TextFormatUtil.getString2(R.string.myebuy_content75));
        ai2.setLowerText(TextFormatUtil.getString2(R.string.myebuy_content76));
        ai2.setUrl(SuningUrl.SUPERVIP_SUNING_COM + "snprime-web/m/life/toIndex.do");
        actList.add(ai2);
        ActivityItem ai3 = new ActivityItem();
        ai3.setIconRes(R.drawable.my_ebuy_privilege_icon4);
        ai3.setUpperText(TextFormatUtil.getString2(R.string.myebuy_content77));
        ai3.setLowerText(TextFormatUtil.getString2(R.string.myebuy_content78));
        ai3.setUrl("https://mpp.m.shop.example/scms/snzfr.html");
        actList.add(ai3);
        unopened.setItems(actList);
    }


    /**
     * Loads every default up front, so an instance built without server data can be shown as it
     * is; the view does this when no parsed data is supplied. The two fill calls act on the
     * PrivilegeDataSource created at field initialization.
     */
    public SuperVipFloorData(){
        loadDefaultUnopened();
        loadDefaultActivities();
        loadDefaultCoupon();
        activities.fillDefaultCards();
        activities.fillDefaultItems();
    }

    /** The member kind the floor was built for, as the server names it. */
    public void setMemberFlag(String memberFlag) {
        this.memberFlag = memberFlag;
    }

    public UnopenedFloorInfo getUnopened(){
        return unopened;
    }

    //配置默认超会优惠数据
    private void loadDefaultCoupon(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4120, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        coupon = new VipDetail();
        // position carries a drawable resource. Since no title is set, the view shows this
        // resource instead of loading an image URL.
        coupon.setPosition(R.drawable.my_ebuy_crow_icon2);
        // Neither tag nor label is set here. This content is what the view falls back to when no
        // template can be applied.
        SpannableString text = new SpannableString(TextFormatUtil.getString2(R.string.myebuy_content79));
        coupon.setContent(text);
        coupon.setSubtitle(TextFormatUtil.getString2(R.string.myebuy_content80));
        coupon.setUrl(SuningUrl.SUPERVIP_SUNING_COM + "snprime-web/m/toIndex.do");//连接
    }

    public void ignoreTag(String tag){
    }

    public boolean isOpened() {
        return opened;
    }

    public VipExtraInfo getConsume() {
        return consume;
    }

    public VipDetail getCoupon() {
        return coupon;
    }

}
