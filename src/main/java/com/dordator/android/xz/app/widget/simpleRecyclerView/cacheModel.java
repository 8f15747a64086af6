package com.dordator.android.xz.app.widget.simpleRecyclerView;

import android.view.View;

/**
 * One parsed view tag: parts holds the comma parts, shuxing the names, value the JSON keys.
 */
public class cacheModel {
    //缓存所在的view
    public View view;
    public String[] parts;
    public String[] shuxing;
    public String[] value;
}
