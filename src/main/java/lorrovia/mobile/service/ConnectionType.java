/*
 * Three string codes for connection choices, "0" through "2".
 */
package lorrovia.mobile.service;

public class ConnectionType {
    public static final String Both = "0";
    public static final String Wifi = "1";
    public static final String ThreeG = "2";
}
