// Stand-in for Groupie (the library is not available here): a RecyclerView adapter over the items
// of a list of groups; update() diffs old and new items (Item.isSameAs / hasSameContentAs) with
// DiffUtil, so unchanged rows are kept and changed ones are bound again.
package com.xwray.groupie;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class GroupAdapter<VH extends GroupieViewHolder> extends RecyclerView.Adapter<VH> {
    private final List<Item<?>> items = new ArrayList<>();

    /** Replaces the content with the items of groups, animating only the differences. */
    public void update(Collection<? extends Group> groups) {
        final List<Item<?>> newItems = new ArrayList<>();
        for (Group g : groups) {
            for (int i = 0; i < g.getItemCount(); i++) newItems.add(g.getItem(i));
        }
        final List<Item<?>> oldItems = new ArrayList<>(items);
        DiffUtil.DiffResult diff = DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override public int getOldListSize() { return oldItems.size(); }
            @Override public int getNewListSize() { return newItems.size(); }

            @Override
            public boolean areItemsTheSame(int oldPos, int newPos) {
                Item<?> o = oldItems.get(oldPos), n = newItems.get(newPos);
                return o.getLayout() == n.getLayout() && n.isSameAs(o);
            }

            @Override
            public boolean areContentsTheSame(int oldPos, int newPos) {
                return newItems.get(newPos).hasSameContentAs(oldItems.get(oldPos));
            }
        });
        items.clear();
        items.addAll(newItems);
        diff.dispatchUpdatesTo(this);
    }

    public Item<?> getItem(int position) {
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
    @SuppressWarnings("unchecked")
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        for (Item<?> item : items) {
            if (item.getLayout() == viewType) return (VH) item.createViewHolder(view);
        }
        return (VH) new GroupieViewHolder(view);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(VH holder, int position) {
        ((Item<VH>) items.get(position)).bind(holder, position);
    }
}
