package com.velsavo.android.oreilly.isbn9781449394950.provider;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.velsavo.android.oreilly.isbn9781449394950.provider.Catalog.CatalogEntries;
import com.velsavo.android.oreilly.isbn9781449394950.provider.Catalog.CatalogEntriesColumns;

/**
 * Helper class to access to support methods to catalog entries in the catalog
 * content provider.
 * 
 * 
 */
public class CatalogContentProviderUtilities {

    /**
     * Private constructor, can't be instantiated.
     */
    private CatalogContentProviderUtilities() {
    }

    /**
     * Retrieves the catalog entry title.
     * 
     * @param contentResolver
     *            The content resolver used to query the database.
     * @param id
     *            The id of the catalog entry.
     * @return The catalog entry title, null if a problem occurred.
     */
    public static String getCatalogEntryTitle(ContentResolver contentResolver, long id) {
        return getCatalogEntryStringColumn(contentResolver, id, CatalogEntriesColumns.TITLE);
    }

    /**
     * Retrieves the catalog entry URL.
     * 
     * @param contentResolver
     *            The content resolver used to query the database.
     * @param id
     *            The id of the catalog entry.
     * @return The catalog entry URL, null if a problem occurred.
     */
    public static String getCatalogEntryUrl(ContentResolver contentResolver, long id) {
        return getCatalogEntryStringColumn(contentResolver, id, CatalogEntriesColumns.URL);
    }

    /**
     * Retrieves the catalog entry description.
     * 
     * @param contentResolver
     *            The content resolver used to query the database.
     * @param id
     *            The id of the catalog entry.
     * @return The catalog entry description, null if a problem occurred.
     */
    public static String getCatalogEntryDescription(ContentResolver contentResolver, long id) {
        return getCatalogEntryStringColumn(contentResolver, id, CatalogEntriesColumns.DESCRIPTION);
    }

    /**
     * Retrieves a catalog entry string column.
     * 
     * @param contentResolver
     *            The content resolver used to query the database.
     * @param id
     *            The id of the catalog entry.
     * @param column
     *            The column to be retrieved.
     * @return The column string value, null if a problem occurred.
     */
    private static String getCatalogEntryStringColumn(ContentResolver contentResolver, long id, String column) {
        // Stays null when the column is not allowed, the query returns no cursor, or no row has
        // this id.
        String result = null;

        // Only the three text columns are read. Any other name, null included, returns null
        // without a query, so a new text column has to be added here too.
        if (column != null && (column.equals(CatalogEntriesColumns.TITLE) || column.equals(CatalogEntriesColumns.URL) || column.equals(CatalogEntriesColumns.DESCRIPTION))) {

            Cursor c = contentResolver.query(ContentUris.withAppendedId(CatalogEntries.CONTENT_URI, id), null, null, null, null);
            if (c != null) {
                try {
                    // False when no row has this id; result then stays null.
                    if (c.moveToFirst()) {
                        // getString() yields null for an SQL NULL value, which the description
                        // column may hold.
                        result = c.getString(c.getColumnIndex(column));
                    }
                } finally {
                    // Closed in finally, so the cursor is released even if reading the column
                    // throws.
                    c.close();
                }
            }
        }

        return result;
    }

    /**
     * Creates a new catalog entry.
     * 
     * @param contentResolver
     *            The content resolver used to query the database.
     * @param title
     *            The catalog entry title.
     * @param url
     *            The catalog entry URL.
     * @param description
     *            The catalog entry description.
     * @return The created catalog entry URL, null if a problem occurred.
     */
    public static Uri createCatalogEntry(ContentResolver contentResolver, String title, String url, String description) {
        Uri uri = null;

        // Title and url are required; without them nothing is inserted and null is returned. Only
        // null is rejected here, so empty strings are inserted.
        if (title != null && url != null) {

            // Creates a new catalog entry

            ContentValues values = new ContentValues();

            values.put(CatalogEntriesColumns.TITLE, title);
            values.put(CatalogEntriesColumns.URL, url);
            // A missing description is left out of the values, so the row gets whatever the table
            // supplies for that column.
            if (description != null) {
                values.put(CatalogEntriesColumns.DESCRIPTION, description);
            }

            // Returns the Uri of the new row, or null if the provider inserts nothing. TYPE is
            // never set by this helper.
            uri = contentResolver.insert(CatalogEntries.CONTENT_URI, values);
        }

        return uri;
    }

    /**
     * Deletes a catalog entry
     * 
     * @param contentResolver
     *            The content resolver used to query the database.
     * @param id
     *            The id of the catalog entry.
     */
    public static void deleteCatalogEntry(ContentResolver contentResolver, long id) {
        // Deletes the single row whose id is appended to CONTENT_URI. No selection is passed.
        contentResolver.delete(ContentUris.withAppendedId(CatalogEntries.CONTENT_URI, id), null, null);
    }

    /**
     * Edit a catalog entry
     * 
     * @param contentResolver
     *            The content resolver used to query the database.
     * @param id
     *            The id of the catalog entry.
     * @param title
     *            The catalog entry title.
     * @param url
     *            The catalog entry URL.
     * @param description
     *            The catalog entry description.
     */
    public static void editCatalogEntry(ContentResolver contentResolver, long id, String title, String url, String description) {

        // Stricter than createCatalogEntry: empty strings are rejected too. If title or url fails
        // the check, the whole edit is skipped without notice, description included.
        if (title != null && title.length() > 0 && url != null && url.length() > 0) {

            // Edit a catalog entry

            ContentValues values = new ContentValues();

            values.put(CatalogEntriesColumns.TITLE, title);
            values.put(CatalogEntriesColumns.URL, url);
            // A null description leaves the stored description as it was; it does not clear it.
            if (description != null) {
                values.put(CatalogEntriesColumns.DESCRIPTION, description);
            }

            // The row is picked by the id in the Uri, so selection and selectionArgs stay null.
            contentResolver.update(ContentUris.withAppendedId(CatalogEntries.CONTENT_URI, id), values, null, null);
        }

    }

    /**
     * Edit a catalog entry title
     * 
     * @param contentResolver
     *            The content resolver used to query the database.
     * @param id
     *            The id of the catalog entry.
     * @param title
     *            The catalog entry title.
     */
    public static void editCatalogEntryTitle(ContentResolver contentResolver, long id, String title) {
        // A null or empty title is ignored without notice, so the stored title never becomes empty
        // through this method.
        if (title != null && title.length() != 0) {
            editCatalogEntryColumn(contentResolver, id, title, CatalogEntriesColumns.TITLE);
        }
    }

    /**
     * Edit a catalog entry URL
     * 
     * @param contentResolver
     *            The content resolver used to query the database.
     * @param id
     *            The id of the catalog entry.
     * @param url
     *            The catalog entry URL.
     */
    public static void editCatalogEntryUrl(ContentResolver contentResolver, long id, String url) {
        // As with the title, a null or empty url is ignored without notice.
        if (url != null && url.length() != 0) {
            editCatalogEntryColumn(contentResolver, id, url, CatalogEntriesColumns.URL);
        }
    }

    /**
     * Edit a catalog entry description
     * 
     * @param contentResolver
     *            The content resolver used to query the database.
     * @param id
     *            The id of the catalog entry.
     * @param description
     *            The catalog entry description.
     */
    public static void editCatalogEntryDescription(ContentResolver contentResolver, long id, String description) {
        // There is no check here, so a null description is written as NULL and clears the column.
        editCatalogEntryColumn(contentResolver, id, description, CatalogEntriesColumns.DESCRIPTION);
    }

    /**
     * Updates a catalog entry string column.
     * 
     * @param contentResolver
     *            The content resolver used to update the database.
     * @param id
     *            The id of the catalog entry.
     * @param value
     *            The new column value.
     * @param column
     *            The column to be updated.
     */
    private static void editCatalogEntryColumn(ContentResolver contentResolver, long id, String value, String column) {

        // column is not null-checked; callers pass only the constants. Any other name is ignored.
        if (column.equals(CatalogEntriesColumns.TITLE) || column.equals(CatalogEntriesColumns.URL) || column.equals(CatalogEntriesColumns.DESCRIPTION)) {

            ContentValues values = new ContentValues();
            // value may be null; only the description path passes one through unchecked.
            values.put(column, value);

            contentResolver.update(ContentUris.withAppendedId(CatalogEntries.CONTENT_URI, id), values, null, null);
        }

    }
}
