/*
 * Shows one icon-and-title item, inflating its layout directly into itself and forwarding taps on
 * the icon to a listener set by the caller. Only the icon gets a click listener, so taps on the
 * title or elsewhere in the row are not forwarded. The icon and title setters and onClick first
 * ask PatchProxy for a replacement and return early when one is supported.
 */
package com.mivaro.mobile.ebuy.member.newlogin.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.member.R;

public class CustomUnionOtherItemView extends LinearLayout implements View.OnClickListener{
    public static ChangeQuickRedirect changeQuickRedirect;

    private ImageView iconView;
    private TextView titleView;
    private View.OnClickListener iconClickListener;

    public CustomUnionOtherItemView(Context context) {
        // Delegates with null attributes, so both constructors share one setup path.
        this(context, null);
    }

    public CustomUnionOtherItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing this as the root attaches the inflated children straight into this layout, so
        // the findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.login_unionother_item_layout, this);
        iconView =  findViewById(R.id.login_unionoter_item_iv);
        titleView =  findViewById(R.id.login_unionoter_item_tv);
        // This view handles the icon's clicks itself and forwards them in onClick.
        iconView.setOnClickListener(this);
    }

    public void setIconSrc(int iconSrc) {
        if(PatchProxy.proxy(
                new Object[]{new Integer(iconSrc)}, this, changeQuickRedirect,
                false, 6574, new Class[]{Integer.TYPE}, Void.TYPE).isSupported){
            return;
        }
        // Takes a drawable resource id and sets it on the icon.
        iconView.setImageResource(iconSrc);
    }

    public void setTittle(String tittle) {
        if(PatchProxy.proxy(
                new Object[]{tittle}, this, changeQuickRedirect,
                false, 6573, new Class[]{String.class}, Void.TYPE).isSupported){
            return;
        }
        titleView.setText(tittle);
    }

    public void setmIconOnClickListener(View.OnClickListener onClickListener) {
       // Replaces any earlier listener; null turns off forwarding without removing the icon's own
       // click handler.
       this.iconClickListener = onClickListener;
    }

    @Override
    public void onClick(View v) {
        if(PatchProxy.proxy(
                new Object[]{v}, this, changeQuickRedirect,
                false, 6572, new Class[]{View.class}, Void.TYPE).isSupported){
            return;
        }
        // Forwards only clicks whose id matches the icon, and only when a listener is set.
        if (v.getId() == R.id.login_unionoter_item_iv) {
            if (null != iconClickListener) {
                // Passes the icon view itself as the clicked view.
                iconClickListener.onClick(v);
            }
        }
    }
}
