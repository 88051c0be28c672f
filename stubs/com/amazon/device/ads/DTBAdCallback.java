// Stand-in for the Amazon APS (DTB) SDK, which no registry serves: the bid callback.
package com.amazon.device.ads;

public interface DTBAdCallback {
    void onFailure(AdError adError);

    void onSuccess(DTBAdResponse adResponse);
}
