/*
 * Receives the forum-initiate reply and forwards parsed start-up data to the loader's listener. A
 * null response, or one that ParsedResponse cannot parse, leads to no listener call at all. If
 * parseForumInitiateData throws, the listener is called with null instead of data.
 */
package app.social;

import com.syledor.tapatalkpro.bean.ForumInitiateData;
import com.melvodex.base.network.action.AjaxClient;
import com.melvodex.base.network.engine.ParsedResponse;

public final class ForumInitiateCallback extends AjaxClient.ResultCallback
{
    public final ForumInitiateLoader loader;
    
    public ForumInitiateCallback(ForumInitiateLoader loader, String forumId)
    {
        this.loader = loader;
    }
    
    @Override
    public final void onSuccess(Object response)
    {
        // The loader's listener field is declared as InitiateListener but is cast to the side-menu
        // callback type. The loader must therefore have been built with the constructor that takes
        // that callback.
        ForumInitiateLoader loader = this.loader;
        if (response != null)
        {
            ParsedResponse parsed = ParsedResponse.parse(response);
            if (parsed != null)
            {
                ForumInitiateData data;
                try
                {
                    // Only the parsed dataObject is passed on. Parsing also writes the saved forum
                    // back through ForumManager before the listener is called.
                    data = ForumInitiateLoader.parseForumInitiateData(loader, parsed.dataObject);
                }
                catch (Exception e)
                {
                    ((app.sidemenu.ForumInitiateCallback)loader.listener).onInitiateData(null);
                    // The listener gets null and the failure stays inside this callback.
                    return;
                }
                catch (Throwable e)
                {
                    ((app.sidemenu.ForumInitiateCallback)loader.listener).onInitiateData(null);
                    throw null;
                }
                ((app.sidemenu.ForumInitiateCallback)loader.listener).onInitiateData(data);
            }
        }
    }
}
