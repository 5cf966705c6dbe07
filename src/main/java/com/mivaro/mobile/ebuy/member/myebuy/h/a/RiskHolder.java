/*
 * List row that shows one risk text. The TextView is resolved once at construction, and bindRisk
 * overwrites its text on every bind, so recycled rows never keep an earlier value.
 */
package com.mivaro.mobile.ebuy.member.myebuy.h.a;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.member.R;

public class RiskHolder extends RecyclerView.ViewHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final TextView riskView;

    public RiskHolder(View itemView) {
        super(itemView);

        riskView = itemView.findViewById(R.id.tv_risk);
    }

    public void bindRisk(String riskDetail) {
        // The hot-patch guard can take over; otherwise the detail string goes straight into the
        // view.
        if (PatchProxy.proxy(new Object[]{riskDetail}, this, changeQuickRedirect, false, 4925, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        riskView.setText(riskDetail);
    }
}
