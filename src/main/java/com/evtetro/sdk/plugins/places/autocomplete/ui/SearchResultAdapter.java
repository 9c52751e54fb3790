/*
 * Binds a list of autocomplete items to RecyclerView rows of two layouts: a one-line
 * suggested-search row and a place row with name, address and distance. getItemViewType picks the
 * layout from each item's type, onCreateViewHolder inflates it, and onBindViewHolder fills the
 * row. When a callback has been set, onBindViewHolder also attaches a listener that reports the
 * row's item back. Holders are recycled, so a bind resets the place-row properties an earlier bind
 * may have changed.
 */
package com.evtetro.sdk.plugins.places.autocomplete.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evtetro.sdk.plugins.places.R;
import com.evtetro.sdk.plugins.places.autocomplete.model.AutocompleteItem;
import com.evtetro.sdk.services.api.autosuggest.model.SuggestedSearchAtlas;

import java.text.DecimalFormat;
import java.util.List;

public class SearchResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Context context;
    /**
     * Held by reference as passed in; a null list yields zero rows.
     */
    public final List<AutocompleteItem> items;
    /**
     * Read at bind time, so it must be set before rows are bound for their taps to reach it; rows
     * already bound keep the listener they were given.
     */
    public ResultClickCallback clickCallback;

    public SearchResultAdapter(Context context, List<AutocompleteItem> items) {
        this.items = items;
        this.context = context;
    }

    public void setClickCallback(ResultClickCallback callback) {
        this.clickCallback = callback;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    // Items of type 4 are suggested searches (view type 0); all others are places (view type 1).
    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType() == 4 ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // View type 0 from getItemViewType means a suggested search; any other value builds a
        // place row.
        if (i == 0) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.evtetro_search_suggested_item_result, parent, false);
            return new SuggestedViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.evtetro_search_item_search_result, parent, false);
            return new PlaceViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PlaceViewHolder) {
            // The listener captures this position's item now, so a recycled row reports whichever
            // item it was last bound to.
            if (clickCallback != null) {
                PlaceViewHolder placeViewHolder = (PlaceViewHolder) holder;
                final AutocompleteItem item = items.get(position);
                final ResultClickCallback callback = clickCallback;
                placeViewHolder.itemView.setOnClickListener(
                        new PlaceResultClickListener(placeViewHolder, callback, item));
            }
            // Type 1 names are tinted bright blue; every other type gets the holder's original
            // colors back, because a recycled row may still carry the blue tint.
            if (items.get(position).getType() == 1) {
                PlaceViewHolder.getPlaceNameView((PlaceViewHolder) holder)
                        .setTextColor(ContextCompat.getColor(context, R.color.evtetro_search_plugins_bright_blue));
            } else {
                PlaceViewHolder.getPlaceNameView((PlaceViewHolder) holder)
                        .setTextColor(((PlaceViewHolder) holder).defaultNameColors);
            }

            // A missing name or address collapses its view to zero height; restoreHeight undoes
            // that when the same holder is later bound to an item that has the value.
            if (items.get(position).getPlace().placeName != null) {
                restoreHeight(PlaceViewHolder.getPlaceNameView((PlaceViewHolder) holder), ((PlaceViewHolder) holder).nameMaxLines);
                PlaceViewHolder.getPlaceNameView((PlaceViewHolder) holder).setText(items.get(position).getPlace().placeName);
            } else {
                PlaceViewHolder.getPlaceNameView((PlaceViewHolder) holder).setHeight(0);
            }
            if (items.get(position).getPlace().placeAddress != null) {
                restoreHeight(PlaceViewHolder.getAddressView((PlaceViewHolder) holder), ((PlaceViewHolder) holder).addressMaxLines);
                PlaceViewHolder.getAddressView((PlaceViewHolder) holder).setText(items.get(position).getPlace().placeAddress);
            } else {
                PlaceViewHolder.getAddressView((PlaceViewHolder) holder).setHeight(0);
            }
            // Distance is in metres: shown in metres below 1 km, with one decimal below 10 km, whole km above.
            if (items.get(position).getType() == 2 && items.get(position).getPlace().distance != null && items.get(position).getPlace().distance > 0) {
                PlaceViewHolder.getDistanceView((PlaceViewHolder) holder).setVisibility(View.VISIBLE);
                // Worked values: 850.7 becomes "850 mtr" (truncated), 2340 becomes 2.34, which
                // formats to "2.3 km", and 15600 becomes 15.6, truncated to "15 km".
                PlaceViewHolder.getDistanceView((PlaceViewHolder) holder).setText((items.get(position).getPlace().distance < 1000)
                        ? (int) (double) items.get(position).getPlace().distance + " mtr" :
                        (items.get(position).getPlace().distance < 10000)
                                ? new DecimalFormat("#.#").format((double) (items.get(position).getPlace().distance /1000)) + " km"
                                : (int) (double) (items.get(position).getPlace().distance /1000)
                                + " km");
            } else {
                // Hidden for other types and for missing or non-positive distances, so a recycled
                // row never shows an earlier row's distance.
                PlaceViewHolder.getDistanceView((PlaceViewHolder) holder).setVisibility(View.GONE);
            }
        } else {
            // Suggested rows show keyword, identifier and location joined by single spaces.
            SuggestedSearchAtlas item = items.get(position).getSuggestion();
            StringBuilder text = new StringBuilder(item.keyword)
                    .append(" ")
                    .append(item.identifier)
                    .append(" ")
                    .append(item.location);
            SuggestedViewHolder.getNameView((SuggestedViewHolder) holder).setText(text);
            if (clickCallback != null) {
                SuggestedViewHolder suggestedViewHolder = (SuggestedViewHolder) holder;
                final AutocompleteItem suggestion = items.get(position);
                final ResultClickCallback callback = clickCallback;
                suggestedViewHolder.itemView.setOnClickListener(
                        new SuggestedResultClickListener(suggestedViewHolder, callback, suggestion));
            }
        }
    }

    /**
     * TextView.setHeight fixes both the minimum and maximum height in pixels; setting line limits
     * switches the view back to sizing by lines. A negative maxLines, which getMaxLines returns
     * when the limit was not set in lines, becomes no limit.
     */
    private static void restoreHeight(TextView view, int maxLines) {
        view.setMinLines(0);
        view.setMaxLines(maxLines >= 0 ? maxLines : Integer.MAX_VALUE);
    }

    public static class PlaceViewHolder extends RecyclerView.ViewHolder {
        public final TextView placeNameView;
        public final TextView addressView;
        public final TextView distanceView;
        /**
         * Captured from the freshly inflated layout so the name color can be reset after a type 1
         * row has tinted it.
         */
        final ColorStateList defaultNameColors;
        /**
         * Line limits from the layout, read before any bind can collapse the views; restoreHeight
         * reapplies them.
         */
        final int nameMaxLines;
        final int addressMaxLines;

        public PlaceViewHolder(View itemView) {
            super(itemView);
            placeNameView = itemView.findViewById(R.id.tv_place_name);
            addressView = itemView.findViewById(R.id.tv_address);
            distanceView = itemView.findViewById(R.id.tv_distance);
            defaultNameColors = placeNameView.getTextColors();
            nameMaxLines = placeNameView.getMaxLines();
            addressMaxLines = addressView.getMaxLines();
        }

        public static TextView getPlaceNameView(PlaceViewHolder placeViewHolder) {
            return placeViewHolder.placeNameView;
        }

        public static TextView getAddressView(PlaceViewHolder placeViewHolder) {
            return placeViewHolder.addressView;
        }

        public static TextView getDistanceView(PlaceViewHolder placeViewHolder) {
            return placeViewHolder.distanceView;
        }
    }

    public static class SuggestedViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;

        public SuggestedViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_suggested_name);
        }

        public static TextView getNameView(SuggestedViewHolder suggestedViewHolder) {
            return suggestedViewHolder.nameView;
        }
    }
}
