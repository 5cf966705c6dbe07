/*
 * Shows a bottom-anchored dialog where the user picks which personal-info items to delete, then
 * sends the choice to the server. The list adapter reports each selection change back through
 * onSelectionChanged, which rebuilds the dash-joined selection text and enables the confirm button
 * only while that text is non-empty. Tapping confirm passes the customer number and that text to
 * DeleteMemberInfoTask. The task's result callback shows a success or failure toast and closes the
 * dialog either way.
 */
package com.mivaro.mobile.ebuy.member.myebuy.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.helper.EventTracker;
import com.mivaro.mobile.ebuy.member.myebuy.delete.adapter.DeleteInfoAdapter;
import com.mivaro.mobile.ebuy.member.myebuy.delete.listener.SelectionListener;
import com.mivaro.mobile.ebuy.member.myebuy.memberinfo.DeleteMemberInfoTask;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;

import java.util.ArrayList;

public class DeleteUserInfoDialog extends Dialog implements View.OnClickListener, SelectionListener {
    /**
     * Hook for the Robust hot-patch library: each method below first asks PatchProxy whether a
     * patch handles the call, and if so returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private DeleteInfoAdapter adapter;
    /**
     * Dash-joined selection built by onSelectionChanged; stays null until the adapter first
     * reports a selection, and TextUtils.isEmpty treats null and "" alike.
     */
    private String selectedText;
    private Button sureButton;
    /**
     * Sent unchanged as the custNum request parameter of the delete task.
     */
    private String custNum;

    public DeleteUserInfoDialog(Context context, String custNum) {
        super(context, R.style.dialog_float_up);
        this.context = context;
        this.custNum = custNum;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 5110,
                new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Inflated with a null parent, so the root view takes its size from the dialog window
        // rather than from a container.
        View view = LayoutInflater.from(context).inflate(R.layout.myebuy_delete_userinfo_dialog, null);
        setContentView(view);
        initViews(view);
        // getWindow() can return null, so the window attributes are only touched when both the
        // window and its attributes exist.
        if (getWindow() != null && getWindow().getAttributes() != null) {
            // 靠底部显示，高度包裹内容
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        // Together with the root-layout click listener in initViews, a tap outside the content
        // also closes the dialog.
        setCanceledOnTouchOutside(true);
    }

    private void initViews(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5108, new Class[]{View.class},
                Void.TYPE).isSupported) {
            return;
        }
        view.findViewById(R.id.iv_close).setOnClickListener(this);
        view.findViewById(R.id.rl_dialog_parent).setOnClickListener(this);
        sureButton = (Button) view.findViewById(R.id.button_sure);
        sureButton.setOnClickListener(this);
        // Starts disabled because nothing is selected yet; onSelectionChanged is the only place
        // that enables it.
        sureButton.setEnabled(false);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.info_recycle);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter is built after sureButton is assigned, so any selection callback it makes
        // can already toggle the button.
        adapter = new DeleteInfoAdapter(context);
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);

        // Sends the exposure event each time the views are set up, using the same three ids that
        // the confirm click sends.
        EventTracker.trackExposureTriple("139", "7", "13907009");
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5111, new Class[]{View.class},
                Void.TYPE).isSupported) {
            return;
        }
        int id = v.getId();
        if (id == R.id.iv_close || id == R.id.rl_dialog_parent) {
            DeleteUserInfoDialog.this.dismiss();
        } else if (id == R.id.button_sure) {
            // Extra guard for an empty selection, since performClick() still reaches this listener
            // while the button is disabled.
            if (TextUtils.isEmpty(selectedText)) return;
            EventTracker.trackClickTriple("139", "7", "13907009");
            submitDelete();
        }
    }

    private void submitDelete() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5109, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // The dash-joined selection text becomes the task's modifyType parameter.
        SuningJsonTask task = new DeleteMemberInfoTask(custNum, selectedText);
        task.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 5113,
                        new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (result.isSuccess()) {
                    SuningToaster.showMessage(context, R.string.myebuy_delete_address_success);
                } else {
                    SuningToaster.showMessage(context, R.string.myebuy_delete_address_fail);
                }
                // Closes the dialog after either message, so a failed delete also ends the flow
                // and the user must reopen it to retry.
                DeleteUserInfoDialog.this.dismiss();
            }
        });
        task.execute();
    }

    @Override
    public void onSelectionChanged(ArrayList<String> selected) {
        if (PatchProxy.proxy(new Object[]{selected}, this, changeQuickRedirect, false, 5112, new Class[]{ArrayList.class},
                Void.TYPE).isSupported) {
            return;
        }
        // Rebuilt from scratch on every callback, so the text always matches the adapter's latest
        // full list and never grows across calls.
        selectedText = "";
        int size = selected.size();
        for (int i = 0; i < size; i++) {
            // The dash goes after every item except the last: ["a", "b", "c"] becomes "a-b-c",
            // ["a"] becomes "a", and an empty list leaves "".
            if (i == size - 1) {
                selectedText += selected.get(i);
            } else {
                selectedText += selected.get(i) + "-";
            }
        }
        // An empty list, or items that are all empty strings, keeps confirm disabled; any
        // non-empty item enables it.
        if (TextUtils.isEmpty(selectedText)) {
            sureButton.setEnabled(false);
        } else {
            sureButton.setEnabled(true);
        }
    }
}
