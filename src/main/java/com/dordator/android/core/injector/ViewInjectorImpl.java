/*
 * Binds the annotated members of a handler object to views by reflection. Each public inject
 * method picks a handler and a root view: for an activity, its decor view after setContentView;
 * for a fragment, a newly inflated layout. All of them pass to injectObject, which walks the
 * handler's class chain, fills @ViewInject fields and attaches click listeners that call @Event
 * methods. One shared instance serves every caller and keeps no state.
 */
package com.dordator.android.core.injector;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dordator.android.core.injector.annotation.ContentView;
import com.dordator.android.core.injector.annotation.Event;
import com.dordator.android.core.injector.annotation.ViewInject;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Sets the layout named by @ContentView, fills the @ViewInject fields and binds the @Event
 * methods as click listeners, for the handler's class and its superclasses.
 */
public final class ViewInjectorImpl implements ViewInjector {

    private static final ViewInjectorImpl instance = new ViewInjectorImpl();

    public static ViewInjector getInstance() {
        return instance;
    }

    private ViewInjectorImpl() {
    }

    @Override
    public void inject(Activity activity) {
        ContentView contentView = activity.getClass().getAnnotation(ContentView.class);
        if (contentView != null) {
            activity.setContentView(contentView.value());
        }
        // Runs after setContentView so that the decor view already holds the layout's views;
        // without @ContentView, the activity's existing content is searched.
        injectObject(activity, activity.getWindow().getDecorView());
    }

    @Override
    public void inject(View view) {
        injectObject(view, view);
    }

    @Override
    public void inject(Object handler, View view) {
        injectObject(handler, view);
    }

    @Override
    public View inject(Object fragment, LayoutInflater inflater, ViewGroup container) {
        ContentView contentView = fragment.getClass().getAnnotation(ContentView.class);
        View view = null;
        if (contentView != null) {
            // attachToRoot is false because the fragment manager adds the view to the container
            // itself; the container only supplies layout params.
            view = inflater.inflate(contentView.value(), container, false);
            injectObject(fragment, view);
        }
        // Returns null when the fragment has no @ContentView, and no injection is done in that
        // case.
        return view;
    }

    private static void injectObject(Object handler, View root) {
        // Walks from the concrete class up through its superclasses so that fields and handlers
        // declared in app base classes are bound too.
        for (Class<?> cls = handler.getClass(); cls != null && cls != Object.class; cls = cls.getSuperclass()) {
            // Stops at the first class in an android.* package: for a screen extending
            // BaseActivity, the walk covers the screen and BaseActivity, then ends at
            // AppCompatActivity.
            if (cls.getName().startsWith("android.")) {
                break;
            }
            for (Field field : cls.getDeclaredFields()) {
                ViewInject viewInject = field.getAnnotation(ViewInject.class);
                if (viewInject == null) {
                    continue;
                }
                // A parentId of 0 searches the whole root; any other value looks the view up
                // inside that parent only, which tells apart equal ids in different sub-layouts.
                View parent = viewInject.parentId() == 0 ? root : root.findViewById(viewInject.parentId());
                View view = parent == null ? null : parent.findViewById(viewInject.value());
                // A missing parent or view leaves the field as it was instead of failing.
                if (view != null) {
                    try {
                        field.setAccessible(true);
                        field.set(handler, view);
                    } catch (IllegalAccessException e) {
                        throw new RuntimeException(e);
                    }
                }
            }
            for (final Method method : cls.getDeclaredMethods()) {
                Event event = method.getAnnotation(Event.class);
                if (event == null) {
                    continue;
                }
                // Lets private handler methods be invoked from the listener.
                method.setAccessible(true);
                final Object target = handler;
                for (int id : event.value()) {
                    // Ids with no view under the root are skipped without error.
                    View view = root.findViewById(id);
                    if (view == null) {
                        continue;
                    }
                    // Each id gets its own listener, which replaces any listener set earlier on
                    // that view; the method receives the clicked view as its single argument.
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                method.invoke(target, v);
                            } catch (IllegalAccessException e) {
                                throw new RuntimeException(e);
                            } catch (java.lang.reflect.InvocationTargetException e) {
                                // Unwraps the handler's own exception, so a RuntimeException
                                // surfaces as it is rather than inside InvocationTargetException;
                                // checked causes are wrapped.
                                Throwable cause = e.getCause();
                                if (cause instanceof RuntimeException) {
                                    throw (RuntimeException) cause;
                                }
                                throw new RuntimeException(cause);
                            }
                        }
                    });
                }
            }
        }
    }
}
