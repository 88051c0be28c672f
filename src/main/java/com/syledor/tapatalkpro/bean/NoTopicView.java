package com.syledor.tapatalkpro.bean;

/**
 * The row a topic list shows when there is no topic.
 */
public class NoTopicView {
}
