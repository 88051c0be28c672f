/*
 * Serves an expandable list from the groups field: each GroupBean gives a header title and a
 * children list, and the subclass builds the child rows. Positions index straight into groups, so
 * activity, groups and sectionListView must be set before the list asks for views or section
 * states. Group and child ids come from arithmetic on positions and are not stable.
 */
package app.ui.section;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.syledor.tapatalkpro.ui.GroupBean;
import com.syledor.tapatalkpro.view.SectionTitleListView;
import com.melvodex.volvocarsclub.R;

import app.feed.CardListHost;
import app.util.DimenUtils;

import java.util.ArrayList;

/** A sectioned expandable list's adapter: titled group headers; a subclass gives the rows (getChildView). */
public abstract class SectionTitleAdapter extends BaseExpandableListAdapter implements SectionTitleListView.Listener, CardListHost {
    public AppCompatActivity activity;
    public ArrayList<GroupBean> groups;
    public SectionTitleListView sectionListView;
    public boolean showGroupHeaders = true;

    @Override
    public final boolean hasStableIds() {
        return false;
    }

    // 2 for a group's last child, 0 for a collapsed group header or a single group, otherwise 1
    @Override
    public final int getSectionTitleState(int groupPosition, int un_group_location) {
        // With one group, or none, the answer is always 0. A group with no children has childCount
        // - 1 equal to -1, so its header position -1 returns 2 before the expanded check is
        // reached.
        int childCount = getChildrenCount(groupPosition);
        if (getGroupCount() > 1) {
            if (un_group_location == childCount - 1) {
                return 2;
            }
            if (un_group_location == -1
                    && !this.sectionListView.isGroupExpanded(groupPosition)) {
                return 0;
            }
            return 1;
        }
        return 0;
    }

    @Override
    public final void bindGroupTitle(View convertView, int groupPosition) {
        // A negative position is clamped to the first group, so groups must not be empty.
        if (groupPosition < 0) {
            groupPosition = 0;
        }
        ((TextView) convertView.findViewById(R.id.section_title_text)).setText(this.groups.get(groupPosition).getTitle());
    }

    @Override
    public final void onItemSelected(Object object) {
    }

    @Override
    public final void onRefresh() {
    }

    @Override
    public final boolean isChildSelectable(int groupPosition, int innerPosition) {
        return true;
    }

    @Override
    public final Object getChild(int groupPosition, int innerPosition) {
        // A negative inner position is clamped to the group's first child.
        if (innerPosition < 0) {
            innerPosition = 0;
        }
        return this.groups.get(groupPosition).getChildrenList().get(innerPosition);
    }

    @Override
    public final long getChildId(int groupPosition, int innerPosition) {
        // Group 2, child 5 gives 205; ids stay distinct only while every group has fewer than 100
        // children.
        return (groupPosition * 100) + innerPosition;
    }

    @Override
    public final int getChildrenCount(int groupPosition) {
        // A negative position counts as an empty group instead of indexing groups.
        if (groupPosition < 0) {
            return 0;
        }
        return this.groups.get(groupPosition).getChildrenList().size();
    }

    @Override
    public final Object getGroup(int groupPosition) {
        return this.groups.get(groupPosition).getTitle();
    }

    @Override
    public final int getGroupCount() {
        return this.groups.size();
    }

    @Override
    public final long getGroupId(int groupPosition) {
        return groupPosition * 100;
    }

    @Override
    public final View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Only the header layout reuses convertView, and the 49 dp minimum height is set just
        // once, when the view is inflated. With headers off, a new header view is inflated on
        // every call.
        if (this.showGroupHeaders) {
            if (convertView == null) {
                convertView = LayoutInflater.from(this.activity).inflate(R.layout.section_title_view, null);
                convertView.setMinimumHeight(DimenUtils.dpToPx(this.activity, 49.0f));
            }
            ((TextView) convertView.findViewById(R.id.section_title_text)).setText((String) getGroup(groupPosition));
            // Clickable stays false, so the header does not take clicks as its own.
            convertView.setClickable(false);
            return convertView;
        }
        View view = LayoutInflater.from(this.activity).inflate(R.layout.section_title_view_no_group, null);
        view.setClickable(false);
        return view;
    }
}
