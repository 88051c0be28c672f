/*
 * Fetches one private message or conversation from a forum on a queue thread. run first reloads
 * the forum status synchronously. If the session is missing or expired, it logs in with SSO or a
 * stored password. It then sends get_conversation or get_message according to the message type.
 * The status and login callbacks report back only through the pmEnabled, loginSucceeded and
 * forumStatus fields, which run reads after each step.
 */
package messaging;

import android.content.Context;

import androidx.room.m_2;

import com.melvodex.base.cache.dao.PmBoxIdDao;
import com.melvodex.base.cache.dao.TkForumDaoCore;
import com.melvodex.base.cache.dao.entity.Message;
import com.melvodex.base.cache.dao.entity.PmBoxId;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.model.MelvodexForum;
import com.melvodex.base.network.action.ForumCallbackHolder;
import com.melvodex.base.network.action.ForumStatusAction;
import com.melvodex.base.network.engine.MelvodexEngine;

import java.util.ArrayList;
import java.util.List;

import account.session.UserPrefs;
import app.util.ForumLogin;
import app.util.StringUtils;

public final class PmSyncTask extends BaseTask
{
    public final Context context;
    public final Message message;
    public ForumStatus forumStatus;
    public boolean pmEnabled = true, loginSucceeded = true;
    public ForumCallbackHolder sessionLogin;

    public PmSyncTask(Context context, ForumStatus forumStatus, Message message)
    {
        // Keeps the application context rather than the one passed in, so a queued task does not
        // hold on to an activity.
        this.context = context.getApplicationContext();
        this.forumStatus = forumStatus;
        this.message = message;
    }

    @Override
    public void run()
    {
        // forumStatus must be non-null when run starts, because its melvodexForum is read before
        // any reload.
        MelvodexForum melvodexForum = forumStatus.melvodexForum;
        MelvodexEngine.CallMethod current = MelvodexEngine.CallMethod.SNC;
        ForumStatusAction statusAction = new ForumStatusAction(context, melvodexForum);
        ForumLogin fl = statusAction.forumLogin;
        // Connect and read timeouts of ten are set on the login used by the status reload.
        fl.connectTimeout = 10;
        fl.readTimeout = 10;
        // The login is expected to complete its callbacks before returning, since the flags they
        // set are read right after: the status action loads on this thread (ForumLogin.login
        // answers later, on the main thread).
        statusAction.loadSync(false, new ForumStatusAction.Callback()
        {
            @Override
            public void onFailed(int forumId, String message, String customMessage)
            {
                pmEnabled = false;
            }
            
            @Override
            public void onForumStatusLoaded(ForumStatus currentForumStatus)
            {
                forumStatus = currentForumStatus;
            }
        });
        // A failed reload clears pmEnabled, and a forum without PM support also stops here. In
        // both cases nothing is fetched.
        if (pmEnabled && forumStatus.isPmEnable())
        {
            if (!forumStatus.isLogin() || forumStatus.loginExpire)
            {
                sessionLogin = new ForumCallbackHolder(context, forumStatus, current);
                MelvodexEngine loginEngine = sessionLogin.engine;
                loginEngine.page = 10;
                loginEngine.perPage = 10;
                // SSO login
                if ((!UserPrefs.getInstance().hasEmail()) && (forumStatus.isSsoSign() || forumStatus.isSsoLogin()) &&
                        StringUtils.isEmpty(forumStatus.melvodexForum.getUserName()) && !forumStatus.melvodexForum.hasPassword())
                {
                    // The SSO path is taken only when the app user has no email, the forum offers
                    // SSO sign or login, and no user name or password is stored.
                    sessionLogin.ssoLogin(forumStatus.melvodexForum.getUserName(), null, null, false, false, false, null, false, new SsoLoginCallback(this), null);
                }
                // password login
                else if (!StringUtils.isEmpty(forumStatus.melvodexForum.getUserName()) && forumStatus.melvodexForum.hasPassword())
                {
                    // Password login needs both a stored user name and a password. When neither
                    // path applies, loginSucceeded is cleared and nothing is fetched.
                    sessionLogin.login(forumStatus.melvodexForum.getUserName(), forumStatus.melvodexForum.getPassword(), true, false, false, false, new PasswordLoginCallback(this), null);
                }
                else
                {
                    loginSucceeded = false;
                }
            }
            // loginSucceeded starts true, so when the session was already valid the fetch runs
            // without a login.
            if (loginSucceeded)
            {
                // Message type 0 fetches a conversation and type 1 a single message. Any other
                // type sends nothing.
                switch (message.getMsg_type())
                {
                    case 0:
                        MelvodexEngine engine = new MelvodexEngine(null, forumStatus, context, null);
                        engine.page = 10;
                        engine.perPage = 10;
                        // Example: for message id 17 on a forum with BBCode, the params are 17, 0,
                        // 9, true. Without BBCode the trailing true is left off.
                        ArrayList<Object> getConversationParams = new ArrayList<>();
                        getConversationParams.add(message.getMsg_id());
                        getConversationParams.add(0);
                        getConversationParams.add(9);
                        if (forumStatus.isSupportBBCode())
                        {
                            getConversationParams.add(true);
                        }
                        engine.sendSyncList("get_conversation", getConversationParams);
                        break;
                    case 1:
                        ArrayList<Object> getMessageParams = new ArrayList<>();
                        getMessageParams.add(message.getMsg_id());
                        // The inbox id comes from the first box id row stored for this message's
                        // forum id.
                        List<PmBoxId> pmBoxIds = TkForumDaoCore.getPmBoxIdDao().queryBuilder().where(
                                PmBoxIdDao.Properties.Fid.eq(message.getFid())).list();
                        String inboxId = "";
                        if (!m_2.G(pmBoxIds))
                        {
                            inboxId = pmBoxIds.get(0).getInboxId();
                        }
                        // The inbox id is sent only to forums at API level 3 or above, and only
                        // when one was found. Otherwise get_message gets the message id alone.
                        if (forumStatus.getApiLevel() >= 3 && !StringUtils.isEmpty(inboxId))
                        {
                            getMessageParams.add(inboxId);
                        }
                        MelvodexEngine engineAnnounce = new MelvodexEngine(null, forumStatus, context, null);
                        engineAnnounce.page = 10;
                        engineAnnounce.perPage = 10;
                        engineAnnounce.sendSyncList("get_message", getMessageParams);
                        break;
                }
            }
        }
    }
}
