/*
 * Hands out one lazily created SexBook, so the stored dictionary is read only once and later
 * preference changes are not seen.
 */
package com.dordator.android.xz.app.utils;

public class WordBookFactory {
    private static SexBook sexBook;

    public static SexBook SexBookInstanse() {
        if (sexBook != null) {
            return sexBook;
        } else {
            sexBook = new SexBook();
            return sexBook;
        }
    }
}
