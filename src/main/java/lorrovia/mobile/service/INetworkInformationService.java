/*
 * Queries current network connectivity and its kind, and tests it against a connection code
 * string.
 */
package lorrovia.mobile.service;

public interface INetworkInformationService {
    boolean isConnected();
    boolean isWifi();
    boolean isMobile();
    boolean isMatch(String connectionType);
}
