/*
 * Single-method callback that receives a link string and its LinkContentType.
 */
package app.util2

import privacy.consent.LinkContentType

fun interface LinkClickListener {
    fun onLinkClick(link: String, type: LinkContentType)
}
