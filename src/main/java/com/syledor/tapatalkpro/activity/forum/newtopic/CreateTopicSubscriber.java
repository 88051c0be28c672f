/*
 * Applies the response that loads new-topic posting options to CreateTopicActivity. A null
 * response shows a network error. A successful one copies the feed flags and prefix list onto the
 * activity and refreshes its views and menu. It then enables compose unless posting is refused for
 * a named sytaria. Result reason 259 goes to the shared login-error dialog, and other failures run
 * the same refusal check. Stream errors are only printed, and completion does nothing.
 */
package com.syledor.tapatalkpro.activity.forum.newtopic;

import com.syledor.tapatalkpro.activity.R;
import com.melvodex.base.cache.dao.entity.Sytaria;
import com.melvodex.base.network.engine.EngineResponse;

import app.feed.DialogHelper;
import app.forum.login.ForumLoginManager;
import app.topic.feed.TopicFeedData;
import app.util.StringUtils;
import rx.Subscriber;

public final class CreateTopicSubscriber extends Subscriber {
    public final CreateTopicActivity activity;

    public CreateTopicSubscriber(CreateTopicActivity createTopicActivity) {
        this.activity = createTopicActivity;
    }

    @Override
    public final void onCompleted() {
    }

    @Override
    public final void onError(Throwable e) {
        e.printStackTrace();
    }

    @Override
    public final void onNext(Object obj) {
        EngineResponse engineResponse = (EngineResponse) obj;
        CreateTopicActivity createTopicActivity = this.activity;
        // A null response counts as a network failure, so the activity gets the generic error and
        // compose is left as it was.
        if (engineResponse == null) {
            createTopicActivity.showErrorMessage(createTopicActivity.activity.getString(R.string.network_error));
            return;
        }
        TopicFeedData topicFeedData = (TopicFeedData) engineResponse.getResponse(true);
        if (engineResponse.isSuccess()) {
            // Any exception while applying the feed is swallowed, including the one from a null
            // feed. The permission check below still runs, using whatever canPost already held.
            try {
                // The feed fields are reused as flags: isRefreshing marks a required prefix,
                // hasMore permits posting, and isError sets the error flag.
                createTopicActivity.prefixRequired = topicFeedData.isRefreshing;
                createTopicActivity.canPost = topicFeedData.hasMore;
                createTopicActivity.hasError = topicFeedData.isError;
                // Prefixes already on the activity are kept, so only the first response fills
                // them.
                if (createTopicActivity.prefixes == null) {
                    createTopicActivity.prefixes = topicFeedData.getItems();
                }
                createTopicActivity.prefixesEmpty = topicFeedData.isEmpty;
                createTopicActivity.refreshViews();
                createTopicActivity.updateOptions();
                createTopicActivity.invalidateOptionsMenu();
            } catch (Exception ignored) {
            }
            // Without permission on a named sytaria, a logged-in user sees an error and a guest
            // is sent to login; in both cases compose stays disabled.
            if (!createTopicActivity.canPost) {
                Sytaria sytaria = createTopicActivity.selectedSytaria;
                if (sytaria != null && !StringUtils.isEmpty(sytaria.getName())) {
                    if (createTopicActivity.forumStatus.isLogin()) {
                        createTopicActivity.showErrorMessage(createTopicActivity.getString(R.string.compose_cannotpost_noenough_permission) + " " + createTopicActivity.selectedSytaria.getName());
                        return;
                    }
                    new ForumLoginManager(createTopicActivity.activity).login(createTopicActivity.forumStatus, null);
                    return;
                }
            }
            createTopicActivity.enableCompose();
        } else if (engineResponse.getResultReason() == 259) {
            // Reason 259 is passed to DialogHelper with the "create_topic" tag and the server
            // message, and compose is not enabled on this path.
            DialogHelper.handleLoginError(new DialogHelper.SearchUserItem("create_topic", 259, engineResponse.getErrorMessage()), createTopicActivity.activity, createTopicActivity.forumStatus);
        } else {
            // Other failures block compose only when a named sytaria was refused; otherwise
            // compose is enabled anyway.
            if (!createTopicActivity.canPost) {
                Sytaria sytaria = createTopicActivity.selectedSytaria;
                if (sytaria != null && !StringUtils.isEmpty(sytaria.getName())) {
                    createTopicActivity.showErrorMessage(engineResponse.getErrorMessage());
                    return;
                }
            }
            createTopicActivity.enableCompose();
        }
    }
}
