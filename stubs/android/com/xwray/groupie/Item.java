// Stand-in for Groupie (the library is not available here): one row of a GroupAdapter, inflated
// from getLayout() (which is also its view type) and filled in by bind().
package com.xwray.groupie;

import android.view.View;

public abstract class Item<VH extends GroupieViewHolder> implements Group {
    public abstract int getLayout();

    public abstract void bind(VH viewHolder, int position);

    @SuppressWarnings("unchecked")
    public VH createViewHolder(View itemView) {
        return (VH) new GroupieViewHolder(itemView);
    }

    /** Whether other stands for the same row (used by GroupAdapter.update to diff). */
    public boolean isSameAs(Item<?> other) {
        return equals(other);
    }

    /** Whether other shows the same content, so the row need not be bound again. */
    public boolean hasSameContentAs(Item<?> other) {
        return equals(other);
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public Item<?> getItem(int position) {
        if (position != 0) throw new IndexOutOfBoundsException("Wanted item at " + position + " but an Item has 1");
        return this;
    }
}
