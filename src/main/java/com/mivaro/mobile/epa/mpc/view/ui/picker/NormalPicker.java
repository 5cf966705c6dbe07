/*
 * Shows a list of strings on a wheel inside a full-width popup and reports the chosen string when
 * the submit button is pressed. The constructor inflates the picker layout, and initView wires the
 * two buttons, puts a text adapter over the list, selects startPosition and keeps chooseData in
 * step with the wheel through a changing listener. On submit, onClick wraps chooseData in a map
 * under the key "data", hands it to the OnDataUpdateListener and dismisses the popup; cancel only
 * dismisses. Most methods first offer the call to PatchProxy and return its result instead of
 * running their body when it reports the call as supported.
 */
package com.mivaro.mobile.epa.mpc.view.ui.picker;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.epa.mpc.R;
import com.mivaro.mobile.epa.mpc.view.ui.picker.widget.AbstractWheelTextAdapter;
import com.mivaro.mobile.epa.mpc.view.ui.picker.widget.OnDataUpdateListener;
import com.mivaro.mobile.epa.mpc.view.ui.picker.widget.OnWheelChangedListener;
import com.mivaro.mobile.epa.mpc.view.ui.picker.widget.WheelView;

import java.util.HashMap;
import java.util.List;

/**
 * description：    简单选择器
 */
public class NormalPicker extends PopupWindow implements View.OnClickListener {
    /**
     * Read by each PatchProxy check in this class; nothing in this class assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    List<String> dataList;
    OnDataUpdateListener onDataUpdateListener;
    int startPosition;
    private Button btnSubmit, btnCancel;
    private TextView dialogTitle;
    private WheelView mWheelView;
    private View mMenuView;
    private Context mContext;
    /**
     * Text of the currently selected row. It is seeded from startPosition in initView and replaced
     * on each wheel change, so submit sends the row the wheel last moved to.
     */
    private String chooseData;
    private ViewFlipper viewFipper;

    /**
     * Delegates with start position 0, so the first item is preselected; the list must hold at
     * least one item, because initView reads index 0.
     */
    public NormalPicker(Context context, List<String> dataList,
                        OnDataUpdateListener onDataUpdateListener) {
        this(context, dataList, 0, onDataUpdateListener);
    }

    public NormalPicker(Context context, List<String> dataList, int startPosition,
                        OnDataUpdateListener onDataUpdateListener) {
        super(context);
        mContext = context;
        this.dataList = dataList;
        this.startPosition = startPosition;
        this.onDataUpdateListener = onDataUpdateListener;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent; initView later adds it to a ViewFlipper that becomes the popup
        // content.
        mMenuView = inflater.inflate(R.layout.picker_rxd_normal, null);
        // Must come after the fields are set, because initView builds the adapter from mContext
        // and dataList and reads dataList.get(startPosition).
        initView(mMenuView);
    }

    private void initView(View view) {
        // When PatchProxy handles the call, the whole setup is skipped, leaving the buttons, wheel
        // and window settings unset.
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 14938, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

        // 取消和确认
        btnSubmit = (Button) view.findViewById(R.id.submit);
        btnCancel = (Button) view.findViewById(R.id.cancel);

        // title
        dialogTitle = (TextView) view.findViewById(R.id.dialog_title);

        // 数据选择器
        mWheelView = (WheelView) view.findViewById(R.id.data_picker);

        // 监听确定和取消按钮
        btnSubmit.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

        mWheelView.setViewAdapter(new DataAdapter(dataList));
        // startPosition must be a valid index from 0 to size-1; for a three-item list only 0, 1 or
        // 2 work, and anything else makes the get below throw.
        mWheelView.setCurrentItem(startPosition);
        chooseData = dataList.get(startPosition);
        OnWheelChangedListener changeListener = new OnWheelChangedListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                if (PatchProxy.proxy(new Object[]{wheel, new Integer(oldValue), new Integer(newValue)}, this,
                        changeQuickRedirect, false, 14941, new Class[]{WheelView.class, int.class, int.class},
                        Void.TYPE).isSupported) {
                    return;
                }
                // newValue is the wheel's new item index and is used directly as the list index,
                // so the adapter and dataList must hold the same list.
                chooseData = dataList.get(newValue);
            }
        };
        mWheelView.addChangingListener(changeListener);

        viewFipper = new ViewFlipper(mContext);
        viewFipper.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // The inflated layout becomes the only child of the flipper, and the flipper is set as the
        // window content below.
        viewFipper.addView(mMenuView);
        // 设置切换间隔
        viewFipper.setFlipInterval(6000000);
        setContentView(viewFipper);
        // 设置SelectPicPopupWindow弹出窗体的宽
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置SelectPicPopupWindow弹出窗体的高
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置SelectPicPopupWindow弹出窗体可点击
        setFocusable(true);
        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // 设置SelectPicPopupWindow弹出窗体的背景
        setBackgroundDrawable(dw);
        update();
    }

    /**
     * Writes to dialogTitle, which only a normal run of initView assigns, so call it after
     * construction.
     */
    public void setTitle(String title) {
        if (PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 14939, new Class[]{String.class}, Void.TYPE)
                .isSupported) {
            return;
        }
        dialogTitle.setText(title);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 14940, new Class[]{View.class}, Void.TYPE)
                .isSupported) {
            return;
        }
        int id = v.getId();
        // Example: list ["A","B","C"] with the wheel moved to index 2 gives {"data":"C"} to the
        // listener, then the popup closes. The listener passed in must not be null, or submit
        // throws before dismissing.
        if (id == R.id.submit) {
            HashMap<String, String> data = new HashMap<>();
            data.put("data", chooseData);
            onDataUpdateListener.updateValue(data);
            dismiss();
        } else if (id == R.id.cancel) {
            dismiss();
        }
    }

    /**
     * Supplies the wheel's rows from the given list, showing each string as is at text size 14.
     */
    private class DataAdapter extends AbstractWheelTextAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        List<String> list;

        public DataAdapter(List<String> list) {
            // Uses the outer picker's mContext, which is why the constructor sets mContext before
            // initView creates this adapter.
            super(mContext);
            this.list = list;
            setTextSize(14);
        }

        @Override
        public int getItemsCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 14942, new Class[]{}, Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            } else if (list != null)
                return list.size();
            return 0;
        }

        @Override
        public CharSequence getItemText(int index) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{index}, this, changeQuickRedirect, false, 14943, new Class[]{int.class}, CharSequence.class);
            if (result.isSupported) {
                return (CharSequence) result.result;
            }
            // Row text is the list string itself at the same index.
            return list.get(index);
        }
    }
}
