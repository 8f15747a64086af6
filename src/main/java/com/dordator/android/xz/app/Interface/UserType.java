package com.dordator.android.xz.app.Interface;

/**
 * Callback that delivers a userType string together with typeName.
 */
public interface UserType {
        void getType(String userType,String typeName);
}
