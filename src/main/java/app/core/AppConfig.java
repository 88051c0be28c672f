package app.core;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayDeque;

/**
 * Shared pools of the app. digestPool lends the SHA-256 digests that name image files the way
 * Glide's disk cache names them (FileUtils.getDiskCacheFile); an empty pool makes a new one.
 */
public final class AppConfig {

    public static final AppConfig instance = new AppConfig();

    public final DigestPool digestPool = new DigestPool();

    private AppConfig() {
    }

    public static final class DigestContainer {
        public final MessageDigest messageDigest;

        DigestContainer() {
            try {
                messageDigest = MessageDigest.getInstance("SHA-256");
            } catch (NoSuchAlgorithmException e) {
                throw new RuntimeException(e);
            }
        }
    }

    public static final class DigestPool {
        private final ArrayDeque<DigestContainer> free = new ArrayDeque<>();

        public synchronized Object acquire() {
            DigestContainer container = free.poll();
            return container != null ? container : new DigestContainer();
        }

        public synchronized void release(Object container) {
            if (container != null) {
                free.push((DigestContainer) container);
            }
        }
    }
}
