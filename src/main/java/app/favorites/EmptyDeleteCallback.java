package app.favorites;

import com.melvodex.base.network.action.SytariaSubscriptionManager;

/**
 * Empty callback for delete action
 */
public final class EmptyDeleteCallback implements SytariaSubscriptionManager.SubscribeListener {
}
