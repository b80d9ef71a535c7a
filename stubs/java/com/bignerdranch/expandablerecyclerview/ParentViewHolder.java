// Stand-in layer over expandablerecyclerview 2.1.1: the root-package ParentViewHolder the app's
// adapters import; 2.1.1 keeps it in the ViewHolder subpackage.
package com.bignerdranch.expandablerecyclerview;

import android.view.View;

public class ParentViewHolder extends com.bignerdranch.expandablerecyclerview.ViewHolder.ParentViewHolder {

    public ParentViewHolder(View itemView) {
        super(itemView);
    }
}
