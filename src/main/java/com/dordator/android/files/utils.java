/*
 * Declares an empty public class named utils with no members.
 */
package com.dordator.android.files;

public class utils {
}
