/*
 * Wraps another RecyclerView adapter and shows header views before its items and footer views
 * after them, as one flat list. Positions fall into three bands set by the header count and the
 * wrapped item count. View types are remapped into separate integer ranges, so the wrapped
 * adapter's own types cannot clash with header or footer types. A ProxyDataObserver registered on
 * the wrapped adapter re-sends its change notifications shifted past the headers.
 */
package com.valdeza.toefl.widget.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 给RecyclerView添加header和footer的适配器
 */
public class HeaderFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{

    /**
     * Holds a header or footer view as it is; nothing is ever bound into it.
     */
    private static class FixedViewHolder extends RecyclerView.ViewHolder
    {
        public FixedViewHolder(View itemView)
        {
            super(itemView);
        }
    }

    private RecyclerView.Adapter wrappedAdapter;
    /**
     * Registered on the wrapped adapter so that its changes reach RecyclerViews observing this
     * adapter.
     */
    private RecyclerView.AdapterDataObserver dataObserver = new ProxyDataObserver(this);
    private List<View> headerViews = new ArrayList<>();
    private List<View> footerViews = new ArrayList<>();
    /**
     * Maps each wrapped adapter class to the base of its block of view types.
     */
    private Map<Class, Integer> viewTypeMap = new HashMap<>();

    public HeaderFooterAdapter(RecyclerView.Adapter adapter)
    {
        setWrappedAdapter(adapter);
    }

    /**
     * Example with 2 headers and 5 items: position 1 gives HEADER_VIEW_TYPE_START + 1, position 4
     * gives the content base plus the wrapped type of item 2, and position 7 gives
     * FOOTER_VIEW_TYPE_START + 0.
     */
    @Override
    public int getItemViewType(int position)
    {
        int headerCount = getHeaderCount();
        if (position < headerCount) {
            return HEADER_VIEW_TYPE_START + position;
        } else {
            int contentItemCount = wrappedAdapter.getItemCount();
            if (position < headerCount + contentItemCount) {
                int start = getWrappedViewType();
                return start + wrappedAdapter.getItemViewType(position - headerCount);
            } else {
                return FOOTER_VIEW_TYPE_START + position - headerCount - contentItemCount;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Decodes the ranges in ascending order: header types first, then footer types, and
        // anything higher is shifted back into the wrapped adapter's own type numbers.
        if (viewType < HEADER_VIEW_TYPE_START + getHeaderCount()) {
            return new FixedViewHolder(headerViews.get(viewType - HEADER_VIEW_TYPE_START));
        } else if (viewType < FOOTER_VIEW_TYPE_START + getFooterCount()) {
            return new FixedViewHolder(footerViews.get(viewType - FOOTER_VIEW_TYPE_START));
        } else {
            return wrappedAdapter.onCreateViewHolder(parent, viewType - getWrappedViewType());
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        int headerCount = getHeaderCount();
        // header and footer views are bound as they are
        if (position >= headerCount && position < headerCount + wrappedAdapter.getItemCount()) {
            wrappedAdapter.onBindViewHolder(holder, position - headerCount);
        }
    }

    /**
     * 添加 Header
     *
     * @param view headerView
     */
    public void addHeaderView(View view)
    {
        headerViews.add(view);
    }

    /**
     * 添加Footer
     *
     * @param view footerView
     */
    public void addFooterView(View view)
    {
        // Only the first footer is kept; later calls are ignored while one is present, so the list
        // never holds more than one footer.
        if (footerViews.isEmpty()) {
            footerViews.add(view);
        }
    }

    /**
     * 移除 footerViews
     */
    public void removeFooterViews()
    {
        footerViews.clear();
        // After clearing, getItemCount equals the old footer position. For example, with 2
        // headers, 5 items and 1 footer, the footer sat at 7 and the count is now 7.
        notifyItemRemoved(getItemCount());

    }

    @Override
    public int getItemCount()
    {
        return getHeaderCount() + getFooterCount() + getWrappedItemCount();
    }

    public int getWrappedItemCount()
    {
        return wrappedAdapter.getItemCount();
    }

    public int getHeaderCount()
    {
        return headerViews.size();
    }

    public int getFooterCount()
    {
        return footerViews.size();
    }

    /**
     * Called only from the constructor here. The observer is moved off any previous adapter so
     * that adapter stops forwarding changes.
     */
    private void setWrappedAdapter(RecyclerView.Adapter adapter)
    {
        if (wrappedAdapter != null) {
            wrappedAdapter.unregisterAdapterDataObserver(dataObserver);
        }
        this.wrappedAdapter = adapter;
        Class adapterClass = wrappedAdapter.getClass();
        if (!viewTypeMap.containsKey(adapterClass)) {
            registerViewType(adapterClass);
        }
        wrappedAdapter.registerAdapterDataObserver(dataObserver);
    }

    private void registerViewType(Class adapterClass)
    {
        // Each new adapter class gets its own block of 100 types: the first at
        // CONTENT_VIEW_TYPE_START, the second 100 higher, and so on.
        int start = CONTENT_VIEW_TYPE_START + viewTypeMap.size() * VIEW_TYPE_STEP;
        viewTypeMap.put(adapterClass, start);
    }

    private int getWrappedViewType()
    {
        return viewTypeMap.get(wrappedAdapter.getClass());
    }

    // view type ranges: headers first, then footers, then one block per wrapped adapter class
    private static final int HEADER_VIEW_TYPE_START = Integer.MIN_VALUE;
    private static final int CONTENT_VIEW_TYPE_START = Integer.MIN_VALUE + 20;
    private static final int FOOTER_VIEW_TYPE_START = Integer.MIN_VALUE + 10;
    private static final int VIEW_TYPE_STEP = 100;
}
