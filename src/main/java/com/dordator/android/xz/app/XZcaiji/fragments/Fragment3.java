/*
 * Uses the same fragment_2 layout as Fragment2, but its init sets up nothing, so no data or
 * listeners are attached.
 */
package com.dordator.android.xz.app.XZcaiji.fragments;

import android.view.View;

import com.dordator.android.core.base.BaseFragment;
import com.dordator.android.core.injector.annotation.ContentView;
import com.dordator.android.xz.R;

@ContentView(R.layout.fragment_2)
public class Fragment3 extends BaseFragment {
    @Override
    protected void init(View view) {

    }
}
