/*
 * Empty Serializable base type with no fields or methods.
 */
package com.dordator.android.core.base;

import java.io.Serializable;

public class Entity implements Serializable {

}
