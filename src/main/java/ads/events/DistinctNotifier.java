/*
 * Wraps a value notifier so that a value equal to the current one is dropped rather than sent on.
 */
package ads.events;

public final class DistinctNotifier<T> extends com.smaato.sdk.core.util.notifier.a_2<T>
{

    public DistinctNotifier(T defaultValue)
    {
        super(defaultValue);
    }

    /**
     * Compares with equals, so newValue must not be null or the call throws NullPointerException.
     */
    @Override
    public final void newValue(T newValue)
    {
        if (   !newValue.equals(this.getValue()) )
        {
            super.newValue(newValue);
        }
    }
}
