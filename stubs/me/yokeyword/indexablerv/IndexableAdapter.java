/*
 * Stand-in for IndexableRecyclerView's IndexableAdapter (not served): holds the entities, and shows
 * the title and content rows that IndexableLayout arranges from them.
 */
package me.yokeyword.indexablerv;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Here the adapter is itself a RecyclerView adapter, while the real IndexableAdapter is a plain
 * class that IndexableLayout wraps in its own RecyclerView adapter.
 */
public abstract class IndexableAdapter<T extends IndexableEntity> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_TITLE = 1;
    private static final int TYPE_CONTENT = 2;

    /* The caller's list, kept as given: refresh() reads it again. */
    private List<T> datas = new ArrayList<>();
    private List<Row<T>> rows = new ArrayList<>();
    private IndexableLayout layout;
    private OnItemContentClickListener<T> itemClickListener;

    public abstract RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent);

    public abstract RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent);

    public abstract void onBindContentViewHolder(RecyclerView.ViewHolder holder, T entity);

    /**
     * indexTitle is a letter A-Z or "#".
     */
    public abstract void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle);

    /**
     * Takes the entities to list and shows them.
     */
    public void setDatas(List<T> datas) {
        this.datas = datas == null ? new ArrayList<T>() : datas;
        refresh();
    }

    /**
     * Arranges the entities again (the list given to setDatas may have changed) and redraws.
     */
    public void refresh() {
        rows = layout == null ? new ArrayList<Row<T>>() : layout.arrange(datas);
        notifyDataSetChanged();
        if (layout != null) {
            layout.onRowsChanged();
        }
    }

    /**
     * setOnItemContentClickListener: called when a content row is clicked.
     */
    public void setOnItemContentClickListener(OnItemContentClickListener<T> listener) {
        this.itemClickListener = listener;
    }

    void attach(IndexableLayout layout) {
        this.layout = layout;
        refresh();
    }

    /* The index title of the row, or null for a content row. */
    String titleAt(int position) {
        return rows.get(position).title;
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public int getItemViewType(int position) {
        return rows.get(position).title != null ? TYPE_TITLE : TYPE_CONTENT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_TITLE) {
            return onCreateTitleViewHolder(parent);
        }
        final RecyclerView.ViewHolder holder = onCreateContentViewHolder(parent);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (itemClickListener == null || position == RecyclerView.NO_POSITION) {
                    return;
                }
                Row<T> row = rows.get(position);
                itemClickListener.onItemClick(v, row.originalPosition, position, row.entity);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Row<T> row = rows.get(position);
        if (row.title != null) {
            onBindTitleViewHolder(holder, row.title);
        } else {
            onBindContentViewHolder(holder, row.entity);
        }
    }

    public interface OnItemContentClickListener<T> {

        /**
         * originalPosition is the entity's index in the list given to setDatas, currentPosition
         * its row in the RecyclerView (title rows included).
         */
        void onItemClick(View view, int originalPosition, int currentPosition, T entity);
    }

    /* One row: a title (entity null) or an entity with its index in the caller's list. */
    static final class Row<T> {
        final String title;
        final T entity;
        final int originalPosition;

        Row(String title, T entity, int originalPosition) {
            this.title = title;
            this.entity = entity;
            this.originalPosition = originalPosition;
        }
    }
}
