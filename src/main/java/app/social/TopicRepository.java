/*
 * Builds topic-list observables for a forum. Each load starts from an engine call made by
 * TopicPageLoader or TopicIdLoader, and every result then passes through fetchTopicDetails. That
 * step returns the result unchanged unless it is a success with topics, a forum status and photo
 * preview enabled. In that case TopicPreviewLoader takes the result along with the topic ids.
 */
package app.social;

import android.content.Context;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.postlib.model.Topic;

import java.util.ArrayList;
import java.util.List;

import app.base2.BaseActivity;
import app.util.AppUtil;

import androidx.room.m_2;

import rx.Emitter;
import rx.Observable;
import rx.functions.Func1;

public final class TopicRepository  {
    /**
     * Shared and mutable. TopicPageLoader divides the offset by it and TopicIdLoader uses it for
     * the last index, so a change affects later loads of both kinds.
     */
    public int perPage = 10;
    public final Context context;
    public final ForumStatus forumStatus;

    public TopicRepository(BaseActivity activity, ForumStatus forumStatus) {
        this.context = activity.getApplicationContext();
        this.forumStatus = forumStatus;
    }

    /**
     * Static and given the repository explicitly, so both load paths use it as their flatMap step.
     */
    public static Observable<TopicListAction.TopicListResult> fetchTopicDetails(
            TopicRepository topicRepository,
            TopicListAction.TopicListResult result) {
        Observable<TopicListAction.TopicListResult> emitter = null;
        if (!result.success) {
            emitter =Observable.just(result);
        } else {
            List<Topic> topics = result.topics;
            // An m_2.G-true topic list or a missing forum status also short-circuits to the
            // unchanged result.
            if (m_2.G(topics) || topicRepository.forumStatus == null) {
                emitter = Observable.just(result);
            } else {
                Context context = topicRepository.context;

                boolean isShowPhotoPreview = AppUtil.isShowPhotoPreview(context);
                if (!isShowPhotoPreview) {
                    emitter = Observable.just(result);
                } else {
                    // Ids are collected in topic order, so the id list lines up with topics when
                    // both go to TopicPreviewLoader.
                    List topicIds = new ArrayList();

                    for(Topic topic:topics) {
                        topicIds.add(topic.getId());
                    }

                    emitter = Observable.<TopicListAction.TopicListResult>create(new
                            TopicPreviewLoader(topicRepository, (ArrayList) topicIds, topics, result),
                            Emitter.BackpressureMode.BUFFER);
                }
            }
        }
        return emitter;
    }

    public final Observable<TopicListAction.TopicListResult> loadTopicList(
            final String loadMode,
            int page,
            String searchId
    ) {
        // Each page result is replaced by the observable from fetchTopicDetails, which may be the
        // same result wrapped by just or a buffered preview observable.
        return Observable.create(new
                TopicPageLoader(page, this, loadMode, searchId), Emitter.BackpressureMode.BUFFER)
                .flatMap((Func1<TopicListAction.TopicListResult, Observable<TopicListAction.TopicListResult>>)(new Func1<TopicListAction.TopicListResult, Observable<TopicListAction.TopicListResult>>() {

                    @Override
                    public Observable<TopicListAction.TopicListResult> call(TopicListAction.TopicListResult topicListResult) {
                        return fetchTopicDetails(TopicRepository.this, topicListResult);
                    }

                }));
    }

    public final Observable<TopicListAction.TopicListResult> loadTopicsByIds(
            String topicIds,
            String searchId,
            int page
    ) {
        // Same pipeline as loadTopicList, but the request comes from TopicIdLoader, with topicIds
        // and page as its first index.
        return Observable.create(new
                TopicIdLoader(page, this, searchId, topicIds), Emitter.BackpressureMode.BUFFER)
                .flatMap((Func1<TopicListAction.TopicListResult, Observable<TopicListAction.TopicListResult>>)(new Func1<TopicListAction.TopicListResult, Observable<TopicListAction.TopicListResult>>() {

                    @Override
                    public Observable<TopicListAction.TopicListResult> call(TopicListAction.TopicListResult topicListResult) {
                        return fetchTopicDetails(TopicRepository.this, topicListResult);
                    }

                }));
    }

}
