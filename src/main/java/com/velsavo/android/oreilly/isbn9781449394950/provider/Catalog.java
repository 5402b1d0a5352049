package com.velsavo.android.oreilly.isbn9781449394950.provider;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Holds the catalog provider's authority, MIME types and column names. It only holds constants and
 * cannot be instantiated.
 */
public class Catalog {

	/** The authority of the content provider. */
	public static final String AUTHORITY = "com.velsavo.android.oreilly.isbn9781449394950.provider.catalog";

	/**
	 * Each table appends its own suffix to these prefixes. The ".catalog" part keeps these types
	 * apart from the Library types, which use the bare "vnd.velsavo" prefix.
	 */
	public static final String DIR_TYPE_PREFIX = "vnd.android.cursor.dir/vnd.velsavo.catalog";
	public static final String ITEM_TYPE_PREFIX = "vnd.android.cursor.item/vnd.velsavo.catalog";

	/**
	 * Private constructor, can't be instantiated.
	 */
	private Catalog() {
	}

	/**
	 * Columns from the catalog entries table.
	 * 
	 * 
	 */
	public static interface CatalogEntriesColumns {

		/**
		 * The catalog entry title. Cannot be null.
		 * <P>
		 * Type: TEXT
		 * </P>
		 */
		public static final String TITLE = "title";

		/**
		 * The catalog entry URL. Cannot be null.
		 * <P>
		 * Type: TEXT
		 * </P>
		 */
		public static final String URL = "url";

		/**
		 * The catalog entry Description.
		 * <P>
		 * Type: TEXT
		 * </P>
		 */
		public static final String DESCRIPTION = "description";

		/**
		 * The type to know if it's an OPDS or HTML catalog.
		 * <P>
		 * Type: INTEGER
		 * </P>
		 */
		public static final String TYPE = "type";
	}

	/**
	 * Helper class for the catalog entries table.
	 * 
	 * 
	 */
	public static final class CatalogEntries implements BaseColumns, CatalogEntriesColumns {

		/**
		 * Private constructor, can't be instantiated.
		 */
		private CatalogEntries() {
		}

		/**
		 * Type of a cursor over many rows:
		 * "vnd.android.cursor.dir/vnd.velsavo.catalog.catalogEntries".
		 */
		public static final String CONTENT_TYPE = DIR_TYPE_PREFIX + ".catalogEntries";

		/**
		 * The single-row type keeps the plural "catalogEntries" suffix, the same as the dir type.
		 */
		public static final String CONTENT_ITEM_TYPE = ITEM_TYPE_PREFIX + ".catalogEntries";

		/**
		 * The path of the table.
		 */
		public static final String PATH = "catalogEntries";

		/**
		 * The uri to access to the table.
		 */
		public static final Uri CONTENT_URI = Uri.parse("content://" + Catalog.AUTHORITY + "/" + PATH);

		/**
		 * Opds type
		 */
		public static final int TYPE_OPDS = 0;

		/**
		 * Html type
		 */
		public static final int TYPE_HTML = 1;

		/**
		 * A default sort order for the table.
		 */
		public static final String DEFAULT_SORT_ORDER = null;
	}

}
