/*
 * Chooses at construction between two password keyboards and routes later calls to the chosen one.
 * When KeyBoardConfig reports no support for the safe keyboard, a NewPaySafeKeyboardPopWindow is
 * created and PaySwitchUtil is given "0"; otherwise it is given "1" and no pop window exists.
 * Every public method then branches on isSafeKeyboardOle: true forwards to the pop window when it
 * is non-null, false works on SNSafeEditText views. setBindedEditText must run before showPop,
 * setEnablePopShow or dismiss on the false branch, because those use the stored SNSafeEditText
 * without a null check.
 */
package com.mivaro.mobile.paysdk.kernel.view.safekeyboard;

import android.content.Context;
import android.widget.EditText;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.mpaas.safekeyboard.safeinput.SNSafeEditText;
import com.mivaro.mobile.paysdk.kernel.config.ConfigNetwork;
import com.mivaro.mobile.paysdk.kernel.config.KeyBoardConfig;
import com.mivaro.mobile.paysdk.kernel.password.manager.PaySwitchNewObserver;
import com.mivaro.mobile.paysdk.kernel.utils.EpaInputRuleUtil;
import com.mivaro.mobile.paysdk.kernel.utils.LogUtils;
import com.mivaro.mobile.paysdk.kernel.utils.PaySwitchUtil;
import com.mivaro.mobile.paysdk.kernel.view.SecurityPasswordEditText;

public class NewPaySafeKeyboardPopWindowController {

    /**
     * Static hook read by PatchProxy at the top of each method; when the proxy result is
     * supported, the method returns that result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set only by setBindedEditText on the non-pop branch; null until then, which makes
     * isFormatSimplePwd and checkPwd return false.
     */
    private SNSafeEditText snSafeEditText;
    private Context mContext;


    public NewPaySafeKeyboardPopWindowController(Context context) {

        mContext = context;

        // The constructor reads isSupportSafeKeyboardOle while the methods read isSafeKeyboardOle,
        // so the pop window exists only when the former returned false.
        if (!KeyBoardConfig.getInstance().isSupportSafeKeyboardOle()) {
            LogUtils.e("NewPaySafeKeyboardPopWindowController", "-------老键盘-------");
            safeKeyboardPopWindow = new NewPaySafeKeyboardPopWindow(context);
            PaySwitchUtil.setSupportSecurityKeyboard("0");
        } else {
            LogUtils.d("NewPaySafeKeyboardPopWindowController", "-------新键盘-------");
            PaySwitchUtil.setSupportSecurityKeyboard("1");
        }
    }

    public void setBindedEditText(EditText editText) {

        if (PatchProxy.proxy(new Object[]{editText}, this, changeQuickRedirect, false, 19148, new Class[]{EditText.class}, Void.TYPE).isSupported) {
            return;
        }

        if(KeyBoardConfig.getInstance().isSafeKeyboardOle()){

            if(safeKeyboardPopWindow != null){
                safeKeyboardPopWindow.setBindedEditText(editText);
            }

        }else{

            // On this branch the argument must be an SNSafeEditText or the cast throws
            // ClassCastException; the public key and the switch status are copied onto it on every
            // bind.
            snSafeEditText = (SNSafeEditText) editText;
            snSafeEditText.setPublicKey(ConfigNetwork.getInstance().publicPwdKey);
            snSafeEditText.setDisSwitchFlag(PaySwitchNewObserver.getKeyBoardSwitchStatus(mContext));
        }
    }

    public boolean isFormatSimplePwd(String pwd) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{pwd}, this, changeQuickRedirect, false, 19149, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }

        if(KeyBoardConfig.getInstance().isSafeKeyboardOle()){

            return EpaInputRuleUtil.isFormatSimplePwd(pwd);

        }else{

            if(snSafeEditText != null){
                // The first, anchored alternative uses a backreference to match six copies of one
                // digit, such as 777777; the others are the ascending runs 012345 to 456789 and
                // the descending runs 987654 to 543210.
                String pwds = "^(?:([0-9])\\1{5})$|012345|123456|234567|345678|456789|987654|876543|765432|654321|543210";
                return snSafeEditText.isMatchExpr(pwds);
            }
        }

        // Reached on the non-pop branch when no SNSafeEditText has been bound.
        return false;
    }


    public void showPop() {

        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 19150, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }

        if(KeyBoardConfig.getInstance().isSafeKeyboardOle()){

            if(safeKeyboardPopWindow != null){
                safeKeyboardPopWindow.showPop();
            }
        }else{

            // Throws NullPointerException if setBindedEditText has not bound an SNSafeEditText
            // first.
            snSafeEditText.showKeyBoard();
        }
    }

    public void setEnablePopShow(boolean flag) {

        if (PatchProxy.proxy(new Object[]{new Byte(flag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 19151, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }

        if(KeyBoardConfig.getInstance().isSafeKeyboardOle()){

            if(safeKeyboardPopWindow != null){
                safeKeyboardPopWindow.setEnablePopShow(flag);
            }

        }else{

            snSafeEditText.setEnabled(flag);
        }
    }

    public void dismiss() {

        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 19152, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }

        if(KeyBoardConfig.getInstance().isSafeKeyboardOle()){

            if(safeKeyboardPopWindow != null){
                safeKeyboardPopWindow.dismiss();
            }

        }else{

            snSafeEditText.dismissKeyboard();
        }
    }

    public void initNewSafeKeyboardType(int type) {

        if (PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 19153, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }

        // On the non-pop branch this and the next two methods do nothing.
        if(KeyBoardConfig.getInstance().isSafeKeyboardOle()){

            if (safeKeyboardPopWindow != null) {
                safeKeyboardPopWindow.initNewSafeKeyboardType(type);
            }
        }
    }

    public void setOnDeleteClickedListener(PayNewSafeKeyboard.OnDeleteClickedListener listener) {

        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 19154, new Class[]{PayNewSafeKeyboard.OnDeleteClickedListener.class}, Void.TYPE).isSupported) {
            return;
        }

        if(KeyBoardConfig.getInstance().isSafeKeyboardOle()){

            if (safeKeyboardPopWindow != null) {
                safeKeyboardPopWindow.setOnDeleteClickedListener(listener);
            }
        }
    }

    public void setNeedSupportLongPress(boolean needSupportLongPress) {

        if (PatchProxy.proxy(new Object[]{new Byte(needSupportLongPress ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 19155, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        if(KeyBoardConfig.getInstance().isSafeKeyboardOle()){

            if (safeKeyboardPopWindow != null) {
                safeKeyboardPopWindow.setNeedSupportLongPress(needSupportLongPress);
            }
        }
    }

    public void clearText(EditText editText) {

        if (PatchProxy.proxy(new Object[]{editText}, this, changeQuickRedirect, false, 19156, new Class[]{EditText.class}, Void.TYPE).isSupported) {
            return;
        }

        if(KeyBoardConfig.getInstance().isSafeKeyboardOle()){

            // The pop branch clears the given view directly; the other branch requires an
            // SNSafeEditText and clears its coded input instead.
            editText.setText("");
        }else{

            ((SNSafeEditText)editText).clearCodeData();
        }
    }

    //校验原密码和确认密码输入的内容
    public boolean checkPwd(SecurityPasswordEditText edtOnceInputPwd, SecurityPasswordEditText edtConfirmPwd){

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{edtOnceInputPwd,edtConfirmPwd}, this, changeQuickRedirect, false, 19157, new Class[]{SecurityPasswordEditText.class,SecurityPasswordEditText.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }

        // True is possible only on the non-pop branch after a bind; the stored field serves just
        // as that check, while the comparison uses the inner security edits of the two fields
        // passed in. The pop branch always returns false.
        if(!KeyBoardConfig.getInstance().isSafeKeyboardOle()){
            if(snSafeEditText != null){
                return ((SNSafeEditText)edtConfirmPwd.getSecurityEdit()).compareCharacters((SNSafeEditText)edtOnceInputPwd.getSecurityEdit());
            }
        }

        return false;
    }

    /**
     * Assigned only in the constructor, so it stays null whenever safe-keyboard support was
     * reported.
     */
    private NewPaySafeKeyboardPopWindow safeKeyboardPopWindow;

}
