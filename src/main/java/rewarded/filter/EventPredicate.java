package rewarded.filter;

import com.smaato.sdk.core.util.fi.Predicate;
import com.smaato.sdk.rewarded.csm.SMARewardedNetworkEvent;
import com.smaato.sdk.rewarded.model.csm.RewardedCsmAdLoader;

/**
 * Matches a string against the stored value, or a rewarded network event, depending on kind.
 */

public final class EventPredicate implements Predicate {

    public final String value;
    public final int kind;

    public EventPredicate(String value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public boolean test(Object arg) {
        switch (kind) {
            case 0:
                // Kind 0 compares the argument as a String. Any other kind casts it to a network
                // event, so a wrong argument type throws ClassCastException.
                return value.equals((String) arg);
            default:
                return RewardedCsmAdLoader.c(value, (SMARewardedNetworkEvent) arg);
        }
    }
}
