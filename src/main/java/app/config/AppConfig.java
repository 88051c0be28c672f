package app.config;

import android.app.Application;

/**
 * The app's configuration, held by the Application itself: MelvodexApp extends it, and every
 * static reference below points at the one running instance once it is created. This build is
 * the rebranded (BYO) app of a single forum.
 */
public class AppConfig extends Application {

    public static AppConfig instance;
    public static AppConfig INSTANCE;
    public static AppConfig app;
    public static AppConfig application;
    public static AppConfig context;
    public static AppConfig config;
    public static AppConfig current;
    /** The switches of this build (the running instance). */
    public static AppConfig flags;

    public boolean rebranded = true;
    public boolean isByo = true;
    /** The forum home shows its sections as tabs (SlidingMenuActivity is a tab host). */
    public boolean useTabs = true;
    public boolean skipLoginCheck = false;
    /** Writes the account, order and notification logs to a file (AppLogger). */
    public boolean debugMode = false;
    public boolean isForumUsernameEnabled = true;
    /** The forum-profile avatar follows the forum's answer after a login. */
    public boolean syncEnabled = true;
    /** Push registration goes by the installation id rather than per forum login. */
    public boolean useInstallationId = false;
    /** The app's own dark mode (buttons take the dark state drawables). */
    public boolean darkMode = false;
    public String version = "1.0";
    public String buildTime = "";
    /** Gifts and awards on posts; this build has them on. */
    public static final AwardConfig awardConfig = new AwardConfig();

    /** When forum views were last sent to tracking (unix seconds). */
    public static long lastViewTrackTime;

    /** Called first in the Application's onCreate. */
    public void setInstance() {
        instance = this;
        INSTANCE = this;
        app = this;
        application = this;
        context = this;
        config = this;
        current = this;
        flags = this;
    }

    /** The app id sent with directory calls: the package name of this build. */
    public String getAppId() {
        return getPackageName();
    }

    /** Whether gifting and award counts are switched off. */
    public static class AwardConfig {
        public boolean isDisabled = false;
    }
}
