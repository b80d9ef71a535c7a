/*
 * Both listeners are optional, and each callback is skipped while its listener is null. Visibility
 * doubles as state: text changes are reported and BACK is consumed only while the bar is visible,
 * so a hidden bar neither searches nor blocks BACK. hide() reports the close, hides the keyboard
 * and the view, and clears the text last.
 */
package com.app.meriteam.svlibrary.widgets;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.app.meriteam.R;
import com.app.meriteam.svlibrary.interfaces.onSearchListener;
import com.app.meriteam.svlibrary.interfaces.onSimpleSearchActionsListener;

/**
 * A search bar shown over the toolbar in a window of its own (the activity adds it to the
 * WindowManager). It starts hidden; display() and hide() show and hide it. Typed text goes to
 * onSearchListener.onSearch, the back arrow and the BACK key to onCancelSearch, and the text
 * submitted with the keyboard's search action to onSimpleSearchActionsListener.onItemClicked.
 */
public class MaterialSearchView extends FrameLayout {

    private EditText mSearchEditText;
    private onSearchListener mOnSearchListener;
    private onSimpleSearchActionsListener mSearchResultsListener;

    /**
     * Inflates the layout into this view itself, so the ids below are found among its own
     * children. The view stays GONE until display() is called.
     */
    public MaterialSearchView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.material_search_view, this, true);
        mSearchEditText = (EditText) findViewById(R.id.search_text);
        setVisibility(GONE);

        findViewById(R.id.search_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSearchListener != null)
                    mOnSearchListener.onCancelSearch();
            }
        });
        // Clearing while the bar is visible fires onTextChanged, so the listener gets onSearch
        // with an empty query.
        findViewById(R.id.search_clear).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mSearchEditText.setText("");
            }
        });
        mSearchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The visibility check keeps the clearing done in hide(), which runs after the
                // view is set GONE, from sending one last search.
                if (mOnSearchListener != null && getVisibility() == VISIBLE)
                    mOnSearchListener.onSearch(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mSearchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled. It is consumed even when the trimmed text is
                // empty and nothing is reported.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String item = mSearchEditText.getText().toString().trim();
                    if (!item.isEmpty() && mSearchResultsListener != null)
                        mSearchResultsListener.onItemClicked(item);
                    return true;
                }
                return false;
            }
        });
    }

    public void setOnSearchListener(onSearchListener listener) {
        mOnSearchListener = listener;
    }

    public void setSearchResultsListener(onSimpleSearchActionsListener listener) {
        mSearchResultsListener = listener;
    }

    public void setHintText(String hint) {
        mSearchEditText.setHint(hint);
    }

    public EditText getSearchView() {
        return mSearchEditText;
    }

    /**
     * Shows the bar, puts focus in the field, and then tells the listener the bar opened.
     */
    public void display() {
        setVisibility(VISIBLE);
        mSearchEditText.requestFocus();
        if (mOnSearchListener != null)
            mOnSearchListener.searchViewOpened();
    }

    /**
     * The listener hears of the close first, while the view is still visible and still holds the
     * text. The keyboard is then hidden through the field's window token.
     */
    public void hide() {
        if (mOnSearchListener != null)
            mOnSearchListener.searchViewClosed();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mSearchEditText.getWindowToken(), 0);
        setVisibility(GONE);
        mSearchEditText.setText("");
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // While the bar is visible, both the down and up events of BACK are swallowed and cancel
        // fires only on up, so one press cancels once and goes no further.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && getVisibility() == VISIBLE) {
            if (event.getAction() == KeyEvent.ACTION_UP && mOnSearchListener != null)
                mOnSearchListener.onCancelSearch();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * A panel window across the top of the activity, below the status bar. Touches outside it reach
     * the activity.
     */
    public static WindowManager.LayoutParams getSearchViewLayoutParams(Activity activity) {
        // With the status bar shown, the visible display frame starts below it, so its top equals
        // the bar's height. A 24 dp bar at xhdpi gives 48 px, and the panel is placed 48 px down.
        Rect rect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // MATCH_PARENT by WRAP_CONTENT gives a full-width strip only as tall as the bar. As an
        // application panel, the window is attached to the activity's window.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_PANEL,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP;
        params.y = rect.top;
        return params;
    }
}
