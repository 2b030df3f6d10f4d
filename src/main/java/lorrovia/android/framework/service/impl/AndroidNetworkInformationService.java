/*
 * Answers connectivity questions from the ConnectivityManager obtained in the constructor. A
 * network counts as up while it is connected or still connecting, and isMatch maps a
 * connection-type setting onto these checks.
 */
package lorrovia.android.framework.service.impl;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.inject.Inject;

import lorrovia.mobile.service.INetworkInformationService;

public class AndroidNetworkInformationService implements INetworkInformationService {
    private ConnectivityManager connectivityManager;

    @Inject
    public AndroidNetworkInformationService(Context context) {
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @Override
    public boolean isConnected() {
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        // A null active network means there is no connection at all.
        return activeNetInfo != null && activeNetInfo.isConnectedOrConnecting();
    }

    @Override
    public boolean isMobile() {
        // Asks about the mobile network by type, whichever network is active, so this can be true
        // while wifi is in use.
        NetworkInfo mobNetInfo = connectivityManager
                .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        return mobNetInfo != null && mobNetInfo.isConnectedOrConnecting();
    }

    @Override
    public boolean isWifi() {
        NetworkInfo wifiNetInfo = connectivityManager
                .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return wifiNetInfo != null && wifiNetInfo.isConnectedOrConnecting();
    }

    // "0" = any connection, "1" = wifi, "2" = mobile
    @Override
    public boolean isMatch(String connectionType) {
        // Comparing from the literal side lets a null setting fall through to false, as does any
        // code other than 0, 1 or 2.
        if ("0".equals(connectionType)) {
            return true;

        } else if ("1".equals(connectionType)) {
            return isWifi();

        } else if ("2".equals(connectionType)) {
            return isMobile();
        }

        return false;
    }
}
