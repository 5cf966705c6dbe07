/*
 * Shows a dialog listing saved receiver addresses and reports the one the user taps. Callers put
 * the list into the arguments under ARGS_LIST. onCreateView inflates the layout and reads that
 * list, onViewCreated hands it to an AddressAdapter, and onStart sizes and centres the window
 * before the dialog appears. A row tap goes to the registered OnSelectedListener and leaves the
 * dialog open, while the close button dismisses it. The dismissal then passes through onDismiss to
 * the optional dismiss listener.
 */
package com.mivaro.mobile.ebuy.pickuppoint.ui.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.components.dialog.SuningDialogFragment;
import com.mivaro.mobile.ebuy.pickuppoint.util.PickUpWidthUtil;
import com.mivaro.mobile.ebuy.poiaddress.R;
import com.mivaro.service.ebuy.service.user.model.SNReceiver;

import java.util.List;

public class PickupSelectAddressDialog extends SuningDialogFragment implements View.OnClickListener {
    /**
     * Bundle key under which the receiver list is stored as a parcelable ArrayList; onCreateView
     * reads it back with the same key.
     */
    public static final String ARGS_LIST = "PickupSelectAddressDialog";
    public static final String NAME = "PickupSelectAddressDialog";
    private Activity activity;
    private View containerView;
    private View selectView;
    private DialogInterface.OnShowListener mOnShowListener;
    private DialogInterface.OnDismissListener mOnDismissListener;
    private DialogInterface.OnCancelListener mOnCancelListener;
    private RecyclerView recyclerView;
    private List<SNReceiver> receiverList;
    /**
     * Receives row taps from the adapter; while it is null, taps do nothing.
     */
    private OnSelectedListener mOnSelectListener;
    /**
     * Every method here first passes its arguments to PatchProxy with this field. When that
     * reports the call as supported, the method returns at once, with the proxy's result where it
     * has one, and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private int selectPosition = -1;

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public void onAttach(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 7909, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 7910, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Set in onCreate so the frameless customdialog style is in place before the fragment
        // builds its dialog.
        setStyle(STYLE_NO_FRAME, R.style.customdialog);
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7911, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Window dialogWindow = getDialog().getWindow();
        if (dialogWindow != null) {
            WindowManager wm = dialogWindow.getWindowManager();
            Point outSize = new Point();
            wm.getDefaultDisplay().getSize(outSize);
            // The width is 89% of the shorter screen side, so it is the same in portrait and
            // landscape: a 1080x1920 display gives (int)(1080 * 0.89) = 961 pixels.
            dialogWindow.getAttributes().width = (int) (Math.min(outSize.x, outSize.y) * 0.89f);
            // Height follows the list content, so a short list gives a short dialog.
            dialogWindow.getAttributes().height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setGravity(Gravity.CENTER);
        }
        // The show listener is set before super.onStart() too, so it hears the first display.
        getDialog().setOnShowListener(mOnShowListener);
        // super.onStart() is what shows the dialog, so the size, gravity and show listener are all
        // applied before it first appears.
        super.onStart();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 7912, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        // attachToRoot is false because the fragment attaches the returned view itself.
        containerView = inflater.inflate(R.layout.layout_pickup_point_select_snreceiver, container, false);
        initView(containerView);
        Bundle argus = getArguments();
        // Without arguments receiverList stays null, the adapter reports zero rows and the dialog
        // stays cancelable.
        if (argus == null) {
            return containerView;
        }
        receiverList = argus.getParcelableArrayList(ARGS_LIST);
        // When a list is supplied, back presses and outside touches no longer close the dialog, so
        // the close button is the way out.
        setCancelable(false);
        return containerView;
    }

    private void initView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 7913, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        selectView = view.findViewById(R.id.select_view);
        recyclerView = (RecyclerView) view.findViewById(R.id.rv);
        View close = view.findViewById(R.id.close);
        close.setOnClickListener(this);

        // Hands selectView to PickUpWidthUtil.init720pDimens with the two given dimensions before
        // the first layout pass.
        PickUpWidthUtil.init720pDimens(view.getContext(), selectView, 518, 656);
    }



    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 7914, new Class[]{View.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // onViewCreated runs after onCreateView, so receiverList has already been read from the
        // arguments by this point.
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        AddressAdapter adapter = new AddressAdapter();
        adapter.setData(receiverList);
        recyclerView.setAdapter(adapter);
    }


    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 7915, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Close clears the selection and dismisses, which leads to onDismiss and the outer dismiss
        // listener.
        if (view.getId() == R.id.close) {
            selectPosition = -1;
            dismiss();
        } else if (view.getId() == R.id.btn_cdialog_right) {
            selectPosition = -1;
        } else if (view.getId() == R.id.item1) {

        }

    }

    /**
     * Binds each SNReceiver to one row. It keeps the list reference that setData hands it rather
     * than a copy of its own.
     */
    class AddressAdapter extends RecyclerView.Adapter<ViewHolder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        private List<SNReceiver> receiverList;

        public void setData(List<SNReceiver> receiverList) {
            this.receiverList = receiverList;
        }

        @Override
        public int getItemCount() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7917, new Class[0], int.class);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
            // A null list counts as empty, so the RecyclerView shows no rows instead of failing.
            return receiverList != null ? receiverList.size() : 0;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, viewType}, this, changeQuickRedirect, false, 7918, new Class[]{ViewGroup.class, int.class}, ViewHolder.class);
            if (proxyResult.isSupported) {
                return (ViewHolder) proxyResult.result;
            }
            // Inflated with attachToRoot false, since RecyclerView adds the row to the parent
            // itself.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_pickup_point_select_snreceiver_item, parent, false);
            return new ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (PatchProxy.proxy(new Object[]{holder, position}, this, changeQuickRedirect, false, 7919, new Class[]{ViewHolder.class, int.class}, Void.TYPE).isSupported) {
                return;
            }
            // position always lies between 0 and getItemCount() - 1, so this lookup stays in range
            // of the list given to setData.
            SNReceiver snReceiver = receiverList.get(position);
            holder.tv_address.setText(snReceiver.getTotalAddress());
            holder.tv_name.setText(snReceiver.getReceiverName());
            holder.tv_phone.setText(snReceiver.getReceiverPhone());
            // The divider is hidden under the last row only, and INVISIBLE still keeps its space.
            // With three rows, positions 0 and 1 show it and position 2 hides it.
            holder.line.setVisibility(position == getItemCount() - 1 ? View.INVISIBLE : View.VISIBLE);

            // A new listener is set on every bind, so a recycled holder always reports the
            // receiver it currently shows, not the one it was first made for.
            holder.item.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 7920, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (mOnSelectListener != null) {
                        // Always reports success as true together with the tapped receiver, and
                        // does not close the dialog.
                        mOnSelectListener.onSelected(true, snReceiver);
                    }
                }
            });
        }
    }

    /**
     * Finds the row's child views once per inflated row, so binding only sets text and visibility.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final View item;
        private final View line;
        private final TextView tv_address;
        private final TextView tv_name;
        private final TextView tv_phone;

        public ViewHolder(View itemView) {
            super(itemView);
            item = itemView.findViewById(R.id.item);
            line = itemView.findViewById(R.id.line);
            tv_address = (TextView) itemView.findViewById(R.id.tv_address);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_phone = (TextView) itemView.findViewById(R.id.tv_phone);
        }
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 7916, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDismiss(dialog);
        // Runs after the fragment's own dismissal handling, so the outer listener sees a dialog
        // that is already closed.
        if (null != mOnDismissListener)
            mOnDismissListener.onDismiss(dialog);
    }


    public void setOnSelectedListener(OnSelectedListener listener) {
        mOnSelectListener = listener;
    }

    public interface OnSelectedListener {
        void onSelected(boolean success, SNReceiver snReceiver);
    }
}
