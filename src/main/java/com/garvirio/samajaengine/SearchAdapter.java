/*
 * Adapter for search suggestions over item content. The constructor loads all searchable items
 * from the data source into a static list. The filter's performFiltering runs on a worker thread
 * and scans that list for a case-insensitive substring match. publishResults then swaps in the
 * matches and notifies the view. getCount and getItem read only the latest match list, never the
 * full data list.
 */
package com.garvirio.samajaengine;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.garvirio.samajaengine.dataStructures.Item;
import com.rj.itemengine.R;

import java.util.ArrayList;
import java.util.List;

public class SearchAdapter extends ArrayAdapter<Item> implements Filterable {

    private ArrayList<Item> resultList;
    /**
     * Static, so every new adapter replaces the list that all instances search.
     */
    private static List<Item> dataList;


    public SearchAdapter(Context context) {
        super(context, R.layout.item_search);
        dataList = SamajaApplication.getDbHelper(context).getAllFactsSearch();
        resultList = new ArrayList<>();
    }

    private static ArrayList<Item> search(String query) {

        ArrayList<Item> arrayList = new ArrayList<>();
        // Both sides are lowercased with the default locale. An empty query matches every item,
        // since contains("") is true.
        query = query.toLowerCase();
        for (Item item : dataList) {
            if (item.content.toLowerCase().contains(query))
                arrayList.add(item);
        }
        return arrayList;
    }

    @Override
    public int getCount() {
        return resultList == null ? 0 : resultList.size();
    }

    @Override
    public Item getItem(int position) {
        // Returns null for positions past the current matches instead of throwing.
        return resultList.size() > position ? resultList.get(position) : null;
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    private final Filter filter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();
            // A null constraint leaves resultList unchanged and reports a count of 0. This runs on
            // the Filter's worker thread, so resultList is replaced only in publishResults.
            if (constraint != null) {
                ArrayList<Item> found = search(constraint.toString());
                filterResults.values = found;
                filterResults.count = found.size();
            }
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            if (filterResults != null && filterResults.values != null) {
                resultList = (ArrayList<Item>) filterResults.values;
            }
            // Zero matches invalidates the data set rather than signalling a change.
            if (filterResults != null && filterResults.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    };
}
