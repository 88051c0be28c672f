/*
 * Declares an abstract base that fixes the group and child holder types of an expandable adapter
 * and passes the category list straight to ExpandableListAdapter.
 */
package app.privacy.adapter

import com.selmemex.mobilesdk.model.Category
import consent.ui.expandable.ExpandableListAdapter
import consent.ui.expandable.holder.ExpandableChildViewHolder
import consent.ui.expandable.holder.ExpandableGroupViewHolder

abstract class BaseGroupAdapter<GVH : ExpandableGroupViewHolder, CVH : ExpandableChildViewHolder>(categories: List<Category>) : ExpandableListAdapter<GVH, CVH>(categories)
