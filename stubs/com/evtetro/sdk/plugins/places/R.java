// Stand-in for the map SDK (com.evtetro.sdk), which no registry serves: the resource ids of its
// places plugin, as the first commit's autocomplete list (SearchResultAdapter,
// ListDividerDecoration) names them. The plugin's resources are not in this build (the app does not
// use that list), so every id is 0, "no resource": using them throws Resources.NotFoundException.
package com.evtetro.sdk.plugins.places;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int evtetro_search_plugins_bright_blue = 0;
    }

    public static final class drawable {
        public static final int evtetro_search_list_line_divider = 0;
    }

    public static final class id {
        public static final int tv_address = 0;
        public static final int tv_distance = 0;
        public static final int tv_place_name = 0;
        public static final int tv_suggested_name = 0;
    }

    public static final class layout {
        public static final int evtetro_search_item_search_result = 0;
        public static final int evtetro_search_suggested_item_result = 0;
    }
}
