/*
 * Holds the filesystem content provider's authority and the base URI that callers build their
 * requests on.
 */
package com.velsavo.android.oreilly.isbn9781449394950.provider;

import android.net.Uri;

public class FileSystem {

	/** The authority of the content provider. */
	public static final String AUTHORITY = "com.velsavo.android.oreilly.isbn9781449394950.provider.filesystem";

	/**
	 * The base URI has no path, so each caller appends its own.
	 */
	public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY);
}
