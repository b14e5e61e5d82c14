/*
 * Callback that receives the processor of the tapped filter thumbnail.
 */
package com.prirara.eff.editing.filters;

import com.zomato.photofilters.imageprocessors.Filter;

public interface FilterSelectListener {
    void onFilterApplied(Filter filter);
}
