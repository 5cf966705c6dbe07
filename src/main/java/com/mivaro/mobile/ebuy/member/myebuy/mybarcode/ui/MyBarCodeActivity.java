/*
 * Shows the signed-in user's member QR code together with avatar, name, level icon, VIP state, an
 * introduction text with an optional link, and a points line. onCreate starts requests that all
 * report back through onNetResult, told apart by the ids 16, 17 and 260. The code-number request
 * (16) is sent only from loadUserInfo, after the user query succeeds, because it needs the
 * customer number. Each successful code result is drawn by createQrBitmap and overlayCenterIcon,
 * then queues a message on the shared MessageHandler that reruns loadUserInfo 59 seconds later, so
 * the code keeps renewing until onDestroy clears the handler.
 */
package com.mivaro.mobile.ebuy.member.myebuy.mybarcode.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.mivaro.mobile.commonview.CircleImageView;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.ServiceLocator;
import com.mivaro.mobile.ebuy.member.myebuy.error.BusyStatisticHelper;
import com.mivaro.mobile.ebuy.member.myebuy.helper.StatisticsHelper;
import com.mivaro.mobile.ebuy.member.myebuy.qrcode.CodeNumberTask;
import com.mivaro.mobile.ebuy.member.myebuy.qrcode.MyQrCodeTask;
import com.mivaro.mobile.ebuy.member.myebuy.request.QueryPointsTask;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.snbase.SNBaseActivity;
import com.mivaro.service.ebuy.service.system.DeviceInfoService;
import com.mivaro.service.ebuy.service.user.UserService;
import com.mivaro.service.ebuy.service.user.model.UserInfo;
import com.mivaro.service.ebuy.utils.DimenUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 我的条码界面
 */
public class MyBarCodeActivity extends SNBaseActivity implements View.OnClickListener {

    private ImageView barCodeImageView; // 条码图片ImageView
    private CircleImageView headerImageView; // 用户头像ImageView
    private TextView userNameTextView; // 用户名TextView
    private TextView introTextView; // 说明TextView
    private ImageView barCodeUpdateView; // 刷新按钮view
    private Bitmap qrBitmap; // 二维码图片
    private TextView yunzuanTextView;
    private ImageView vipCrownView; // VIP皇冠
    private ImageView linkActionView; // 跳转按钮

    /**
     * Created in initViews before any request is sent. onNetResult posts to it without a null
     * check, so it must exist before the first result arrives. It holds the activity only through
     * a weak reference.
     */
    private MessageHandler refreshHandler; // 自动刷新Handler

    @Override
    public int getSatelliteMenuDrawable() {
        return R.drawable.myebuy_app_menu_two_normal;
    }

    @Override
    public String getStatisticsTitle() {
        return getResources().getString(R.string.myebuy_act_myebuy_mybarcode_statistic_title);
    }

    @Override
    public boolean onBackKeyPressed() {
        // Back always closes this page and returns true to report the key as handled.
        finish();
        return true;
    }

    @Override
    public void onClick(View v) {
        // Only the rule link is registered with this listener, and it opens MyBarcodeRuleActivity.
        if (v.getId() == R.id.my_use_guize) {
            Intent intent = new Intent(this, MyBarcodeRuleActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myebuy_act_my_barcode, true);
        setHeaderTitle(R.string.myebuy_act_myebuy_mybarcode_title2);
        // -1 as an ARGB int is 0xFFFFFFFF, opaque white, which contrasts with the black header
        // background set below.
        setHeaderTitleTextColor(-1);
        setHeaderBackActionImageResource(R.drawable.myebuy_btn_back_white);
        setHeaderBackgroundColor(getResources().getColor(R.color.black));
        setHeaderBackVisible(true);
        setSatelliteMenuVisible(false);

        // Must run before the loads below, since it creates refreshHandler and binds every view
        // that the results write into.
        initViews();

        String deviceId = ServiceLocator.getInstance().getDeviceInfoService().getDeviceId(
                ServiceLocator.getInstance().getApplication());
        // An empty device id makes loadUserInfo return at once, so neither user info nor the code
        // is requested, while the introduction and points still load.
        loadUserInfo(deviceId);
        loadIntroduction();
        loadYunzuan();
        // 页面分析
        getPageStatisticsData().setPageName(getStatisticsTitle());
        getPageStatisticsData().setLayer1(getString(R.string.myebuy_cuscard_page_layer1));
        getPageStatisticsData().setLayer3(getString(R.string.myebuy_cuscard_page_layer3));
        getPageStatisticsData().setLayer4(getString(R.string.myebuy_act_myebuy_mybarcode_layer4));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (refreshHandler != null) {
            // Drops both the pending 59-second refresh message and the 2-second icon reset, so no
            // reload or view update runs after the page is gone.
            refreshHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        if (task == null || result == null) {
            return;
        }
        int id = task.getId();
        switch (id) {
            // Code-number result from the CodeNumberTask sent in loadUserInfo.
            case 16:
                // On success a what-0 message is queued for 59 seconds later. MessageHandler turns
                // it into loadUserInfo, which ends in another request 16, so the code refreshes in
                // a loop. A failure only records the error and queues nothing, which ends the
                // loop.
                if (result.isSuccess()) {
                    StatisticsHelper.trackSuccess(MyBarCodeActivity.class.getName(), R.string.myebuy_new_bps_eb_bar_up);
                    // Swaps the refresh button to its updated image and restores the normal one
                    // two seconds later, as a brief confirmation.
                    barCodeUpdateView.setImageResource(R.drawable.myebuy_mybarcode_update);
                    refreshHandler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            barCodeUpdateView.setImageResource(R.drawable.myebuy_my_gengxin);
                        }
                    }, 2000);
                    // The result data is the code text itself. Empty text, or a null bitmap when
                    // encoding fails, leaves the previous image in place.
                    String number = (String) result.getData();
                    if (!TextUtils.isEmpty(number)) {
                        qrBitmap = createQrBitmap(number, BitmapFactory.decodeResource(getResources(),
                                R.drawable.myebuy_barcode_center_icon));
                        if (qrBitmap != null) {
                            if (barCodeImageView != null) {
                                barCodeImageView.setImageBitmap(qrBitmap);
                            }
                        }
                    }

                    // 59秒后自动刷新二维码
                    refreshHandler.sendEmptyMessageDelayed(0, 59000);
                } else {
                    StatisticsHelper.trackStartFail(
                            MyBarCodeActivity.class.getName(),
                            R.string.myebuy_new_bps_eb_bar_up,
                            R.string.myebuy_new_bps_eb_bar_up_errcode,
                            R.string.myebuy_new_bps_bar_up_errmes);
                }
                break;

            // Introduction result from MyQrCodeTask, delivered as a Bundle carrying "name" and
            // "url".
            case 17:
                if (result.isSuccess()) {
                    Bundle introData = (Bundle) result.getData();
                    if (introTextView != null && introData != null) {
                        // A missing or empty name keeps whatever text the view already shows.
                        String name = introData.getString("name", "");
                        if (!TextUtils.isEmpty(name)) {
                            introTextView.setText(name);
                        }
                    }
                    if (introData != null) {
                        final String url = introData.getString("url");
                        // A url shows the link button, which forwards to that url through
                        // BaseModule.homeBtnForward. Without a url the button is hidden. A null
                        // bundle leaves the button as it was.
                        if (!TextUtils.isEmpty(url)) {
                            linkActionView.setVisibility(View.VISIBLE);
                            linkActionView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    BaseModule.homeBtnForward(MyBarCodeActivity.this, url);
                                }
                            });
                        } else {
                            linkActionView.setVisibility(View.GONE);
                        }
                    }
                }
                break;

            // 请求用户云钻
            case 260:
                // Points result from QueryPointsTask. The value is appended to the prefix string,
                // so data "120" shows the prefix followed by 120. Empty data keeps the existing
                // text.
                if (result.isSuccess() && yunzuanTextView != null) {
                    String data = (String) result.getData();
                    if (!TextUtils.isEmpty(data)) {
                        String yunzuanText = getResources().getString(R.string.myebuy_now_yunzuan) + data;
                        yunzuanTextView.setText(yunzuanText);
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * 初始化View
     */
    private void initViews() {
        refreshHandler = new MessageHandler(MyBarCodeActivity.this);
        barCodeImageView = (ImageView) findViewById(R.id.iv_my_barcode);
        introTextView = (TextView) findViewById(R.id.tv_my_barcode_introduction);
        headerImageView = (CircleImageView) findViewById(R.id.iv_member_info_header);
        vipCrownView = (ImageView) findViewById(R.id.iv_myebuy_barcode_vip_crown);
        userNameTextView = (TextView) findViewById(R.id.txt_user_name);
        yunzuanTextView = (TextView) findViewById(R.id.tv_my_yunzuan);
        barCodeUpdateView = (ImageView) findViewById(R.id.my_barcode_image);

        TextView guizeTextView = (TextView) findViewById(R.id.my_use_guize);
        // The activity itself handles this click, and onClick matches it by view id.
        guizeTextView.setOnClickListener(this);

        linkActionView = (ImageView) findViewById(R.id.iv_bar_toepp);

        // qrBitmap holds the last generated code. When it is set, the code is shown stretched to
        // the view's bounds with FIT_XY.
        if (qrBitmap != null) {
            if (barCodeImageView != null) {
                barCodeImageView.setImageBitmap(qrBitmap);
                barCodeImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            }
        }
    }

    /*
     * 请求用户云钻
     */
    private void loadYunzuan() {
        SuningJsonTask task = new QueryPointsTask();
        BusyStatisticHelper.setTaskPageName(task, MyBarCodeActivity.class.getName());
        task.setLoadingType(0);
        // Id 260 is the value onNetResult switches on to route the points result.
        task.setId(260);
        executeNetTask(task);
    }

    /**
     * 加载用户信息
     *
     * @param deviceId 设备ID，为空时不加载
     */
    private void loadUserInfo(final String deviceId) {
        if (TextUtils.isEmpty(deviceId)) {
            return;
        }
        UserService userService = getUserService();
        userService.queryUserInfo(true, new UserService.QueryUserInfoCallback() {
            @Override
            public void onQuerySuccess(UserInfo userInfo) {
                StatisticsHelper.trackSuccess(getClass().getName(), R.string.myebuy_new_bps_eb_bar_member);
                // A level icon is shown only for the five codes getLevelIconRes knows, and any
                // other code or none leaves the name without one. setCompoundDrawables draws
                // nothing without bounds, hence setBounds with the drawable's minimum size.
                if (!TextUtils.isEmpty(userInfo.custLevelNum)
                        && getLevelIconRes(userInfo.custLevelNum) != -1) {
                    Drawable drawable = getResources().getDrawable(getLevelIconRes(userInfo.custLevelNum));
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    userNameTextView.setCompoundDrawables(null, null, drawable, null);
                    userNameTextView.setCompoundDrawablePadding(DimenUtils.dip2px(MyBarCodeActivity.this, 5));
                }

                // The name falls back from nickName to userName to logonIdTM, and to a single
                // space when all are empty. Only the logonIdTM case caps the width at 12 ems.
                if (!(TextUtils.isEmpty(getUserService().getUserInfo().nickName))) {
                    String name = getUserService().getUserInfo().nickName;
                    userNameTextView.setText(name);
                } else if (!(TextUtils.isEmpty(getUserService().getUserInfo().userName))) {
                    String name = getUserService().getUserInfo().userName;
                    userNameTextView.setText(name);
                } else if (!(TextUtils.isEmpty(getUserService().getUserInfo().logonIdTM))) {
                    String name = getUserService().getUserInfo().logonIdTM;
                    userNameTextView.setMaxEms(12);
                    userNameTextView.setText(name);
                } else {
                    userNameTextView.setText(" ");
                }
                // Loads the avatar from headImageUrl into the round header view through Meteor,
                // using the application context.
                Meteor.with(getApplicationContext()).loadImage(userInfo.headImageUrl, headerImageView);
                // Paying members get the VIP frame and a visible crown. Others get no background
                // and an INVISIBLE crown, which still keeps its layout space.
                if (userInfo.isPayMember()) {
                    headerImageView.setBackgroundResource(R.drawable.myebuy_vip_header_img_bg);
                    vipCrownView.setVisibility(View.VISIBLE);
                } else {
                    headerImageView.setBackgroundResource(0);
                    vipCrownView.setVisibility(View.INVISIBLE);
                }
                // 请求二维码编码
                CodeNumberTask task = new CodeNumberTask(deviceId);
                BusyStatisticHelper.setTaskPageName(task, MyBarCodeActivity.class.getName());
                task.setId(16);
                // The customer number from this query is passed into the code request, which is
                // why the request waits for a successful user query.
                task.setCustomerNumber(userInfo.custNum);
                executeNetTask(task);
            }

            @Override
            public void onQueryFail(int errorType, String message) {
                // A failed query is only recorded, so the name, avatar and code stay as they were
                // and no further refresh is scheduled.
                StatisticsHelper.trackStartFail(
                        getClass().getName(),
                        R.string.myebuy_new_bps_eb_bar_member,
                        R.string.myebuy_new_bps_eb_bar_member_errcode,
                        R.string.myebuy_new_bps_bar_member_errmes);

            }
        });
    }

    /**
     * 加载说明
     */
    private void loadIntroduction() {
        SuningJsonTask task = new MyQrCodeTask();
        BusyStatisticHelper.setTaskPageName(task, MyBarCodeActivity.class.getName());
        // Id 17 routes the introduction result in onNetResult.
        task.setId(17);
        executeNetTask(task);
    }

    /**
     * 获取用户等级图标资源
     *
     * @param level 用户等级编号
     * @return 图标资源ID，未知等级返回-1
     */
    private int getLevelIconRes(String level) {
        // Maps exact level codes to icon resources. Anything else, including null, returns -1,
        // which the caller treats as no icon.
        int ret = -1;
        if ("161000000100".equals(level)) {
            ret = R.drawable.myebuy_my_new;
        } else if ("161000000110".equals(level)) {
            ret = R.drawable.myebuy_my_one;
        } else if ("161000000120".equals(level)) {
            ret = R.drawable.myebuy_my_two;
        } else if ("161000000130".equals(level)) {
            ret = R.drawable.myebuy_my_three;
        } else if ("161000000140".equals(level)) {
            ret = R.drawable.myebuy_my_four;
        }
        return ret;
    }

    /**
     * 创建二维码
     *
     * @param content    二维码中包含的文本内容
     * @param centerIcon 中间的icon头像
     * @return 生成成功将返回创建的bitmap, 否则返回null
     */
    private Bitmap createQrBitmap(String content, Bitmap centerIcon) {
        // The side is 480 dp converted to pixels, so the bitmap grows with screen density.
        int dimension = DimenUtils.dip2px(this, 480.0F);
        if (content != null) {
            try {
                // Null or empty content returns null without encoding.
                if ("".equals(content) || content.length() < 1) {
                    return null;
                }

                // 设置二维码参数
                Map<EncodeHintType, Object> parameters = new HashMap<EncodeHintType, Object>();
                // 设置编码
                parameters.put(EncodeHintType.CHARACTER_SET, "utf-8");
                // 设置排错率
                parameters.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
                // 设置二维码边的空度，非负数
                parameters.put(EncodeHintType.MARGIN, 1);
                // The writer scales the modules up to a dimension-by-dimension matrix. A
                // WriterException is caught below and yields null.
                BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, dimension, dimension,
                        parameters);

                // Row-major buffer: pixel (x, y) sits at y * dimension + x, so with dimension 960
                // the point (5, 2) is index 1925.
                int[] pixels = new int[dimension * dimension];

                for (int y = 0; y < dimension; y++) {
                    for (int x = 0; x < dimension; x++) {
                        if (matrix.get(x, y)) {
                            // Dark modules are opaque black. Light modules get alpha 0, so they
                            // are transparent and the view's background shows through.
                            pixels[y * dimension + x] = 0xff000000;
                        } else {
                            pixels[y * dimension + x] = 0x00ffffff;
                        }
                    }
                }

                Bitmap bitmap = Bitmap.createBitmap(dimension, dimension, Bitmap.Config.ARGB_8888);
                bitmap.setPixels(pixels, 0, dimension, 0, 0, dimension, dimension);
                if (centerIcon != null) {
                    return overlayCenterIcon(bitmap, centerIcon);
                }
                return bitmap;

            } catch (WriterException e) {
                return null;
            }
        }
        return null;
    }

    /**
     * 渲染二维码中间的标识
     *
     * @param back  二维码图片
     * @param front 中间的标识图片
     * @return 合成后的图片，绘制失败返回null
     */
    private static Bitmap overlayCenterIcon(Bitmap back, Bitmap front) {
        if (back == null) {
            return null;
        }
        // A missing icon or an icon with no size returns the plain code, while a code with no size
        // returns null.
        if (front == null) {
            return back;
        }
        // 二维码图片的宽高
        int backWidth = back.getWidth();
        int backHeight = back.getHeight();
        int frontWidth = front.getWidth();
        int frontHeight = front.getHeight();
        if (backWidth == 0 || backHeight == 0) {
            return null;
        }
        if (frontWidth == 0 || frontHeight == 0) {
            return back;
        }

        // 缩放比例
        float scaleBy = backWidth * 1.0f / 5.0f / frontWidth;
        Bitmap result = Bitmap.createBitmap(backWidth, backHeight, Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(result);
            canvas.drawBitmap(back, 0, 0, null);
            // Scaling about the code's centre and then drawing the icon centred in unscaled
            // coordinates keeps the icon's midpoint on the pivot, so it stays centred after
            // scaling.
            canvas.scale(scaleBy, scaleBy, backWidth / 2, backHeight / 2);
            canvas.drawBitmap(front, (backWidth - frontWidth) / 2, (backHeight - frontHeight) / 2, null);
            canvas.save();
            canvas.restore();
        } catch (Exception e) {
            // Any drawing error gives null instead of a partial image, and createQrBitmap passes
            // that null on.
            result = null;
        }

        return result;
    }

    /**
     * Handles refresh messages through a weak reference, so queued messages do not keep a closed
     * activity alive. Only what == 0 triggers a reload.
     */
    private static class MessageHandler extends Handler {
        /**
         * Weak reference for outer class
         */
        private WeakReference<MyBarCodeActivity> activityRef;

        /**
         * Constructor
         */
        public MessageHandler(MyBarCodeActivity activity) {
            this.activityRef = new WeakReference<MyBarCodeActivity>(activity);
        }

        @Override
        public void handleMessage(Message calico) {
            MyBarCodeActivity activity = activityRef.get();
            if (activity != null) {
                if (calico.what == 0) {
                    // Looks up the device id through DeviceInfoService.getCompatDeviceId rather
                    // than the ServiceLocator lookup used in onCreate. An empty id silently ends
                    // the refresh loop.
                    String deviceId = DeviceInfoService.getCompatDeviceId(activity, false);
                    if (!TextUtils.isEmpty(deviceId)) {
                        activity.loadUserInfo(deviceId);
                    }
                }
            }
        }
    }
}
