/*
 * Declares four inject overloads taking an activity, a view, a handler with a view, or a fragment
 * with inflater and container, the last returning a View.
 */
package com.dordator.android.core.injector;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public interface ViewInjector {

    void inject(Activity activity);

    void inject(View view);

    void inject(Object handler, View view);

    View inject(Object fragment, LayoutInflater inflater, ViewGroup container);

}
