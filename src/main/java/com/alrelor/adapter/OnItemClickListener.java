/*
 * Callback for a tapped row, given the row's item and the type of list it came from.
 */
package com.alrelor.adapter;

import com.alrelor.util.YTType;

public interface OnItemClickListener<T> {
    void onItemClick(T item, YTType actionType);
}
