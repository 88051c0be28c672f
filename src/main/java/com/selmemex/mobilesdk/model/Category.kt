/*
 * An expandable list group whose name and Description children go to ExpandableItem. It also holds
 * notices, nested stack categories, and flags for audit, expanded, stack and OIU state.
 */
package com.selmemex.mobilesdk.model

import com.selmemex.mobilesdk.ui.expandablelist.model.ExpandableItem

data class Category(
    val name: String,
    val iconResource: Int,
    val childItems: List<Description>,
    val noticeList: MutableList<ConsentNotice> = mutableListOf(),
    val isAudit: Boolean = false,
    val isExpanded: Boolean = false,
    val isStack: Boolean = false,
    val stackDetailsList: MutableList<Category> = mutableListOf(),
    val isOIUEnabled: Boolean = false
) : ExpandableItem<Description>(name, childItems)
