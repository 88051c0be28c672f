/*
 * Picks the ad handler to use for a given ad type; the lazily built singleton and the static
 * lookup do not depend on each other.
 */
package ads.response;

import com.smaato.soma.AdType;

import ads.handler.AdHandler;
import ads.handler.ImageAdHandler;

public final class AdHandlerFactory
{

    public static AdHandlerFactory instance;

    public static AdHandlerFactory getInstance()
    {
        if (instance == null)
        {
            instance = new AdHandlerFactory();
        }

        return AdHandlerFactory.instance;
    }

    /**
     * Only AdType.IMAGE gets an ImageAdHandler; null and every other type get an EmptyAdResponse.
     */
    public static AdHandler forAdType(AdType adType) {
        return (adType == null) ?
            new EmptyAdResponse() :
            (adType == AdType.IMAGE) ?
                new ImageAdHandler() :
                    new EmptyAdResponse();
    }

}
