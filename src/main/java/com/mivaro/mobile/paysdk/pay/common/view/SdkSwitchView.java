/*
 * An ImageView that works as a toggle for the stored "sdkSwitch" preference. initSdkSwitchStatus
 * sets the image and flag from the saved value. Each click flips the image and flag and reports
 * the new flag to switchOffInterface. The preference itself is not written here. Only the
 * two-argument constructor installs the click handler, so views built with the one-argument
 * constructor do not toggle.
 */
package com.mivaro.mobile.paysdk.pay.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.paysdk.pay.CashierApplication;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.common.utils.SdkPreferenceUtil;

/**
 * 高级专业版开关设置
 */
public class SdkSwitchView extends ImageView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * True while the "on" image is shown. initSdkSwitchStatus pairs true with paysdk_siwtchon, and
     * a click from true shows paysdk_switchoff and flips the flag to false.
     */
    private boolean isSwitchOff = false;//是否是开关
    public SwitchOffInterface switchOffInterface;

    public SdkSwitchView(Context context) {
        super(context);
    }

    public SdkSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 21465, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }

                // The image is chosen from the old value before the flip, so the listener gets the
                // value matching the new image. From true, the off image is shown and false is
                // reported.
                if (isSwitchOff)
                    SdkSwitchView.this.setImageResource(R.drawable.paysdk_switchoff);
                else
                    SdkSwitchView.this.setImageResource(R.drawable.paysdk_siwtchon);
                isSwitchOff = !isSwitchOff;
                if (switchOffInterface != null)
                    switchOffInterface.onSwitchOffChanged(isSwitchOff);

            }
        });
    }

    /**
     * 钱包和支付SDK高级专业版开关状态初始化
     */
    public void initSdkSwitchStatus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21464, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Reads false when no value has been saved.
        boolean sdkSwitch = SdkPreferenceUtil.getBoolean(CashierApplication.getInstance(), "sdkSwitch", false);
        if (sdkSwitch) {
            SdkSwitchView.this.setImageResource(R.drawable.paysdk_siwtchon);
        } else {
            SdkSwitchView.this.setImageResource(R.drawable.paysdk_switchoff);
        }
        isSwitchOff = sdkSwitch;
    }

    public void setSwitchOffInterface(SwitchOffInterface switchOffInterface) {
        this.switchOffInterface = switchOffInterface;
    }

    public interface SwitchOffInterface {
        void onSwitchOffChanged(boolean b);
    }

}
