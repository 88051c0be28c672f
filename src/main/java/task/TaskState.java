package task;

import com.melvodex.base.model.MelvodexForum;
import com.melvodex.base.model.SsoStatus;
import com.melvodex.base.network.action.CallbackHolder;
import com.melvodex.base.network.action.ForumCallbackHolder;

/**
 * The state of a silent-user sign-in task, handed on as the callback of its CallbackHolder
 * (SilentUserResponseHandler): the sign-in, its forum, the error status to handle and the action
 * ("sign_in" or another).
 */
public final class TaskState implements CallbackHolder.ResultCallback {

    public ForumCallbackHolder holder;
    public MelvodexForum forum;
    public SsoStatus.ErrorStatus errorStatus;
    public String action;
}
