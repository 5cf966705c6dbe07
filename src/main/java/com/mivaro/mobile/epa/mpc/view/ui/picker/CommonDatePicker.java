/*
 * Shows a popup with year and month wheels and reports the chosen month to an
 * OnUpdateValueListener as a string such as 202203. The constructor turns an incoming time string
 * into wheel indexes. A listener shared by both wheels calls updateDays, which rebuilds the time
 * field from the current indexes. Confirm passes time to the listener, reset passes an empty
 * string, and both dismiss the popup.
 */
package com.mivaro.mobile.epa.mpc.view.ui.picker;

import android.content.Context;
import android.graphics.Typeface;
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
import com.mivaro.mobile.epa.mpc.view.ui.picker.widget.NumericWheelAdapter;
import com.mivaro.mobile.epa.mpc.view.ui.picker.widget.OnWheelChangedListener;
import com.mivaro.mobile.epa.mpc.view.ui.picker.widget.WheelView;

import java.util.Calendar;

public class CommonDatePicker extends PopupWindow implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private WheelView month;
    private WheelView year;
    private Button btnPickerReset, btnPickerConfirm;
    private Context mContext;
    private String time;
    private DateNumericAdapter monthAdapter;
    private DateNumericAdapter yearAdapter;
    private View mMenuView;
    private ViewFlipper viewfipper;

    /**
     * Number of years the year wheel reaches back from the current year. If the current year is
     * 2019 + 5, this is 5 and the wheel shows six years, indexes 0 to 5. maxYearSpace of 0 makes
     * the current year the last item.
     */
    private static final int minYearSpace = Calendar.getInstance().get(Calendar.YEAR) - 2019;
    private static final int maxYearSpace = 0;
    /**
     * Default wheel indexes used when no usable time string is given. mCurMonth is zero-based, so
     * 5 selects month 6.
     */
    private int mCurYear = 80;
    private int mCurMonth = 6 - 1;
    private String[] dateType;
    OnUpdateValueListener onUpdateValueListener;

    public CommonDatePicker(Context context, String time, OnUpdateValueListener onUpdateValueListener) {
        super(context);
        this.mContext = context;
        this.time = time;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.picker_rxd_date, null);

        viewfipper = new ViewFlipper(context);
        viewfipper.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        year = (WheelView) mMenuView.findViewById(R.id.year);
        month = (WheelView) mMenuView.findViewById(R.id.month);
        btnPickerReset = mMenuView
                .findViewById(R.id.btnPickerReset);
        btnPickerConfirm = mMenuView
                .findViewById(R.id.btnPickerConfirm);
        this.onUpdateValueListener = onUpdateValueListener;

        // Button监听事件
        btnPickerConfirm.setOnClickListener(this);
        btnPickerReset.setOnClickListener(this);

        OnWheelChangedListener listener = new OnWheelChangedListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                if (PatchProxy.proxy(new Object[]{wheel, new Integer(oldValue), new Integer(newValue)}, this, changeQuickRedirect, false, 14935, new Class[]{WheelView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Any change on either wheel recomputes time from both current indexes.
                updateDays(year, month);
            }
        };
        // 初始化时间
        Calendar  c = Calendar.getInstance();
        // 年
        int curYear = c.get(Calendar.YEAR);
        // time is read as four year digits followed by the month digits. Example: with
        // minYearSpace 5 and a year three before the current one, the year index is 5 - 3 = 2, and
        // month digits 03 give index 2.
        if (this.time != null && this.time.length() >= 6) {
            mCurYear = minYearSpace
                    - (curYear - Integer.parseInt(this.time.substring(0, 4)));
            mCurMonth = Integer.parseInt(this.time.substring(4)) - 1;
        }
        // dateType[0] labels the year wheel and dateType[1] the month wheel, so R.array.date needs
        // at least two entries.
        dateType = mContext.getResources().getStringArray(R.array.date);

        // Index 0 is month 1, which is why mCurMonth is a zero-based index.
        monthAdapter = new DateNumericAdapter(context, 1, 12);
        monthAdapter.setTextType(dateType[1]);
        month.setViewAdapter(monthAdapter);
        month.setCurrentItem(mCurMonth);
        month.addChangingListener(listener);
        // The lower bound is the current year minus minYearSpace, which is 2019, so index i shows
        // 2019 + i.
        yearAdapter = new DateNumericAdapter(context, curYear - minYearSpace,
                curYear + maxYearSpace);
        yearAdapter.setTextType(dateType[0]);
        year.setViewAdapter(yearAdapter);
        year.setCurrentItem(mCurYear);
        year.addChangingListener(listener);

        viewfipper.addView(mMenuView);
        // 设置一个很长的自动播放间隔，变相当成从不自动播放
        viewfipper.setFlipInterval(6000000);

        // 设置SelectPicPopupWindow的View
        setContentView(viewfipper);
        // 设置SelectPicPopupWindow弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置SelectPicPopupWindow弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置SelectPicPopupWindow弹出窗体可点击
        this.setFocusable(true);
        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(android.graphics.Color.TRANSPARENT);
        // 设置SelectPicPopupWindow弹出窗体的背景
        this.setBackgroundDrawable(dw);
        update();
    }

    /**
     * Receives a string such as 202203 on confirm, or an empty string on reset.
     */
    public interface OnUpdateValueListener {
        public void updateValue(String time);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        if (PatchProxy.proxy(new Object[]{parent, new Integer(gravity), new Integer(x), new Integer(y)}, this, changeQuickRedirect, false, 14932, new Class[]{View.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.showAtLocation(parent, gravity, x, y);
        // 设置ViewFlipper自动播放
        viewfipper.startFlipping();

    }

    private void updateDays(WheelView year, WheelView month) {
        if (PatchProxy.proxy(new Object[]{year, month}, this, changeQuickRedirect, false, 14933, new Class[]{WheelView.class, WheelView.class}, Void.TYPE).isSupported) {
            return;
        }
        Calendar cal = Calendar.getInstance();
        // cal's year becomes the current year plus the year index. Subtracting minYearSpace below
        // leaves 2019 plus the index, the same year that the year adapter shows at that index.
        cal.set(Calendar.YEAR, cal.get(Calendar.YEAR) + year.getCurrentItem());
        cal.set(cal.MONTH, month.getCurrentItem());
        int thisYear = cal.get(cal.YEAR) - minYearSpace;
        String thisAMonth = "";

        // Pads months below 10 with a leading zero, so the month part is always two digits. Index
        // 2 gives 03; index 11 gives 12.
        if (month.getCurrentItem() + 1 <= 9) {
            thisAMonth = "0" + (month.getCurrentItem() + 1);
        } else {
            thisAMonth = (month.getCurrentItem() + 1) + "";
        }

        // time changes only here, so if neither wheel moves, confirm sends the string that was
        // passed to the constructor.
        time = thisYear + thisAMonth;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 14934, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        int id = v.getId();
        if (id == R.id.btnPickerReset) {
            // Reset reports an empty string instead of a date.
            onUpdateValueListener.updateValue("");
            dismiss();
        } else if (id == R.id.btnPickerConfirm) {
            onUpdateValueListener.updateValue(time);
            dismiss();
        }
    }

    /**
     * Numeric adapter over the given inclusive range, at text size 17 with a sans-serif face.
     */
    private class DateNumericAdapter extends NumericWheelAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        int currentItem;

        public DateNumericAdapter(Context context, int minValue, int maxValue) {
            super(context, minValue, maxValue);
            setTextSize(17);

        }

        @Override
        public void configureTextView(TextView view) {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 14936, new Class[]{TextView.class}, Void.TYPE).isSupported) {
                return;
            }
            super.configureTextView(view);
            view.setTypeface(Typeface.SANS_SERIF);
        }

        @Override
        public CharSequence getItemText(int index) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 14937, new Class[]{Integer.TYPE}, CharSequence.class);
            if (patchProxyResult.isSupported) {
                return (CharSequence) patchProxyResult.result;
            }
            // currentItem only records the last index asked for text; it plays no part in the
            // selection.
            currentItem = index;
            return super.getItemText(index);
        }

    }
}
