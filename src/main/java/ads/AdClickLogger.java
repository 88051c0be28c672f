package ads;

import android.content.Context;

/**
 * Holds only the context used to send click log requests.
 */
public final class AdClickLogger
{
    public final Context context;

    public AdClickLogger(Context context)
    {
        this.context = context;
    }
}
