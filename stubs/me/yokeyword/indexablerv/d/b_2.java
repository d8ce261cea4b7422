/*
 * Stand-in for IndexableRecyclerView's item-content click listener (not served).
 */
package me.yokeyword.indexablerv.d;

import android.view.View;

public interface b_2<T> {

    /**
     * onItemClick: originalPosition is the entity's index in the list given to setDatas,
     * currentPosition its row in the RecyclerView (title rows included).
     */
    void a(View view, int originalPosition, int currentPosition, T entity);
}
