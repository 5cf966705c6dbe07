/*
 * Shows a full-screen pager of goods material pages, each with a QR code built from that item's
 * codes. onCreate inflates the layout, then initView finds the pager, then initData reads a
 * serialized ScreenBean from the launching intent and hands its goods list to the pager. The pager
 * asks the HolderCreator for a MyViewHolder per page, calls its createView, and then calls onBind
 * to load the image and draw the QR code through showBuyQr. Tapping the QR area or pressing any
 * key closes the activity.
 */
package com.mivaro.mobile.supperguide.homepage;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.zxing.WriterException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.common.secret.AddIdSecretKey;
import com.mivaro.mobile.supperguide.R;
import com.mivaro.mobile.supperguide.cache.ImageLoaderUtil;
import com.mivaro.mobile.supperguide.common.utils.QRCodeUtil;
import com.mivaro.mobile.supperguide.common.utils.SecurityUtils;
import com.mivaro.mobile.supperguide.common.utils.ToastUtil;
import com.mivaro.mobile.supperguide.login.bean.ScreenBean;
import com.mivaro.mobile.supperguide.login.bean.TvMaterialPageGoodsInfoBean;
import com.mivaro.mobile.supperguide.login.interfaces.HolderCreator;
import com.mivaro.mobile.supperguide.login.interfaces.ViewHolder;
import com.mivaro.mobile.supperguide.login.view.CircleViewPager;

import java.util.List;

public class ScreenActivity2 extends Activity {
    /**
     * Static redirect shared by every PatchProxy.proxy guard in this class; when the proxy reports
     * a call as supported, the method returns the proxy's result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Pages taken from the ScreenBean; stays null when the extra is missing.
     */
    private List<TvMaterialPageGoodsInfoBean> goodsInfoList;
    private CircleViewPager vpScreen;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 29898, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because findViewById searches it.
        setContentView(R.layout.activity_screen);
        // initView must run before initData, which passes pages to vpScreen.
        initView();
        initData();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29899, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        vpScreen = (CircleViewPager) findViewById(R.id.screen_vp);
    }

    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29900, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The extra under key "list" is cast to ScreenBean; if it is absent, the pager is given no
        // pages.
        ScreenBean screenBean = (ScreenBean) getIntent().getSerializableExtra("list");
        if (screenBean != null) {
            goodsInfoList = screenBean.getData();
            // An empty list is skipped in the same way as a null one.
            if (goodsInfoList != null && goodsInfoList.size() > 0) {
                vpScreen.setPages(goodsInfoList, new HolderCreator<ViewHolder>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public ViewHolder createViewHolder() {
                        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29904, new Class[0], ViewHolder.class);
                        if (result.isSupported) {
                            return (ViewHolder) result.result;
                        }
                        // Each call returns a new holder, so no page shares view fields with
                        // another.
                        return new MyViewHolder();
                    }
                });
            }
        }
    }

    /**
     * Holds the views of the page made by its own createView; onBind relies on createView having
     * run first on the same holder, since these fields are null until then.
     */
    public class MyViewHolder implements ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        ImageView imageView;
        ImageView qrView;
        RelativeLayout layoutQr;
        LinearLayout layoutQrCode;

        @Override
        public View createView(Context context, int position) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Integer(position)}, this, changeQuickRedirect, false, 29905, new Class[]{Context.class, Integer.TYPE}, View.class);
            if (result.isSupported) {
                return (View) result.result;
            }
            // Inflated with no parent, so the pager decides where the view is attached.
            View view = LayoutInflater.from(context).inflate(R.layout.screen_item, null);
            imageView = (ImageView) view.findViewById(R.id.img_screen);
            qrView = (ImageView) view.findViewById(R.id.qr_view);
            layoutQr = (RelativeLayout) view.findViewById(R.id.layout_qr);
            layoutQrCode = (LinearLayout) view.findViewById(R.id.layout_qr_code);
            return view;
        }

        @Override
        public void onBind(Context context, final TvMaterialPageGoodsInfoBean data, int position, int totalPage) {
            if (PatchProxy.proxy(new Object[]{context, data, new Integer(position), new Integer(totalPage)}, this, changeQuickRedirect, false, 29906, new Class[]{Context.class, TvMaterialPageGoodsInfoBean.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // The mipmap resource is the placeholder passed to the loader with the material image
            // URL.
            ImageLoaderUtil.getInstance().displayImage(context, data.getMaterialImageUrl(), imageView, R.mipmap.default_backgroud);
            showBuyQr(qrView, data.getDistributorCode(), data.getSnCmmdtyCode());
            // The QR block is made visible on every bind, whatever showBuyQr managed to draw.
            layoutQrCode.setVisibility(View.VISIBLE);
            layoutQr.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 29907, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Finishes the enclosing ScreenActivity2, not just this page.
                    finish();
                }
            });
        }
    }

    /**
     * Any key closes the screen; the event is still passed to the superclass afterwards.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 29901, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        finish();
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29902, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
    }

    /**
     * Builds the QR payload in two steps: for distributionCode "D1" and commodityCode "C9" the
     * plain text is "D1_C9_B2b", which SecurityUtils.encode2Str encodes with the addId key and
     * appends after "snstoreTypeCode=1002&addId=". The text is rendered at size 320. A
     * WriterException shows a toast; any other exception leaves the ImageView as it was.
     */
    private void showBuyQr(ImageView view, String distributionCode, String commodityCode) {
        if (PatchProxy.proxy(new Object[]{view, distributionCode, commodityCode}, this, changeQuickRedirect, false, 29903, new Class[]{ImageView.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        Bitmap qrBitmap;
        try {
            String decodeStr = distributionCode + "_" + commodityCode + "_B2b";
            String result = "snstoreTypeCode=1002&addId=" + SecurityUtils.encode2Str(decodeStr, AddIdSecretKey.getAddIdKey());

            qrBitmap = QRCodeUtil.createQRCode(result, 320);

            // A null bitmap keeps the view's current image.
            if (qrBitmap != null) {
                view.setImageBitmap(qrBitmap);
            }
        } catch (WriterException e) {
            ToastUtil.showMessage(this, "生成二维码失败");
        } catch (Exception e) {
        }
    }
}
