/*
 * Holds the context that impression log requests are sent with.
 */
package ads;

import android.content.Context;

public final class ImpressionLogger
{
    public final Context context;
    
    public ImpressionLogger(Context context)
    {
        this.context = context;
    }
}
