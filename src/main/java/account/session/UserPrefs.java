/*
 * Keeps the signed-in account's data in the app's default SharedPreferences behind one shared
 * instance. getInstance binds the preferences on first use, and every getter reads them directly,
 * so callers must go through getInstance. saveFromJson writes the fields of an account JSON answer
 * through one editor, and login calls it. Login state, activation and VIP checks are then worked
 * out from those stored keys.
 */
package account.session;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.ArrayList;

import org.json.JSONObject;

import app.config.AppConfig;
import app.util.JsonObjectReader;
import app.util.StringUtils;

public final class UserPrefs
{

    /**
     * An instance built here has null prefs; only the holder's instance gets them bound, in
     * getInstance.
     */
    public UserPrefs()
    {
        this.listeners = new ArrayList<PrefsListener>();
    }

    /**
     * The JVM creates the instance the first time Holder is touched, and class initialization runs
     * only once.
     */
    public static final class Holder
    {

        public static final UserPrefs instance = new UserPrefs();

    }

    public final ArrayList<PrefsListener> listeners;

    /**
     * Null until getInstance binds it; every getter below dereferences it.
     */
    public SharedPreferences prefs;

    /**
     * Reads AppConfig.app, so that application field must be set before the first call.
     */
    public static UserPrefs getInstance()
    {
        UserPrefs value = Holder.instance;
        if (value.prefs == null)
        {
            value.prefs = PreferenceManager.getDefaultSharedPreferences(AppConfig.app.getApplicationContext());
        }

        return value;
    }

    public final int getAuid()
    {
        // -1 is the default when no account id is stored, and isLoggedIn tests against it.
        return prefs.getInt("melvodex_auid", -1);
    }

    public final String getEmail()
    {
        return this.prefs.getString("email", "");
    }

    public final String getToken()
    {
        String value = this.prefs.getString("token", "");
        // A missing key and a stored empty token both come back as null.
        return ("".equals(value)) ? null : value;
    }

    public final String getUsername()
    {
        return this.prefs.getString("username", "");
    }

    /**
     * Falls back from username to email, so with no username stored the email is returned; the
     * last check turns any empty result into "".
     */
    public final String getDisplayName()
    {
        String value = this.getUsername();
        if (StringUtils.isEmpty(value))
        {
            value = this.getEmail();
        }

        if (StringUtils.isEmpty(value))
        {
            value = "";
        }

        return value;
    }

    /**
     * True only when logged in and the stored status is exactly "1"; saveFromJson fills that
     * status from is_activated or activated.
     */
    public final boolean isStatusActive()
    {
        boolean value = false;

        String status = "";
        status = this.prefs.getString("status", "");

        value = (UserPrefs.getInstance().isLoggedIn()
                && ("1".equals(status)));

        return value;
    }

    @Deprecated
    public final boolean isLegacyVip()
    {
        boolean isLegacy = false;

        isLegacy = this.prefs.getBoolean("vip_lh", false);

        return isLegacy;
    }

    public final boolean isLoggedInWithoutEmail()
    {
        boolean loggedInWithoutEmail = false;
        loggedInWithoutEmail = ((this.isLoggedIn()) && (!this.hasEmail()));
        return loggedInWithoutEmail;
    }

    /**
     * The flag read by isLegacyVip is not part of this check.
     */
    public final boolean isAnyVip()
    {
        return this.isVipStatus() || this.isVipPlus();
    }

    public final boolean hasEmail()
    {
        boolean hasEmail = false;
        hasEmail = ((this.isLoggedIn()) && (StringUtils.isEmpty(this.getEmail())));
        return hasEmail;
    }

    /** Signed in: the account answer is kept (saveFromJson). */
    public final void login(JSONObject data, boolean justToken) { saveFromJson(data, justToken); }
    /** The preferences are bound by getInstance; nothing more to read. */
    public final void load() { }
    public final boolean isGuest() { return !isLoggedIn(); }
    /**
     * Same stored key as getAuid.
     */
    public final int getAuId() { return getAuid(); }

    /**
     * Both parts are written by saveFromJson only when justToken is true, so a save with justToken
     * false cannot change this result.
     */
    public final boolean isLoggedIn()
    {
        boolean isLoggedIn = false;
        isLoggedIn =  ((this.getAuid() != -1)
                && (!StringUtils.isEmpty(this.getToken())));
        return isLoggedIn;

    }

    /**
     * A positive vip_status wins; with vip_status 0 and the string vip equal to "1" the result is
     * still true.
     */
    public final boolean isVipStatus()
    {
        boolean isVipStatus = false;
        if (this.prefs.getInt("vip_status", 0) > 0)
            isVipStatus = true;
        else
            isVipStatus = "1".equals(this.prefs.getString("vip", ""));
        return isVipStatus;
    }

    public final boolean isVipPlus()
    {
        boolean isVipplus = false;
        isVipplus = this.prefs.getBoolean("vip_plus", false);
        return isVipplus;
    }

    /**
     * A key missing from the JSON leaves the stored value alone, and an empty string never
     * replaces a stored one; every edit is collected first and applied once at the end.
     */
    public final void saveFromJson(JSONObject data, boolean justToken)
    {
        SharedPreferences.Editor prefsEditor = this.prefs.edit();
        JsonObjectReader reader = new JsonObjectReader(data);
        String tmp = null;
        try {
            if (reader.has("username")) {
                tmp = reader.getString("username", null);
                if (!StringUtils.isEmpty(tmp))
                    prefsEditor.putString("username", tmp);
            }
            if (reader.has("email")) {
                tmp = reader.getString("email", null);
                if (!StringUtils.isEmpty(tmp))
                    prefsEditor.putString("email", tmp);
            }
            if (reader.has("has_accounts"))
                prefsEditor.putBoolean("tapatalkhasaccount", reader.getBoolean("has_accounts"));
            // An au_id of 0 or below is ignored and the old id stays.
            if (justToken && reader.has("au_id")) {
                int auId = reader.getInt("au_id");
                if (auId > 0)
                    prefsEditor.putInt("melvodex_auid", auId);
            }
            if (justToken && reader.has("token")) {
                tmp = reader.getString("token");
                if (!StringUtils.isEmpty(tmp))
                prefsEditor.putString("token", tmp);
            }
            // is_activated takes precedence over activated; with neither present tmp is null, so
            // the stored status is not touched.
            if (reader.has("is_activated")) {
                tmp = reader.getString("is_activated", null);
            } else if (reader.has("activated")) {
                tmp = reader.getString("activated", null);
            }
            else
                tmp = null;
            if (!(StringUtils.isEmpty(tmp))) {
                prefsEditor.putString("status", tmp);
            }
            if (reader.has("vip_status")) {
                // A null result leaves the stored vip_status unchanged.
                Integer vipstatus = reader.getInteger("vip_status", null);
                if (vipstatus != null)
                    prefsEditor.putInt("vip_status", vipstatus.intValue());
            }
            if (reader.has("vip")) {
                tmp = reader.getString("vip", null);
                if (!StringUtils.isEmpty(tmp))
                    prefsEditor.putString("vip", tmp);
            }
            if (reader.has("register"))
                prefsEditor.putLong("tid_register_time", reader.getLong("register", 0L));
            if (reader.has("gdpr"))
                prefsEditor.putInt("gdpr", reader.getInteger("gdpr", 0));
            if (reader.has("has_password"))
                prefsEditor.putInt("has_password", reader.getInteger("has_password", 1));
            if (reader.has("account_number"))
                prefsEditor.putInt("account_number", reader.getInteger("account_number", -1));
            if (reader.has("force_ttid_username"))
                prefsEditor.putBoolean("force_ttid_username", reader.getBoolean("force_ttid_username"));
            if (reader.has("vip_plus"))
                prefsEditor.putBoolean("vip_plus", reader.getBoolean("vip_plus"));
            if (reader.has("vip_lh"))
                prefsEditor.putBoolean("vip_lh", reader.getBoolean(Boolean.FALSE, "vip_lh"));
            // These five keys are written on every save; when the JSON lacks one, the default
            // shown replaces any earlier value.
            prefsEditor.putBoolean("pro", reader.getBoolean(Boolean.FALSE, "pro"));
            prefsEditor.putLong("lightHousePopup", reader.getLong("lightHousePopup", 604800L));
            prefsEditor.putLong("monthlyVIPAlert", reader.getLong("monthlyVIPAlert", 2592000L));
            prefsEditor.putLong("promotePro", reader.getLong("promotePro", 3888000L));
            prefsEditor.putLong("awardPopupLikeInterval", reader.getLong("awardPopupLikeInterval", 604800L));
        } catch (Exception e) {
            // Leaves before apply, so none of this call's edits are saved.
            return;
        }
        prefsEditor.apply();

    }

    public static final class PrefsListener
    {

    }
}
