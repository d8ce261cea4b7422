/*
 * Stand-in for IndexableRecyclerView's IndexableLayout (not served): a RecyclerView listing entities
 * under the pinyin initial (A-Z, others "#") of their index field, with a small letter bar.
 */
package me.yokeyword.indexablerv;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.promeg.pinyinhelper.Pinyin;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class IndexableLayout extends FrameLayout {

    /** Compare mode 0: sort by the initial letter only; a letter group keeps the given order. */
    public static final int MODE_FAST = 0;
    /** Compare mode 1: inside a letter group, sort by the whole pinyin. */
    public static final int MODE_ALL_LETTERS = 1;

    /** Title of the group of entities whose pinyin does not start with a letter A-Z. */
    public static final String INDEX_OTHERS = "#";

    private static final long OVERLAY_MILLIS = 500;

    private final RecyclerView recyclerView;
    private final LinearLayout indexBar;
    private TextView overlay;
    private IndexableAdapter<?> adapter;
    private int compareMode = MODE_FAST;

    private final Runnable hideOverlay = new Runnable() {
        @Override
        public void run() {
            overlay.setVisibility(GONE);
        }
    };

    public IndexableLayout(Context context) {
        this(context, null);
    }

    public IndexableLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexableLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Title rows scroll away with the list here, since this stub pins nothing at the top,
        // unlike the library's IndexableLayout, which keeps the current letter's title stuck above
        // the rows while scrolling.
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        indexBar = new LinearLayout(context);
        indexBar.setOrientation(LinearLayout.VERTICAL);
        addView(indexBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.END | Gravity.CENTER_VERTICAL));
    }

    /**
     * Sets the RecyclerView's layout manager; with a GridLayoutManager a title row takes a whole line.
     */
    public void setLayoutManager(RecyclerView.LayoutManager manager) {
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) manager;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    boolean title = adapter != null && position < adapter.getItemCount()
                            && adapter.titleAt(position) != null;
                    return title ? grid.getSpanCount() : 1;
                }
            });
        }
        recyclerView.setLayoutManager(manager);
    }

    /**
     * MODE_FAST (0) or MODE_ALL_LETTERS (1).
     */
    public void setCompareMode(int mode) {
        if (mode != MODE_FAST && mode != MODE_ALL_LETTERS) {
            throw new IllegalArgumentException("unknown compare mode " + mode);
        }
        compareMode = mode;
        if (adapter != null) {
            adapter.refresh();
        }
    }

    /**
     * A letter picked on the index bar shows for a moment, large, in the
     * middle of the layout.
     */
    public void setOverlayStyle_Center() {
        if (overlay != null) {
            return;
        }
        Context context = getContext();
        overlay = new TextView(context);
        overlay.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
        overlay.setTextColor(Color.WHITE);
        overlay.setBackgroundColor(0x99000000);
        overlay.setGravity(Gravity.CENTER);
        int size = dp(72);
        overlay.setVisibility(GONE);
        addView(overlay, new LayoutParams(size, size, Gravity.CENTER));
    }

    public <T extends IndexableEntity> void setAdapter(IndexableAdapter<T> adapter) {
        if (this.adapter != null) {
            this.adapter.attach(null);
        }
        this.adapter = adapter;
        recyclerView.setAdapter(adapter);
        if (adapter != null) {
            adapter.attach(this);
        } else {
            onRowsChanged();
        }
    }

    /* Puts the entities in order and returns the rows: a title before each letter group. */
    <T extends IndexableEntity> List<IndexableAdapter.Row<T>> arrange(List<T> datas) {
        List<Entry<T>> entries = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            T entity = datas.get(i);
            String field = entity.getFieldIndexBy();
            String text = field == null ? "" : field.trim();
            if (!text.equals(field)) {
                entity.setFieldIndexBy(text);
            }
            String pinyin = Pinyin.toPinyin(text, "");
            entity.setFieldPinyinIndexBy(pinyin);
            entries.add(new Entry<>(entity, i, pinyin.toUpperCase(Locale.ROOT)));
        }
        Comparator<Entry<T>> order = Comparator.comparingInt(entry -> rank(entry.letter));
        if (compareMode == MODE_ALL_LETTERS) {
            order = order.thenComparing(entry -> entry.pinyin);
        }
        entries.sort(order); // stable: equal entries keep the given order

        List<IndexableAdapter.Row<T>> rows = new ArrayList<>();
        String current = null;
        for (Entry<T> entry : entries) {
            if (!entry.letter.equals(current)) {
                current = entry.letter;
                rows.add(new IndexableAdapter.Row<T>(current, null, -1));
            }
            rows.add(new IndexableAdapter.Row<>(null, entry.entity, entry.originalPosition));
        }
        return rows;
    }

    /* Rebuilds the index bar: one letter per title row, a click scrolls to it. */
    void onRowsChanged() {
        // In this stub the index bar is a column of TextViews that react only to a click on one
        // letter. The library's index bar is a custom view that also follows a finger dragged
        // along it.
        indexBar.removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int position = 0; position < adapter.getItemCount(); position++) {
            final String title = adapter.titleAt(position);
            if (title == null) {
                continue;
            }
            final int target = position;
            TextView letter = new TextView(getContext());
            letter.setText(title);
            letter.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            letter.setGravity(Gravity.CENTER);
            letter.setPadding(dp(6), dp(1), dp(6), dp(1));
            letter.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    scrollToRow(target);
                    showOverlay(title);
                }
            });
            indexBar.addView(letter);
        }
    }

    private void scrollToRow(int position) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) manager).scrollToPositionWithOffset(position, 0);
        } else {
            recyclerView.scrollToPosition(position);
        }
    }

    private void showOverlay(String title) {
        if (overlay == null) {
            return;
        }
        overlay.setText(title);
        overlay.setVisibility(VISIBLE);
        removeCallbacks(hideOverlay);
        postDelayed(hideOverlay, OVERLAY_MILLIS);
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    /* The letter of a pinyin: its first character when A-Z, otherwise "#". */
    private static String initial(String pinyin) {
        if (pinyin.isEmpty()) {
            return INDEX_OTHERS;
        }
        char first = pinyin.charAt(0);
        return first >= 'A' && first <= 'Z' ? String.valueOf(first) : INDEX_OTHERS;
    }

    /* A-Z in order, "#" last. */
    private static int rank(String letter) {
        return INDEX_OTHERS.equals(letter) ? 26 : letter.charAt(0) - 'A';
    }

    private static final class Entry<T> {
        final T entity;
        final int originalPosition;
        final String pinyin;
        final String letter;

        Entry(T entity, int originalPosition, String pinyin) {
            this.entity = entity;
            this.originalPosition = originalPosition;
            this.pinyin = pinyin;
            this.letter = initial(pinyin);
        }
    }
}
