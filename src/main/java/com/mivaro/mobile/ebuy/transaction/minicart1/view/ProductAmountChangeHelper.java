/*
 * Batches cart edits per item and sends them to the cloud as one update once the edits pause. Each
 * operateCloudCart call merges the change into a ContentValues entry keyed by item number, bumps
 * operationCount and posts a main-thread message whose what equals the new count. When a message
 * arrives, the update is sent only if no later call has bumped the count, so a burst of taps
 * yields one task holding each item's latest state. The task reads the values from setCartScene
 * when it is built, not when an operation is added.
 */
package com.mivaro.mobile.ebuy.transaction.minicart1.view;

import android.content.ContentValues;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.transaction.minicart1.model.Cart1CloudProductInfo;
import com.mivaro.mobile.ebuy.transaction.minicart1.model.MiniCartType;
import com.mivaro.mobile.ebuy.transaction.minicart1.task.Cart1CloudUpdateTask;
import com.mivaro.mobile.ebuy.transaction.minicart1.utils.Cart1Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Collects cart operations per item and sends them together in one delayed cloud update task.
 */
public class ProductAmountChangeHelper {
    //the task is to update the product's amount
    private static final int TASK_UPDATE = 3;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Operations since the last send. Each posted message carries the count it had when posted, so
     * only the message from the most recent call matches it.
     */
    private int operationCount;
    //cached operations, keyed by item number
    private Map<String, ContentValues> operationMap = new HashMap<>();

    private SuningNetTask.OnResultListener mResultListener;
    private MiniCartType miniCartType;
    private String storeCode;

    public ProductAmountChangeHelper(SuningNetTask.OnResultListener mResultListener) {
        this.mResultListener = mResultListener;
    }

    /**
     * Read only when excuteUpdateTask builds the task, so a change here applies to every operation
     * still waiting in the batch.
     */
    public void setCartScene(MiniCartType miniCartType, String storeCode) {
        this.miniCartType = miniCartType;
        this.storeCode = storeCode;
    }

    public void operateCloudCart(Cart1CloudProductInfo product, String tag) {
        if (PatchProxy.proxy(new Object[]{product, tag}, this, changeQuickRedirect, false, 9430, new Class[]{Cart1CloudProductInfo.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        operateCloudCart(product, tag, true);
    }


    /**
     * add operation to cache map
     */
    public void operateCloudCart(final Cart1CloudProductInfo product, String tag, boolean isDelay) {
        if (PatchProxy.proxy(new Object[]{product, tag, new Byte(isDelay ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9431, new Class[]{Cart1CloudProductInfo.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The merge, count bump and posting happen under the map's lock, which excuteUpdateTask
        // also takes while it drains the map.
        synchronized (operationMap) {
            operationCount++;
            // Reuses the item's pending values, so repeated edits to one item collapse into one
            // entry where the latest value wins.
            ContentValues contentValues = operationMap.get(product.itemNo);
            if (contentValues == null) {
                contentValues = new ContentValues();
            }
            if ("check".equals(tag)) {
                contentValues.put("check", product.tickStatus);
            } else if ("quantity".equals(tag)) {
                contentValues.put("quantity", product.cmmdtyQty);
                contentValues.put("check", product.tickStatus);
            } else if ("delete".equals(tag)) {
                // Delete drops any pending check or quantity for the item, leaving only the delete
                // marker and cdk. An unrecognised tag updates only cdk but still schedules a send.
                contentValues.clear();
                contentValues.put("delete", "1");
            }
            contentValues.put("cdk", product.getCdk());
            operationMap.put(product.itemNo, contentValues);
            // With isDelay false the delay is zero, but the send still goes through the handler,
            // so it runs later on the main thread.
            int delayTime = 0;
            if (isDelay) {
                delayTime = Cart1Utils.getDelayMills(tag);
            }
            // Three quick calls post messages 1, 2 and 3. When 1 and 2 arrive the count is already
            // 3, so they are ignored, and message 3 sends all three changes.
            mHandler.sendEmptyMessageDelayed(operationCount, delayTime);
        }
    }

    /**
     * Bound to the main looper, so task creation happens on the main thread whichever thread
     * queued the operation.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 9434, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            if (msg.what == operationCount) {
                excuteUpdateTask();
            }
        }
    };

    /**
     * update task execute here and will be used when amount change and check/work change after a delay.
     */
    private void excuteUpdateTask() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9432, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (operationMap != null && !operationMap.isEmpty()) {
            synchronized (operationMap) {
                Cart1CloudUpdateTask task = new Cart1CloudUpdateTask(operationMap);
                task.setId(TASK_UPDATE);
                task.setOperationType("1");
                task.setCartScene(miniCartType, storeCode);
                if (mResultListener != null) {
                    task.setOnResultListener(mResultListener);
                }
                // Clearing the map and zeroing the count under the lock starts a new batch, so
                // later operations go into the next task.
                operationMap.clear();
                operationCount = 0;
                excuteTask(task);
            }
        }
    }

    private <T> void excuteTask(SuningNetTask<T> task) {
        if (PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 9433, new Class[]{SuningNetTask.class}, Void.TYPE).isSupported) {
            return;
        }
        if (task != null) {
            task.execute();
        }
    }
}
