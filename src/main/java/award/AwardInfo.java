package award;

/**
 * The award state of one post, kept per post id by the thread page and handed to its post row.
 */
public class AwardInfo {
}
