/*
 * Builds the two lists behind the privilege area: PrivilegeItem entries for the left column and
 * PrivilegeCard entries for the right grid. parseItems and parseCards turn server JSON arrays into
 * those objects. When an array is missing or too short, they fall back to fillDefaultItems or
 * fillDefaultCards, which build fixed entries from drawables, string resources and SuningUrl
 * hosts. Both lists are created once and are only cleared and refilled, so references obtained
 * from getItems and getCards stay valid across parses. Parsed and default entries for the same
 * slot get the same numeric tracking ids.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.supervip;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.helper.TextFormatUtil;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PrivilegeDataSource {

    public static ChangeQuickRedirect changeQuickRedirect;

    private List<PrivilegeItem> items = new ArrayList<>();

    private List<PrivilegeCard> cards = new ArrayList<>();

    /**
     * Package-private, so only code in this package can create a data source.
     */
    PrivilegeDataSource() {

    }

    /**
     * Returns the live list rather than a copy, so a caller holding it sees later parses.
     */
    public List<PrivilegeItem> getItems() {
        return items;
    }

    /**
     * Returns the live list. PrivilegeRightAdapter.setData copies it, so the adapter must be given
     * the list again after each reparse.
     */
    public List<PrivilegeCard> getCards() {
        return cards;
    }

    /**
     * Replaces the items with a single fallback entry. Its iconUrl stays null, so the holder shows
     * the drawable. Its id, 13901047, is the same id parseItems gives the first parsed item.
     */
    public void fillDefaultItems() {
        if (PatchProxy.proxy(new Object[0],
                this, PrivilegeDataSource.changeQuickRedirect,
                false, 4139, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        items.clear();
        PrivilegeItem item = new PrivilegeItem();
        item.setIconRes(R.drawable.my_ebuy_privilege_icon5);
        item.setUpperText(
                TextFormatUtil.getString(R.string.myebuy_content81));
        item.setLowerText(
                TextFormatUtil.getString(R.string.myebuy_content82));
        item.setUrl(SuningUrl.SUPERVIP_SUNING_COM + "snprime-web/m/toIndex.do");
        item.setId("13901047");
        items.add(item);
    }

    /**
     * Replaces the cards with three fallback cards, ids 13901055 to 13901057, the same ids
     * parseCards assigns. Each card has an empty description, which makes PrivilegeRightHolder
     * hide its description view.
     */
    public void fillDefaultCards() {
        if (PatchProxy.proxy(new Object[0],
                this, PrivilegeDataSource.changeQuickRedirect,
                false, 4141, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        cards.clear();
        PrivilegeCard item = new PrivilegeCard();
        item.setIconRes(R.drawable.my_ebuy_privilege_icon9);
        item.setTitle(
                TextFormatUtil.getString(R.string.myebuy_content83));
        item.setDescription("");
        item.setUrl(SuningUrl.SUPERVIP_SUNING_COM + "snprime-web/m/life/toIndex.do?safp=f73ee1cf.aJJ3YFAAaA.17i5kf2i.1&safpn=10004");
        item.setId("13901055");
        cards.add(item);

        item = new PrivilegeCard();
        item.setIconRes(R.drawable.my_ebuy_privilege_icon6);
        item.setTitle(
                TextFormatUtil.getString(R.string.myebuy_content84));
        item.setDescription("");
        item.setUrl(SuningUrl.SUPERVIP_SUNING_COM + "html/allowancePage.html?wx_navbar_transparent=true&safp=f73ee1cf.aJJ3YFAAaA.24i18t4q.3&safpn=10004");
        item.setId("13901056");
        cards.add(item);

        item = new PrivilegeCard();
        item.setIconRes(R.drawable.my_ebuy_privilege_icon7);
        item.setTitle(
                TextFormatUtil.getString(R.string.myebuy_content85));
        item.setDescription("");
        item.setUrl(SuningUrl.RES_M_SUNING_COM + "project/coupon/dist/center.html#/type/122");
        item.setId("13901057");
        cards.add(item);
    }

    public void parseItems(JSONArray items) {

        if (PatchProxy.proxy(new Object[]{items},
                this, PrivilegeDataSource.changeQuickRedirect,
                false, 4138, new Class[]{JSONArray.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty array restores the default entry instead of keeping the previous list.
        if (items == null || items.length() == 0) {
            fillDefaultItems();
            return;
        }
        this.items.clear();
        // Ids are handed out upward from 13901047 while the counter is below 13901055, so only the
        // first eight items get ids. Example: with 10 items, items 0 to 7 get 13901047 to
        // 13901054, and items 8 and 9 keep a null id.
        int id = 13901047;
        int size = items.length();
        for (int i = 0; i < size; i++) {
            JSONObject data = items.optJSONObject(i);
            PrivilegeItem item = new PrivilegeItem();
            // optString returns an empty string for a missing key. A missing "icon" therefore
            // leaves iconUrl empty, and the holder falls back to iconRes, which parsing never
            // sets.
            item.setIconUrl(data.optString("icon"));
            item.setUpperText(data.optString("upperText"));
            item.setLowerText(data.optString("lowerText"));
            item.setUrl(data.optString("url"));
            // The tag is copied into extras only when it is non-empty, so only tagged entries send
            // a tag with their tracking events.
            String tag = data.optString("tag");
            if (!TextUtils.isEmpty(tag)) {
                item.putExtra("tag", tag);
            }
            if (id < 13901055) {
                item.setId(String.valueOf(id));
                id++;
            }
            this.items.add(item);
        }
        if (this.items.isEmpty()) {
            fillDefaultItems();
        }
    }

    public void parseCards(JSONArray cards) {

        if (PatchProxy.proxy(new Object[]{cards},
                this, PrivilegeDataSource.changeQuickRedirect,
                false, 4140, new Class[]{JSONArray.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty array gives the three default cards.
        if (cards == null || cards.length() == 0) {
            fillDefaultCards();
            return;
        }
        this.cards.clear();
        int id = 13901055;
        int size = cards.length();
        // Cards are all-or-nothing. Fewer than three server entries give the three defaults, and
        // more than three are cut down to the first three. Example: 2 entries give the defaults,
        // and 5 entries give entries 0 to 2.
        if (size < 3) {
            fillDefaultCards();
            return;
        } else {
            size = Math.min(size, 3);
        }
        for (int i = 0; i < size; i++) {
            JSONObject data = cards.optJSONObject(i);
            PrivilegeCard item = new PrivilegeCard();
            item.setIconUrl(data.optString("icon"));
            // The card title comes from the "lowerText" key and the description from
            // "subscriptText". A missing subscriptText gives an empty description, which the
            // holder hides.
            item.setTitle(data.optString("lowerText"));
            item.setDescription(data.optString("subscriptText"));
            item.setUrl(data.optString("url"));
            String tag = data.optString("tag");
            if (!TextUtils.isEmpty(tag)) {
                item.putExtra("tag", tag);
            }
            // At most three cards reach this loop, so ids are assigned in order as 13901055,
            // 13901056 and 13901057.
            if (id < 13901071) {
                item.setId(String.valueOf(id));
                id++;
            }
            this.cards.add(item);
        }
    }

}
