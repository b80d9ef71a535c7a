/*
 * A smaller callback set than onSearchActionsListener, with no progress or empty-list notices.
 */
package com.app.meriteam.svlibrary.interfaces;

public interface onSimpleSearchActionsListener {
    void onItemClicked(String item);
    void error(String strCause);
    void onScroll();
}
