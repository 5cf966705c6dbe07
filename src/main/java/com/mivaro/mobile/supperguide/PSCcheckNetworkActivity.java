/*
 * Shows the psc_activity_check_network layout and finishes the activity when the back view is
 * tapped.
 */
package com.mivaro.mobile.supperguide;

import android.os.Bundle;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PSCcheckNetworkActivity extends SuningActivity{
    public static ChangeQuickRedirect changeQuickRedirect;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 23982, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // The content view has to be set before findViewById below. If the layout lacks
        // category_search_iv_back, findViewById returns null and setOnClickListener throws.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.psc_activity_check_network);
        findViewById(R.id.category_search_iv_back).setOnClickListener(new View.OnClickListener(){
            // The anonymous listener has its own redirect hook, separate from the activity's.
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 23983, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Finishes the enclosing activity, not the listener or the view.
                PSCcheckNetworkActivity.this.finish();
            }
        });

    }
}
