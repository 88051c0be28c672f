/*
 * Turns a server JSON reply, given as a string or a JSONObject, into plain fields: a status flag,
 * code, description, detail, server and a data object or array. parse returns null for input it
 * cannot read as JSON, and hasData tells whether a successful reply actually carried data.
 */
package com.melvodex.base.network.engine;

import org.json.JSONArray;
import org.json.JSONObject;

import app.util.JsonObjectReader;
import app.util.StringUtils;

/**
 * 解析数据
 * 是否有数据见 {@link #hasData(ParsedResponse)}
 */
public final class ParsedResponse {

    /************************具体接口返回内容************************/
    public boolean success;
    public int code = 0;
    public String description;
    public String detail;
    public JSONObject dataObject;
    public JSONArray dataArray;
    public String server;

    /**
     * 成功且返回了 data 对象或数组
     */
    public static boolean hasData(ParsedResponse p) {
        return (null != p && p.success && (p.dataObject != null || p.dataArray != null));
    }

    public static ParsedResponse parse(Object data) {
        if (null == data) {
            return null;
        }
        JSONObject json;
        if (data instanceof String) {
            try {
                json = new JSONObject((String) data);
            } catch (Exception e) {
                return null;
            }
        } else if (data instanceof JSONObject) {
            json = ((JSONObject) data);
        } else {
            return null;
        }

        ParsedResponse ret = new ParsedResponse();
        JsonObjectReader reader = new JsonObjectReader(json);
        try {
            ret.success = reader.getBoolean("status");
            ret.code = reader.getInt("code");

            ret.description = reader.getString("description");
            // When description is empty the detail text is used instead, so description still
            // holds a message.
            if (StringUtils.isEmpty(ret.description)) ret.description = reader.getString("detail");
            ret.detail = reader.getString("detail");

            ret.server = reader.getString("server");

            // org.json's get throws when data is absent. The exception is swallowed below, so a
            // reply without data comes back with both data fields null and the fields read before
            // it kept.
            Object o = json.get("data");
            if (o instanceof JSONObject) {
                ret.dataObject = reader.getJsonObject("data");
            } else {
                // Any data value that is not an object is read as an array.
                ret.dataArray = reader.getJsonArray("data");
            }

        } catch (Exception e) {
        }
        return ret;
    }

    @Override
    public final String toString() {
        if (this.dataObject == null && this.dataArray == null) {
            return "NULL";
        }
        // Example output: 0 , [] for an empty data array with code 0.
        return code + " , " + (dataObject == null ? this.dataArray.toString() : this.dataObject.toString());
    }


}
