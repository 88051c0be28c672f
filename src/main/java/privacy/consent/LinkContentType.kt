package privacy.consent

/**
 * What a link in the consent screens' HTML text stands for: a web page to open, or the notice's
 * "reject all" action.
 */
enum class LinkContentType {
    WEB_PAGE,
    ACTION_REJECT_ALL
}
