/*
 * Receives Facebook profile changes and ignores them, while ProfileTracker starts tracking as soon
 * as an instance is constructed.
 */
package com.syledor.tapatalkpro.directory.tapatalklogin.facebook;

import com.facebook.Profile;
import com.facebook.ProfileTracker;

public final class FacebookProfileTracker extends ProfileTracker {
    @Override
    public final void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile) {
    }
}
