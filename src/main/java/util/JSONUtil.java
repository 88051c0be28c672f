package util;

public class JSONUtil {
}
