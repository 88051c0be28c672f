/*
 * Loads a forum's start-up data from the API host and parses it into a ForumInitiateData. As a
 * side effect, it writes the server's forum type and version into the locally saved forum. The two
 * constructors serve two flows. The first sets a side-menu listener, which ForumInitiateCallback
 * uses. The second sets a callback holder, which NotificationCallback uses. Each loader carries
 * only the fields its constructor set, so it fits the flow matching that constructor.
 */
package app.social;

import android.content.Context;

import com.syledor.tapatalkpro.bean.ForumInitiateData;
import com.melvodex.base.model.MelvodexForum;
import com.melvodex.base.network.action.OkTkAjaxAction;
import com.melvodex.base.network.engine.ApiUrls;
import com.melvodex.base.network.engine.EngineUrlBuilder;

import org.json.JSONObject;

import app.base2.ForumActivity;
import app.forum.ForumManager;
import app.util.JsonObjectReader;

public final class ForumInitiateLoader
{
    public final Context appContext;
    /**
     * Set only by the first constructor, and cast by ForumInitiateCallback to the side-menu
     * callback type.
     */
    public InitiateListener listener;
    /**
     * Set only by the second constructor. NotificationCallback reads it and skips updating the
     * screen when it is null.
     */
    public InitiateCallbackHolder callback;
    
    public interface InitiateCallbackHolder
    {
    }
    
    public interface InitiateListener
    {
    }
    
    public ForumInitiateLoader(Context appContext, app.sidemenu.ForumInitiateCallback listener)
    {
        this.appContext = appContext;
        this.listener = listener;
    }
    
    /**
     * Asks the account server for the forum's start-up data; ForumInitiateCallback hands the
     * answer to the listener on the main thread.
     */
    public final void loadInitiateData(String forumId)
    {
        // The three true flags go to EngineUrlBuilder as given, and the forum id is then appended
        // to the built URL as the fid parameter.
        String url = EngineUrlBuilder.buildUrl(appContext, ApiUrls.API_HOST + "/api/forum/initiate", true, true, true) + "&fid=" + forumId;
        new OkTkAjaxAction(appContext).getObject(url, new ForumInitiateCallback(this, forumId));
    }
    
    public static ForumInitiateData parseForumInitiateData(ForumInitiateLoader loader, JSONObject dataObject) throws Exception {
        // Fails with a NullPointerException up front when loader is null, before any JSON is read.
        loader.getClass();
        ForumInitiateData initiateData = new ForumInitiateData();
        JsonObjectReader objectReader = new JsonObjectReader(dataObject);
        // The count comes from the top level, while room_info and forum_info are nested objects
        // read through their own readers.
        int i = objectReader.getInt("unread_notification_count");
        JSONObject roomInfoJson = objectReader.getJSONObject("room_info");
        JsonObjectReader roomInfoReader = new JsonObjectReader(roomInfoJson);
        String userStatus = roomInfoReader.getString("user_status");
        JSONObject forumInfoJson = objectReader.getJSONObject("forum_info");
        JsonObjectReader forumInfoReader = new JsonObjectReader(forumInfoJson);
        boolean isTtInvite = forumInfoReader.getBoolean("tt_invite");
        initiateData.setTtInvite(isTtInvite);
        initiateData.setUnreadNotificationCount(i);
        // r_link and welcome_message_enable default to true when absent, is_owner and adult
        // default to false, and tt_invite uses the reader's getter without a default.
        boolean r_link = forumInfoReader.getBoolean((Boolean) true, "r_link");
        initiateData.setRLinkEnabled(r_link);
        String welcomeMessage = forumInfoReader.getString("welcome_message");
        initiateData.setWelcomeMessage(welcomeMessage);
        boolean welcomeEnable = forumInfoReader.getBoolean((Boolean) true, "welcome_message_enable");
        initiateData.setEnableWelcomeMessage(welcomeEnable);
        boolean isOwner = forumInfoReader.getBoolean((Boolean) false, "is_owner");
        initiateData.setOwner(isOwner);
        boolean adult = forumInfoReader.getBoolean(Boolean.FALSE, "adult");
        initiateData.setAdultForum(adult);
        MelvodexForum forum = androidx.datastore.preferences.core.c_2.v(forumInfoJson);
        ForumManager melvodexForumManager = ForumManager.ForumManagerHolder.INSTANCE;
        // The saved forum is saved again even when the ids differ, in which case it is written
        // back unchanged.
        MelvodexForum savedForum = melvodexForumManager.getForum(loader.appContext);
        // keep the stored forum's type and version in sync with the server
        if (savedForum.getId().equals(forum.getId())) {
            savedForum.setType(forum.getType());
            savedForum.setVersion(forum.getVersion());
        }
        melvodexForumManager.saveForum(savedForum);
        return initiateData;
    }
    
    /**
     * Used by the notification flow. The activity itself becomes the stored context, not its
     * application context.
     */
    public ForumInitiateLoader(ForumActivity activity, androidx.room.OwnerCallbacks callback)
    {
        appContext = activity;
        this.callback = callback;
    }
}
