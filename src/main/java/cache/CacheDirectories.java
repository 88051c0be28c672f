package cache;

public class CacheDirectories {
}
