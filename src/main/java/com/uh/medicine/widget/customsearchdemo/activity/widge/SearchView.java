/*
 * Compound search box that inflates search_layout into itself and listens to its EditText. Each
 * text change shows or hides the clear button and passes the text to the listener for suggestions.
 * The keyboard search action passes the whole text on as a search. The listener is optional, and
 * every callback is skipped while it is null.
 */
package com.uh.medicine.widget.customsearchdemo.activity.widge;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uh.medicine.R;

/**
 * 搜索框：输入框和清除按钮。输入变化时回调自动补全，按键盘搜索键时回调搜索
 */
public class SearchView extends LinearLayout implements TextView.OnEditorActionListener, TextWatcher {

    /**
     * Callbacks for the host: onRefreshAutoComplete runs on each edit and onSearch runs on a
     * submitted query.
     */
    public interface SearchViewListener {
        void onRefreshAutoComplete(String text);

        void onSearch(String text);
    }

    private EditText etInput;
    private View ivDelete;
    private SearchViewListener mListener;

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.search_layout, this);
        etInput = (EditText) findViewById(R.id.search_et_input);
        ivDelete = findViewById(R.id.search_iv_delete);
        etInput.setOnEditorActionListener(this);
        etInput.addTextChangedListener(this);
        ivDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text also goes through onTextChanged, so it hides this button and
                // sends an empty string to onRefreshAutoComplete.
                etInput.setText("");
            }
        });
    }

    public void setSearchViewListener(SearchViewListener listener) {
        mListener = listener;
    }

    /**
     * 以给定文字刷新搜索结果
     */
    public void notifyRefreshSearching(String text) {
        if (mListener != null) {
            mListener.onSearch(text);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            notifyRefreshSearching(etInput.getText().toString());
            // Returning true consumes the search action; any other action returns false, so the
            // editor handles it normally.
            return true;
        }
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Example: typing the first character shows the clear button, and deleting the last one
        // hides it with GONE, so it takes no space.
        ivDelete.setVisibility(s.length() > 0 ? VISIBLE : GONE);
        if (mListener != null) {
            mListener.onRefreshAutoComplete(s.toString());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
