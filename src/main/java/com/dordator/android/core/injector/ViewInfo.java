/*
 * Value pair of a view id and its parent id, with equals and hashCode over both fields so
 * instances can act as hash keys.
 */
package com.dordator.android.core.injector;

 final  class ViewInfo {
    public int value;
    public int parentId;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        ViewInfo that = (ViewInfo) obj;
        if (this.value != that.value) return false;
        if (this.parentId != that.parentId) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int prime = 31;
        // Example: value 5, parentId 2 gives 31*5+2 = 157.
        return prime * this.value + this.parentId;
    }
}
