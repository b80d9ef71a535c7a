package com.app.meriteam.svlibrary.interfaces;

/**
 * The open, close and cancel callbacks take no arguments; only onSearch carries text.
 */
public interface onSearchListener {
    void searchViewOpened();
    void searchViewClosed();
    void onCancelSearch();
    //result will be received from searchable view with this method
    void onSearch(String currentQuery);


}
