// Stand-in layer over expandablerecyclerview 2.1.1: the root-package ChildViewHolder the app's
// adapters import, answering its parent's index and its own index within that parent (2.1.1 has
// neither).
package com.bignerdranch.expandablerecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ChildViewHolder extends com.bignerdranch.expandablerecyclerview.ViewHolder.ChildViewHolder {

    ExpandableRecyclerAdapter adapter;

    public ChildViewHolder(View itemView) {
        super(itemView);
    }

    public int getParentAdapterPosition() {
        return adapter.parentIndex(flatPosition());
    }

    public int getChildAdapterPosition() {
        return adapter.childIndex(flatPosition());
    }

    private int flatPosition() {
        int position = getAdapterPosition();
        return position != RecyclerView.NO_POSITION ? position : getLayoutPosition();
    }
}
