/*
 * Declares the public class t with no fields or methods.
 */
package com.dordator.android.core.weight;

public class t {
}
