// Stand-in for Groupie's GroupieAdapter, written for this app: it has only the members the app
// calls.
package com.xwray.groupie;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A flat list of items. The view type of a row is its item's layout, and its stable id is the
 * item's id. Meant for use on the main thread only.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class GroupieAdapter extends RecyclerView.Adapter<GroupieViewHolder> {

    private final List<Item> items = new ArrayList<>();

    /**
     * Replaces the list. The diff is computed on the calling thread and then dispatched to this
     * adapter, so the change has been applied when this returns.
     */
    public void updateAsync(@NonNull List<? extends Item> newItems) {
        final List<Item> oldList = new ArrayList<>(items);
        final List<Item> newList = new ArrayList<>(newItems);
        DiffUtil.DiffResult diff = DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return oldList.size();
            }

            @Override
            public int getNewListSize() {
                return newList.size();
            }

            @Override
            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                return newList.get(newItemPosition).isSameAs(oldList.get(oldItemPosition));
            }

            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                return newList.get(newItemPosition).hasSameContentAs(oldList.get(oldItemPosition));
            }
        });

        for (Item item : oldList) {
            if (item.adapter == this) {
                item.adapter = null;
            }
        }
        items.clear();
        items.addAll(newList);
        for (Item item : newList) {
            item.adapter = this;
        }
        diff.dispatchUpdatesTo(this);
    }

    @NonNull
    public Item getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getLayout();
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).getId();
    }

    @NonNull
    @Override
    public GroupieViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Item itemForType = null;
        for (Item item : items) {
            if (item.getLayout() == viewType) {
                itemForType = item;
                break;
            }
        }
        if (itemForType == null) {
            throw new IllegalStateException("No item with layout " + viewType);
        }
        View itemView = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return itemForType.createViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull GroupieViewHolder holder, int position) {
        items.get(position).bind(holder, position);
    }

    /**
     * Payloads are ignored; the row is bound in full.
     */
    @Override
    public void onBindViewHolder(@NonNull GroupieViewHolder holder, int position,
            @NonNull List<Object> payloads) {
        onBindViewHolder(holder, position);
    }

    /**
     * Called by {@link Item#notifyChanged()}. The item is looked up by identity, not equals().
     */
    void notifyItemChanged(@NonNull Item item) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) == item) {
                notifyItemChanged(i);
                return;
            }
        }
    }
}
