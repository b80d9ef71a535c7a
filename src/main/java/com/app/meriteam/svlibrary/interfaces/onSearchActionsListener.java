/*
 * Callbacks for search actions: a clicked item, an error cause, showing or hiding progress,
 * scrolling and an empty list.
 */
package com.app.meriteam.svlibrary.interfaces;

public interface onSearchActionsListener {
    void onItemClicked(String item);
    void error(String strCause);
    void showProgress(boolean show);
    void onScroll();
    void listEmpty();
}
