/*
 * Hosts the red-packet income and expense record list. onCreate sets the layout and title, wires
 * the back icon to close the screen, and hands the launching intent's extras to a
 * NewRedPacketDetailListFragment placed in the list container. The system back key also just
 * finishes the activity.
 */
package com.mivaro.mobile.epa.ebuyredpacket.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.epa.ebuyredpacket.R;
import com.mivaro.mobile.epa.ebuyredpacket.base.EbuyRedPacketBaseActivity;
import com.mivaro.mobile.epa.ebuyredpacket.utils.ResUtil;

/**
 * <p>新版红包收支记录列表页面</p>
 */
public class NewRedPacketDetailListActivity extends EbuyRedPacketBaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 11483, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.erp_activity_redpacket_detail_list);
        setHeadTitle(ResUtil.getString(R.string.new_redpkg_title_detail));
        ImageView imageViewBackIcon = (ImageView)findViewById(R.id.back_icon);
        // The back icon is looked up by id and may be absent from this layout, so the click
        // handler is only attached when the view exists.
        if (imageViewBackIcon != null) {
            imageViewBackIcon.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11485, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    finish();
                }
            });
        }
        NewRedPacketDetailListFragment fragment = new NewRedPacketDetailListFragment();
        // Passes the intent extras on unchanged as the fragment's arguments; these are null when
        // the intent carried no extras.
        fragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().replace(R.id.new_redpkg_detail_list_container, fragment).commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11484, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Closes the screen without going through super.onBackPressed.
        finish();
    }

}
