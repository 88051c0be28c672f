/*
 * ProviderInstaller listener that ignores both outcomes: its success and failure callbacks are
 * empty, so install results change nothing.
 */
package app.follow2;

import android.content.Intent;

import com.google.android.gms.security.ProviderInstaller;

public final class ProviderInstallCallback implements ProviderInstaller.ProviderInstallListener {
    @Override
    public final void onProviderInstalled() {
    }

    @Override
    public final void onProviderInstallFailed(int i, Intent intent) {
    }
}
