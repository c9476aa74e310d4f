/*
 * Fetches one page's search results in the background: the first PAGE_SIZE clips or channels for
 * the adapter's keyword. On the UI thread it stores them in the adapter's list, refreshes that
 * page's list adapter and updates the tab count.
 */
package vn.com.mimenix.adapter;

import android.os.AsyncTask;

import vn.com.mimenix.objects.Chanel;
import vn.com.mimenix.objects.ClientServer;
import vn.com.mimenix.objects.JsonVega;
import vn.com.mimenix.objects.Video;

final class SearchPageTask extends AsyncTask<Void, Void, JsonVega> {
	final SearchPageAdapter adapter;
	private final int page;

	SearchPageTask(SearchPageAdapter adapter, int page) {
		super();
		this.adapter = adapter;
		this.page = page;
	}

	@Override
	protected JsonVega doInBackground(Void... params) {
		if (page == SearchPageAdapter.PAGE_CLIPS)
			return new JsonVega(ClientServer.getUrlVideoSearch(adapter.keyword, 0, SearchPageAdapter.PAGE_SIZE));
		return new JsonVega(ClientServer.getUrlChanelSearch(adapter.keyword, 0, SearchPageAdapter.PAGE_SIZE));
	}

	@Override
	protected void onPostExecute(JsonVega result) {
		// On failure the page keeps its empty list and its tab keeps the plain label.
		if (!result.isSuccess())
			return;
		if (page == SearchPageAdapter.PAGE_CLIPS) {
			// The returned list replaces the field; the clip adapter redraws from the list it
			// holds.
			adapter.videos = result.to(Video.class, adapter.videos);
			adapter.clipAdapter.notifyDataSetChanged();
		} else {
			adapter.chanels = result.to(Chanel.class, adapter.chanels);
			adapter.chanelAdapter.notifyDataSetChanged();
		}
		// Runs only after a successful result, so the tab count never shows for a failed search.
		adapter.showTotal(page, result.getTotalFound());
	}
}
