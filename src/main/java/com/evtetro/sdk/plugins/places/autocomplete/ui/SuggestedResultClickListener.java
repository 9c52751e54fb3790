/*
 * Click listener for a suggested-search row that passes the item captured at bind time to the
 * result callback, so a tap reports the suggestion that row was last bound to.
 */
package com.evtetro.sdk.plugins.places.autocomplete.ui;

import android.view.View;

import com.evtetro.sdk.plugins.places.autocomplete.model.AutocompleteItem;

public class SuggestedResultClickListener implements View.OnClickListener {

    public final ResultClickCallback callback;
    public final AutocompleteItem item;

    public SuggestedResultClickListener(SearchResultAdapter.SuggestedViewHolder holder, ResultClickCallback clickCallback, AutocompleteItem item) {
        this.callback = clickCallback;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        callback.onClick(item);
    }
}
