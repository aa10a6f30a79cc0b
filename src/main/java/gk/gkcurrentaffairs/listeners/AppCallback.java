/*
 * Holds callback types; CategoryCallback receives loaded categories in a map keyed by integer.
 */
package gk.gkcurrentaffairs.listeners;

import gk.gkcurrentaffairs.bean.CategoryBean;

import java.util.HashMap;

public interface AppCallback {

    interface CategoryCallback {
        void onCategoryLoaded(HashMap<Integer, CategoryBean> categoryData);
    }
}
