/*
 * Callback for an activity result that hands over only the result code and the returned intent.
 */
package com.dordator.android.xz.app.XZcaiji.utils.install;

import android.content.Intent;

public interface ActForResultCallback {
    void onActivityResult(int resultCode, Intent data);
}
