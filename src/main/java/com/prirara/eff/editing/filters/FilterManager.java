package com.prirara.eff.editing.filters;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The items of the filter row, in the order they were added.
 */
public class FilterManager {
    private static final List<FilterItem> filters = new ArrayList<>();

    public static void clear() {
        filters.clear();
    }

    public static void add(FilterItem item) {
        filters.add(item);
    }

    /**
     * Runs each item's thumbnail through its own processor. processFilter returns a new bitmap, so
     * items that share one source bitmap each get their own result.
     */
    public static List<FilterItem> getFilters(Context context) {
        for (FilterItem item : filters) {
            item.thumbnail = item.processor.processFilter(item.thumbnail);
        }
        return filters;
    }
}
