/*
 * JSON-plugin callback tied to one JsonEngine. Errors are reported to the task and forwarded to
 * its callback. A parsed response marks the task finished with the login flag, is processed, may
 * trigger auto-login, is converted through the processor, and is then passed to the task's
 * callback.
 */
package com.melvodex.base.network.engine;

import com.melvodex.base.forum.ForumStatus;

import okhttp3.Call;

public final class EngineResponseCallback extends JsonCallback {

    public final JsonEngine engineTask;
    /**
     * Set false in the only constructor, so the error report and the login check always run.
     */
    public final boolean ignoreAds;

    public EngineResponseCallback(JsonEngine task, String method, ForumStatus forumStatus,
                                  ResultConverter converter) {
        super(method, forumStatus, converter);
        engineTask = task;
        ignoreAds = false;
    }

    @Override public final void onError(Call call, Exception e) {
        if (!ignoreAds) engineTask.reportError(e);
        if (engineTask.callback != null) engineTask.callback.onError(e);
    }

    @Override public final void onResponse(Object o) {
        BaseEngineRequest task = engineTask;
        // JsonEngine.execute sets this object as task.handler, so the lock and the loggedIn value
        // read here are this callback's own.
        JsonCallback handler = (JsonCallback) task.handler;
        boolean loggedIn;
        // Locks the same handler that EngineHttpCallback locks when writing loggedIn.
        synchronized (handler) {
            loggedIn = handler.loggedIn;
        }
        task.setFinished(loggedIn);
        task.forumStatus = ((JsonCallback) task.handler).forumStatus;
        EngineResponse result = (EngineResponse) o;
        task.processResponse(false, result);

        if (!ignoreAds && EngineUtils.shouldCheckLogin(forumStatus, methodName)) {
            boolean goOn = true;
            try {
                goOn = EngineUtils.tryAutoLogin(task.context, forumStatus, task,
                        task.requestInfo, task.method);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // When tryAutoLogin returns false, nothing is delivered here. If it throws, goOn stays
            // true and the result is delivered.
            if (goOn) {
                if (null != processor) result.setResponse(processor.convert(result.getResponse(true)));
                task.callback.onSuccess(result);
            }
        } else {
            if (null != processor) result.setResponse(processor.convert(result.getResponse(true)));
            task.callback.onSuccess(result);
        }
    }
}
