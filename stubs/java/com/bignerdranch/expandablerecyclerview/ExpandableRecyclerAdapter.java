// Stand-in layer over expandablerecyclerview 2.1.1: the root-package ExpandableRecyclerAdapter the
// app's adapters extend; it hands itself to the child holders so they can answer their indexes.
package com.bignerdranch.expandablerecyclerview;

import android.support.v7.widget.RecyclerView;

import com.bignerdranch.expandablerecyclerview.Model.ParentListItem;
import com.bignerdranch.expandablerecyclerview.Model.ParentWrapper;

import java.util.List;

public abstract class ExpandableRecyclerAdapter<PVH extends ParentViewHolder, CVH extends ChildViewHolder>
        extends com.bignerdranch.expandablerecyclerview.Adapter.ExpandableRecyclerAdapter<PVH, CVH> {

    public ExpandableRecyclerAdapter(List<? extends ParentListItem> parentItemList) {
        super(parentItemList);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ChildViewHolder) {
            ((ChildViewHolder) holder).adapter = this;
        }
        super.onBindViewHolder(holder, position);
    }

    /** Index in the parent list of the parent row at or above flat position. */
    int parentIndex(int position) {
        int parent = -1;
        for (int i = 0; i <= position; i++) {
            if (mItemList.get(i) instanceof ParentWrapper) {
                parent++;
            }
        }
        return parent;
    }

    /** Index of the child row at flat position within its parent. */
    int childIndex(int position) {
        int child = 0;
        for (int i = position - 1; !(mItemList.get(i) instanceof ParentWrapper); i--) {
            child++;
        }
        return child;
    }
}
