/*
 * Exercises LibraryContentProvider through the application's ContentResolver, covering its books,
 * bookmarks, labels, collections and the two association tables. It also covers the derived Uris
 * built by Library that list the books with or without a label or collection, the labels or
 * collections on or not on a book, the books by or not by an author, and search suggestions. Rows
 * are created with the insert and book helpers and read back with column. column keeps the cursor
 * order, so every expected list also asserts the provider's sort order. The last tests check
 * getType for every Uri shape and that an unknown path is refused by all five operations.
 */
package com.velsavo.android.oreilly.isbn9781449394950.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Goes through the ContentResolver to the LibraryContentProvider that the manifest registers.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryContentProviderTest {

	private ContentResolver resolver;

	@Before
	public void setUp() {
		resolver = RuntimeEnvironment.getApplication().getContentResolver();
	}

	/**
	 * pairs alternates column names and values. Each value is stored as its String form, so 0.5 is
	 * sent as "0.5" and a null value stays null; an odd-length pairs array fails on the missing
	 * value.
	 */
	private long insert(Uri uri, Object... pairs) {
		ContentValues values = new ContentValues();
		for (int i = 0; i < pairs.length; i += 2) {
			values.put((String) pairs[i], pairs[i + 1] == null ? null : String.valueOf(pairs[i + 1]));
		}
		return ContentUris.parseId(resolver.insert(uri, values));
	}

	/**
	 * Every book gets a _DATA path built from its title, because the provider refuses a book
	 * without one, as bookWithoutDataIsRefused shows. For example, "Dune" gets "/books/Dune.epub".
	 */
	private long book(String title, String author) {
		return insert(Library.Books.CONTENT_URI, Library.Books.TITLE, title, Library.Books.AUTHOR, author,
				Library.Books._DATA, "/books/" + title + ".epub");
	}

	/**
	 * Returns one column's values as strings, in the order the cursor gives them, with no sorting.
	 */
	private List<String> column(Uri uri, String column, String selection, String... args) {
		List<String> values = new ArrayList<String>();
		// Empty varargs are sent as null, not as an empty array, so a call with no arguments
		// passes no selection arguments at all.
		Cursor c = resolver.query(uri, null, selection, args.length == 0 ? null : args, null);
		try {
			while (c.moveToNext()) {
				values.add(c.getString(c.getColumnIndexOrThrow(column)));
			}
		} finally {
			c.close();
		}
		return values;
	}

	/**
	 * Shorthand for reading a column with no filter.
	 */
	private List<String> column(Uri uri, String column) {
		return column(uri, column, null);
	}

	@Test
	public void books() {
		long dune = book("Dune", "Herbert");
		long emma = book("Emma", "Austen");
		book("Beowulf", null);

		// The books were inserted as Dune, Emma, Beowulf but come back as Beowulf, Dune, Emma, so
		// the default order for books is by title.
		assertEquals(List.of("Beowulf", "Dune", "Emma"), column(Library.Books.CONTENT_URI, Library.Books.TITLE));
		Uri duneUri = ContentUris.withAppendedId(Library.Books.CONTENT_URI, dune);
		assertEquals(List.of("Herbert"), column(duneUri, Library.Books.AUTHOR));

		ContentValues values = new ContentValues();
		values.put(Library.Books.RATING, 5);
		// A row Uri updates exactly one row.
		assertEquals(1, resolver.update(duneUri, values, null, null));
		assertEquals(List.of("5"), column(duneUri, Library.Books.RATING));
		values.put(Library.Books.RATING, 3);
		// Only two books have an author, since Beowulf was given null, so the filtered update
		// changes 2 rows. The ratings come back through getString as "3".
		assertEquals(2, resolver.update(Library.Books.CONTENT_URI, values, "author IS NOT NULL", null));
		assertEquals(List.of("3", "3"), column(Library.Books.CONTENT_URI, Library.Books.RATING, "rating IS NOT NULL"));

		// Deletes one book by its row Uri and another by a selection with arguments, leaving only
		// Dune.
		assertEquals(1, resolver.delete(ContentUris.withAppendedId(Library.Books.CONTENT_URI, emma), null, null));
		assertEquals(1, resolver.delete(Library.Books.CONTENT_URI, "title = ?", new String[] { "Beowulf" }));
		assertEquals(List.of("Dune"), column(Library.Books.CONTENT_URI, Library.Books.TITLE));
	}

	@Test
	public void bookWithoutDataIsRefused() {
		ContentValues values = new ContentValues();
		values.put(Library.Books.TITLE, "Dune");
		assertThrows(SQLException.class, () -> resolver.insert(Library.Books.CONTENT_URI, values));
		assertEquals(List.of(), column(Library.Books.CONTENT_URI, Library.Books.TITLE));
	}

	@Test
	public void bookmarks() {
		long book = book("Dune", "Herbert");
		// Two bookmarks on the same book, with modified dates of 10 and 20.
		long older = insert(Library.Bookmarks.CONTENT_URI, Library.Bookmarks.BOOK_ID, book, Library.Bookmarks.SPINE_INDEX, 1,
				Library.Bookmarks.POSITION, 0.5, Library.Bookmarks.CREATED_DATE, 10, Library.Bookmarks.MODIFIED_DATE, 10,
				Library.Bookmarks.TITLE, "older");
		insert(Library.Bookmarks.CONTENT_URI, Library.Bookmarks.BOOK_ID, book, Library.Bookmarks.SPINE_INDEX, 2,
				Library.Bookmarks.POSITION, 0.1, Library.Bookmarks.CREATED_DATE, 20, Library.Bookmarks.MODIFIED_DATE, 20,
				Library.Bookmarks.TITLE, "newer");

		// The newer bookmark (20) is listed first. After older's modified date is set to 30 it
		// comes first, so bookmarks are listed by modified date, newest first.
		assertEquals(List.of("newer", "older"), column(Library.Bookmarks.CONTENT_URI, Library.Bookmarks.TITLE));
		Uri olderUri = ContentUris.withAppendedId(Library.Bookmarks.CONTENT_URI, older);
		ContentValues values = new ContentValues();
		values.put(Library.Bookmarks.MODIFIED_DATE, 30);
		values.put(Library.Bookmarks.NOTE, "read again");
		assertEquals(1, resolver.update(olderUri, values, null, null));
		assertEquals(List.of("read again"), column(olderUri, Library.Bookmarks.NOTE));
		assertEquals(List.of("older", "newer"), column(Library.Bookmarks.CONTENT_URI, Library.Bookmarks.TITLE));

		assertEquals(1, resolver.delete(olderUri, null, null));
		assertEquals(List.of("newer"), column(Library.Bookmarks.CONTENT_URI, Library.Bookmarks.TITLE));
	}

	@Test
	public void labels() {
		long dune = book("Dune", "Herbert");
		long emma = book("Emma", "Austen");
		long scifi = insert(Library.Labels.CONTENT_URI, Library.Labels.NAME, "scifi");
		long classic = insert(Library.Labels.CONTENT_URI, Library.Labels.NAME, "classic");
		// Only Dune gets the scifi label, so each derived Uri below splits the books or labels
		// into two groups of one.
		long association = insert(Library.LabelAssociations.CONTENT_URI, Library.LabelAssociations.BOOK_ID, dune,
				Library.LabelAssociations.LABEL_ID, scifi);

		assertEquals(List.of("classic", "scifi"), column(Library.Labels.CONTENT_URI, Library.Labels.NAME));
		assertEquals(List.of("Dune"), column(Library.getUriBooksWithLabel(scifi), Library.Books.TITLE));
		assertEquals(List.of("Emma"), column(Library.getUriBooksWithoutLabel(scifi), Library.Books.TITLE));
		assertEquals(List.of("scifi"), column(Library.getUriLabelsOnBook(dune), Library.Labels.NAME));
		assertEquals(List.of("classic"), column(Library.getUriLabelsNotOnBook(dune), Library.Labels.NAME));

		Uri associationUri = ContentUris.withAppendedId(Library.LabelAssociations.CONTENT_URI, association);
		ContentValues values = new ContentValues();
		values.put(Library.LabelAssociations.BOOK_ID, emma);
		// Moving the association to Emma makes Emma, and no longer Dune, the book with the scifi
		// label.
		assertEquals(1, resolver.update(associationUri, values, null, null));
		assertEquals(List.of(String.valueOf(emma)), column(associationUri, Library.LabelAssociations.BOOK_ID));
		assertEquals(List.of("Emma"), column(Library.getUriBooksWithLabel(scifi), Library.Books.TITLE));

		Uri classicUri = ContentUris.withAppendedId(Library.Labels.CONTENT_URI, classic);
		values = new ContentValues();
		values.put(Library.Labels.NAME, "old");
		assertEquals(1, resolver.update(classicUri, values, null, null));
		assertEquals(List.of("old"), column(classicUri, Library.Labels.NAME));
		// classic is deleted before the association. After both deletes Emma has no labels, so the
		// only label not on it is scifi, since classic no longer exists.
		assertEquals(1, resolver.delete(classicUri, null, null));
		assertEquals(1, resolver.delete(associationUri, null, null));
		assertEquals(List.of(), column(Library.LabelAssociations.CONTENT_URI, Library.LabelAssociations.BOOK_ID));
		assertEquals(List.of("scifi"), column(Library.getUriLabelsNotOnBook(emma), Library.Labels.NAME));
	}

	@Test
	public void collections() {
		long dune = book("Dune", "Herbert");
		long emma = book("Emma", "Austen");
		long shelf = insert(Library.Collections.CONTENT_URI, Library.Collections.NAME, "shelf");
		long box = insert(Library.Collections.CONTENT_URI, Library.Collections.NAME, "box");
		// Only Emma is put in shelf; the collection Uris mirror the label ones.
		long association = insert(Library.CollectionAssociations.CONTENT_URI, Library.CollectionAssociations.BOOK_ID, emma,
				Library.CollectionAssociations.COLLECTION_ID, shelf);

		assertEquals(List.of("box", "shelf"), column(Library.Collections.CONTENT_URI, Library.Collections.NAME));
		assertEquals(List.of("Emma"), column(Library.getUriBooksWithCollection(shelf), Library.Books.TITLE));
		assertEquals(List.of("Dune"), column(Library.getUriBooksWithoutCollection(shelf), Library.Books.TITLE));
		assertEquals(List.of("shelf"), column(Library.getUriCollectionsOnBook(emma), Library.Collections.NAME));
		assertEquals(List.of("box"), column(Library.getUriCollectionsNotOnBook(emma), Library.Collections.NAME));

		Uri associationUri = ContentUris.withAppendedId(Library.CollectionAssociations.CONTENT_URI, association);
		ContentValues values = new ContentValues();
		values.put(Library.CollectionAssociations.COLLECTION_ID, box);
		// Moving the association to box moves Emma's only collection from shelf to box.
		assertEquals(1, resolver.update(associationUri, values, null, null));
		assertEquals(List.of(String.valueOf(box)), column(associationUri, Library.CollectionAssociations.COLLECTION_ID));
		assertEquals(List.of("box"), column(Library.getUriCollectionsOnBook(emma), Library.Collections.NAME));

		Uri shelfUri = ContentUris.withAppendedId(Library.Collections.CONTENT_URI, shelf);
		values = new ContentValues();
		values.put(Library.Collections.NOTE, "top");
		assertEquals(1, resolver.update(shelfUri, values, null, null));
		assertEquals(List.of("top"), column(shelfUri, Library.Collections.NOTE));
		// The shelf collection and then the association are deleted. No book is left in box, so
		// both books come back for the books-without-box Uri.
		assertEquals(1, resolver.delete(shelfUri, null, null));
		assertEquals(1, resolver.delete(associationUri, null, null));
		assertEquals(List.of(), column(Library.CollectionAssociations.CONTENT_URI, Library.CollectionAssociations.BOOK_ID));
		assertEquals(List.of("Dune", "Emma"), column(Library.getUriBooksWithoutCollection(box), Library.Books.TITLE));
	}

	@Test
	public void authors() {
		// Authors containing an apostrophe and double quotes check that the author value reaches
		// the query intact. O'Brien must match only Star, and excluding the quoted name must leave
		// the other three books.
		book("Silmarillion", "Tolkien");
		book("Hobbit", "Tolkien");
		book("Star", "O'Brien");
		book("Quotes", "Anne \"A\" Smith");

		assertEquals(List.of("Hobbit", "Silmarillion"), column(Library.getUriBooksFromAuthor("Tolkien"), Library.Books.TITLE));
		assertEquals(List.of("Quotes", "Star"), column(Library.getUriBooksNotFromAuthor("Tolkien"), Library.Books.TITLE));
		assertEquals(List.of("Star"), column(Library.getUriBooksFromAuthor("O'Brien"), Library.Books.TITLE));
		assertEquals(List.of("Quotes"), column(Library.getUriBooksFromAuthor("Anne \"A\" Smith"), Library.Books.TITLE));
		assertEquals(List.of("Hobbit", "Silmarillion", "Star"),
				column(Library.getUriBooksNotFromAuthor("Anne \"A\" Smith"), Library.Books.TITLE));
	}

	@Test
	public void searchSuggestions() {
		long dune = book("Dune", "Herbert");
		book("Emma", "Austen");
		book("Dubliners", "Joyce");
		// The text to search for is the last path segment of this Uri.
		Uri search = Uri.parse("content://" + Library.AUTHORITY + "/search_suggest_query");

		// "une" finds Dune by a match inside the title. The row maps the title to suggest_text_1,
		// the author to suggest_text_2 and the book id to suggest_intent_data_id.
		Cursor c = resolver.query(Uri.withAppendedPath(search, "une"), null, null, null, null);
		try {
			assertEquals(1, c.getCount());
			c.moveToFirst();
			assertEquals("Dune", c.getString(c.getColumnIndexOrThrow("suggest_text_1")));
			assertEquals("Herbert", c.getString(c.getColumnIndexOrThrow("suggest_text_2")));
			assertEquals(dune, c.getLong(c.getColumnIndexOrThrow("suggest_intent_data_id")));
		} finally {
			c.close();
		}
		// "aust" matches the author Austen regardless of case. "Du" matches two titles, which come
		// back in title order.
		assertEquals(List.of("Emma"), column(Uri.withAppendedPath(search, "aust"), "suggest_text_1"));
		assertEquals(List.of("Dubliners", "Dune"), column(Uri.withAppendedPath(search, "Du"), "suggest_text_1"));
	}

	@Test
	public void types() {
		// Each table has a list type and an item type. The derived relationship and author Uris
		// report the list type of the rows they return: labels, collections or books.
		assertEquals(Library.Books.CONTENT_TYPE, resolver.getType(Library.Books.CONTENT_URI));
		assertEquals(Library.Books.CONTENT_ITEM_TYPE, resolver.getType(ContentUris.withAppendedId(Library.Books.CONTENT_URI, 1)));
		assertEquals(Library.Bookmarks.CONTENT_TYPE, resolver.getType(Library.Bookmarks.CONTENT_URI));
		assertEquals(Library.Bookmarks.CONTENT_ITEM_TYPE, resolver.getType(ContentUris.withAppendedId(Library.Bookmarks.CONTENT_URI, 1)));
		assertEquals(Library.Labels.CONTENT_TYPE, resolver.getType(Library.Labels.CONTENT_URI));
		assertEquals(Library.Labels.CONTENT_ITEM_TYPE, resolver.getType(ContentUris.withAppendedId(Library.Labels.CONTENT_URI, 1)));
		assertEquals(Library.LabelAssociations.CONTENT_TYPE, resolver.getType(Library.LabelAssociations.CONTENT_URI));
		assertEquals(Library.LabelAssociations.CONTENT_ITEM_TYPE,
				resolver.getType(ContentUris.withAppendedId(Library.LabelAssociations.CONTENT_URI, 1)));
		assertEquals(Library.Collections.CONTENT_TYPE, resolver.getType(Library.Collections.CONTENT_URI));
		assertEquals(Library.Collections.CONTENT_ITEM_TYPE, resolver.getType(ContentUris.withAppendedId(Library.Collections.CONTENT_URI, 1)));
		assertEquals(Library.CollectionAssociations.CONTENT_TYPE, resolver.getType(Library.CollectionAssociations.CONTENT_URI));
		assertEquals(Library.CollectionAssociations.CONTENT_ITEM_TYPE,
				resolver.getType(ContentUris.withAppendedId(Library.CollectionAssociations.CONTENT_URI, 1)));
		assertEquals(Library.Labels.CONTENT_TYPE, resolver.getType(Library.getUriLabelsOnBook(1)));
		assertEquals(Library.Labels.CONTENT_TYPE, resolver.getType(Library.getUriLabelsNotOnBook(1)));
		assertEquals(Library.Collections.CONTENT_TYPE, resolver.getType(Library.getUriCollectionsOnBook(1)));
		assertEquals(Library.Collections.CONTENT_TYPE, resolver.getType(Library.getUriCollectionsNotOnBook(1)));
		assertEquals(Library.Books.CONTENT_TYPE, resolver.getType(Library.getUriBooksWithLabel(1)));
		assertEquals(Library.Books.CONTENT_TYPE, resolver.getType(Library.getUriBooksWithoutLabel(1)));
		assertEquals(Library.Books.CONTENT_TYPE, resolver.getType(Library.getUriBooksWithCollection(1)));
		assertEquals(Library.Books.CONTENT_TYPE, resolver.getType(Library.getUriBooksWithoutCollection(1)));
		assertEquals(Library.Books.CONTENT_TYPE, resolver.getType(Library.getUriBooksFromAuthor("Tolkien")));
		assertEquals(Library.Books.CONTENT_TYPE, resolver.getType(Library.getUriBooksNotFromAuthor("Tolkien")));
	}

	@Test
	public void unknownUriIsRefused() {
		// "shelves" matches no pattern, and unlike the other operations getType is also expected
		// to throw for it.
		Uri unknown = Uri.parse("content://" + Library.AUTHORITY + "/shelves");
		assertThrows(IllegalArgumentException.class, () -> resolver.query(unknown, null, null, null, null));
		assertThrows(IllegalArgumentException.class, () -> resolver.insert(unknown, new ContentValues()));
		assertThrows(IllegalArgumentException.class, () -> resolver.update(unknown, new ContentValues(), null, null));
		assertThrows(IllegalArgumentException.class, () -> resolver.delete(unknown, null, null));
		assertThrows(IllegalArgumentException.class, () -> resolver.getType(unknown));
	}
}
