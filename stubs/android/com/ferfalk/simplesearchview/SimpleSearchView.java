// Stand-in for SimpleSearchView (not served by the registries here): a search bar with a text
// field, hidden until showSearch(); the listener hears each change, the IME's search action
// (submit) and the clear button.
package com.ferfalk.simplesearchview;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class SimpleSearchView extends LinearLayout {

    public interface OnQueryTextListener {
        boolean onQueryTextSubmit(String query);

        boolean onQueryTextChange(String newText);

        boolean onQueryTextCleared();
    }

    private final EditText searchEditText;
    private OnQueryTextListener listener;

    public SimpleSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setBackgroundColor(0xFFFFFFFF);
        searchEditText = new EditText(context);
        searchEditText.setHint("Search");
        searchEditText.setSingleLine(true);
        searchEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        addView(searchEditText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        Button clear = new Button(context);
        clear.setText("Clear");
        addView(clear, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (listener != null) {
                    listener.onQueryTextChange(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        searchEditText.setOnEditorActionListener((v, actionId, event) -> {
            if (listener != null && actionId == EditorInfo.IME_ACTION_SEARCH) {
                String query = searchEditText.getText().toString();
                if (!listener.onQueryTextSubmit(query)) {
                    closeSearch();
                }
                return true;
            }
            return false;
        });
        clear.setOnClickListener(v -> {
            if (listener == null || !listener.onQueryTextCleared()) {
                searchEditText.setText("");
            }
        });
        setVisibility(GONE);
    }

    /**
     * Shows the bar at once by making it visible, with no reveal or fade animation, unlike the
     * library's showSearch, which animates by default.
     */
    public void showSearch() {
        setVisibility(VISIBLE);
        searchEditText.requestFocus();
    }

    /**
     * Only hides the bar, with no animation, unlike the library's closeSearch, which animates by
     * default.
     */
    public void closeSearch() {
        setVisibility(GONE);
    }

    public void setOnQueryTextListener(OnQueryTextListener listener) {
        this.listener = listener;
    }
}
