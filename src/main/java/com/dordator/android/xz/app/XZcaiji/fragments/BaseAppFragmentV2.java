package com.dordator.android.xz.app.XZcaiji.fragments;

import com.dordator.android.xz.BaseAppFragment;

/**
 * The base of the 工作 tab: a BaseAppFragment.
 */
public abstract class BaseAppFragmentV2 extends BaseAppFragment {
}
