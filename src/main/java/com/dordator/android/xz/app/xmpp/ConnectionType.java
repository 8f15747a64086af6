/*
 * Holds one string code, whose value MsgType.ContectionSucceess also uses.
 */
package com.dordator.android.xz.app.xmpp;

public class ConnectionType {


    public static String HasLogin = "0001";

}
