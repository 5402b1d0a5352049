/*
 * Stores catalog entries in a single SQLite table and serves them through a ContentProvider that
 * answers two Uri shapes: the whole table, and one row addressed by a numeric id. onCreate opens a
 * writable database once, creating the table on first use, and every later call shares that
 * handle. query, update and delete pass the Uri through selection and selectionArgs, so a row Uri
 * narrows the caller's own filter instead of replacing it. Writes notify observers of the Uri they
 * touched, and query registers its cursor on the Uri it was given, so open cursors learn of those
 * writes.
 */
package com.velsavo.android.oreilly.isbn9781449394950.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.util.Log;

import com.velsavo.android.oreilly.isbn9781449394950.provider.Catalog.CatalogEntries;

/**
 * Provide a catalog database of the entries that CatalogContentProviderUtilities reads and
 * writes.
 */
public class CatalogContentProvider extends ContentProvider {

	/**
	 * Set once in onCreate and shared by every operation; it is null until onCreate has run.
	 */
	private SQLiteDatabase catalogDB;

	private static final String DATABASE_NAME = "catalog.db";
	private static final int DATABASE_VERSION = 1;
	/**
	 * The table takes its name from the Uri path, so the matcher patterns and the SQL always name
	 * the same thing.
	 */
	private static final String DATABASE_CATALOGENTRIES_TABLE = CatalogEntries.PATH;

	/**
	 * Match codes for the table Uri and for a single-row Uri; any other Uri matches neither, and
	 * the switch statements below throw for it.
	 */
	private static final int CATALOGENTRIES = 1;
	private static final int CATALOGENTRY_ID = 2;

	private static final UriMatcher uriMatcher = new UriMatcher(
			UriMatcher.NO_MATCH);

	static {
		uriMatcher.addURI(Catalog.AUTHORITY, CatalogEntries.PATH, CATALOGENTRIES);
		// "#" accepts only digits, so catalogEntries/abc matches neither pattern and is refused
		// like any unknown path.
		uriMatcher.addURI(Catalog.AUTHORITY, CatalogEntries.PATH + "/#", CATALOGENTRY_ID);
	}

	/*
	 * Create the catalogEntries table.
	 */
	private static class DatabaseHelper extends SQLiteOpenHelper {

		DatabaseHelper(Context context) {
			// Raising DATABASE_VERSION makes the next open run onUpgrade on an existing file.
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// type is TYPE_OPDS or TYPE_HTML; the helpers never set it, so it may stay NULL.
			db.execSQL("CREATE TABLE "
					+ DATABASE_CATALOGENTRIES_TABLE
					+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ "title TEXT NOT NULL, " + "url TEXT NOT NULL, "
					+ "description TEXT, " + "type INTEGER);");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			Log.w("Content provider database", "Upgrading database from version "
					+ oldVersion + " to " + newVersion
					+ ", which will destroy all old data");
			// The upgrade drops the table and builds it empty again, so every stored entry is lost
			// rather than migrated.
			db.execSQL("DROP TABLE IF EXISTS " + DATABASE_CATALOGENTRIES_TABLE);
			onCreate(db);
		}
	}

	/*
	 * The caller's selection, narrowed to the row whose id ends a catalogEntries/# Uri. Any other
	 * Uri throws.
	 */
	private static String selection(Uri uri, String selection) {
		switch (uriMatcher.match(uri)) {
		case CATALOGENTRIES:
			return selection;
		case CATALOGENTRY_ID:
			// concatenateWhere joins the two clauses with AND, each in parentheses, and returns
			// just the id clause when the caller's selection is null or empty. For example, "title
			// = ?" on catalogEntries/7 becomes "(title = ?) AND (_id = ?)".
			return DatabaseUtils.concatenateWhere(selection, "_id = ?");
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
	}

	/*
	 * The caller's arguments, followed by the row id of a catalogEntries/# Uri.
	 */
	private static String[] selectionArgs(Uri uri, String[] selectionArgs) {
		// The id goes after the caller's arguments because the _id placeholder is the last one in
		// the combined clause; {"Shop"} on catalogEntries/7 gives {"Shop", "7"}. An unknown Uri
		// never reaches this method, because selection is evaluated first as an argument and
		// throws.
		return uriMatcher.match(uri) == CATALOGENTRY_ID
				? DatabaseUtils.appendSelectionArgs(selectionArgs, new String[] { uri.getLastPathSegment() })
				: selectionArgs;
	}

	@Override
	public boolean onCreate() {
		catalogDB = new DatabaseHelper(getContext()).getWritableDatabase();
		return catalogDB != null;
	}

	@Override
	public String getType(Uri uri) {
		switch (uriMatcher.match(uri)) {
		case CATALOGENTRIES:
			return CatalogEntries.CONTENT_TYPE;
		case CATALOGENTRY_ID:
			return CatalogEntries.CONTENT_ITEM_TYPE;
		default:
			throw new IllegalArgumentException("Unsupported URI: " + uri);
		}
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		// A null or empty sort order falls back to the catalog's default order.
		if (sortOrder == null || sortOrder.length() == 0) {
			sortOrder = CatalogEntries.DEFAULT_SORT_ORDER;
		}
		Cursor cursor = catalogDB.query(DATABASE_CATALOGENTRIES_TABLE, projection, selection(uri, selection),
				selectionArgs(uri, selectionArgs), null, null, sortOrder);
		// Ties the cursor to the queried Uri so that notifyChange on it, or on a Uri beneath it,
		// reaches this cursor.
		cursor.setNotificationUri(getContext().getContentResolver(), uri);
		return cursor;
	}

	@Override
	public Uri insert(Uri uri, ContentValues initialValues) {
		// Rows can only be added through the table Uri; a row Uri is refused as well as an unknown
		// one.
		if (uriMatcher.match(uri) != CATALOGENTRIES) {
			throw new IllegalArgumentException("Unsupported URI: " + uri);
		}
		// Returns -1 when a NOT NULL column such as title or url is missing.
		long rowID = catalogDB.insert(DATABASE_CATALOGENTRIES_TABLE, null, initialValues);
		// An AUTOINCREMENT rowid starts at 1, so any value of zero or below means the insert did
		// not happen.
		if (rowID <= 0) {
			throw new SQLException("Failed to insert row into " + uri);
		}
		// The new Uri is built from CONTENT_URI rather than from the caller's Uri, and it is the
		// one that gets notified.
		Uri insertUri = ContentUris.withAppendedId(CatalogEntries.CONTENT_URI, rowID);
		getContext().getContentResolver().notifyChange(insertUri, null);
		return insertUri;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		int count = catalogDB.update(DATABASE_CATALOGENTRIES_TABLE, values, selection(uri, selection),
				selectionArgs(uri, selectionArgs));
		// Observers are notified even when no row matched and count is 0.
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int count = catalogDB.delete(DATABASE_CATALOGENTRIES_TABLE, selection(uri, selection),
				selectionArgs(uri, selectionArgs));
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}
}
