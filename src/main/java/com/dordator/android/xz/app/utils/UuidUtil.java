/*
 * Returns a new random (version 4) UUID as 36-character hyphenated text.
 */
package com.dordator.android.xz.app.utils;

import java.util.UUID;

public class UuidUtil {
    public static String getUuid() {
        UUID uuid = UUID.randomUUID();

        return uuid.toString();

    }
}
