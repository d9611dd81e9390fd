/*
 * Opens a connection to the install referrer service. In the setup callback it reads and logs the
 * referrer string, then closes the connection; nothing is returned or stored.
 */
package com.lw.internalmarkiting.ui.utils;

import android.content.Context;
import android.os.RemoteException;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;

import timber.log.Timber;

/**
 * Asks the store's install referrer service how the app was installed and logs the answer.
 */
public enum InstallReferrerHelper {
    ;

    public static void logInstallReferrer(Context context) {
        // final so that the anonymous listener can use the client to read the referrer and end the
        // connection.
        final InstallReferrerClient client = InstallReferrerClient.newBuilder(context).build();
        client.startConnection(new InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
                    try {
                        Timber.d("Install referrer : %s", client.getInstallReferrer().getInstallReferrer());
                    } catch (RemoteException e) {
                        // A failed read is logged like a success and does not skip endConnection
                        // below.
                        Timber.d("Install referrer failed : %s", e.getMessage());
                    }
                } else {
                    Timber.d("Install referrer unavailable : %d", responseCode);
                }
                // The connection is ended on every setup result, whether it succeeded or not.
                client.endConnection();
            }

            @Override
            public void onInstallReferrerServiceDisconnected() {
                // The disconnect is only logged and no reconnect is tried, so a connection lost
                // before setup finishes produces no referrer log.
                Timber.d("Install referrer service disconnected");
            }
        });
    }
}
