// Stand-in for Groupie's Item, written for this app: it has only the members the app calls.
package com.xwray.groupie;

import android.view.View;

import androidx.annotation.NonNull;

import java.util.concurrent.atomic.AtomicLong;

/**
 * One row of a {@link GroupieAdapter}. The adapter uses the layout as the view type and the id as
 * the stable id.
 */
public abstract class Item<VH extends GroupieViewHolder> {

    /**
     * Counts down from 0, so generated ids are negative and do not collide with real ids, which
     * are expected to be 0 or more.
     */
    private static final AtomicLong ID_COUNTER = new AtomicLong(0);

    private final long id = ID_COUNTER.decrementAndGet();

    /**
     * The adapter that currently holds this item, or null. Set and cleared by the adapter, always
     * on the main thread.
     */
    GroupieAdapter adapter;

    public abstract int getLayout();

    /**
     * A unique id for this instance. Subclasses override it with an id from their data.
     */
    public long getId() {
        return id;
    }

    @NonNull
    public abstract VH createViewHolder(@NonNull View itemView);

    public abstract void bind(@NonNull VH viewHolder, int position);

    /**
     * Same view type and same id, so the diff treats the two as one row.
     */
    public boolean isSameAs(@NonNull Item<?> other) {
        return getLayout() == other.getLayout() && getId() == other.getId();
    }

    public boolean hasSameContentAs(@NonNull Item<?> other) {
        return equals(other);
    }

    /**
     * Rebinds this item's row, if an adapter holds it. Does nothing otherwise.
     */
    public void notifyChanged() {
        if (adapter != null) {
            adapter.notifyItemChanged(this);
        }
    }
}
