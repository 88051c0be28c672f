package com.selmemex.mobilesdk.ui.expandablelist.model

/**
 * A group of the privacy manager's expandable lists: its title and its child items.
 */
open class ExpandableItem<T>(val title: String, val items: List<T>)
