package com.dordator.android.material.app;

import android.content.Context;

/**
 * Dialog built with a given theme. Subclasses use it like android.app.Dialog.
 */
public class Dialog extends android.app.Dialog {

    public Dialog(Context context, int style) {
        super(context, style);
    }
}
