/*
 * Drives a paged XListView for an activity or fragment host: it binds the list with its empty,
 * error and loading views, tracks the page number, and asks the callback to load data on first
 * load, pull refresh and load more. handleResult stops the list's indicators, appends or replaces
 * items, switches load-more on or off by comparing the item count with the server's total, and
 * picks either a toast or a full-screen empty or error view. A bind method, then initAdapter and
 * setPullEnabled, must run before any loading.
 */
package com.galsatra.hami.ui.paging;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.galsatra.hami.R;
import com.galsatra.hami.adapter.base.AbstractBaseAdapter;
import com.galsatra.hami.model.base.BaseData;
import com.galsatra.hami.model.base.ListObjData;
import com.galsatra.hami.widget.XListView;
import com.galsatra.hami.widget.XListViewListener;

import java.util.List;

public class ListLoadHelper<T> implements XListViewListener {
	public XListView listView;
	public View emptyLayout;
	public TextView emptyTip;
	public View errorLayout;
	public Button errorButton;
	public View loadingLayout;
	public AbstractBaseAdapter<T> adapter;
	/**
	 * Page being requested, starting at 1; set before each loadData call and rolled back by
	 * handleResult when a later page fails.
	 */
	public int page;
	public int pageSize = 10;
	public boolean loading;
	public int goneVisibility=View.GONE;
	/**
	 * List from the last successful first page, which later pages are appended to; null until a
	 * first page arrives.
	 */
	public List<T> items;
	/**
	 * True during a pull refresh, so an empty or failed first page shows a toast and keeps the
	 * current list instead of the full-screen empty or error view.
	 */
	private boolean pullRefreshing;

	private Context context;
	private Object host;
	private ListCallback<T> callback;
	
	public ListLoadHelper(Context context, Object host, ListCallback<T> callback) {
		this.context = context;
		this.host = host;
		this.callback = callback;
	}
	
	public void bindFragmentViews(View rootView) {
		if (host instanceof Fragment) {
			listView = (XListView) rootView.findViewById(R.id.xListView);
			emptyLayout = rootView.findViewById(R.id.empty_layout);
			emptyTip = (TextView) rootView.findViewById(R.id.empty_tip);
			errorLayout = rootView.findViewById(R.id.loading_error_layout);
			errorButton = (Button) rootView.findViewById(R.id.loading_error_btn);
			loadingLayout = rootView.findViewById(R.id.loading_layout);
		} else {
			throw new IllegalArgumentException("only fragment to be help");
		}
	}
	
	public void initAdapter() {
		// The adapter is stored so handleResult can push items into it; a bind method must have
		// run first or listView is null.
		adapter = callback.getAdapter();
		listView.setAdapter(adapter);
	}
	
	public void setPullEnabled(boolean pullRefreshEnabled, boolean pullLoadEnabled) {
		listView.setPullRefreshEnable(pullRefreshEnabled);
		listView.setPullLoadEnable(pullLoadEnabled);
		// Registering this helper routes pull gestures to onRefresh and onLoadMore.
		listView.setXListViewListener(this);
	}
	
	public void bindActivityViews() {
		if (host instanceof Activity) {
			Activity activity = (Activity) host;
			listView = (XListView) activity.findViewById(R.id.xListView);
			emptyLayout = activity.findViewById(R.id.empty_layout);
			emptyTip = (TextView) activity.findViewById(R.id.empty_tip);
			errorLayout = activity.findViewById(R.id.loading_error_layout);
			errorButton = (Button) activity.findViewById(R.id.loading_error_btn);
			loadingLayout = activity.findViewById(R.id.loading_layout);
		} else {
			throw new IllegalArgumentException("only activity to be help");
		}
	}

	public void showLoading() {
		hideStateViews();
		loadingLayout.setVisibility(View.VISIBLE);
		page=1;
		loading = true;
		// not a pull refresh, even when one before it loaded rows
		pullRefreshing=false;
		callback.loadData();
	}
	
	public void hideStateViews() {
		emptyLayout.setVisibility(View.GONE);
		errorLayout.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.GONE);
		// The list is hidden too; only a non-empty first page makes it visible again.
		listView.setVisibility(View.GONE);
	}
	
	@Override
	public void onRefresh() {
		page=1;
		loading = false;
		pullRefreshing=true;
		callback.loadData();
	}

	@Override
	public void onLoadMore() {
		// Moves to the next page before loading; handleResult undoes this if that page fails.
		page++;
		loading = true;
		callback.loadData();
	}
	
	@Override
	public void onScroll() {
	}
	
	/**
	 * Handles a page of list data returned by the server;
	 * msgId is the tip shown when the first page is empty.
	 */
	public void handleResult(BaseData<ListObjData<T>> result, int msgId) {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.updateRefreshTime();
        loadingLayout.setVisibility(View.GONE);
		// A page above 1 is a load-more result and is appended; otherwise it is a first page and
		// replaces the items.
		if(page>1) {
			if(result != null && result.getResCode() == 0 && result.getData() != null) {
				List<T> data = result.getData().getData();
				if(data==null || data.isEmpty()) {
					Toast.makeText(context, R.string.no_more_data, Toast.LENGTH_SHORT).show();
					listView.setPullLoadEnable(false);
				} else {
					items.addAll(result.getData().getData());
					adapter.notifyDataSetChanged();
					// For example, 20 items after the append with a total of 25 keeps load-more
					// on; 25 of 25 turns it off.
					if (items.size() >= result.getData().getTotal()) {
						listView.setPullLoadEnable(false);
					} else {
						listView.setPullLoadEnable(true);
					}
				}
			} else {
				// Rolled back so the next load-more asks for the same page: page 3 fails, page
				// returns to 2, and the next pull requests 3 again.
				page--;
				Toast.makeText(context, R.string.net_error,
						Toast.LENGTH_SHORT).show();
			}
		} else {
			if(result != null && result.getResCode() == 0 && result.getData() != null) {
				List<T> data = result.getData().getData();
				if(data==null || data.isEmpty()) {
					if(pullRefreshing) {
						Toast.makeText(context, R.string.no_more_data, Toast.LENGTH_SHORT).show();
						pullRefreshing=false;
					} else {
						emptyTip.setText(msgId);
						emptyLayout.setVisibility(View.VISIBLE);
					}
				} else {
					listView.setVisibility(View.VISIBLE);
					// The server's list becomes items itself, and later pages are added to it.
					items = data;
					adapter.setItems(items);
					adapter.notifyDataSetChanged();
					if (items.size() >= result.getData().getTotal()) {
						listView.setPullLoadEnable(false);
					} else {
						listView.setPullLoadEnable(true);
					}

				}
			} else {
				if(pullRefreshing) {
					Toast.makeText(context, R.string.net_error, Toast.LENGTH_SHORT).show();
					pullRefreshing=false;
				} else {
					errorLayout.setVisibility(View.VISIBLE);
				}
			}
		}
	}
	
	//---------------------------interfaces----------------------------
	public interface ListCallback<T> {
		void loadData();
		AbstractBaseAdapter<T> getAdapter();
	}
}
