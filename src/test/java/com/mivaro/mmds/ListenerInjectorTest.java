package com.mivaro.mmds;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The risk collector's hooks: clicks still reach their listeners, list item clicks are recorded. */
@RunWith(RobolectricTestRunner.class)
public class ListenerInjectorTest {

    @Test
    public void hookedViewsKeepTheirListenersAndItemClicksAreLogged() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        List<String> calls = new ArrayList<>();
        Button button = new Button(activity);
        button.setOnClickListener(v -> calls.add("click"));
        ListView list = new ListView(activity);
        list.setId(0x7f0a0001);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new String[]{"a", "b"}));
        list.setOnItemClickListener((parent, view, position, id) -> calls.add("item " + position));
        root.addView(button);
        root.addView(list);
        activity.setContentView(root);
        EventLogger.getInstance().drain();

        ListenerInjector.hookViewTree(root);
        button.performClick();
        View item = new View(activity);
        item.setId(0x7f0a0002);
        list.performItemClick(item, 1, 1);

        assertEquals("[click, item 1]", calls.toString());
        List<LogEntry> logged = EventLogger.getInstance().drain();
        assertEquals(1, logged.size());
        assertEquals(0x7f0a0002, logged.get(0).getViewId());
    }
}
