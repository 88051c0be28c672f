// Stand-in for the Smaato (SOMA) SDK's close button listener, which no registry serves: a tap
// closes the banner.
package interstitial;

import android.view.View;

import adcore.BannerStateListener;

public final class CloseClickListener implements View.OnClickListener {

    private final BannerStateListener listener;

    public CloseClickListener(BannerStateListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        listener.onBannerClosed();
    }
}
