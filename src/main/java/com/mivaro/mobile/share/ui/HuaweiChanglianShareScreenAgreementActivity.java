/*
 * Shows an agreement layout that can only be dismissed. onCreate sets the layout, initView finds
 * the close image, and setUiClick then attaches the tap listener. initView must run first, or
 * mClose is still null when setUiClick uses it.
 */
package com.mivaro.mobile.share.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.share.R;

public class HuaweiChanglianShareScreenAgreementActivity extends Activity {
    /**
     * Robust hot-patch hook that every PatchProxy.proxy guard in this class reads; a loaded patch
     * sets it to take over these methods.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private ImageView mClose;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // If a patch handles this call, the normal body below is skipped.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 23138, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen_share_agreement);
        initView();
        setUiClick();
    }

    void initView(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23139, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mClose = findViewById(R.id.screen_share_close);
    }

    void setUiClick(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23140, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mClose.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 23141, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Closing only finishes the activity and sets no result for the caller.
                finish();
            }
        });
    }

}
