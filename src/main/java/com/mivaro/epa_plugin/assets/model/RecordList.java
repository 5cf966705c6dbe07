/*
 * Turns a JSON array into a list of RecordItem objects, each filled by its own parseFields.
 */
package com.mivaro.epa_plugin.assets.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecordList {

    private ArrayList<RecordItem> items = new ArrayList<>();
    /**
     * A null array leaves the list unchanged. Items are appended, so a second call adds to the
     * items of the first rather than replacing them.
     */
    public void parseItems(JSONArray records) {
        try {
            if (records == null) {
                return;
            }

            int length = records.length();
            for (int i = 0; i < length; i++) {
                RecordItem item = new RecordItem();
                JSONObject object = records.getJSONObject(i);
                item.parseFields(object);
                items.add(item);
            }
        } catch (JSONException e) {
            // Rethrows the JSONException unchecked, so parseItems need not declare it; callers
            // receive the original exception, and items parsed before it stay in the list.
            throw RecordList.<RuntimeException>sneakyThrow(e);
        }
    }

    /**
     * Returns the live list, not a copy.
     */
    public ArrayList<RecordItem> getItems() {
        return items;
    }

    /**
     * Rethrows a checked exception without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
