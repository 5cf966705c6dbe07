/*
 * Shows password-login and SMS-login tabs, each backed by a child fragment in login_child_layout,
 * tagged "0" or "1" after its index in cls. initTabFragment creates or restores both children but
 * adds only the password one. changeFragment adds the SMS child the first time it is needed, then
 * hides one child and shows the other according to isPwdFragment. Tab clicks and changeTab always
 * call setTabStatus before changeFragment, because changeFragment reads the flag that setTabStatus
 * writes.
 */
package com.mivaro.mobile.paysdk.pay.sdklogin.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.common.BaseFragment;
import com.mivaro.mobile.paysdk.pay.sdklogin.view.tab.SdkPwdLoginFragment;
import com.mivaro.mobile.paysdk.pay.sdklogin.view.tab.SdkSMSLoginFragment;

public class SdkLoginTabFragment extends BaseFragment
{
    public static ChangeQuickRedirect changeQuickRedirect;
    private RelativeLayout tabPwdLayout;
    private RelativeLayout tabSmsLayout;
    /**
     * True while the password tab is selected, and written only by setTabStatus.
     */
    private boolean isPwdFragment;
    /**
     * Parallel to cls: the entry at index i is the fragment tagged String.valueOf(i).
     */
    private Fragment[] mFragment;
    /**
     * The order fixes the indexes and tags: 0 is the password fragment and 1 is the SMS fragment.
     */
    private Class<?>[] cls = {SdkPwdLoginFragment.class, SdkSMSLoginFragment.class};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 22381, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class},View.class);
        if(patchProxyResult.isSupported){
            return (View) patchProxyResult.result;
        }
        // Inflated with attachToRoot false, so the fragment framework attaches the returned view
        // itself.
        View view = inflater.inflate(R.layout.paysdk2_tab_login_fragment, container,false);
        // initView has to run before initListener because the listeners attach to the tab layouts
        // found in initView.
        initView(view);
        initListener();
        return view;
    }

    public void initView(View view)
    {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 22382, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        tabPwdLayout = (RelativeLayout) view.findViewById (R.id.pwdTab);
        tabSmsLayout = (RelativeLayout) view.findViewById (R.id.smsTab);
        // Both tabs contain a view with the id tab_content, so each lookup is scoped to its own
        // tab layout.
        TextView pwdContent = (TextView) tabPwdLayout.findViewById(R.id.tab_content);
        pwdContent.setText(R.string.paysdk_login_pwd_tab_text);
        TextView smsContent = (TextView) tabSmsLayout.findViewById(R.id.tab_content);
        smsContent.setText(R.string.paysdk_login_sms_tab_text);
        initTabFragment();
    }

    /**
     * Creates both children, or reuses ones restored under their tags, but only adds the password
     * one when it is not already there. The SMS child is added on the first
     * switch to it. If creation throws, the error is printed and the password tab is still marked
     * selected.
     */
    private void initTabFragment()
    {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22383, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        FragmentManager fragmentManager = getChildFragmentManager();
        // The array survives view recreation, but its entries are refilled on every call.
        if(mFragment == null){
            mFragment = new Fragment[cls.length];
        }
        try {
            for(int i=0; i<cls.length; i++){
                // Example after a restore: tag "0" is found and reused, while tag "1" was never
                // added, so a new SMS instance is created.
                mFragment[i] = fragmentManager.findFragmentByTag(String.valueOf(i));
                if(mFragment[i] == null){
                    // Reflection needs a public no-argument constructor; any failure is caught
                    // below and leaves later entries null.
                    mFragment[i] = (Fragment) Class.forName(cls[i].getName()).newInstance();
                }
            }
            // Adding only when tag "0" is absent keeps a restored password child from being added
            // a second time.
            if(fragmentManager.findFragmentByTag(String.valueOf(0)) == null){
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.add(R.id.login_child_layout, mFragment[0], String.valueOf(0));
                // commitAllowingStateLoss lets the commit go ahead even after the state has been
                // saved, at the cost of the transaction possibly being lost on restore.
                transaction.commitAllowingStateLoss();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        setTabStatus(true);
    }

    public void setTabStatus(boolean isPwd){
        if (PatchProxy.proxy(new Object[]{new Byte(isPwd ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 22384, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Exactly one tab is marked selected: the password tab when isPwd is true, otherwise the
        // SMS tab.
        isPwdFragment = isPwd;
        tabPwdLayout.setSelected(isPwdFragment);
        tabSmsLayout.setSelected(!isPwdFragment);
    }

    private void initListener()
    {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22385, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        tabPwdLayout.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onClick(View v)
            {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 22388, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                setTabStatus(true);
                changeFragment();
            }
        });

        tabSmsLayout.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onClick(View v)
            {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 22389, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                setTabStatus(false);
                changeFragment();
            }
        });

    }

    /**
     * Requires mFragment[1] to be non-null, which depends on initTabFragment having created it.
     */
    private void changeFragment(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22386, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        FragmentManager fragmentManager = getChildFragmentManager();
        // On the first switch the SMS child is added with tag "1"; later switches find it and skip
        // this step.
        if(fragmentManager.findFragmentByTag(String.valueOf(1)) == null){
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.login_child_layout, mFragment[1], String.valueOf(1));
            transaction.commitAllowingStateLoss();
        }

        // A separate transaction does the swap. Example: tapping SMS sets isPwdFragment false, so
        // child 0 is hidden and child 1 is shown; tapping password reverses this.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if(isPwdFragment){
            transaction.hide(mFragment[1]);
            transaction.show(mFragment[0]);
            transaction.commitAllowingStateLoss();
        }else{
            transaction.hide(mFragment[0]);
            transaction.show(mFragment[1]);
            transaction.commitAllowingStateLoss();
        }

    }

    public void changeTab(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22387, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Flips the selection, so a password-tab view moves to SMS and back again on the next
        // call.
        setTabStatus(!isPwdFragment);
        changeFragment();
    }


}
