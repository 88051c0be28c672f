// Stand-in for the Piwik (Matomo) Android SDK's QueryParams, which no registry serves: the
// tracking parameters the app sets on a hit, each with its query key.
package org.piwik.sdk;

public enum QueryParams {
    ACTION_NAME("action_name"),
    URL_PATH("url"),
    USER_AGENT("ua"),
    USER_ID("uid"),
    EVENT_CATEGORY("e_c"),
    EVENT_ACTION("e_a"),
    EVENT_VALUE("e_v"),
    VISIT_SCOPE_CUSTOM_VARIABLES("_cvar");

    private final String value;

    QueryParams(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
