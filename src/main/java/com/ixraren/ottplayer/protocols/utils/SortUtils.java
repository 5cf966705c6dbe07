/*
 * Sorts a list of Integers recursively, using the first element as pivot. It returns a new list
 * and leaves the input untouched; an empty input is returned as the same object.
 */
package com.ixraren.ottplayer.protocols.utils;

import java.util.ArrayList;
import java.util.List;

public class SortUtils {

    public static List<Integer> sort(List<Integer> l) {
        if (l.size() == 0)
            return l;

        Integer pivot = l.get(0);

        List<Integer> lLower = new ArrayList<Integer>();
        List<Integer> lHigher = new ArrayList<Integer>();
        for (Integer e : l.subList(1, l.size())) {
            // Values equal to the pivot go to the higher list: [3,1,3,2] splits into [1,2] and
            // [3], giving [1,2,3,3].
            if (e<pivot)
                lLower.add(e);
            if (e>=pivot)
                lHigher.add(e);
        }

        List<Integer> sorted = new ArrayList<Integer>();
        sorted.addAll(sort(lLower));
        sorted.add(pivot);
        sorted.addAll(sort(lHigher));
        return sorted;
    }
}
