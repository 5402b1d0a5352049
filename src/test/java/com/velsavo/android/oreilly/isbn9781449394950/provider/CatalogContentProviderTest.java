/*
 * Drives CatalogContentProviderUtilities against the catalog provider through the application's
 * ContentResolver. Each entry is checked by reading its title, url and description back one at a
 * time by id. The tests cover the full create, edit and delete cycle, how the helpers treat null
 * and empty values, and how the provider answers getType and unknown Uris.
 * emptyOrNullValuesAreChecked counts every row in the table, so it relies on each test starting
 * with an empty table.
 */
package com.velsavo.android.oreilly.isbn9781449394950.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.velsavo.android.oreilly.isbn9781449394950.provider.Catalog.CatalogEntries;

/**
 * Goes through CatalogContentProviderUtilities to the CatalogContentProvider that the manifest
 * registers.
 */
@RunWith(RobolectricTestRunner.class)
public class CatalogContentProviderTest {

	private ContentResolver resolver;

	@Before
	public void setUp() {
		resolver = RuntimeEnvironment.getApplication().getContentResolver();
	}

	/**
	 * Reads each field through its own getter; passing three nulls asserts that the row no longer
	 * exists, since after a delete the getters return null.
	 */
	private void assertEntry(long id, String title, String url, String description) {
		assertEquals(title, CatalogContentProviderUtilities.getCatalogEntryTitle(resolver, id));
		assertEquals(url, CatalogContentProviderUtilities.getCatalogEntryUrl(resolver, id));
		assertEquals(description, CatalogContentProviderUtilities.getCatalogEntryDescription(resolver, id));
	}

	@Test
	public void catalogEntries() {
		// createCatalogEntry returns the row Uri, and parseId takes the new id from its last
		// segment.
		long feed = ContentUris.parseId(CatalogContentProviderUtilities.createCatalogEntry(resolver, "Feed", "http://feed.test/opds", "Free books"));
		long shop = ContentUris.parseId(CatalogContentProviderUtilities.createCatalogEntry(resolver, "Shop", "http://shop.test", null));
		assertEntry(feed, "Feed", "http://feed.test/opds", "Free books");
		assertEntry(shop, "Shop", "http://shop.test", null);

		// A full edit, then one edit per field, each checked against shop alone.
		CatalogContentProviderUtilities.editCatalogEntry(resolver, shop, "Store", "http://store.test", "Paid books");
		assertEntry(shop, "Store", "http://store.test", "Paid books");
		CatalogContentProviderUtilities.editCatalogEntryTitle(resolver, shop, "Book store");
		CatalogContentProviderUtilities.editCatalogEntryUrl(resolver, shop, "http://books.test");
		CatalogContentProviderUtilities.editCatalogEntryDescription(resolver, shop, "New books");
		assertEntry(shop, "Book store", "http://books.test", "New books");
		// Checking feed after editing shop shows that every edit reached only the row with the
		// given id.
		assertEntry(feed, "Feed", "http://feed.test/opds", "Free books");

		// Deleting feed must leave shop untouched.
		CatalogContentProviderUtilities.deleteCatalogEntry(resolver, feed);
		assertEntry(feed, null, null, null);
		assertEntry(shop, "Book store", "http://books.test", "New books");
	}

	@Test
	public void emptyOrNullValuesAreChecked() {
		// A null title is refused: createCatalogEntry returns null, and the count below proves
		// that no row was written.
		assertNull(CatalogContentProviderUtilities.createCatalogEntry(resolver, null, "http://feed.test", "Free"));
		Cursor entries = resolver.query(CatalogEntries.CONTENT_URI, null, null, null, null);
		assertEquals(0, entries.getCount());
		entries.close();

		long feed = ContentUris.parseId(CatalogContentProviderUtilities.createCatalogEntry(resolver, "Feed", "http://feed.test", "Free"));
		// Empty titles and urls, whether in a full edit or a single-field edit, leave the row as
		// it was, as the assertion after them shows; the other values in those full edits are not
		// applied either.
		CatalogContentProviderUtilities.editCatalogEntry(resolver, feed, "", "http://other.test", "Other");
		CatalogContentProviderUtilities.editCatalogEntry(resolver, feed, "Other", "", "Other");
		CatalogContentProviderUtilities.editCatalogEntryTitle(resolver, feed, "");
		CatalogContentProviderUtilities.editCatalogEntryUrl(resolver, feed, "");
		assertEntry(feed, "Feed", "http://feed.test", "Free");

		// Unlike title and url, the description may be cleared to null.
		CatalogContentProviderUtilities.editCatalogEntryDescription(resolver, feed, null);
		assertEntry(feed, "Feed", "http://feed.test", null);
	}

	@Test
	public void typesAndUnknownUris() {
		// The table Uri and a row Uri report different MIME types.
		assertEquals(CatalogEntries.CONTENT_TYPE, resolver.getType(CatalogEntries.CONTENT_URI));
		assertEquals(CatalogEntries.CONTENT_ITEM_TYPE, resolver.getType(ContentUris.withAppendedId(CatalogEntries.CONTENT_URI, 1)));
		// "feeds" matches neither pattern. insert is refused by its own match check, while query,
		// update and delete throw from selection before any SQL runs.
		Uri unknown = Uri.parse("content://" + Catalog.AUTHORITY + "/feeds");
		assertThrows(IllegalArgumentException.class, () -> resolver.query(unknown, null, null, null, null));
		assertThrows(IllegalArgumentException.class, () -> resolver.insert(unknown, new ContentValues()));
		assertThrows(IllegalArgumentException.class, () -> resolver.update(unknown, new ContentValues(), null, null));
		assertThrows(IllegalArgumentException.class, () -> resolver.delete(unknown, null, null));
	}
}
