/*
 * Builds promotion settings for the member-center header from a JSON string cached in shared
 * preferences, and draws header images into an ImageView. getPromotionInfo walks the "myygHead"
 * nodes and fills a LocalSpPromotionInfo with two image URLs and a refresh colour. loadHeadImage
 * fetches a remote image through Meteor and falls back to loadLocalHeadImage, which decodes a
 * drawable resource, when there is no URL or the download yields no bitmap. Both loaders crop the
 * bitmap the same way, keeping a bottom band whose aspect ratio matches the requested width and
 * height. Every step is skipped once the activity is finishing.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.model.LocalSpPromotionInfo;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.ImageInfo;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.LoadListener;
import com.mivaro.mobile.snbase.SNBaseActivity;
import com.mivaro.service.ebuy.utils.ImageUrlBuilder;

import org.json.JSONArray;
import org.json.JSONObject;

public class HeadPromotionUtil {
    /**
     * Passed to each PatchProxy.proxy call in this class; when that call reports isSupported, its
     * result replaces the body of the method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Parses the cached header config on each call, with no caching here; a field keeps its
     * default unless a matching node supplies a non-empty value.
     */
    public static LocalSpPromotionInfo getPromotionInfo (){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 4257, new Class[]{}, LocalSpPromotionInfo.class);
        if (result.isSupported) {
            return (LocalSpPromotionInfo) result.result;
        }
        LocalSpPromotionInfo promotionInfo = new LocalSpPromotionInfo();
        // A missing preference reads as "", so the method returns the untouched new object.
        String ebuyHeadAtm = SuningSP.getInstance().getPreferencesVal("ebuy_head_atm","");
        if (TextUtils.isEmpty(ebuyHeadAtm)){
            return promotionInfo;
        }

        try {
            JSONObject jsonObject = new JSONObject(ebuyHeadAtm);
            JSONObject m_data = jsonObject.optJSONObject("myygHead");
            if (m_data == null){
                return promotionInfo;
            }
            JSONArray m_data_node = m_data.optJSONArray("nodes");
            if (m_data_node != null && m_data_node.length() > 0){
                // Nodes are read in array order, so a later node with the same modelFullCode
                // overwrites the value set by an earlier one.
                for (int i = 0 ; i< m_data_node.length() ; i++){
                    // The cast throws if an element is not a JSON object, and the catch below then
                    // keeps the fields already set.
                    JSONObject node = (JSONObject) m_data_node.get(i);
                    if ("msi_personal".equalsIgnoreCase(node.optString("modelFullCode"))){
                        JSONArray m_data_node_tag = node.optJSONArray("tag");
                        if (m_data_node_tag != null && m_data_node_tag.length() > 0){
                            // Only the first tag of each node is read; further tags are ignored.
                            JSONObject tag = (JSONObject) m_data_node_tag.get(0);
                            if (tag != null){
                                String picUrl = tag.optString("picUrl");
                                if (!TextUtils.isEmpty(picUrl)) {
                                    // picUrl is stored relative to the CMS image host, so the
                                    // prefix from ImageUrlBuilder is joined in front of it.
                                    promotionInfo.setUserInfoBg(ImageUrlBuilder.getCMSImgPrefixURI()+picUrl);
                                }
                            }
                        }
                    }else if ("msi_drop".equalsIgnoreCase(node.optString("modelFullCode"))){
                        JSONArray m_data_node_tag = node.optJSONArray("tag");
                        if (m_data_node_tag != null && m_data_node_tag.length() > 0){
                            JSONObject tag = (JSONObject) m_data_node_tag.get(0);
                            if (tag != null){
                                String picUrl = tag.optString("picUrl");
                                if (!TextUtils.isEmpty(picUrl)) {
                                    promotionInfo.setFloatHeadBg(ImageUrlBuilder.getCMSImgPrefixURI()+picUrl);
                                }
                            }
                        }
                    }else if ("msi_refresh".equalsIgnoreCase(node.optString("modelFullCode"))){
                        JSONArray m_data_node_tag = node.optJSONArray("tag");
                        if (m_data_node_tag != null && m_data_node_tag.length() > 0){
                            JSONObject tag = (JSONObject) m_data_node_tag.get(0);
                            if (tag != null){
                                String color = tag.optString("color");
                                if (!TextUtils.isEmpty(color)) {
                                    // The colour is stored as the raw string from the tag, with no
                                    // prefix and no parsing.
                                    promotionInfo.setRefreshColorString(color);
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // malformed config: keep whatever was parsed so far
        }
        return  promotionInfo;
    }

    /**
     * Shows url cropped to the width:height ratio, or the defResid drawable when url is empty or
     * the download yields no bitmap.
     */
    public static void loadHeadImage(SNBaseActivity activity,
                                     ImageView image,
                                     int width,
                                     int height,
                                     String url,int defResid) {
        if (PatchProxy.proxy(new Object[]{activity, image, width, height, url, defResid}, null, changeQuickRedirect, true, 4258, new Class[]{SNBaseActivity.class, ImageView.class, int.class, int.class, String.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null == activity || activity.isFinishing()) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            loadLocalHeadImage(activity,image,width, height, defResid);
        } else {
            // The load is asynchronous, so the activity and bitmap checks are repeated inside the
            // callback.
            Meteor.with(activity).loadImage(url.trim(), new LoadListener() {
                @Override
                public void onLoadCompleted(View widget, ImageInfo imageInfo) {
                    if (PatchProxy.proxy(new Object[]{widget, imageInfo}, this, changeQuickRedirect, false, 4260, new Class[]{View.class, ImageInfo.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The activity may have finished while the image was downloading, and drawing
                    // into its views then is skipped.
                    if (null == activity || activity.isFinishing()) {
                        return;
                    }
                    if (null == imageInfo || null == imageInfo.getBitmap()) {
                        loadLocalHeadImage(activity,image,width, height, defResid);
                    } else {
                        Bitmap bitmap = imageInfo.getBitmap();
                        int oWidth = imageInfo.getBitmap().getWidth();
                        int oHeight = imageInfo.getBitmap().getHeight();
                        // Height that matches the target ratio at the bitmap's full width; for a
                        // 1080x600 bitmap and width 360, height 150, it is 1080*150/360 = 450.
                        int tempHeight = oWidth * height / width;
                        int clipHeight = oHeight - tempHeight;
                        // When the bitmap is taller than needed, rows from clipHeight down are
                        // kept (600-450 = 150, so rows 150 to 599); otherwise the whole bitmap is
                        // used from row 0.
                        Bitmap nb = Bitmap.createBitmap(bitmap, 0, Math.max(clipHeight, 0), oWidth, clipHeight > 0 ? tempHeight : oHeight, null, false);
                        image.setImageBitmap(nb);
                    }
                }
            });
        }
    }

    /**
     * Decodes defResid and applies the same bottom-band crop as loadHeadImage, posting the work to
     * the activity's UI thread.
     */
    public static void loadLocalHeadImage(SNBaseActivity activity,final ImageView image,final int width, final int height, final int defResid){

        if (PatchProxy.proxy(new Object[]{activity, image, width, height, defResid}, null, changeQuickRedirect, true, 4259, new Class[]{SNBaseActivity.class, ImageView.class, int.class, int.class, int.class}, Void.TYPE).isSupported) {
            return;
        }

        // runOnUiThread lets this be called from the remote-load callback, and setImageBitmap then
        // runs on the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4261, new Class[]{}, Void.TYPE).isSupported) {
                    return;
                }

                if (null == activity || activity.isFinishing()) {
                    return;
                }
                Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), defResid);
                // A resource that cannot be decoded leaves the ImageView unchanged.
                if (bitmap == null) {
                    return;
                }
                int oWidth = bitmap.getWidth();
                int oHeight = bitmap.getHeight();
                // Same ratio as in loadHeadImage: tempHeight is the bitmap height that matches
                // width:height at the bitmap's own width.
                int tempHeight = oWidth * height / width;
                int clipHeight = oHeight - tempHeight;
                bitmap = Bitmap.createBitmap(bitmap, 0, Math.max(clipHeight, 0), oWidth, clipHeight > 0 ? tempHeight : oHeight, null, false);
                image.setImageBitmap(bitmap);
            }
        });
    }
}
