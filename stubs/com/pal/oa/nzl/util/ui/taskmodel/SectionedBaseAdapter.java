// Stand-in for com.pal.oa's SectionedBaseAdapter (a list adapter of sections, each a header row
// followed by its item rows), written from the project's callers.
package com.pal.oa.nzl.util.ui.taskmodel;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public abstract class SectionedBaseAdapter extends BaseAdapter {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    public abstract Object getItem(int section, int position);

    public abstract long getItemId(int section, int position);

    public abstract int getSectionCount();

    public abstract int getCountForSection(int section);

    public abstract View getItemView(int section, int position, View convertView, ViewGroup parent);

    public abstract View getSectionHeaderView(int section, View convertView, ViewGroup parent);

    @Override
    public final int getCount() {
        int count = 0;
        for (int section = 0; section < getSectionCount(); section++) {
            count += getCountForSection(section) + 1;
        }
        return count;
    }

    /**
     * {section, position in section}; the position is -1 for the section's header row.
     */
    public final int[] locate(int listPosition) {
        int start = 0;
        for (int section = 0; section < getSectionCount(); section++) {
            int size = getCountForSection(section) + 1;
            if (listPosition < start + size) {
                return new int[]{section, listPosition - start - 1};
            }
            start += size;
        }
        return new int[]{-1, -1};
    }

    public final boolean isSectionHeader(int listPosition) {
        return locate(listPosition)[1] == -1;
    }

    public final int getSectionForPosition(int listPosition) {
        return locate(listPosition)[0];
    }

    @Override
    public final Object getItem(int listPosition) {
        int[] at = locate(listPosition);
        return at[0] < 0 || at[1] < 0 ? null : getItem(at[0], at[1]);
    }

    @Override
    public final long getItemId(int listPosition) {
        int[] at = locate(listPosition);
        return at[0] < 0 || at[1] < 0 ? listPosition : getItemId(at[0], at[1]);
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int listPosition) {
        return isSectionHeader(listPosition) ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public boolean isEnabled(int listPosition) {
        return !isSectionHeader(listPosition);
    }

    @Override
    public final View getView(int listPosition, View convertView, ViewGroup parent) {
        int[] at = locate(listPosition);
        if (at[1] < 0) {
            return getSectionHeaderView(at[0], convertView, parent);
        }
        return getItemView(at[0], at[1], convertView, parent);
    }
}
