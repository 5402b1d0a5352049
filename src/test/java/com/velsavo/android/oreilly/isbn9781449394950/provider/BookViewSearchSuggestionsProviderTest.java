/*
 * Checks that queries saved through SearchRecentSuggestions come back from the suggestions
 * provider registered for BookViewSearchSuggestionsProvider.AUTHORITY. The two saves are written
 * asynchronously, so the test first polls the suggestions table until both rows are there, then
 * reads the search-suggest path with and without typed text. The texts helper sorts what it reads,
 * so the assertions do not depend on the order the provider returns.
 */
package com.velsavo.android.oreilly.isbn9781449394950.provider;

import static org.junit.Assert.assertEquals;

import android.app.SearchManager;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.SearchRecentSuggestions;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Saves queries as an app does and reads them back from the provider that the manifest registers.
 */
@RunWith(RobolectricTestRunner.class)
public class BookViewSearchSuggestionsProviderTest {

	@Test
	public void savedQueriesComeBackAsSuggestions() throws InterruptedException {
		ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		SearchRecentSuggestions suggestions = new SearchRecentSuggestions(RuntimeEnvironment.getApplication(),
				BookViewSearchSuggestionsProvider.AUTHORITY, BookViewSearchSuggestionsProvider.MODE);
		suggestions.saveRecentQuery("dragons", null);
		suggestions.saveRecentQuery("dune", null);

		// The queries are written on a background thread.
		Uri saved = Uri.parse("content://" + BookViewSearchSuggestionsProvider.AUTHORITY + "/suggestions");
		// Allows the background write up to 10 seconds; if it takes longer, the loop ends and the
		// assertions below fail instead of hanging.
		long deadline = System.currentTimeMillis() + 10000;
		while (count(resolver, saved) < 2 && System.currentTimeMillis() < deadline) {
			Thread.sleep(20);
		}

		// The typed text travels as the single selection argument of a query on this path, not
		// inside the Uri.
		Uri query = Uri.parse("content://" + BookViewSearchSuggestionsProvider.AUTHORITY + "/"
				+ SearchManager.SUGGEST_URI_PATH_QUERY);
		assertEquals(List.of("dragons", "dune"), texts(resolver, query, null));
		// "dun" matches "dune" but not "dragons", so the filter narrows the two saved queries to
		// one.
		assertEquals(List.of("dune"), texts(resolver, query, "dun"));
	}

	/**
	 * Counts the rows on a Uri and closes the cursor even if getCount throws.
	 */
	private static int count(ContentResolver resolver, Uri uri) {
		Cursor c = resolver.query(uri, null, null, null, null);
		try {
			return c.getCount();
		} finally {
			c.close();
		}
	}

	private static List<String> texts(ContentResolver resolver, Uri uri, String text) {
		List<String> texts = new ArrayList<String>();
		// A null text still fills the single argument slot; the first assertion shows that it
		// returns every saved query.
		Cursor c = resolver.query(uri, null, null, new String[] { text }, null);
		try {
			while (c.moveToNext()) {
				texts.add(c.getString(c.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_TEXT_1)));
			}
		} finally {
			c.close();
		}
		// Natural String order, so both saved queries come back as "dragons", "dune".
		texts.sort(null);
		return texts;
	}
}
