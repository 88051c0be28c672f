/*
 * Prepares forum API calls and passes them to an EngineRequest built once in the constructor.
 * sendAsync and sendSync share the same conversion. An ArrayList becomes an Object[]. A
 * LinkedHashMap is flattened into a positional array, with page and perPage rewritten as start and
 * end indexes and the type forced to XML; this happens for a forum without JSON support, or for
 * any method in methodsWithoutPaging. For a JSON forum, a LinkedHashMap keeps its shape but its
 * byte[] values are turned into strings.
 */
package com.melvodex.base.network.engine;

import android.content.Context;

import com.melvodex.base.forum.ForumStatus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import app.util.StringUtils;

/**
 * Sends forum API calls through an {@link EngineRequest}, converting
 * request parameters to the form the forum's plugin expects.
 */
public final class MelvodexEngine {

    public enum CallMethod{
        SNC,ASNC;
    }

    public enum PluginType{
        JSON,XML;
    }

    /**
     * Created once per engine with the application context; the send methods set its page and
     * perPage fields and read its method field.
     */
    public final EngineRequest requestEngine;
    public ForumStatus forumStatus;
    public String lastResult = "";
    public int page;
    public int perPage;
    public final Context appContext;

    // methods whose page/perPage parameters are passed on unchanged
    public static final ArrayList<String> methodsWithoutPaging = new ArrayList<String>() {{
        add("get_member_list");
        add("get_thread_by_unread");
        add("get_thread_by_post");
    }};

    public MelvodexEngine(EngineCallback engineCallback, ForumStatus forumStatus, Context ctx, ResultConverter converter) {
        super();
        this.forumStatus = forumStatus;
        this.appContext = ctx.getApplicationContext();
        requestEngine = new EngineRequest(engineCallback,this.forumStatus,ctx.getApplicationContext(), converter);
    }

    /**
     * Runs the call with CallMethod.ASNC and then stores requestEngine.method in lastResult;
     * sendSync does not update lastResult.
     */
    public final void sendAsync(String method, Object request, PluginType type) {
        if(request instanceof ArrayList) {
            request = ((ArrayList) request).toArray();
        } else if (!forumStatus.isJsonSupport(appContext) && request instanceof LinkedHashMap
                || methodsWithoutPaging.contains(method)) {
            // These locals shadow the fields and only drive the index arithmetic inside this
            // branch.
            int page = 1;
            int perPage = 10;
            Iterator iterator = ((LinkedHashMap) request).entrySet().iterator();
            ArrayList paramList = new ArrayList();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                // page and perPage are converted into start and end indexes, taking perPage from
                // the map when present, else the default of 10. Example: page 3 then perPage 20
                // gives 40 and 59.
                if ("page".equals(entry.getKey()) && !methodsWithoutPaging.contains(method)) {
                    page = (int) entry.getValue();
                    Object mapPerPage = ((LinkedHashMap) request).get("perPage");
                    paramList.add((page - 1) * (mapPerPage != null ? (int) mapPerPage : perPage));
                } else if ("perPage".equals(entry.getKey()) && !methodsWithoutPaging.contains(method)) {
                    perPage = (int) entry.getValue();
                    paramList.add(perPage * page - 1);
                } else {
                    paramList.add(entry.getValue());
                }
            }
            // Overrides the caller's type, also for methods in methodsWithoutPaging on a JSON
            // forum, whose map values then go through in entry order.
            type = PluginType.XML;
            request = paramList.toArray();
        } else if (forumStatus.isJsonSupport(appContext) && request instanceof LinkedHashMap) {
            LinkedHashMap linkedHashMap = (LinkedHashMap) request;
            Set<Map.Entry<String, Object>> set = linkedHashMap.entrySet();
            for (Map.Entry<String, Object> entry : set) {
              if (entry.getValue() instanceof byte[]) {
                 // Replaces the value inside the caller's map, so the map passed in is changed by
                 // this call.
                 entry.setValue(StringUtils.decodeOrDefault("", (byte[]) entry.getValue()));
             }
            }
        }
        // These are the engine's page and perPage fields, not the locals of the branch above.
        requestEngine.page = page;
        requestEngine.perPage = perPage;
        requestEngine.execute(method, request, CallMethod.ASNC, type);
        lastResult = requestEngine.method;
    }

    public final void sendAsyncList(String methodName, ArrayList list) {
        sendAsync(methodName, list, PluginType.XML);
    }

    /**
     * Same preparation as sendAsync, then runs the call with CallMethod.SNC.
     */
    public final void sendSync(String method, Object request, PluginType type) {
        if(request instanceof ArrayList) {
            request = ((ArrayList) request).toArray();
        } else if (!forumStatus.isJsonSupport(appContext) && request instanceof LinkedHashMap
                || methodsWithoutPaging.contains(method)) {
            int page = 1;
            int perPage = 10;
            Iterator iterator = ((LinkedHashMap) request).entrySet().iterator();
            ArrayList paramList = new ArrayList();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                // The end index uses the page already read, so entry order matters: perPage 20
                // followed by page 3 gives 19, then 40.
                if ("page".equals(entry.getKey()) && !methodsWithoutPaging.contains(method)) {
                    page = (int) entry.getValue();
                    Object mapPerPage = ((LinkedHashMap) request).get("perPage");
                    paramList.add((page - 1) * (mapPerPage != null ? (int) mapPerPage : perPage));
                } else if ("perPage".equals(entry.getKey()) && !methodsWithoutPaging.contains(method)) {
                    perPage = (int) entry.getValue();
                    paramList.add(perPage * page - 1);
                } else {
                    paramList.add(entry.getValue());
                }
            }
            type = PluginType.XML;
            request = paramList.toArray();
        } else if (forumStatus.isJsonSupport(appContext) && request instanceof LinkedHashMap) {
            LinkedHashMap linkedHashMap = (LinkedHashMap) request;
            Set<Map.Entry<String, Object>> set = linkedHashMap.entrySet();
            for (Map.Entry<String, Object> entry : set) {
                if (entry.getValue() instanceof byte[]) {
                    entry.setValue(StringUtils.decodeOrDefault("", (byte[]) entry.getValue()));
                }
            }
        }

        // The engine's fields are copied only when both are non-zero; int fields start at 0, so
        // nothing is copied until both have been set.
        if (page != 0 && perPage != 0) {
            requestEngine.page = page;
            requestEngine.perPage = perPage;
        }

        requestEngine.execute(method, request, CallMethod.SNC, type);
    }

    public final void sendSyncList(String methodName, ArrayList list) {
        sendSync(methodName, list, PluginType.XML);
    }

    /**
     * Both call overloads go through sendAsync.
     */
    public final void call(String methodName, ArrayList list) {
        sendAsyncList(methodName, list);
    }

    public final void call(String method, Object request, PluginType type) {
        sendAsync(method, request, type);
    }

}
