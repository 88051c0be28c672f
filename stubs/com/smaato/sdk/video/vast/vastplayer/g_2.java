// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: the factory (minified
// name) of the VAST player presenter, with the factories of its element presenters and state machine.
package com.smaato.sdk.video.vast.vastplayer;

import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.util.StateMachine;
import com.smaato.sdk.video.vast.model.VastMediaFileScenario;
import com.smaato.sdk.video.vast.model.VastScenario;
import com.smaato.sdk.video.vast.widget.element.VastElementPresenter;

public class g_2 {
    public ScenarioPresenterFactory b;
    public MediaFilePresenterFactory c;
    public StateMachineFactory d;

    public interface ScenarioPresenterFactory {
        VastElementPresenter create(Logger logger, VastScenario scenario);
    }

    public interface MediaFilePresenterFactory {
        VastElementPresenter create(Logger logger, VastMediaFileScenario scenario);
    }

    public interface StateMachineFactory {
        StateMachine create(VastScenario scenario);
    }
}
