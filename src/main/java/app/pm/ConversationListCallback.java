/*
 * Handles the reply to a conversation-list request. It parses the reply into a list bean and
 * stores the parsed messages in the local message DAO, then updates the fragment held by the
 * listener. On failure or a null payload it stops the progress indicator and shows the adapter's
 * empty state with the reason, error text and URL. On success it adds the page to the adapter,
 * caches the first page, advances the offset and saves every participant for autocomplete. The
 * fragment is reached through a Reference on the listener, and it is touched only while that
 * reference still yields a fragment that is not detached.
 */
package app.pm;

import com.syledor.tapatalkpro.action.forumpm.ConversationListBean;
import com.syledor.tapatalkpro.bean.Conversation;
import com.syledor.tapatalkpro.bean.Participant;
import com.syledor.tapatalkpro.forum.conversation.ConversationListFragment;
import com.melvodex.base.cache.dao.TkForumDaoCore;
import com.melvodex.base.cache.dao.entity.Message;
import com.melvodex.base.model.UserBean;
import com.melvodex.base.network.engine.AbstractEngineCallback;
import com.melvodex.base.network.engine.EngineResponse;

import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.autocomplete.AutoCompleteDbHelper;
import app.util.DebugLog;
import conversation.ConversationParser;

public final class ConversationListCallback extends AbstractEngineCallback {
    /**
     * Supplies the forum status whose forum object is passed to the message parser.
     */
    public final ConversationLoader loader;
    /**
     * Declared as EmptyCallback, but the constructor only accepts a
     * ConversationListFragment.LoadCallback, so the casts to that type in onResult hold. When it
     * is null, the DAO insert still runs but no UI work is done.
     */
    public final ConversationLoader.EmptyCallback listenerRef;

    public ConversationListCallback(ConversationLoader loader,
                                     ConversationListFragment.LoadCallback listener) {
        super();

        this.loader = loader;
        this.listenerRef = listener;
    }

    @Override
    public final void onResult(EngineResponse response) {
        List<Conversation> conversationList = null;
        ConversationListBean conversationListBean = null;

        // Parsing and the DAO insert share one try block. If the first call throws, the bean stays
        // null and the list stays null. If only the insert throws, the bean is already set. In
        // every case the UI branch below still runs.
        try {
            conversationListBean = ConversationParser
                    .parseConversationList((HashMap) response.getResponse());

            // store the parsed messages locally
            ArrayList<Message> result = ConversationParser.parseMessages(response, loader.forumStatus.melvodexForum);
            TkForumDaoCore.getMessageDao().insertOrReplaceInTx(result);
        } catch (Exception ignored) {}

        if (listenerRef != null) {
            // The error branch is taken when the engine reports failure, and also on a success
            // flag with a null payload.
            if (!response.isSuccess() || response.getResponse() == null) {
                int reason = response.getResultReason();
                String errorMessage = response.getErrorMessage();
                String resultUrl = response.getResultUrl();

                Reference ref = ((ConversationListFragment.LoadCallback) listenerRef).fragmentRef;
                // The fragment is read again from the reference after this check. Each branch
                // repeats the same null and detached test before touching the view.
                if (ref != null && (ref.get() != null && !((ConversationListFragment) ref.get()).isDetached())) {
                    ConversationListFragment fragment = (ConversationListFragment) ref.get();
                    fragment.showProgress(false);
                    fragment.isLoading = false;
                    fragment.adapter.showEmptyState(
                            reason, "forum_msg_conv_tab", errorMessage, resultUrl
                    );
                }
            } else {
                Reference reference = ((ConversationListFragment.LoadCallback) listenerRef).fragmentRef;
                if (reference != null && (reference.get() != null && !((ConversationListFragment) reference.get()).isDetached())) {
                    // A null bean, for example after a parse failure, leaves conversationList
                    // null.
                    if (conversationListBean != null) {
                        conversationList = conversationListBean.getList();
                    }

                    ConversationListFragment fragment = (ConversationListFragment) reference.get();
                    fragment.isLoading = false;
                    fragment.showProgress(false);
                    // Loading placeholders are removed before any rows are added, so they do not
                    // remain mixed in with the results.
                    fragment.adapter.removeLoadingItems();
                    fragment.adapter.removeMelvodexLoading();

                    if (!androidx.room.m_2.G(conversationList)) {

                        // Offset 0 marks the first page. That page is written to the cache under
                        // the per-account key, and the current items are cleared, so a reload
                        // replaces the rows instead of appending to them.
                        if (fragment.offset == 0) {
                            // cache the first page
                            fragment.conversationLoader.cacheStore.putCache(ConversationLoader
                                            .conversationCacheKey(fragment.forumStatus),
                                    conversationListBean, -1);

                            fragment.adapter.getItems()
                                    .clear();
                        }

                        fragment.adapter.getItems()
                                .addAll(conversationList);

                        fragment.adapter.notifyDataSetChanged();

                        // The offset advances by a fixed 10 per page. After the first page it goes
                        // from 0 to 10, so the next reply skips both the caching and the clearing.
                        fragment.offset += 10;

                        if (!androidx.room.m_2.G(conversationList)) {
                            ArrayList<UserBean> userBeans = new ArrayList<UserBean>();

                            // Every participant of every conversation becomes its own UserBean.
                            // Someone who takes part in two conversations is added twice here.
                            for (Conversation conversation : conversationList) {
                                for (String participantId : conversation.getPartcipated()
                                        .keySet()) {
                                    Participant participant = conversation.getPartcipated()
                                            .get(participantId);
                                    UserBean userBean = new UserBean();

                                    // A non-numeric user id is logged and fuid keeps its default,
                                    // but the name and avatar are still saved.
                                    try {
                                        userBean.setFuid(Integer
                                                .parseInt(participant.getUserId()));
                                    } catch (Exception e) {
                                        DebugLog.log(5, "l", e);
                                    }

                                    userBean.setForumUsername(participant.getUserName());
                                    userBean.setForumAvatarUrl(participant.getIcon_url());
                                    userBeans.add(userBean);
                                }
                            }
                            AutoCompleteDbHelper.getInstance(fragment.activity)
                                    .saveUserList(fragment.forumStatus.getForumId(), userBeans);
                        }

                        // hasMore stays true after any page that passes the check above. It is
                        // false otherwise, which marks the end of paging.
                        fragment.hasMore = true;
                    } else {
                        fragment.hasMore = false;
                    }

                    // Runs after the list update. If the adapter still holds no items, the empty
                    // state is shown with reason 0 and no message or URL.
                    if (androidx.room.m_2.G(fragment.adapter.getItems())) {
                        fragment.adapter.showEmptyState(0, "forum_msg_conv_tab", null, null);
                    }
                }
            }
        }
    }
}
