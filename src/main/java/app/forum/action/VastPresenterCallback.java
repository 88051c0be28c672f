/*
 * Carries five untyped values whose meaning depends on which interface method runs. As a
 * NonNullConsumer, accept reads them as a g_2 object, a Logger, a VastScenario, a
 * VastVideoPlayerModel and a result consumer. It turns an incoming Either into a
 * VastVideoPlayerPresenter, or passes on the error. As an Rx Action1, call reads them as an
 * EmotionUserListLoader, forum id, post id, page and page size, and sends a synchronous
 * get_emotion_user_list request.
 */
package app.forum.action;

import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.util.Either;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.StateMachine;
import com.smaato.sdk.video.fi.NonNullConsumer;
import com.smaato.sdk.video.vast.model.VastMediaFileScenario;
import com.smaato.sdk.video.vast.model.VastScenario;
import com.smaato.sdk.video.vast.vastplayer.VastVideoPlayerModel;
import com.smaato.sdk.video.vast.vastplayer.VastVideoPlayerPresenter;
import com.smaato.sdk.video.vast.widget.element.VastElementPresenter;
import com.melvodex.base.network.engine.MelvodexEngine;

import java.util.ArrayList;

import rx.Emitter;
import rx.functions.Action1;

public final class VastPresenterCallback implements Action1, NonNullConsumer {
    public final Object factory;
    public final Object logger;
    public final Object scenario;
    public final Object model;
    public final Object consumer;

    /**
     * Arguments must come in the order that matches the method that will be used; a mismatch shows
     * up only as a ClassCastException when the casts run.
     */
    public VastPresenterCallback(Object factory, Object logger, Object scenario, Object model, Object consumer) {
        this.factory = factory;
        this.logger = logger;
        this.scenario = scenario;
        this.model = model;
        this.consumer = consumer;
    }

    @Override
    public final void accept(Object value) {
        com.smaato.sdk.video.vast.vastplayer.g_2 presenterFactory =
                (com.smaato.sdk.video.vast.vastplayer.g_2) factory;
        Logger log = (Logger) logger;
        VastScenario vastScenario = (VastScenario) scenario;
        VastVideoPlayerModel playerModel = (VastVideoPlayerModel) model;
        NonNullConsumer resultConsumer = (NonNullConsumer) consumer;
        Either either = (Either) value;
        // A non-null right side means failure: the exception is wrapped back into Either.right for
        // the consumer, and nothing is built.
        Exception error = (Exception) either.right();
        if (error != null) {
            resultConsumer.accept(Either.right(error));
        } else {
            com.smaato.sdk.video.vast.vastplayer.p_2 player = Objects.requireNonNull(
                    (com.smaato.sdk.video.vast.vastplayer.p_2) either.left());
            VastMediaFileScenario mediaFileScenario = vastScenario.vastMediaFileScenario;
            // The media-file presenter is created from field c and the scenario presenter from
            // field b. The presenter constructor then takes the scenario presenter before the
            // media one.
            VastElementPresenter mediaPresenter = presenterFactory.c.create(log, mediaFileScenario);
            VastElementPresenter scenarioPresenter = presenterFactory.b.create(log, vastScenario);
            // The state machine is created from the same scenario, so all three parts describe one
            // ad.
            StateMachine stateMachine = presenterFactory.d.create(vastScenario);
            resultConsumer.accept(Either.left(new VastVideoPlayerPresenter(log, playerModel,
                    scenarioPresenter, mediaPresenter, player, stateMachine)));
        }
    }

    @Override
    public final void call(Object value) {
        EmotionUserListLoader loader = (EmotionUserListLoader) factory;
        String forumId = (String)logger;
        String postId = (String)scenario;
        Integer basePage = (Integer)model;
        Integer pageSize = (Integer)consumer;
        Emitter emitter = (Emitter) value;
        // The order of this list is forum id, post id, page, page size, and it is sent as the
        // argument list of the call.
        ArrayList<Object> params = new ArrayList<>();
        params.add(forumId);
        params.add(postId);
        params.add(basePage);
        params.add(pageSize);
        // The engine's callback is a new UserListCallback given the loader and emitter, and the
        // loader supplies the forum status and application context.
        new MelvodexEngine(new UserListCallback(loader, emitter),
         loader.forumStatus, loader.appContext, null)
          .sendSyncList("get_emotion_user_list", params);
    }
}
