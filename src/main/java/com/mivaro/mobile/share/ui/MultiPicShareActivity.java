/*
 * Shows a picture-share screen built from a JSON string passed as the "new_barcode" intent extra,
 * but only when that extra is non-empty and the share switch reads "1". The JSON is parsed into
 * fields and also handed, with the "path" extra, to ShareToWeiXinView. When that view reports more
 * than one image, a PictureSelectorManager and a CardManager are created and linked, and the
 * card's bitmap is what every button acts on. Two buttons send that bitmap to WeChat on a
 * background thread and close the screen; a third asks for storage permission, then saves the
 * bitmap to the cache directory and registers it with the media scanner.
 */
package com.mivaro.mobile.share.ui;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.ebuy.snsdk.meteor.utils.MeteorCompat;
import com.mivaro.mobile.permission.PermissionResultModel;
import com.mivaro.mobile.permission.SNPermissionCallBack;
import com.mivaro.mobile.permission.SNPermissionHelper;
import com.mivaro.mobile.share.R;
import com.mivaro.mobile.share.adapter.PicShowAdapter;
import com.mivaro.mobile.share.manager.CardManager;
import com.mivaro.mobile.share.manager.PictureSelectorManager;
import com.mivaro.mobile.share.util.SPMUtil;
import com.mivaro.mobile.share.util.ShareUtil;
import com.mivaro.mobile.share.view.ShareToWeiXinView;
import com.mivaro.mobile.util.Paths;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MultiPicShareActivity extends SuningBaseActivity {

    private JSONArray fwLable;

    ShareToWeiXinView mShareToWeiXinView;

    public static final String BARCODE_SHARE_FROM = "shareFrom";
    public static final int BARCODE_SHARE_FROM_PRODUCT_DETAIL = 101;
    public static final int BARCODE_SHARE_FROM_OTHER = 102;
    /**
     * 分享开关
     */
    public static final String SHARE_SWITCH = "SpecialShare";
    public static final String PROMOTION_SWITCH = "PromotionSwitch";

    /**
     * Filled from "barcodeProgress"; optInt gives 0 when the key is missing.
     */
    private int progress = 0;
    /**
     * Request code passed to the permission helper when the save button is tapped.
     */
    private int mQQShareRequestCode = 10000;
    /**
     * 开始时间
     */
    private long startTime;
    /**
     * 结束时间
     */
    private long endTime;
    /**
     * 商品名称
     */
    private String name;
    /**
     * 商品描述
     */
    private String desc;
    /**
     * logo
     */
    private String logoUrl;
    /**
     * 图片url
     */
    private String imageUrl;
    /**
     * 优惠金额和促销类型
     */
    private String discount;
    /**
     * 商品原价
     */
    private String price;
    /**
     * 商品苏宁价
     */
    private String snPrice;
    /**
     * 二维码
     */
    private String barcodeUrl;
    /**
     * 优惠券文案
     */
    private String cxLabel;
    /**
     * 商品活动种类
     */
    private int type;
    private String scene;
    /**
     * 加群人数(拼团)
     */
    private int groupNumber;
    /**
     * 已售出数量（拼团）
     */
    private int sales;
    /**
     * 商品销售价（拼团）
     */
    private String salePrice;
    /**
     * 商品拼团价格(拼团)
     */
    private String pgPrice;
    /**
     * 来源
     */
    private String source = "";


    private String midSkip = "";
    /**
     * 二维码
     */
    private String jsonBarcode;
    /**
     * 截图保存路径
     */
    private String path;
    /**
     * 列表
     */
    private RecyclerView picRv;
    /**
     * 切换后的列表
     */
    private RecyclerView showRv;
    private PictureSelectorManager pictureSelectorManager;
    /**
     * Created only in setSelectImages when there is more than one image, so every button handler
     * checks it for null before using it.
     */
    private CardManager cardManager;

    /**
     * Created and registered in onCreate, then passed to ShareUtil by saveImage for both WeChat
     * buttons.
     */
    private IWXAPI mWxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Created and registered before getIntentData runs, so the client exists before any share
        // button can be wired.
        mWxApi = WXAPIFactory.createWXAPI(getApplicationContext(), ShareUtil.weiXinAppKey);
        mWxApi.registerApp(ShareUtil.weiXinAppKey);
        getIntentData(intent);
    }

    private void getIntentData(Intent intent) {
        jsonBarcode = intent.getStringExtra("new_barcode");
        path = intent.getStringExtra("path");
        // The default "1" means the share screen is shown when no switch value is stored; any
        // other value skips initNewShare, so no layout is set and no handler is wired.
        String shareSwicth = SPMUtil.getSwtichValue(SHARE_SWITCH, "1");
        if (!TextUtils.isEmpty(jsonBarcode) && "1".equals(shareSwicth)) {
            initNewShare();
        }
    }

    private void initNewShare() {
        // The layout must be set before any findViewById call below, or those lookups would return
        // null.
        setContentView(R.layout.barcode_share_dialog_new);
        try {
            // If jsonBarcode is not valid JSON, the catch at the end skips everything after this
            // line, including the click listeners. Missing keys do not throw: optInt/optLong give
            // 0, optString gives "" and optJSONArray gives null.
            JSONObject object = new JSONObject(jsonBarcode);
            type = object.optInt("barcodeType");
            logoUrl = object.optString("barcodeBrandLogo");
            imageUrl = object.optString("barcodeImageUrl");
            startTime = object.optLong("barcodeStartTime");
            endTime = object.optLong("barcodeEndTime");
            name = object.optString("barcodeProductName");
            desc = object.optString("barcodeProductDesc");
            discount = object.optString("barcodeDiscount");
            price = object.optString("barcodePrice");
            snPrice = object.optString("barcodeSNPrice");
            barcodeUrl = object.optString("barcodeUrl");
            progress = object.optInt("barcodeProgress");
            cxLabel = object.optString("couponMsg");
            fwLable = object.optJSONArray("fwLable");
            // 获取拼团数据
            salePrice = object.optString("price");
            pgPrice = object.optString("pgprice");
            sales = object.optInt("sales");
            groupNumber = object.optInt("groupNumber");
            source = object.optString("source");
            mShareToWeiXinView = (ShareToWeiXinView) findViewById(R.id.share_to_image);
            mShareToWeiXinView.initData(jsonBarcode, path);
            // Runs after initData has received the same JSON and path; the view's image list and
            // product ImageView decide whether the selector and card are built.
            setSelectImages(mShareToWeiXinView.getOriginData(), mShareToWeiXinView.getIvProduct());

            ImageView mShareClose = (ImageView) findViewById(R.id.share_close);
            mShareClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            findViewById(R.id.barcode_weixin_shareBtn).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // With one image or none there is no card manager, so a tap only records the
                    // click.
                    if (cardManager != null) {
                        saveImage(cardManager.getCardBitmap(), R.id.barcode_weixin_shareBtn);
                    }
                    SPMUtil.setSpmClick("as8zfRaaaa", "channel", "wxfriend");
                }
            });
            findViewById(R.id.barcode_weixin_friend_shareBtn).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (cardManager != null) {
                        saveImage(cardManager.getCardBitmap(), R.id.barcode_weixin_friend_shareBtn);
                    }
                    SPMUtil.setSpmClick("as8zfRaaaa", "channel", "wxsquare");
                }
            });

            findViewById(R.id.barcode_qq_shareBtn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click is recorded before the permission check, so it is logged even if
                    // permission is refused.
                    SPMUtil.setSpmClick("as8zfRaaaa", "channel", "download");
                    String[] permissions = new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    };
                    SNPermissionHelper permissionHelper = new SNPermissionHelper(MultiPicShareActivity.this);
                    try {
                        // Both 13 and mQQShareRequestCode go to the helper unchanged; the result
                        // arrives through the callback below, not through onActivityResult here.
                        permissionHelper.startCheckPermission(permissions,
                                13, mQQShareRequestCode, new SNPermissionCallBack() {

                                    @Override
                                    public void onPermissionResult(List<PermissionResultModel> resultList) {
                                        if (isAllGranted(resultList)) {
                                            // For example, a cache directory of /cache and a clock
                                            // reading of 12345 give /cache/12345.jpg, so each save
                                            // gets a new file name.
                                            final String fileName = Paths.cacheDirectory() + File
                                                    .separator + System.currentTimeMillis() + ".jpg";
                                            if (cardManager != null) {
                                                MeteorCompat.saveImage(MultiPicShareActivity.this,
                                                        cardManager.getCardBitmap(), fileName, "",
                                                        new MeteorCompat.SaveImageListener() {
                                                            @Override
                                                            public void onSaveImageResult(boolean result, String msg, String path) {
                                                                // On failure nothing is shown; msg is ignored.
                                                                if (result) {
                                                                    // 通知媒体库扫描新保存的图片
                                                                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                                                    Uri uri = Uri.fromFile(new File(path));
                                                                    intent.setData(uri);
                                                                    sendBroadcast(intent);
                                                                    SuningToaster.showMessage(MultiPicShareActivity.this, R.string.share_save_success);
                                                                }
                                                            }
                                                        });
                                            }

                                        }
                                    }

                                    @Override
                                    public void onDialogAgreeResult(boolean agreeAble) {

                                    }
                                });
                    } catch (Exception e) {
                    }
                }
            });

        } catch (JSONException e) {
        }

    }

    /**
     * Builds the selector and card only for two or more image entries; with zero or one, picRv is
     * still looked up but pictureSelectorManager, showRv and cardManager stay null.
     */
    private void setSelectImages(List<String> data, ImageView iv) {
        ViewGroup cardLayout = (ViewGroup) findViewById(R.id.scroll_content);
        picRv = (RecyclerView) findViewById(R.id.select_images);
        if (data.size() > 1) {
            pictureSelectorManager = new PictureSelectorManager(MultiPicShareActivity.this, picRv,
                    data);
            pictureSelectorManager.initPictureSelector();
            showRv = (RecyclerView) findViewById(R.id.selected_images);
            PicShowAdapter picShowAdapter = new PicShowAdapter(this);

            // The card is assembled from the scroll_content layout, the product ImageView, a fresh
            // PicShowAdapter and the selected_images list, and the same adapter is attached to
            // showRv below.
            cardManager = new CardManager.Builder(this)
                    .setCardLayout(cardLayout)
                    .setImage1(iv)
                    .setPicShowAdapter(picShowAdapter)
                    .setRecyclerView(showRv)
                    .build();

            // The selector receives the card manager, so the selector and the card share one
            // CardManager instance.
            pictureSelectorManager.setCardManager(cardManager);

            showRv.setAdapter(picShowAdapter);
        }
    }


    /**
     * Returns false for a null or empty list and stops at the first entry that is not granted. For
     * example, [granted, denied, granted] makes allTrue false at index 1, so the loop ends without
     * reading index 2.
     */
    public static boolean isAllGranted(List<PermissionResultModel> resultList) {
        boolean allTrue = resultList != null && !resultList.isEmpty();
        for (int i = 0; allTrue && i < resultList.size(); i++) {
            allTrue &= resultList.get(i).isGrant();
        }
        return allTrue;
    }


    /**
     * Runs the share on a new thread and closes the activity once ShareUtil returns. Only the two
     * WeChat button ids act: the first passes "1" as the third argument, the second passes "", and
     * any other id does nothing.
     */
    private void saveImage(final Bitmap bmp, final int btnId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (btnId == R.id.barcode_weixin_shareBtn) {
                    ShareUtil.sharePicToWX(MultiPicShareActivity.this, bmp, "1", mWxApi);
                    finish();
                }
                if (btnId == R.id.barcode_weixin_friend_shareBtn) {
                    ShareUtil.sharePicToWX(MultiPicShareActivity.this, bmp, "", mWxApi);
                    finish();
                }
            }
        }).start();
    }

    @Override
    public boolean isPagerStatisticsEnable() {
        return false;
    }

    @Override
    public String getStatisticsTitle() {
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this screen logs the exposure event again.
        SPMUtil.exposureClickStatistic("as8zfRaaaa", "SharePic", "show");
    }
}
