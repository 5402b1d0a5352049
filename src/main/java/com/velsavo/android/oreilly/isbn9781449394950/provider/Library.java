package com.velsavo.android.oreilly.isbn9781449394950.provider;

import android.content.ContentUris;
import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Holds the library provider's authority, MIME types, column names and Uri builders for books,
 * labels, collections, authors and bookmarks. It only holds constants and cannot be instantiated.
 */
public final class Library {

	/** The authority of the content provider. */
	public static final String AUTHORITY = "com.velsavo.android.oreilly.isbn9781449394950.provider.library";

	/**
	 * Each table appends its own suffix, e.g. "vnd.android.cursor.dir/vnd.velsavo.books".
	 */
	public static final String DIR_TYPE_PREFIX = "vnd.android.cursor.dir/vnd.velsavo";
	public static final String ITEM_TYPE_PREFIX = "vnd.android.cursor.item/vnd.velsavo";

	/**
	 * Private constructor, can't be instantiated.
	 */
	private Library() {
	}

	/**
	 * Columns from the Books table.
	 * 
	 * 
	 */
	public interface BooksColumns {

		/**
		 * The book title. Cannot be null.
		 * <P>
		 * Type: TEXT
		 * </P>
		 */
		public static final String TITLE = "title";

		/**
		 * The book author. Cannot be null.
		 * <P>
		 * Type: TEXT
		 * </P>
		 */
		public static final String AUTHOR = "author";

		/**
		 * The book date
		 * <P>
		 * Type: TEXT
		 * </P>
		 */
		public static final String DATE = "date";

		/**
		 * The notes column.
		 * <P>
		 * Type: TEXT
		 * </P>
		 */
		public static final String NOTE = "note";

		/**
		 * The last date column.
		 * <P>
		 * Type: TEXT
		 * </P>
		 */
		public static final String LAST_DATE = "last_date";

		/**
		 * The last position column.
		 * <P>
		 * Type: TEXT
		 * </P>
		 */
		public static final String LAST_POSITION = "last_position";

		/**
		 * The rating column.
		 * <P>
		 * Type: INTEGER
		 * </P>
		 */
		public static final String RATING = "rating";

		/**
		 * Is current book
		 * <P>
		 * Type: INTEGER
		 * </P>
		 */
		public static final String ISCURRENT = "iscurrent";

		/**
		 * Is started book column
		 * <P>
		 * Type: INTEGER
		 * </P>
		 */
		public static final String ISSTARTED = "isstarted";

		/**
		 * Is finished book column
		 * <P>
		 * Type: INTEGER
		 * </P>
		 */
		public static final String ISFINISHED = "isfinished";

		/**
		 * Is a feed book column
		 * <P>
		 * Type: INTEGER
		 * </P>
		 */
		@Deprecated
		public static final String ISSOURCEFEEDBOOKS = "issoucefeedbooks";

		/**
		 * Finished book date column
		 * <P>
		 * Type: TEXT
		 * </P>
		 */
		public static final String FINISHED_DATE = "finished_date";

		/**
		 * The book publisher
		 * <P>
		 * Type: TEXT
		 * </P>
		 */
		public static final String PUBLISHER = "publisher";

		/**
		 * The path to the file
		 * <P>
		 * Type: TEXT
		 * </P>
		 */
		public static final String _DATA = "_data";

		/**
		 * The path to the cover file
		 * <P>
		 * Type: TEXT
		 * </P>
		 */
		public static final String _COVER = "_cover";

		/**
		 * The path to the thumbnail cover file
		 * <P>
		 * Type: TEXT
		 * </P>
		 */
		public static final String _THUMB_COVER = "_thumb_cover";

		/**
		 * The id of the corresponding source
		 * <P>
		 * Type: INTEGER
		 * </P>
		 */
		public static final String SOURCE_ID = "source_id";

		/**
		 * The creation date column
		 */
		public static final String CREATED_DATE = "created_date";

	}

	/**
	 * Helper class for the Books table.
	 * 
	 * 
	 */
	public static final class Books implements BaseColumns, BooksColumns {

		/**
		 * Private constructor, can't be instantiated.
		 */
		private Books() {
		}

		/**
		 * The dir type uses the plural ".books" and the item type the singular ".book". Labels,
		 * collections and bookmarks follow the same pattern.
		 */
		public static final String CONTENT_TYPE = DIR_TYPE_PREFIX + ".books";

		public static final String CONTENT_ITEM_TYPE = ITEM_TYPE_PREFIX + ".book";

		/**
		 * The path of the table.
		 */
		public static final String PATH = "books";
		/**
		 * The uri to access to the table.
		 */
		public static final Uri CONTENT_URI = Uri.parse("content://" + Library.AUTHORITY + "/" + PATH);

		/**
		 * A default sort order for the table.
		 */
		public static final String DEFAULT_SORT_ORDER = "title ASC";

		/**
		 * Sort order by title
		 */
		public static final String TITLE_SORT_ORDER = "title ASC";

		/**
		 * Sort order by author
		 */
		public static final String AUTHOR_SORT_ORDER = "author ASC";

		/**
		 * Sort order by creation date
		 */
		public static final String CREATED_DATE_SORT_ORDER = "created_date DESC";

		/**
		 * Sort order by last read date
		 */
		public static final String LAST_SORT_ORDER = "last_date DESC";

		/**
		 * Sort order by rating
		 */
		public static final String RATING_SORT_ORDER = "rating DESC";

		/**
		 * A default selection that takes the current book
		 */
		public static final String CURRENT_SELECTION = BooksColumns.ISCURRENT + "=1";
	}

	/**
	 * Helper class for the authors.
	 * 
	 * 
	 */
	public static final class Authors {

		/**
		 * Private constructor, can't be instantiated.
		 */
		private Authors() {
		}

		/**
		 * Authors has no table columns and no BaseColumns. An author is addressed by name in the
		 * path (see getUriBooksFromAuthor), not by numeric id.
		 */
		public static final String CONTENT_TYPE = DIR_TYPE_PREFIX + ".authors";

		public static final String CONTENT_ITEM_TYPE = ITEM_TYPE_PREFIX + ".author";

		/**
		 * The path of the authors.
		 */
		public static final String PATH = "authors";

		/**
		 * The uri to access to the authors.
		 */
		public static final Uri CONTENT_URI = Uri.parse("content://" + Library.AUTHORITY + "/" + PATH);
	}

	/**
	 * Columns from the Label table.
	 * 
	 * 
	 */
	public interface LabelsColumns {

		/**
		 * The label name. Cannot be null.
		 * <P>
		 * Type: TEXT
		 * </P>
		 */
		public static final String NAME = "name";

	}

	/**
	 * Helper class for the Labels table.
	 * 
	 * 
	 */
	public static final class Labels implements BaseColumns, LabelsColumns {

		/**
		 * Private constructor, can't be instantiated.
		 */
		private Labels() {
		}

		public static final String CONTENT_TYPE = DIR_TYPE_PREFIX + ".labels";

		public static final String CONTENT_ITEM_TYPE = ITEM_TYPE_PREFIX + ".label";

		/**
		 * The path of the table.
		 */
		public static final String PATH = "labels";

		/**
		 * The uri to access to the table
		 */
		public static final Uri CONTENT_URI = Uri.parse("content://" + Library.AUTHORITY + "/" + PATH);

		/**
		 * A default sort order for the table
		 */
		public static final String DEFAULT_SORT_ORDER = "name ASC";

		/**
		 * Sort order by name
		 */
		public static final String NAME_SORT_ORDER = "name ASC";
	}

	/**
	 * Columns from the LabelAssociation table.
	 * 
	 * 
	 */
	public interface LabelAssociationsColumns {

		/**
		 * The Book reference. Cannot be null.
		 * <P>
		 * Type: INT
		 * </P>
		 */
		public static final String BOOK_ID = "book_id";

		/**
		 * The Label reference. Cannot be null.
		 * <P>
		 * Type: INT
		 * </P>
		 */
		public static final String LABEL_ID = "label_id";

	}

	/**
	 * Helper class for the LabelAssociation table.
	 * 
	 * 
	 */
	public static final class LabelAssociations implements BaseColumns, LabelAssociationsColumns {

		/**
		 * Private constructor, can't be instantiated.
		 */
		private LabelAssociations() {
		}

		/**
		 * The association types are all lower case ("labelassociations"), unlike "catalogEntries"
		 * in Catalog.
		 */
		public static final String CONTENT_TYPE = DIR_TYPE_PREFIX + ".labelassociations";

		public static final String CONTENT_ITEM_TYPE = ITEM_TYPE_PREFIX + ".labelassociation";

		/**
		 * the path of the table
		 */
		public static final String PATH = "labelassociations";

		/**
		 * The uri to access to the table.
		 */
		public static final Uri CONTENT_URI = Uri.parse("content://" + Library.AUTHORITY + "/" + PATH);

		/**
		 * A default sort order for the table.
		 */
		public static final String DEFAULT_SORT_ORDER = BOOK_ID + " ASC, " + LABEL_ID + " ASC";

	}

	/**
	 * Columns from the Collection table.
	 * 
	 * 
	 */
	public interface CollectionsColumns {

		/**
		 * The collection title. Cannot be null.
		 * <P>
		 * Type: TEXT
		 * </P>
		 */
		public static final String NAME = "name";

		/**
		 * The collection notes.
		 * <P>
		 * Type: TEXT
		 * </P>
		 */
		public static final String NOTE = "note";
	}

	/**
	 * Helper class for the Collections table.
	 * 
	 * 
	 */
	public static final class Collections implements BaseColumns, CollectionsColumns {

		/**
		 * Private constructor, can't be instantiated.
		 */
		private Collections() {
		}

		public static final String CONTENT_TYPE = DIR_TYPE_PREFIX + ".collections";

		public static final String CONTENT_ITEM_TYPE = ITEM_TYPE_PREFIX + ".collection";

		/**
		 * The path of the table.
		 */
		public static final String PATH = "collections";

		/**
		 * The uri to access to the table.
		 */
		public static final Uri CONTENT_URI = Uri.parse("content://" + Library.AUTHORITY + "/" + PATH);

		/**
		 * A default sort order for the table.
		 */
		public static final String DEFAULT_SORT_ORDER = "name ASC";

		/**
		 * Sort order by name
		 */
		public static final String NAME_SORT_ORDER = "name ASC";
	}

	/**
	 * Columns from the CollectionAssociation table.
	 * 
	 * 
	 */
	public interface CollectionAssociationsColumns {

		/**
		 * The Book reference. Cannot be null.
		 * <P>
		 * Type: INT
		 * </P>
		 */
		public static final String BOOK_ID = "book_id";

		/**
		 * The Collection reference. Cannot be null.
		 * <P>
		 * Type: INT
		 * </P>
		 */
		public static final String COLLECTION_ID = "collection_id";

	}

	/**
	 * Helper class for the CollectionAssociations table.
	 * 
	 * 
	 */
	public static final class CollectionAssociations implements BaseColumns, CollectionAssociationsColumns {

		/**
		 * Private constructor, can't be instantiated.
		 */
		private CollectionAssociations() {
		}

		public static final String CONTENT_TYPE = DIR_TYPE_PREFIX + ".collectionassociations";

		public static final String CONTENT_ITEM_TYPE = ITEM_TYPE_PREFIX + ".collectionassociation";

		/**
		 * The path of the table.
		 */
		public static final String PATH = "collectionassociations";

		/**
		 * The uri to access to the table.
		 */
		public static final Uri CONTENT_URI = Uri.parse("content://" + Library.AUTHORITY + "/" + PATH);

		/**
		 * A default sort order for the table.
		 */
		public static final String DEFAULT_SORT_ORDER = BOOK_ID + " ASC, " + COLLECTION_ID + " ASC";

	}

	/**
	 * Constructs the Uri for getting the list of labels the book belongs to.
	 * 
	 * @param bookId
	 *            The book id.
	 * @return The Uri to obtain the list of labels the book belongs to.
	 */
	public static final Uri getUriLabelsOnBook(long bookId) {
		return Uri.withAppendedPath(ContentUris.withAppendedId(Books.CONTENT_URI, bookId), "labels");
	}

	/**
	 * Constructs the Uri for getting the list of labels the book not belongs
	 * to.
	 * 
	 * @param bookId
	 *            The book id.
	 * @return The Uri to obtain the list of labels the book is not part of.
	 */
	public static final Uri getUriLabelsNotOnBook(long bookId) {
		return Uri.withAppendedPath(ContentUris.withAppendedId(Books.CONTENT_URI, bookId), "otherlabels");
	}

	/**
	 * Constructs the Uri for getting the list of collections the book belongs
	 * to.
	 * 
	 * @param bookId
	 *            The book id.
	 * @return The Uri to obtain the list of collections the book belongs to.
	 */
	public static final Uri getUriCollectionsOnBook(long bookId) {
		return Uri.withAppendedPath(ContentUris.withAppendedId(Books.CONTENT_URI, bookId), "collections");
	}

	/**
	 * Constructs the Uri for getting the list of collections the book does not
	 * belong to.
	 * 
	 * @param bookId
	 *            The book id.
	 * @return The Uri to obtain the list of collections the book is not part
	 *         of.
	 */
	public static final Uri getUriCollectionsNotOnBook(long bookId) {
		// "othercollections" is the complement of "collections" for the same book.
		return Uri.withAppendedPath(ContentUris.withAppendedId(Books.CONTENT_URI, bookId), "othercollections");
	}

	/**
	 * Constructs the Uri for getting the list of books the label contains.
	 * 
	 * @param labelId
	 *            The label id.
	 * @return The Uri to obtain the list of books the label contains.
	 */
	public static final Uri getUriBooksWithLabel(long labelId) {
		return Uri.withAppendedPath(ContentUris.withAppendedId(Labels.CONTENT_URI, labelId), "books");
	}

	/**
	 * Constructs the Uri for getting the list of books the label does not
	 * contain.
	 * 
	 * @param labelId
	 *            The label id.
	 * @return The Uri to obtain the list of books the label does not contain.
	 */
	public static final Uri getUriBooksWithoutLabel(long labelId) {
		// "otherbooks" is the complement of "books" under the same label.
		return Uri.withAppendedPath(ContentUris.withAppendedId(Labels.CONTENT_URI, labelId), "otherbooks");
	}

	/**
	 * Constructs the Uri for getting the list of books the collection contains.
	 * 
	 * @param collectionId
	 *            The collection id.
	 * @return The Uri to obtain the list of books the collection contains.
	 */
	public static final Uri getUriBooksWithCollection(long collectionId) {
		return Uri.withAppendedPath(ContentUris.withAppendedId(Collections.CONTENT_URI, collectionId), "books");
	}

	/**
	 * Constructs the Uri for getting the list of books the collection does not
	 * contain.
	 * 
	 * @param collectionId
	 *            The collection id.
	 * @return The Uri to obtain the list of books the collection does not
	 *         contain.
	 */
	public static final Uri getUriBooksWithoutCollection(long collectionId) {
		// "otherbooks" is the complement of "books" under the same collection.
		return Uri.withAppendedPath(ContentUris.withAppendedId(Collections.CONTENT_URI, collectionId), "otherbooks");
	}

	/**
	 * Constructs the Uri for getting the list of books from the author.
	 * 
	 * @param author
	 *            The author name, as stored; the provider quotes it itself.
	 * @return The Uri to obtain the list of books from the author.
	 */
	public static final Uri getUriBooksFromAuthor(String author) {
		// The name goes into the path as it is: the provider quotes the segment itself.
		// withAppendedPath takes the text as already encoded, so "/books" forms its own segment.
		// A null author throws NullPointerException.
		return Uri.withAppendedPath(Authors.CONTENT_URI, author + "/books");
	}

	/**
	 * Constructs the Uri for getting the list of books not from the author.
	 * 
	 * @param author
	 *            The author name, as stored; the provider quotes it itself.
	 * @return The Uri to obtain the list of books not from the author.
	 */
	public static final Uri getUriBooksNotFromAuthor(String author) {
		// Same path as getUriBooksFromAuthor, with "otherbooks" selecting the books not by this
		// author. A null author throws NullPointerException.
		return Uri.withAppendedPath(Authors.CONTENT_URI, author + "/otherbooks");
	}

	/**
	 * Columns from the Bookmarks table.
	 * 
	 * 
	 */
	public interface BookmarksColumns {

		/**
		 * The bookmark title
		 * <P>
		 * Type: TEXT
		 * </P>
		 */
		public static final String TITLE = "title";

		/**
		 * The position in the spine item
		 */
		public static final String POSITION = "position";

		/**
		 * The spine index
		 */
		public static final String SPINE_INDEX = "spine_index";

		public static final String CHAPTER = "chapter";

		/**
		 * The book id
		 * <P>
		 * Type: INTEGER
		 * </P>
		 */
		public static final String BOOK_ID = "book_id";

		/**
		 * The note column.
		 * <P>
		 * Type: TEXT
		 * </P>
		 */
		public static final String NOTE = "note";

		public static final String CREATED_DATE = "created_date";

		/**
		 * The last date column.
		 * <P>
		 * Type: TEXT
		 * </P>
		 */
		public static final String MODIFIED_DATE = "modified_date";

		/**
		 * Is a bookmark
		 * <P>
		 * Type: INTEGER
		 * </P>
		 */
		public static final String ISBOOKMARK = "isbookmark";
	}

	/**
	 * Helper class for the Bookmarks table.
	 * 
	 * 
	 */
	public static final class Bookmarks implements BaseColumns, BookmarksColumns {

		/**
		 * Private constructor, can't be instantiated.
		 */
		private Bookmarks() {
		}

		public static final String CONTENT_TYPE = DIR_TYPE_PREFIX + ".bookmarks";

		public static final String CONTENT_ITEM_TYPE = ITEM_TYPE_PREFIX + ".bookmark";

		/**
		 * The path of the table.
		 */
		public static final String PATH = "bookmarks";

		/**
		 * The uri to access the table.
		 */
		public static final Uri CONTENT_URI = Uri.parse("content://" + Library.AUTHORITY + "/" + PATH);

		/**
		 * Reading order: first by spine index, then by position within that spine item.
		 */
		public static final String POSITION_SORT_ORDER = SPINE_INDEX + " ASC, " + POSITION + " ASC";

		/**
		 * Most recently modified first. DEFAULT_SORT_ORDER reuses this value.
		 */
		public static final String MODIFIED_DATE_SORT_ORDER = MODIFIED_DATE + " DESC";

		/**
		 * A default sort order for the table.
		 */
		public static final String DEFAULT_SORT_ORDER = MODIFIED_DATE_SORT_ORDER;

	}

}
