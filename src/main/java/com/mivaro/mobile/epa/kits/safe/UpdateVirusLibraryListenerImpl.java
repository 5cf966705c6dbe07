/*
 * Adapts the SDK's library-update callback to the caller's UpdateResultListener. It forwards only
 * results whose code is one of the three constants declared here, together with the library
 * version the SDK reports.
 */
package com.mivaro.mobile.epa.kits.safe;

import com.ijm.security.api.UpdateVirusLibraryListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class UpdateVirusLibraryListenerImpl implements UpdateVirusLibraryListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 本地病毒库更新成功
     */
    public static final int UPDATE_SUCCESS = 1;

    /**
     * 本地病毒库更新失败
     */
    public static final int UPDATE_FAILED = -1;

    /**
     * 当前本地病毒库已经是最新的病毒库
     */
    public static final int IS_LAST = -2;
    private UpdateResultListener updateResultListener;

    /**
     * Receives updateFlag only as UPDATE_SUCCESS, UPDATE_FAILED or IS_LAST, plus the version
     * string unchanged.
     */
    public interface UpdateResultListener{
        void updateResult(int updateFlag,String version);
    }
    public UpdateVirusLibraryListenerImpl(UpdateResultListener updateResultListener){
        this.updateResultListener = updateResultListener;
    }

    @Override
    public void updataVirusLoaclLibraryFinished(int resultCode, String loaclLibraryVersion) {
        if (PatchProxy.proxy(new Object[]{new Integer(resultCode), loaclLibraryVersion}, this, changeQuickRedirect, false, 12340, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Example: a code of 0 or -3 matches no constant and is silently dropped, while -2 is
        // forwarded as IS_LAST. Nothing is forwarded either when the listener is null.
        if (resultCode == IS_LAST || resultCode == UPDATE_FAILED || resultCode == UPDATE_SUCCESS) {
            if (updateResultListener != null) {
                updateResultListener.updateResult(resultCode, loaclLibraryVersion);
            }
        }
    }
}
