/*
 * Base list adapter that keeps a list of items and an inflater. It answers count, item and id
 * queries from that list. Subclasses only build the row views.
 */
package com.galsatra.hami.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 通用Adapater
 */
public abstract class AbstractBaseAdapter<T> extends BaseAdapter {

	protected LayoutInflater inflater;

	public Context            context;

	public List<T>          items;

	public AbstractBaseAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * Keeps the given list reference rather than a copy, then redraws.
	 */
	public void setItems(List<T> items) {
		this.items = items;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		// A null list returns null, but a position out of range on a non-null list throws.
		return items == null ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Resolves a string resource through the stored context.
	 */
	public String getString (int stringId) {
		return context.getResources().getString(stringId);
	}
}
