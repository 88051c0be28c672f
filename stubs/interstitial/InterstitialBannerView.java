// Stand-in for the Smaato (SOMA) SDK's interstitial banner view, which no registry serves: a plain
// layout with its event dispatcher and state listener; the SDK loads no ad, so it has no ad
// controller (controller stays null) and no video to drive.
package interstitial;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import adcore.BannerStateListener;

public class InterstitialBannerView extends RelativeLayout {

    public Controller controller;

    private final InterstitialAdDispatcher dispatcher = new InterstitialAdDispatcher();

    private BannerStateListener bannerStateListener;

    private Context context;

    public InterstitialBannerView(Context context) {
        super(context);
        this.context = context;
    }

    public InterstitialAdDispatcher getInterstitialAdDispatcher() {
        return dispatcher;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setBannerStateListener(BannerStateListener listener) {
        this.bannerStateListener = listener;
    }

    /** The shown ad's controller: its session and whether the ad is ready. */
    public static class Controller {
        public final Session session = new Session();

        public boolean isReady() {
            return false;
        }
    }

    /** The ad's session; connector drives the ad's video, when it has one. */
    public static class Session {
        public VideoController connector;
    }

    /** Drives an ad's video: c is its view, l the position it resumes from. */
    public static class VideoController {
        public View c;
        public Object l;

        public void n(boolean visible) {
        }

        public void f() {
        }

        public void i(Object position) {
        }

        public void o() {
        }

        public void c() {
        }
    }
}
