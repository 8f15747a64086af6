/*
 * Empty subclass of Entity that adds no fields or methods.
 */
package com.dordator.android.xz.app.models;

import com.dordator.android.core.base.Entity;

public class ParentModel extends Entity {
}
