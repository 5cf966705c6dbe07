/*
 * Shows a consent screen before a Huawei share and then performs that share. onCreate inflates the
 * layout, finds the views, wires the click handlers and then reads the launching intent; the
 * handlers read those fields only when clicked, after onCreate has finished. The authorize button
 * requires the checkbox to be checked, stores the agreement flag in SuningSP, then shares either
 * product info from the intent extras or the screen, and closes. The privacy link opens the
 * agreement screen.
 */
package com.mivaro.mobile.share.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mivaro.mobile.components.toast.ToasterUtil;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.share.R;
import com.mivaro.mobile.share.util.HuaweiShareUtils;

public class HuaweiChanglianAuthorizeActivity extends Activity {
    private Button mUseAndAuthorize;
    private ImageView mClose;
    private TextView mPirvacy;
    private CheckBox mUserAgree;
    private Intent mIntent;
    private boolean isHasParam = false;
    /**
     * Preference key for the agreement state; HUAWEI_CHANGLIAN_PRIVACY_AGREEED is the only value
     * written in this class.
     */
    public static final String KEY_HUAWEI_CHANGLIAN_PRIVACY_AGREEMENT = "changlian_privacy_agreement";
    public static final int HUAWEI_CHANGLIAN_PRIVACY_NOT_AGREE = 0;
    public static final int HUAWEI_CHANGLIAN_PRIVACY_AGREEED = 1;

    /**
     * When this extra is true, the share uses the bitmap, title, content and URL extras below;
     * when it is false or missing, the screen share is used.
     */
    public static final String KEY_HAS_PARAMS="isHasParam";
    public static final String KEY_SHARE_BITMAP="bitmap";
    public static final String KEY_SHARE_TITLE="shareTitle";
    public static final String KEY_SHARE_CONTENT="shareContent";
    public static final String KEY_SHARE_URL="webpageUrl";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huawei_changlian_authorize);
        initView();
        setUiClick();
        initData();
    }

    private void initView() {
        mUseAndAuthorize = (Button) findViewById(R.id.btn_authorize_and_go_on);
        mClose = (ImageView) findViewById(R.id.icon_huawei_changlian_close);
        mPirvacy = (TextView) findViewById(R.id.privacy_agreement);
        mUserAgree = (CheckBox) findViewById(R.id.checkbox_read_and_agree);
    }

    private void initData(){
        mIntent=getIntent();
        isHasParam=mIntent.getBooleanExtra(KEY_HAS_PARAMS,isHasParam);
    }
    private void setUiClick() {
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mPirvacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This local intent shadows the field, so the field keeps the launching intent.
                Intent mIntent = new Intent(HuaweiChanglianAuthorizeActivity.this,
                        HuaweiChanglianShareScreenAgreementActivity.class);
                startActivity(mIntent);
            }
        });

        mUserAgree.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            }
        });
        mUseAndAuthorize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without the check, the agreement is not saved and nothing is shared; a long
                // toast asks the user to agree instead.
                if (mUserAgree.isChecked()) {
                    savePrivacyValue();
                    toGoOn();
                } else {
                    String tipMsg = getResources().getString(R.string.huawei_changlian_agree_agreement);
                    ToasterUtil.showToast(HuaweiChanglianAuthorizeActivity.this,tipMsg,Toast.LENGTH_LONG);
                }
            }
        });
    }

    private void savePrivacyValue(){
        SuningSP.getInstance().putPreferencesVal(KEY_HUAWEI_CHANGLIAN_PRIVACY_AGREEMENT,HUAWEI_CHANGLIAN_PRIVACY_AGREEED);
    }

    private void toGoOn(){
        if(isHasParam){
            Bitmap bitmap = null;
            byte[] bis=mIntent.getByteArrayExtra(KEY_SHARE_BITMAP);
            // A missing bitmap extra leaves bitmap null, and missing text extras reach
            // shareProductInfo as null.
            if(bis!=null){
                bitmap = BitmapFactory.decodeByteArray(bis, 0, bis.length);
            }
            String shareTitle=mIntent.getStringExtra(KEY_SHARE_TITLE);
            String shareContent=mIntent.getStringExtra(KEY_SHARE_CONTENT);
            String webpageUrl=mIntent.getStringExtra(KEY_SHARE_URL);
            HuaweiShareUtils.shareProductInfo(HuaweiChanglianAuthorizeActivity.this,shareTitle,shareContent,bitmap,webpageUrl);
        }else{
            HuaweiShareUtils.shareHuaweiScreen();
        }
        // The screen closes after either share path.
        finish();
    }
}
