package com.mivaro.mobile.epa.paymentcode.collectmoney;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.mivaro.mobile.epa.paymentcode.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CollectMoneyCodeIntroductionActivityTest {

    @Test
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void listsTheHeaderThenTheFourUsesInOrder() {
        CollectMoneyCodeIntroductionActivity activity = Robolectric.buildActivity(CollectMoneyCodeIntroductionActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.collect_money_code_introduction_recyclerView);
        RecyclerView.Adapter adapter = list.getAdapter();

        assertEquals(5, adapter.getItemCount());
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(list, adapter.getItemViewType(1));
        adapter.onBindViewHolder(row, 1);
        TextView title = row.itemView.findViewById(R.id.collect_money_code_introduction_item_title);
        assertEquals(activity.getString(R.string.collect_money_introduction_receive), title.getText().toString());
    }
}
