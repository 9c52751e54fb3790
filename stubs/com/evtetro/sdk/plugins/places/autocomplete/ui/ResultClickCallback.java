// Stand-in for the map SDK (com.evtetro.sdk), which no registry serves: hears which autocomplete row
// was tapped.
package com.evtetro.sdk.plugins.places.autocomplete.ui;

import com.evtetro.sdk.plugins.places.autocomplete.model.AutocompleteItem;

public interface ResultClickCallback {
    void onClick(AutocompleteItem item);
}
