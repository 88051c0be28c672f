/*
 * Reaction types a post's react list can be split by; the container activity orders its pages
 * like, dislike, thank, award.
 */
package com.syledor.tapatalkpro.forum.thread.react

enum class PostReactType {
    LIKE, THANK, DISLIKE, AWARD
}
