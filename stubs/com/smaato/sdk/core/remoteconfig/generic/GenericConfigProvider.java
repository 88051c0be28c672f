// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: its remote
// configuration, which the stand-in never fetches: it names no ad server.
package com.smaato.sdk.core.remoteconfig.generic;

public class GenericConfigProvider {

    public Config getConfiguration() {
        return new Config();
    }

    public static final class Config {
        public ConfigUrls getConfigUrls() {
            return new ConfigUrls();
        }
    }

    public static final class ConfigUrls {
        public String getSomaUrl() {
            return "";
        }
    }
}
