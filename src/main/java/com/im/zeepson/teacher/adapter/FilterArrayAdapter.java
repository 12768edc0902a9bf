/*
 * Supplies text rows for a filterable list such as an autocomplete dropdown, matching typed input
 * against pinyin spellings of each item's text and against the text itself. The constructor builds
 * one set of pinyin combinations per item. ListFilter then runs on the filter's worker thread,
 * snapshots the full list once into originalItems and collects up to limit matches. publishResults
 * swaps items for those matches. getCount, getItem and getView always read the current, possibly
 * filtered, items.
 */
package com.im.zeepson.teacher.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.im.zeepson.teacher.util.PinyinMatcher;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FilterArrayAdapter<T> extends BaseAdapter implements Filterable {
    private List<T> items;
    private int resourceId;
    private int textViewResId = 0;
    private LayoutInflater inflater;
    /**
     * Unfiltered snapshot taken on the first filtering pass; its index i lines up with wordSets
     * index i because both come from the list given to the constructor.
     */
    private ArrayList<T> originalItems;
    /**
     * Built once in the constructor and never rebuilt, so these sets describe the original list
     * only.
     */
    private List<Set<String>> wordSets;
    private ListFilter filter;
    /**
     * Maximum matches per query; zero or less means no cap.
     */
    private int limit = 10;
    private final Object lock = new Object();

    private static final String TAG = FilterArrayAdapter.class.getSimpleName();

    /**
     * The text view id passed to init is 0, so bindView casts each inflated row root itself to
     * TextView.
     */
    public FilterArrayAdapter(Context context, int resource, List<T> items, int count) {
        init(context, resource, 0, items);
        this.wordSets = buildWordSets(items);
        this.limit = count;
    }

    private View bindView(int position, View convertView, ViewGroup parent, int resource) {
        View view;
        TextView text;
        if (convertView == null) {
            view = inflater.inflate(resource, parent, false);
        } else {
            view = convertView;
        }
        // A row view that is not a TextView is reported as an IllegalStateException rather than a
        // bare cast failure.
        try {
            if (textViewResId == 0) {
                text = (TextView) view;
            } else {
                text = (TextView) view.findViewById(textViewResId);
            }
        } catch (ClassCastException e) {
            Log.e("ArrayAdapter", "You must supply a resource ID for a TextView");
            throw new IllegalStateException("ArrayAdapter requires the resource ID to be a TextView", e);
        }
        text.setText(getItem(position).toString());
        return view;
    }

    /**
     * Runs PinyinMatcher over each item's toString() in list order, so set index i belongs to item
     * i.
     */
    private List<Set<String>> buildWordSets(List<T> items) {
        List<Set<String>> wordSets = new ArrayList<Set<String>>();
        PinyinMatcher pinyinMatcher = new PinyinMatcher();
        for (int i = 0; i < items.size(); i++) {
            Set<String> set = pinyinMatcher.toPinyinCombinations(items.get(i).toString());
            wordSets.add(set);
        }
        return wordSets;
    }

    private void init(Context context, int resource, int textViewResId, List<T> items) {
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.resourceId = resource;
        this.items = items;
        this.textViewResId = textViewResId;
    }

    public <T> List<T> setToList(Set<T> set) {
        return new ArrayList<>(set);
    }

    public int getCount() {
        return items.size();
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new ListFilter();
        }
        return filter;
    }

    public T getItem(int position) {
        Log.e(TAG, "getItem(int position) = " + position);
        return (T) items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        return bindView(position, convertView, parent, this.resourceId);
    }

    private class ListFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();
            // Only the first pass copies items; at that point items is still the constructor list,
            // because publishResults runs only after a pass.
            if (originalItems == null) {
                synchronized (lock) {
                    originalItems = new ArrayList<T>(items);
                }
            }
            // Null or empty input restores a fresh copy of the full list.
            if (prefix == null || prefix.length() == 0) {
                ArrayList<T> list;
                synchronized (lock) {
                    list = new ArrayList<T>(originalItems);
                }
                results.values = list;
                results.count = list.size();
            } else {
                // Matching is case-insensitive and by substring, not by prefix: input "zh" matches
                // any combination that contains "zh" anywhere.
                String prefixString = prefix.toString().toLowerCase();
                ArrayList<T> values = originalItems;
                int count = values.size();
                // 使用set存放返回结果，达到去重效果
                Set<T> matchValues = new HashSet<T>(count);
                for (int i = 0; i < count; i++) {
                    T value = values.get(i);
                    String valueText = value.toString().toLowerCase();
                    // 检查本单词的所有拼音匹配情形
                    Set<String> wordSet = wordSets.get(i);
                    // The item is added if any pinyin combination contains the input, or, for
                    // Chinese input, if its own text does; the text test sits inside this loop, so
                    // an item with an empty combination set cannot match.
                    for (String string : wordSet) {
                        if (string.toString().toLowerCase().indexOf(prefixString) != -1) {
                            matchValues.add(value);

                        }
                        // 增加对输入为中文字符的支持
                        else if (valueText.indexOf(prefixString) != -1) {
                            matchValues.add(value);
                        }
                    }
                    // Stops scanning once the set holds limit items; with limit 10 the loop ends
                    // right after the tenth distinct match.
                    if (limit > 0 && matchValues.size() > limit - 1) {
                        break;
                    }
                }
                // The list follows HashSet order, not the original list order.
                List list = setToList(matchValues);
                results.values = list;
                results.count = list.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // The matches become the shown list; an empty result invalidates the data set instead
            // of signalling a change.
            items = (List<T>) results.values;
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                // no results
                notifyDataSetInvalidated();
            }
        }
    }
}
