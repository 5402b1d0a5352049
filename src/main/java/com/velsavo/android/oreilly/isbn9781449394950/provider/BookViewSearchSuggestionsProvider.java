package com.velsavo.android.oreilly.isbn9781449394950.provider;

import android.content.SearchRecentSuggestionsProvider;

/**
 * The SearchSuggestionProvider for the BookView.
 * 
 * 
 */
public class BookViewSearchSuggestionsProvider extends
        SearchRecentSuggestionsProvider {
    /**
     * Mode flag - recent suggestions require at least one mode bit set; this
     * provider records the queries. See the notes for the base class for
     * additional information.
     */
    public final static int MODE = DATABASE_MODE_QUERIES;

    /** The authority of the content provider. */
    public static final String AUTHORITY = "com.velsavo.android.oreilly.isbn9781449394950.provider.BookViewSearchSuggestions";

    /**
     * Default constructor.
     */
    public BookViewSearchSuggestionsProvider() {
        super();
        // The base class needs setupSuggestions() before it serves any query. AUTHORITY and MODE
        // must match the values used wherever queries are saved to this provider.
        setupSuggestions(AUTHORITY, MODE);
    }

}
