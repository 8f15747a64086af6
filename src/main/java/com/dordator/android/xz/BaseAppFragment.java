package com.dordator.android.xz;

import com.dordator.android.core.base.BaseFragment;

/**
 * The app's fragment base: a core BaseFragment hosted by a BaseAppActivity.
 */
public abstract class BaseAppFragment extends BaseFragment {
}
