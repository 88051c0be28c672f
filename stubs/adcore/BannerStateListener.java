// Stand-in for the Smaato (SOMA) SDK's banner state listener, which no registry serves: told when
// a shown banner is seen, closed or clicked (the SDK loads no ad, so none is shown).
package adcore;

public interface BannerStateListener {

    void onBannerImpression();

    void onBannerClosed();

    void onBannerClicked();
}
