package com.velsavo.android.oreilly.isbn9781449394950.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;

/**
 * Provide a library database and helper tools
 * for manipulating it.
 */
public class LibraryContentProvider extends ContentProvider {

	private SQLiteDatabase libraryDB;

	private static final String DATABASE_NAME = "library.db";
	/**
	 * Raising this number runs onUpgrade, which drops every table and recreates it empty.
	 */
	private static final int DATABASE_VERSION = 11;
	private static final String DATABASE_BOOKS_TABLE = "books";
	private static final String DATABASE_BOOKMARKS_TABLE = "bookmarks";
	private static final String DATABASE_LABELS_TABLE = "labels";
	private static final String DATABASE_LABELASSOCIATIONS_TABLE = "labelassociations";
	private static final String DATABASE_COLLECTIONS_TABLE = "collections";
	private static final String DATABASE_COLLECTIONASSOCIATIONS_TABLE = "collectionassociations";

	/**
	 * These codes only tie matcher patterns to switch branches. Each one must stay unique, or two
	 * URIs would share a branch.
	 */
	private static final int SEARCH = 0;
	private static final int BOOKS = 1;
	private static final int BOOK_ID = 2;
	private static final int BOOKMARKS = 3;
	private static final int BOOKMARK_ID = 4;
	private static final int LABELS = 5;
	private static final int LABEL_ID = 6;
	private static final int LABELASSOCIATIONS = 7;
	private static final int LABELASSOCIATION_ID = 8;
	private static final int COLLECTIONS = 9;
	private static final int COLLECTION_ID = 10;
	private static final int COLLECTIONASSOCIATIONS = 11;
	private static final int COLLECTIONASSOCIATION_ID = 12;
	private static final int LABEL_BOOKS = 13; // all the books that have the
												// specified label
	private static final int LABEL_OTHERBOOKS = 14; // all the books that don't
													// have the specified label
	private static final int COLLECTION_BOOKS = 15;
	private static final int COLLECTION_OTHERBOOKS = 16;
	private static final int BOOK_LABELS = 17; // all the labels assigned to the
												// book
	private static final int BOOK_OTHERLABELS = 18; // all the labels not
													// assigned to the book
	private static final int BOOK_COLLECTIONS = 19;
	private static final int BOOK_OTHERCOLLECTIONS = 20;

	private static final int AUTHOR_BOOKS = 21; // all the books written by the
												// specified author
	private static final int AUTHOR_OTHERBOOKS = 22; // all the books not
														// written by the
														// specified author
	private static final UriMatcher uriMatcher = new UriMatcher(
			UriMatcher.NO_MATCH);

	/**
	 * Used only for the search URI. It renames books columns to the names the search suggestion
	 * framework reads: title, author and the row id as the intent data id. "_id" is kept so the
	 * result can back a cursor adapter.
	 */
	private static final HashMap<String, String> SUGGESTION_PROJECTION_MAP;

	static {

		// The same SEARCH code is registered with and without a trailing segment. The query branch
		// reads the last segment in both cases.
		uriMatcher.addURI(Library.AUTHORITY, "search_suggest_query", SEARCH);
		uriMatcher.addURI(Library.AUTHORITY, "search_suggest_query/*", SEARCH);
		uriMatcher.addURI(Library.AUTHORITY, "books", BOOKS);
		uriMatcher.addURI(Library.AUTHORITY, "books/#", BOOK_ID);
		uriMatcher.addURI(Library.AUTHORITY, "books/#/labels",BOOK_LABELS);
		uriMatcher.addURI(Library.AUTHORITY, "books/#/otherlabels",BOOK_OTHERLABELS);
		uriMatcher.addURI(Library.AUTHORITY, "books/#/collections",BOOK_COLLECTIONS);
		uriMatcher.addURI(Library.AUTHORITY, "books/#/othercollections",BOOK_OTHERCOLLECTIONS);
		uriMatcher.addURI(Library.AUTHORITY, "bookmarks", BOOKMARKS);
		uriMatcher.addURI(Library.AUTHORITY, "bookmarks/#", BOOKMARK_ID);
		uriMatcher.addURI(Library.AUTHORITY, "labels", LABELS);
		uriMatcher.addURI(Library.AUTHORITY, "labels/#", LABEL_ID);
		uriMatcher.addURI(Library.AUTHORITY, "labels/#/books",LABEL_BOOKS);
		uriMatcher.addURI(Library.AUTHORITY, "labels/#/otherbooks",LABEL_OTHERBOOKS);
		uriMatcher.addURI(Library.AUTHORITY, "labelassociations",LABELASSOCIATIONS);
		uriMatcher.addURI(Library.AUTHORITY, "labelassociations/#",LABELASSOCIATION_ID);
		uriMatcher.addURI(Library.AUTHORITY, "collections", COLLECTIONS);
		uriMatcher.addURI(Library.AUTHORITY, "collections/#", COLLECTION_ID);
		uriMatcher.addURI(Library.AUTHORITY, "collections/#/books",COLLECTION_BOOKS);
		uriMatcher.addURI(Library.AUTHORITY, "collections/#/otherbooks",COLLECTION_OTHERBOOKS);
		uriMatcher.addURI(Library.AUTHORITY, "collectionassociations",COLLECTIONASSOCIATIONS);
		uriMatcher.addURI(Library.AUTHORITY, "collectionassociations/#",COLLECTIONASSOCIATION_ID);
		// "*" matches any single path segment, so an author name containing "/" cannot be matched
		// by these patterns.
		uriMatcher.addURI(Library.AUTHORITY, "authors/*/books",AUTHOR_BOOKS);
		uriMatcher.addURI(Library.AUTHORITY, "authors/*/otherbooks",AUTHOR_OTHERBOOKS);
		
		// suggestion projection map
		SUGGESTION_PROJECTION_MAP = new HashMap<String, String>();
		
		SUGGESTION_PROJECTION_MAP.put("suggest_text_1","title AS suggest_text_1");
		SUGGESTION_PROJECTION_MAP.put("suggest_text_2","author AS suggest_text_2");
		SUGGESTION_PROJECTION_MAP.put("suggest_intent_data_id","_id AS suggest_intent_data_id");
		SUGGESTION_PROJECTION_MAP.put("_id", "_id");
	}
	
	public static String getDatabaseName(){
		return DATABASE_NAME;
	}

	/*
	 * Create the database tables (books, bookmarks, labels, etc.).
	 */
	private static class DatabaseHelper extends SQLiteOpenHelper {

		// Initialize the database
		DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		// Create the database
		@Override
		public void onCreate(SQLiteDatabase db) {
			// create Books table
			db.execSQL("CREATE TABLE "
					+ DATABASE_BOOKS_TABLE
					+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ "title TEXT NOT NULL, " + "author TEXT, "
					+ "date TEXT, " + "publisher TEXT, "
					+ "_data TEXT NOT NULL, " + "_cover TEXT, "
					+ "_thumb_cover TEXT, " + "note TEXT, " + "rating INTEGER, "
					+ "last_position INTEGER, "
					+ "isstarted INTEGER NOT NULL DEFAULT 0, "
					+ "isfinished INTEGER NOT NULL DEFAULT 0, "
					+ "iscurrent INTEGER NOT NULL DEFAULT 0, "
					+ "created_date INTEGER NOT NULL DEFAULT 0, "
					+ "last_date INTEGER, " + "finished_date INTEGER, "
					+ "source_id INTEGER);");

			// create Bookmarks table
			db.execSQL("CREATE TABLE "
					+ DATABASE_BOOKMARKS_TABLE
					+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ "book_id INTEGER NOT NULL, "
					+ "spine_index INTEGER NOT NULL, "
					+ "position FLOAT NOT NULL, "
					+ "title TEXT, " + "note TEXT, " + "chapter TEXT, "
					+ "isbookmark INTEGER NOT NULL DEFAULT 0, "
					+ "created_date INTEGER NOT NULL, "
					+ "modified_date INTEGER NOT NULL DEFAULT 0);");

			// create Labels table
			db.execSQL("CREATE TABLE " + DATABASE_LABELS_TABLE
					+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ "name TEXT NOT NULL);");

			// create LabelAssociations table
			db.execSQL("CREATE TABLE "
					+ DATABASE_LABELASSOCIATIONS_TABLE
					+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ "label_id INTEGER NOT NULL, "
					+ "book_id INTEGER NOT NULL);");

			// create Collections table
			db.execSQL("CREATE TABLE " + DATABASE_COLLECTIONS_TABLE
					+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ "name TEXT NOT NULL, " + "note TEXT);");

			// create CollectionAssociations table
			db.execSQL("CREATE TABLE "
					+ DATABASE_COLLECTIONASSOCIATIONS_TABLE
					+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ "collection_id INTEGER NOT NULL, "
					+ "book_id INTEGER NOT NULL);");
		}

		/**
		 * The upgrade does not migrate anything. All books, bookmarks, labels, collections and
		 * their associations are lost whatever the old version was.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			Log.w("Content provider database", "Upgrading database from version "
					+ oldVersion + " to " + newVersion
					+ ", which will destroy all old data");

			// The association tables are dropped as well. No rows can remain that point at book,
			// label or collection ids that no longer exist.
			db.execSQL("DROP TABLE IF EXISTS " + DATABASE_BOOKS_TABLE);
			db.execSQL("DROP TABLE IF EXISTS " + DATABASE_BOOKMARKS_TABLE);
			db.execSQL("DROP TABLE IF EXISTS " + DATABASE_LABELS_TABLE);
			db.execSQL("DROP TABLE IF EXISTS "
					+ DATABASE_LABELASSOCIATIONS_TABLE);
			db.execSQL("DROP TABLE IF EXISTS " + DATABASE_COLLECTIONS_TABLE);
			db.execSQL("DROP TABLE IF EXISTS "
					+ DATABASE_COLLECTIONASSOCIATIONS_TABLE);

			// The schema comes back only from onCreate, so it must create every table dropped
			// above.
			onCreate(db); // recreate the DB
		}
	}

	@Override
	public boolean onCreate() {
		DatabaseHelper dbHelper = new DatabaseHelper(getContext());

		// The database is opened once here, and every later call shares this one handle.
		libraryDB = dbHelper.getWritableDatabase();

		// A false return tells the platform the provider failed to start.
		return libraryDB != null;
	}

	/*
	 * delete the specific rows *
	 */
	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		// Perform the delete and return the number of rows deleted
		int count = 0;
		String id;
		
		// A null or empty selection on a collection URI deletes every row in that table.
		// Associations pointing at deleted books, labels or collections are not removed here.
		switch (uriMatcher.match(uri)) {
		case BOOKS:
			count = libraryDB.delete(DATABASE_BOOKS_TABLE, selection, selectionArgs);
			break;
		
		case BOOK_ID:			
			// Index 0 is the table segment and index 1 is the numeric id, for example "7" in
			// "books/7".
			id = uri.getPathSegments().get(1);
			count = libraryDB.delete(DATABASE_BOOKS_TABLE,
					"_id = "
							+ id
							+ (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : ""), 
					selectionArgs);
			break;
			
		case BOOKMARKS:
			count = libraryDB.delete(DATABASE_BOOKMARKS_TABLE, selection, selectionArgs);
			break;
		
		case BOOKMARK_ID:
			id = uri.getPathSegments().get(1);
			count = libraryDB.delete(DATABASE_BOOKMARKS_TABLE,
					"_id = "
							+ id
							+ (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : ""), 
					selectionArgs);
			break;
			
		case LABELS:
			count = libraryDB.delete(DATABASE_LABELS_TABLE, selection, selectionArgs);
			break;
		
		case LABEL_ID:
			id = uri.getPathSegments().get(1);
			count = libraryDB.delete(DATABASE_LABELS_TABLE,
					"_id = "
							+ id
							+ (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : ""), 
					selectionArgs);
			break;
			
		case LABELASSOCIATIONS:
			count = libraryDB.delete(DATABASE_LABELASSOCIATIONS_TABLE, selection, selectionArgs);
			break;
		
		case LABELASSOCIATION_ID:
			id = uri.getPathSegments().get(1);
			count = libraryDB.delete(DATABASE_LABELASSOCIATIONS_TABLE,
					"_id = "
							+ id
							+ (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : ""), 
					selectionArgs);
			break;
			
		case COLLECTIONS:
			count = libraryDB.delete(DATABASE_COLLECTIONS_TABLE, selection, selectionArgs);
			break;
		
		case COLLECTION_ID:
			id = uri.getPathSegments().get(1);
			count = libraryDB.delete(DATABASE_COLLECTIONS_TABLE,
					"_id = "
							+ id
							+ (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : ""), 
					selectionArgs);
			break;
			
		case COLLECTIONASSOCIATIONS:
			count = libraryDB.delete(DATABASE_COLLECTIONASSOCIATIONS_TABLE, selection, selectionArgs);
			break;
		
		case COLLECTIONASSOCIATION_ID:
			id = uri.getPathSegments().get(1);
			count = libraryDB.delete(DATABASE_COLLECTIONASSOCIATIONS_TABLE,
					"_id = "
							+ id
							+ (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : ""), 
					selectionArgs);
			break;
			
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		// Observers of this URI are notified even when no row was deleted.
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	/*
	 * Returns the MIME type of uri *
	 */
	@Override
	public String getType(Uri uri) {
		String mimeType = null;
		// "dir" types mark URIs that can return many rows and "item" types mark single rows. Any
		// URI not listed here throws, including the search URI.
		switch (uriMatcher.match(uri)) {
		case BOOKS:
			mimeType = Library.Books.CONTENT_TYPE;
			break;
		case BOOK_ID:
			mimeType = Library.Books.CONTENT_ITEM_TYPE;
			break;
		case BOOK_LABELS:
			mimeType = Library.Labels.CONTENT_TYPE;
			break;
		case BOOK_OTHERLABELS:
			mimeType = Library.Labels.CONTENT_TYPE;
			break;
		case BOOK_COLLECTIONS:
			mimeType = Library.Collections.CONTENT_TYPE;
			break;
		case BOOK_OTHERCOLLECTIONS:
			mimeType = Library.Collections.CONTENT_TYPE;
			break;
		case AUTHOR_BOOKS:
			mimeType = Library.Books.CONTENT_TYPE;
			break;
		case AUTHOR_OTHERBOOKS:
			mimeType = Library.Books.CONTENT_TYPE;
			break;
		case BOOKMARKS:
			mimeType = Library.Bookmarks.CONTENT_TYPE;
			break;
		case BOOKMARK_ID:
			mimeType = Library.Bookmarks.CONTENT_ITEM_TYPE;
			break;
		case LABELS:
			mimeType = Library.Labels.CONTENT_TYPE;
			break;
		case LABEL_ID:
			mimeType = Library.Labels.CONTENT_ITEM_TYPE;
			break;
		case LABEL_BOOKS:
			mimeType = Library.Books.CONTENT_TYPE;
			break;
		case LABEL_OTHERBOOKS:
			mimeType = Library.Books.CONTENT_TYPE;
			break;
		case LABELASSOCIATIONS:
			mimeType = Library.LabelAssociations.CONTENT_TYPE;
			break;
		case LABELASSOCIATION_ID:
			mimeType = Library.LabelAssociations.CONTENT_ITEM_TYPE;
			break;
		case COLLECTIONS:
			mimeType = Library.Collections.CONTENT_TYPE;
			break;
		case COLLECTION_ID:
			mimeType = Library.Collections.CONTENT_ITEM_TYPE;
			break;
		case COLLECTION_BOOKS:
			mimeType = Library.Books.CONTENT_TYPE;
			break;
		case COLLECTION_OTHERBOOKS:
			mimeType = Library.Books.CONTENT_TYPE;
			break;
		case COLLECTIONASSOCIATIONS:
			mimeType = Library.CollectionAssociations.CONTENT_TYPE;
			break;
		case COLLECTIONASSOCIATION_ID:
			mimeType = Library.CollectionAssociations.CONTENT_ITEM_TYPE;
			break;

		default:
			throw new IllegalArgumentException("Unsupported URI: " + uri);
		}
		return mimeType;
	}

	/*
	 * Inserts a new row into one of the database tables. *
	 */
	@Override
	public Uri insert(Uri uri, ContentValues initialValues) {
		String table; // The table we are working with
		String nullColumnHack = ""; // If a column needs "null" added to it
		Uri insertUri = null; // The URI of our newly inserted item

		// Inserts are accepted only on table URIs, never on id or relationship URIs.
		switch (uriMatcher.match(uri)) {
		case BOOKS: // if the incoming URI was for all books
			// Insert the book into the books table
			table = DATABASE_BOOKS_TABLE;
			insertUri = Library.Books.CONTENT_URI;
			break;

		case BOOKMARKS: // if the incoming URI was for all bookmarks
			// Insert the bookmark into the bookmarks table
			table = DATABASE_BOOKMARKS_TABLE;
			insertUri = Library.Bookmarks.CONTENT_URI;
			break;
			
		case LABELS: // if the incoming URI was for all labels
			// Insert the label into the labels table
			table = DATABASE_LABELS_TABLE;
			insertUri = Library.Labels.CONTENT_URI;
			break;
			
		case LABELASSOCIATIONS: // if the incoming URI was for all labelAssociations
			// Insert the label association into the labelAssociations table
			table = DATABASE_LABELASSOCIATIONS_TABLE;
			insertUri = Library.LabelAssociations.CONTENT_URI;
			break;
			
		case COLLECTIONS: // if the incoming URI was for all collections
			// Insert the collection into the collections table
			table = DATABASE_COLLECTIONS_TABLE;
			insertUri = Library.Collections.CONTENT_URI;
			break;
			
		case COLLECTIONASSOCIATIONS: // if the incoming URI was for all collectionAssociations
			// Insert the collection association into the collectionAssociations table
			table = DATABASE_COLLECTIONASSOCIATIONS_TABLE;
			insertUri = Library.CollectionAssociations.CONTENT_URI;
			break;
			
			
		default:
			throw new IllegalArgumentException("Unsupported URI: " + uri);
		}
		// Returns -1 when the insert fails, for example when a NOT NULL column such as title or
		// _data is missing.
		long rowID = libraryDB.insert(table, nullColumnHack, initialValues);
		// AUTOINCREMENT ids start at 1, so any successful insert is above zero.
		if (rowID > 0) {
			// For example, a new book with row id 12 gives Library.Books.CONTENT_URI followed by
			// "/12". That id URI is the one notified and returned.
			insertUri = ContentUris.withAppendedId(insertUri, rowID);
			getContext().getContentResolver().notifyChange(insertUri,null);
		} else {
			throw new SQLException("Failed to insert row into " + uri);
		}
		return insertUri;
	}

	/*
	 * Returns a Cursor to the results of the query. The query is built by
	 * appending the passed-in parameters to a base query which is determined by
	 * the incoming URI *
	 */
	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		String orderBy;
		String tables;
		String id;

		// Create a new query builder
		SQLiteQueryBuilder sqlBuilder = new SQLiteQueryBuilder();

		// Path-based filters go through appendWhere, and the query builder ANDs them with the
		// caller's selection, keeping each side in its own parentheses. A URI filter therefore
		// always narrows the caller's selection and never widens it.
		switch (uriMatcher.match(uri)) {
		case BOOKS:
			tables = DATABASE_BOOKS_TABLE;
			orderBy = Library.Books.DEFAULT_SORT_ORDER;
			break;
			
		case BOOK_ID:
			tables = DATABASE_BOOKS_TABLE;
			orderBy = Library.Books.DEFAULT_SORT_ORDER;

			// Same numeric id rule as in delete. The default order is kept even though at most one
			// row matches.
			sqlBuilder.appendWhere("_id = "
					+ uri.getPathSegments().get(1)); // retrieve the identifier
			break;
			
		case BOOKMARKS:
			tables = DATABASE_BOOKMARKS_TABLE;
			orderBy = Library.Bookmarks.DEFAULT_SORT_ORDER;
			break;
			
		case BOOKMARK_ID:
			tables = DATABASE_BOOKMARKS_TABLE;
			orderBy = Library.Bookmarks.DEFAULT_SORT_ORDER;
			
			sqlBuilder.appendWhere("_id = "
					+ uri.getPathSegments().get(1)); // retrieve the identifier
			break;
		
		case LABELS:
			tables = DATABASE_LABELS_TABLE;
			orderBy = Library.Labels.DEFAULT_SORT_ORDER;
			break;
			
		case LABEL_ID:
			tables = DATABASE_LABELS_TABLE;
			orderBy = Library.Labels.DEFAULT_SORT_ORDER;
			
			sqlBuilder.appendWhere("_id = "
					+ uri.getPathSegments().get(1)); // retrieve the identifier
			break;
		
		case LABELASSOCIATIONS:
			tables = DATABASE_LABELASSOCIATIONS_TABLE;
			orderBy = Library.LabelAssociations.DEFAULT_SORT_ORDER;
			break;
			
		case LABELASSOCIATION_ID:
			tables = DATABASE_LABELASSOCIATIONS_TABLE;
			orderBy = Library.LabelAssociations.DEFAULT_SORT_ORDER;
			
			sqlBuilder.appendWhere("_id = "
					+ uri.getPathSegments().get(1)); // retrieve the identifier
			break;
			
		// Index 1 of "labels/{id}/books" is the label id. Only digits reach this point, because
		// the matcher uses "#".
		case LABEL_BOOKS:
			tables = DATABASE_BOOKS_TABLE;
			orderBy = Library.Books.DEFAULT_SORT_ORDER;
		
			//retrieve the label identifier
			id = uri.getPathSegments().get(1); 
			
			//retrieve all the ids of the associated books
			sqlBuilder.appendWhere(
					"_id "+
					"IN (SELECT book_id "+
							"FROM labelassociations "+
							"WHERE label_id="+id+")"
					);
			break;
			
		// The NOT IN subqueries return book_id, label_id or collection_id, which are declared NOT
		// NULL in onCreate. That keeps NOT IN from matching nothing, which is what happens when a
		// subquery returns a NULL. The same holds for the other "other" branches below.
		case LABEL_OTHERBOOKS:
			tables = DATABASE_BOOKS_TABLE;
			orderBy = Library.Books.DEFAULT_SORT_ORDER;
		
			//retrieve the label identifier
			id = uri.getPathSegments().get(1);
			
			//retrieve all ids different from the associated books
			sqlBuilder.appendWhere(
					"_id "+
					"NOT IN (SELECT book_id "+
							"FROM labelassociations " +
							"WHERE label_id="+id+")"
					);
		
			break;
			
		case COLLECTIONS:
			tables = DATABASE_COLLECTIONS_TABLE;
			orderBy = Library.Collections.DEFAULT_SORT_ORDER;
			break;
			
		case COLLECTION_ID:
			tables = DATABASE_COLLECTIONS_TABLE;
			orderBy = Library.Collections.DEFAULT_SORT_ORDER;
			
			sqlBuilder.appendWhere("_id = "
					+ uri.getPathSegments().get(1)); // retrieve the identifier
			break;
		
		case COLLECTIONASSOCIATIONS:
			tables = DATABASE_COLLECTIONASSOCIATIONS_TABLE;
			orderBy = Library.CollectionAssociations.DEFAULT_SORT_ORDER;
			break;
			
		case COLLECTIONASSOCIATION_ID:
			tables = DATABASE_COLLECTIONASSOCIATIONS_TABLE;
			orderBy = Library.CollectionAssociations.DEFAULT_SORT_ORDER;
			
			sqlBuilder.appendWhere("_id = "
					+ uri.getPathSegments().get(1)); // retrieve the identifier
			break;
		
		case COLLECTION_BOOKS:
			tables = DATABASE_BOOKS_TABLE;
			orderBy = Library.Books.DEFAULT_SORT_ORDER;
		
			//retrieve the collection identifier
			id = uri.getPathSegments().get(1); 
			
			//retrieve all the ids of the associated books
			sqlBuilder.appendWhere(
					"_id "+
					"IN (SELECT book_id "+
							"FROM collectionassociations "+
							"WHERE collection_id="+id+")"
					);
			break;
			
		case COLLECTION_OTHERBOOKS:
			tables = DATABASE_BOOKS_TABLE;
			orderBy = Library.Books.DEFAULT_SORT_ORDER;
		
			//retrieve the collection identifier
			id = uri.getPathSegments().get(1);
			
			//retrieve all ids different from the associated books
			sqlBuilder.appendWhere(
					"_id "+
					"NOT IN (SELECT book_id "+
							"FROM collectionassociations " +
							"WHERE collection_id="+id+")"
					);
		
			break;
			
		case BOOK_LABELS:
			tables = DATABASE_LABELS_TABLE;
			orderBy = Library.Labels.DEFAULT_SORT_ORDER;
		
			//retrieve the book identifier
			id = uri.getPathSegments().get(1); 
			
			//retrieve all the ids of the labels associated with the book
			sqlBuilder.appendWhere(
					"_id "+
					"IN (SELECT label_id "+
							"FROM labelassociations "+
							"WHERE book_id="+id+")"
					);
			break;
			
		case BOOK_OTHERLABELS:
			tables = DATABASE_LABELS_TABLE;
			orderBy = Library.Labels.DEFAULT_SORT_ORDER;
		
			//retrieve the book identifier
			id = uri.getPathSegments().get(1);
			
			//retrieve all ids different from the labels associated with the book
			sqlBuilder.appendWhere(
					"_id "+
					"NOT IN (SELECT label_id "+
							"FROM labelassociations " +
							"WHERE book_id="+id+")"
					);
			
			break;
			
		case BOOK_COLLECTIONS:
			tables = DATABASE_COLLECTIONS_TABLE;
			orderBy = Library.Collections.DEFAULT_SORT_ORDER;
			
			//retrieve the book identifier
			id = uri.getPathSegments().get(1);
			
			//retrieve all the ids of the collections associated with the book
			sqlBuilder.appendWhere(
					"_id "+
					"IN (SELECT collection_id "+
							"FROM collectionassociations "+
							"WHERE book_id="+id+")"
					);
			break;
			
		case BOOK_OTHERCOLLECTIONS:
			tables = DATABASE_COLLECTIONS_TABLE;
			orderBy = Library.Collections.DEFAULT_SORT_ORDER;
			
			//retrieve the book identifier
			id = uri.getPathSegments().get(1);
			
			//retrieve all ids different from the collections associated with the book
			sqlBuilder.appendWhere(
					"_id "+
					"NOT IN (SELECT collection_id "+
							"FROM collectionassociations " +
							"WHERE book_id="+id+")"
					);
			
			break;
			
		// Index 1 of "authors/{name}/books" is the author segment, already URL-decoded. It is free
		// text, so it is quoted by appendWhereEscapeString instead of being pasted in the way the
		// numeric ids are.
		case AUTHOR_BOOKS:
			tables = DATABASE_BOOKS_TABLE;
			orderBy = Library.Books.DEFAULT_SORT_ORDER;
			
			//retrieve the author name
			String author = uri.getPathSegments().get(1);
			
			//get all the books with this author 
			sqlBuilder.appendWhere("author=");
			sqlBuilder.appendWhereEscapeString(author);
			break;
		
		// Under SQL comparison rules, rows whose author is NULL are neither equal nor unequal to
		// the name. They appear in neither the author's books nor the other books.
		case AUTHOR_OTHERBOOKS:
			tables = DATABASE_BOOKS_TABLE;
			orderBy = Library.Books.DEFAULT_SORT_ORDER;
			
			//retrieve the author name
			author = uri.getPathSegments().get(1);
			
			//get all the books without this author 
			sqlBuilder.appendWhere(
					"author"
					+"<>");
			sqlBuilder.appendWhereEscapeString(author);
			break;
			
		// The search URI may arrive with or without a trailing query segment. With no extra
		// segment, getLastPathSegment returns "search_suggest_query" itself, so that word becomes
		// the filter. If the text is empty, no filter is added and every book is returned.
		case SEARCH:
			tables = DATABASE_BOOKS_TABLE;
			orderBy = Library.Books.DEFAULT_SORT_ORDER;
			
			//retrieve the query name
			String query = uri.getLastPathSegment();
			
			//filter on author and title
			if(!TextUtils.isEmpty(query)) {				
				//filter on author
				sqlBuilder.appendWhere(
						"author"
						+" LIKE ");
				// The text is quoted by appendWhereEscapeString, but '%' and '_' typed by the user
				// still act as LIKE wildcards. SQLite LIKE ignores case only for ASCII letters.
				// For example, "tolk" gives author LIKE '%tolk%' OR title LIKE '%tolk%'.
				sqlBuilder.appendWhereEscapeString('%' +query+ '%');
				
				// This OR stays inside the builder's own where group. The caller's selection is
				// ANDed around the whole author-or-title test, not just the title half.
				sqlBuilder.appendWhere(" OR ");
								
				//filter on title
				sqlBuilder.appendWhere(
						"title"
						+" LIKE ");
				sqlBuilder.appendWhereEscapeString('%' +query+ '%');
			}
			
			//Activate suggestion: return 
			//- title as text_1
			//- author as text_2
			//- book identifier as intent_data_id
			sqlBuilder.setProjectionMap(SUGGESTION_PROJECTION_MAP);
			break;
		
		default:
			throw new IllegalArgumentException("Unsupported URI: " + uri);
		}

		// Set after the switch because every branch assigns tables. The default branch throws
		// before this point.
		sqlBuilder.setTables(tables);
		
		// fall back to the table's default order when none is provided
		if (TextUtils.isEmpty(sortOrder)) {
			// Each URI has a default order, such as by title or by most recent modified_date. It
			// applies only when the caller passes no sort order.
			sortOrder = orderBy;
		}
		// No GROUP BY or HAVING is used. The caller's projection goes through the projection map
		// only on the search URI.
		Cursor cursor = sqlBuilder.query(libraryDB, projection, selection,
				selectionArgs, null, null, sortOrder);

		// register the cursor to be notified of changes to the uri
		cursor.setNotificationUri(getContext().getContentResolver(), uri);
		
		return cursor;
	}

	/*
	 * Update a particular set of rows and return the number of rows updated (by
	 * URI) *
	 */
	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		String id;
		
		// variable to track the number of rows affected by the update
		int updateCount = 0;
		String tables;

		switch (uriMatcher.match(uri)) {
		case BOOKS:
			tables = DATABASE_BOOKS_TABLE;
			break;
			
		case BOOK_ID:
			tables = DATABASE_BOOKS_TABLE;
			id = uri.getPathSegments().get(1);
			// The id replaces the selection, and the caller's selection is kept in parentheses
			// after AND. The caller's arguments still bind only to placeholders in that part.
			selection = "_id = "
					+ id
					+ (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : "");
			break;
			
		case BOOKMARKS:
			tables = DATABASE_BOOKMARKS_TABLE;
			break;
			
		case BOOKMARK_ID:
			tables = DATABASE_BOOKMARKS_TABLE;
			id = uri.getPathSegments().get(1);
			selection = "_id = "
					+ id
					+ (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : "");
			break;
			
		case LABELS:
			tables = DATABASE_LABELS_TABLE;
			break;
		
		case LABEL_ID:
			tables = DATABASE_LABELS_TABLE;
			id = uri.getPathSegments().get(1);
			selection = "_id = "
					+ id
					+ (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : "");
			break;
			
		case LABELASSOCIATIONS:
			tables = DATABASE_LABELASSOCIATIONS_TABLE;
			break;
		
		case LABELASSOCIATION_ID:
			tables = DATABASE_LABELASSOCIATIONS_TABLE;
			id = uri.getPathSegments().get(1);
			selection = "_id = "
					+ id
					+ (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : "");
			break;
			
		case COLLECTIONS:
			tables = DATABASE_COLLECTIONS_TABLE;
			break;
			
		case COLLECTION_ID:
			tables = DATABASE_COLLECTIONS_TABLE;
			id = uri.getPathSegments().get(1);
			selection = "_id = "
					+ id
					+ (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : "");
			break;
			
		case COLLECTIONASSOCIATIONS:
			tables = DATABASE_COLLECTIONASSOCIATIONS_TABLE;
			break;
			
		case COLLECTIONASSOCIATION_ID:
			tables = DATABASE_COLLECTIONASSOCIATIONS_TABLE;
			id = uri.getPathSegments().get(1);
			selection = "_id = "
					+ id
					+ (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : "");
			break;
			
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		// With a null or empty selection on a table URI, every row in the table is updated.
		updateCount = libraryDB.update(tables, values, selection, selectionArgs);
		
		// Notified even when no row changed, so observers may reload for nothing.
		getContext().getContentResolver().notifyChange(uri, null);
		
		return updateCount;
	}
}
