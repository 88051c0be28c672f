package app.pm2;

import com.melvodex.base.network.engine.EngineCallback;

import app.base2.BaseFragment;

/**
 * The screen of one private message (inside PMContentActivity). So far only what the PM actions
 * of other screens name: the callback a delete reports to.
 */
public class PrivateMessageFragment extends BaseFragment {

    /** Hears the delete_message result before the local copy is removed. */
    public interface DeleteCallback extends EngineCallback {
    }
}
