/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.dordator.android.xz.app.widget.simpleRecyclerView;

public class BindCaches {
}
