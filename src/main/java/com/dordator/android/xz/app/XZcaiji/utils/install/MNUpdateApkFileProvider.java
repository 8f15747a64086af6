/*
 * A FileProvider subclass with no members of its own, so it behaves exactly as FileProvider does
 * under its own class name.
 */
package com.dordator.android.xz.app.XZcaiji.utils.install;

import android.support.v4.content.FileProvider;

public class MNUpdateApkFileProvider extends FileProvider {

}
