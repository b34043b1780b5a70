// Stand-in for Groupie (the library is not available here): a group is a run of items in a
// GroupAdapter; an Item is a group of one.
package com.xwray.groupie;

public interface Group {
    int getItemCount();

    Item<?> getItem(int position);
}
