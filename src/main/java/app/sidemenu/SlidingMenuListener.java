/*
 * Implements TopicSubscriber.SubscribeListener with no methods of its own and only keeps a
 * reference to the sliding menu activity.
 */
package app.sidemenu;

import app.forum.TopicSubscriber;
import com.syledor.tapatalkpro.ics.slidingMenu.SlidingMenuActivity;

public final class SlidingMenuListener
    implements TopicSubscriber.SubscribeListener
{
    public final SlidingMenuActivity activity;

    public SlidingMenuListener(SlidingMenuActivity slidingMenuActivity)
    {
        activity = slidingMenuActivity;
    }
}
