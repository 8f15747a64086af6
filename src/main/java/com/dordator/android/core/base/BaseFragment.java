/*
 * Fragment base whose onCreateView leaves inflation and binding to ViewInjectorImpl and then gives
 * the resulting view to the subclass's init.
 */
package com.dordator.android.core.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dordator.android.core.injector.ViewInjectorImpl;

/**
 * Inflates the @ContentView layout, injects its views and click handlers, then calls init.
 * Toasts and screen starts go through the hosting BaseActivity.
 */
public abstract class BaseFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = ViewInjectorImpl.getInstance().inject(this, inflater, container);
        // init runs after injection, so the @ViewInject fields are already filled when it reads
        // them.
        init(view);
        return view;
    }

    protected abstract void init(View view);

    /**
     * The cast requires the host activity to extend BaseActivity; any other host throws
     * ClassCastException.
     */
    public void showCustomToast(String text) {
        ((BaseActivity) getActivity()).showCustomToast(text);
    }

    public void startActivity(Class<?> cls, String title) {
        // Passes a null bundle, so the title is the only extra added.
        startActivity(cls, title, null);
    }

    public void startActivity(Class<?> cls, String title, Bundle bundle) {
        ((BaseActivity) getActivity()).startActivity(cls, title, bundle);
    }
}
