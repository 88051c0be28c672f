package app.sytazo

/**
 * The answer to awarding VIP to a post's author: whether the server took it, and the text to show.
 */
class AwardVipResult(val success: Boolean, val message: String?)
