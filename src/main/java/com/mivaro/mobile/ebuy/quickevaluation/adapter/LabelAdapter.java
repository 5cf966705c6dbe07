/*
 * Shows evaluation labels as list items: the adapter keeps its own list of label objects, inflates
 * or reuses one item view per position and styles the text by each label's selected state. Drawing
 * an item also sends an exposure event once per label and records this on the label itself. That
 * flag survives refreshes as long as the same label objects are passed in again. Except for the
 * constructor and getItemId, each method first asks the patch proxy whether a patch handles the
 * call; if so, it returns that result and skips the body.
 */
package com.mivaro.mobile.ebuy.quickevaluation.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.quickevaluation.R;
import com.mivaro.mobile.ebuy.quickevaluation.model.EvaluationLabel;
import com.mivaro.mobile.ebuy.quickevaluation.helper.TrackingHelper;

import java.util.ArrayList;
import java.util.List;

public class LabelAdapter extends BaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final Context context;
    /**
     * Created once and only cleared and refilled by setLabels, so the adapter never holds a
     * reference to the caller's list.
     */
    private List<EvaluationLabel> labels = new ArrayList();

    public LabelAdapter(Context context) {
        this.context = context;
    }

    /**
     * Copies the given labels into the adapter's own list, so later changes to the caller's list
     * are not seen until the next call. The label objects themselves stay shared. The argument
     * must not be null, because addAll would throw.
     */
    public void setLabels(List<EvaluationLabel> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 8374, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        this.labels.clear();
        this.labels.addAll(list);
        notifyDataSetChanged();
    }

    public int getCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8375, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        List<EvaluationLabel> list = this.labels;
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    public Object getItem(int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 8376, new Class[]{Integer.TYPE}, Object.class);
        if (proxy.isSupported) {
            return proxy.result;
        }
        List<EvaluationLabel> list = this.labels;
        if (list == null) {
            return null;
        }
        return list.get(i);
    }

    /**
     * The position doubles as the id, so ids stay stable only while the list order does.
     */
    public long getItemId(int i) {
        return (long) i;
    }

    /**
     * Position i must be within the list. Text color and background are set in both branches, so a
     * reused view never keeps the style of the label it showed before.
     */
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder2 viewHolder2;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i), view, viewGroup}, this, changeQuickRedirect, false, 8377, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        // With no view to reuse, a new item is inflated and its TextView is cached in a holder
        // stored as the view's tag, so later reuse skips findViewById.
        if (view == null) {
            viewHolder2 = new ViewHolder2();
            view = LayoutInflater.from(this.context).inflate(R.layout.layout_quick_evaluation_label_item, viewGroup, false);
            viewHolder2.nameView = (TextView) view.findViewById(R.id.quick_evaluation_label_item_name);
            view.setTag(viewHolder2);
        } else {
            viewHolder2 = (ViewHolder2) view.getTag();
        }
        EvaluationLabel evaluationLabel = this.labels.get(i);
        viewHolder2.nameView.setText(evaluationLabel.getText());
        if (evaluationLabel.isSelected()) {
            viewHolder2.nameView.setTextColor(ContextCompat.getColor(this.context, R.color.color_ff5500));
            viewHolder2.nameView.setBackgroundResource(R.drawable.quick_evaluation_bg3);
        } else {
            viewHolder2.nameView.setTextColor(ContextCompat.getColor(this.context, R.color.text_666666));
            viewHolder2.nameView.setBackgroundResource(R.drawable.quick_evaluation_bg4);
        }
        // The reported position is offset by 4, so the first item sends "4" and the third sends
        // "6". Marking the label afterwards stops a repeat when the item is drawn again.
        if (!evaluationLabel.isExposured()) {
            TrackingHelper.sendExposureEvent("26", String.valueOf(i + 4));
            evaluationLabel.setExposured(true);
        }
        return view;
    }

    static class ViewHolder2 {
        public static ChangeQuickRedirect changeQuickRedirect;
        private TextView nameView;

        ViewHolder2() {
        }
    }
}
