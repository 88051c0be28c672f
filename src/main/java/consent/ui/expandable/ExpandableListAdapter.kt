/*
 * Turns a list of groups into flat RecyclerView rows through ExpandableList, where view type 2
 * marks a group row and 1 marks a child row. A click on a group goes to ExpandCollapseController,
 * which toggles the group and reports back through onGroupExpanded or onGroupCollapsed so the
 * matching range of rows is inserted or removed. Creating and binding rows casts the adapter to
 * PrivacyInfoAdapter and each group to Category, so it works only for a PrivacyInfoAdapter whose
 * groups are Category objects holding Description items. Colours, fonts and texts are read from
 * ConsentRules each time a row is bound, and a group row's expanded state is read through
 * expandController.expandableList.
 */
package consent.ui.expandable

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.room.m_2
import app.consent.config.ConsentRules
import app.consent.config.ConsentSdk
import app.inbox.ActionClickListener
import app.privacy.adapter.DialogClickListener
import app.privacy.adapter.ConsentNoticeAdapter
import app.privacy.adapter.PrivacyInfoAdapter
import app.privacy.adapter.StackDetailsAdapter
import com.selmemex.mobilesdk.R
import com.selmemex.mobilesdk.model.Category
import com.selmemex.mobilesdk.model.Description
import expandablelist.ExpandableList
import androidx.core.graphics.drawable.DrawableCompat as DrawableUtils
import listener.ExpandableAdapterChild
import listener.ExpandableAdapterGroup
import consent.ui.expandable.holder.ExpandableChildViewHolder as ChildViewHolder
import consent.ui.expandable.holder.ExpandableGroupViewHolder as GroupViewHolder

/**
 * GVH and CVH are bounded by the group and child holder types, but the bodies below cast to
 * PrivacyInfoAdapter's own holders rather than to these parameters.
 */
abstract class ExpandableListAdapter<GVH, CVH>(list: List<Any?>?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), ExpandableAdapterGroup,
    ExpandableAdapterChild where GVH : GroupViewHolder?, CVH : ChildViewHolder? {
    /**
     * Built once from the constructor list, it supplies the positions, child counts and groups
     * that every row is resolved against.
     */
    val expandableList: ExpandableList = ExpandableList(list)

    /**
     * This adapter is passed as the listener, so the controller's toggles come back to
     * onGroupExpanded and onGroupCollapsed.
     */
    val expandController: ExpandCollapseController =
        ExpandCollapseController(expandableList, this)

    /**
     * The click is handled by the controller and this method returns whatever its toggleGroup
     * reports; flatPos is the adapter position of the clicked group row.
     */
    override fun onGroupClick(flatPos: Int): Boolean = expandController.toggleGroup(flatPos)

    override fun onGroupExpanded(positionStart: Int, itemCount: Int) {
        // A zero-count range is skipped, so expanding a group with nothing to show sends no
        // notification.
        if (itemCount > 0) notifyItemRangeInserted(positionStart, itemCount)
    }

    override fun onGroupCollapsed(positionStart: Int, itemCount: Int) {
        // This is the same guard as on expand: nothing is removed when the group had no rows to
        // hide.
        if (itemCount > 0) notifyItemRangeRemoved(positionStart, itemCount)
    }

    /**
     * Sums expandableList.childCount over every group index; with no groups the result is 0 and
     * the list shows no rows.
     */
    override fun getItemCount(): Int {
        var i = 0

        for (groupPos in expandableList.groups.indices) {
            i += expandableList.childCount(groupPos)
        }
        return i
    }

    override fun getItemViewType(position: Int): Int {
        // The type is the one ExpandableList resolves for this flat position, and
        // onCreateViewHolder accepts only 2 or 1.
        val flatPos = expandableList.positionAt(position)

        return flatPos.type
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // group row
            2 -> {
                val viewGroup: View = LayoutInflater.from(parent.context).inflate(
                    R.layout.lr_privacy_manager_item_group_parent,
                    parent,
                    false
                )
                // The cast throws ClassCastException unless this adapter is a PrivacyInfoAdapter;
                // the holder is built from that adapter's inner GroupViewHolder class.
                val groupHolder: GroupViewHolder =
                    (this as PrivacyInfoAdapter).GroupViewHolder(viewGroup)
                // Only the group holder gets a reference back to this adapter; the child holder
                // built below does not.
                groupHolder.adapter = this
                groupHolder
            }

            // child row
            1 -> {
                val viewChild: View = LayoutInflater.from(parent.context).inflate(
                    R.layout.lr_privacy_manager_item_group_child,
                    parent,
                    false
                )
                (this as PrivacyInfoAdapter).ChildViewHolder(viewChild)
            }

            else -> {
                // Any type other than 2 or 1 ends here, so positionAt must only produce those two.
                throw IllegalArgumentException("viewType is not valid")
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The row is resolved into a group index and, for child rows, an index inside that group.
        val flatPos = expandableList.positionAt(position)

        // Both row types read the same group object, which each branch then casts to Category.
        val group = expandableList.groups[flatPos.groupPos]
        when (flatPos.type) {
            // group row
            2 -> {

                val groupHolder: GroupViewHolder = holder as GroupViewHolder
                (groupHolder as PrivacyInfoAdapter.GroupViewHolder?)?.let { groupHolderCasted ->
                    var category: Category = group as Category
                    m_2.v(groupHolderCasted.nameView, (this as PrivacyInfoAdapter).headingTextColor)
                    m_2.p(groupHolderCasted.nameView, (this as PrivacyInfoAdapter).customFontBold)
                    groupHolderCasted.nameView.setText(category.name)
                    // Stack groups announce accessibilityStackInfo and other groups
                    // accessibilityTopic; when localization is missing, the content description is
                    // empty.
                    val hint = if (category.isStack)
                        ConsentRules.langLocalization?.accessibilityStackInfo ?: ""
                    else
                        ConsentRules.langLocalization?.accessibilityTopic ?: ""
                    groupHolderCasted.nameView.contentDescription = hint
                    // Stacks pass 0 as the icon argument and other categories pass their
                    // iconResource, with the down arrow passed in both cases.
                    m_2.h(
                        groupHolderCasted.nameView,
                        if (category.isStack) 0 else category.iconResource,
                        R.drawable.lr_privacy_manager_ic_arrow_down
                    )
                    // getCompoundDrawables returns the left, top, right and bottom drawables, so
                    // index 0 below is the left one and index 2 is the right one, whatever the
                    // local names say.
                    val drawables: Array<Drawable?> =
                        groupHolderCasted.nameView.getCompoundDrawables()
                    if (drawables.isNotEmpty()) {
                        val topDrawable: Drawable? = drawables.get(0)
                        val endDrawable: Drawable? = drawables.get(2)
                        topDrawable?.let {
                            // The tint is applied only when the colour is set and not blank;
                            // Color.parseColor throws IllegalArgumentException for a string it
                            // cannot parse, such as "#12" instead of "#RRGGBB".
                            if (ConsentRules.uiConfig?.paragraphFontColor.isNullOrBlank().not()) {
                                val wrappedTopDrawable = DrawableUtils.wrap(topDrawable)
                                wrappedTopDrawable.setTint(
                                    Color.parseColor(
                                        ConsentRules.uiConfig?.paragraphFontColor
                                    )
                                )
                            }
                        }
                        endDrawable?.let {
                            // The right drawable takes the accent colour under the same blank
                            // check.
                            if (ConsentRules.uiConfig?.accentFontColor.isNullOrBlank().not()) {
                                val wrappedEndDrawable = DrawableUtils.wrap(endDrawable)
                                wrappedEndDrawable.setTint(
                                    Color.parseColor(
                                        ConsentRules.uiConfig?.accentFontColor
                                    )
                                )
                            }
                        }
                    }

                    // Expand or collapse the list
                    val selectedGroup: Int = expandController.expandableList.groups.indexOf(group)
                    // indexOf matches by equality and returns the first hit, so two equal
                    // categories would both read the first one's flag. The state is applied on
                    // every bind so that a reused holder shows this group's state.
                    if (expandController.expandableList.expanded[selectedGroup]) {
                        groupHolder.expand()
                    } else {
                        groupHolder.collapse()
                    }
                }
            }

            // child row
            1 -> {
                val childHolder: ChildViewHolder = holder as ChildViewHolder
                // This shadows the method parameter: from here on, position is the child index
                // inside the group, not the adapter position.
                val position: Int = flatPos.childPos
                (childHolder as PrivacyInfoAdapter.ChildViewHolder?)?.let { childHolderCasted ->
                    val category: Category = group as Category
                    // Each item of the category must be a Description for this cast to succeed; a
                    // null text becomes an empty string, and a null tip becomes an empty tip.
                    val description = category.items[position] as Description
                    val description_text: String = description.text.orEmpty()
                    val noticeList = category.noticeList
                    val vendors = category.stackDetailsList
                    val audit: Boolean = category.isAudit
                    val tip: String = description.tip ?: ""
                    if (audit) {
                        childHolderCasted.auditLayout.visibility = View.VISIBLE
                        m_2.p(childHolderCasted.auditTitleView, (this as PrivacyInfoAdapter).customFontBold)
                        m_2.p(childHolderCasted.resetView, (this as PrivacyInfoAdapter).customFontlRegular)
                        m_2.p(childHolderCasted.copyView, (this as PrivacyInfoAdapter).customFontlRegular)
                        m_2.p(childHolderCasted.codeView, (this as PrivacyInfoAdapter).customFontlRegular)

                        m_2.v(
                            childHolderCasted.codeView,
                            (this as PrivacyInfoAdapter).subHeadingTextColor
                        )
                        m_2.v(
                            childHolderCasted.auditTitleView,
                            (this as PrivacyInfoAdapter).subHeadingTextColor
                        )
                        m_2.v(
                            childHolderCasted.copyView,
                            ConsentRules.uiConfig?.accentFontColor
                        )
                        m_2.v(
                            childHolderCasted.resetView,
                            ConsentRules.uiConfig?.accentFontColor
                        )

                        // The audit id comes from ConsentSdk.gvlSnapshotSource; when that source
                        // is null the view is given null, which a TextView shows as empty.
                        childHolderCasted.codeView.setText(
                            ConsentSdk.gvlSnapshotSource?.getAuditId()
                        )

                        // Without localization, the reset, copy and title views keep whatever text
                        // they already hold.
                        if (ConsentRules.langLocalization != null) {
                            m_2.x(
                                childHolderCasted.resetView,
                                ConsentRules.langLocalization?.resetMyAuditId
                            )
                            m_2.x(
                                childHolderCasted.copyView,
                                ConsentRules.langLocalization?.copyToClipboard
                            )
                            childHolderCasted.auditTitleView.setText(
                                ConsentRules.langLocalization?.myAuditId
                            )
                        }
                        // The copy and reset buttons each get a new listener on every bind,
                        // replacing the one set for the row this holder showed before.
                        childHolderCasted.copyView.setOnClickListener(
                            ActionClickListener(
                                2,
                                childHolderCasted,
                                this
                            )
                        )

                        childHolderCasted.resetView.setOnClickListener(
                            DialogClickListener(
                                0,
                                this,
                                childHolderCasted
                            )
                        )
                    } else {
                        // Holders are reused, so one that last showed an audit category would keep
                        // the audit block visible without this.
                        childHolderCasted.auditLayout.visibility = View.GONE
                    }
                    m_2.p(childHolderCasted.tipView, (this as PrivacyInfoAdapter).customFontlRegular)
                    // tip is never null here, so only the blank check matters; a tip of "Allow"
                    // with the localized label "Tip" shows "Tip" and "Allow" on two lines.
                    if(!tip.isNullOrBlank()){
                        childHolderCasted.tipView.visibility = View.VISIBLE
                        m_2.v(childHolderCasted.tipView, ConsentRules.uiConfig?.tabTitleFontColor)
                        childHolderCasted.tipView.setText("${ConsentRules.langLocalization?.tip}\n$tip")
                    }else
                        childHolderCasted.tipView.visibility = View.GONE

                    m_2.v(
                        childHolderCasted.descriptionView,
                        (this as PrivacyInfoAdapter).subHeadingTextColor
                    )
                    // The accent colour falls back to #ff8b00 when uiConfig or its accentFontColor
                    // is null.
                    m_2.s(
                        childHolderCasted.descriptionView,
                        ConsentRules.uiConfig?.accentFontColor ?: "#ff8b00"
                    )

                    m_2.p(childHolderCasted.descriptionView, (this as PrivacyInfoAdapter).customFontlRegular)
                    childHolderCasted.descriptionView.setHTMLText(description_text)
                    this.linkClickListener?.let { childHolderCasted.descriptionView.setLinkClickListener(it) }
                    // Notices take priority: a category with both notices and stack details shows
                    // only its notices, and the vendor list is used only when there are no
                    // notices.
                    if (noticeList.size > 0) {
                        childHolderCasted.groupRecycler.setLayoutManager(
                            LinearLayoutManager(
                                childHolderCasted.groupRecycler.getContext()
                            )
                        )
                        // A new ConsentNoticeAdapter is built on every bind and stored in the
                        // noticeAdapter field, so after a bind the field refers to the adapter of
                        // the most recently bound notice row.
                        this.noticeAdapter =
                            ConsentNoticeAdapter(
                                this.headingTextColor,
                                childHolderCasted,
                                this.customFontBold
                            )
                        childHolderCasted.groupRecycler.adapter = this.noticeAdapter

                        childHolderCasted.groupRecycler.visibility = View.VISIBLE
                        this.noticeAdapter?.setNotices(noticeList)
                        // Called after setNotices so that the nested list redraws with this
                        // category's notices.
                        this.noticeAdapter?.notifyDataSetChanged()
                    } else {
                        if (vendors.size > 0) {
                            // The description colour and the font colour passed on below are both
                            // paragraphFontColor.
                            val descriptionColor: String? =
                                ConsentRules.uiConfig?.paragraphFontColor
                            val fontColor: String? = ConsentRules.uiConfig?.paragraphFontColor
                            // Font names are read through configuration.uiConfig rather than
                            // ConsentRules.uiConfig, and fall back to an empty string when any
                            // level is null.
                            val fontRegular: String =
                                ConsentRules.configuration?.uiConfig?.globalUiConfig?.androidCustomFont?.androidRegularFontName
                                    ?: ""
                            val fontBold: String =
                                ConsentRules.configuration?.uiConfig?.globalUiConfig?.androidCustomFont?.androidBoldFontName
                                    ?: ""
                            this.stackDetailsAdapter = StackDetailsAdapter(
                                descriptionColor,
                                vendors,
                                fontColor,
                                fontRegular,
                                fontBold
                            )
                            childHolderCasted.groupRecycler.setLayoutManager(
                                LinearLayoutManager(
                                    childHolderCasted.groupRecycler.getContext()
                                )
                            )
                            childHolderCasted.groupRecycler.adapter =
                                this.stackDetailsAdapter
                            childHolderCasted.groupRecycler.visibility = View.VISIBLE
                        } else {
                            // The nested list is hidden when the category has neither notices nor
                            // vendors, so a reused holder does not show the previous row's nested
                            // list.
                            childHolderCasted.groupRecycler.visibility = View.GONE
                        }
                    }
                }
            }
        }
    }
}
