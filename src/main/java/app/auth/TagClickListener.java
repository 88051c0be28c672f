/*
 * Opens a keyword search for a tapped interest tag. Only TagView clicks carrying a non-null
 * InterestTag do anything. The intent targets TKSearchContainerActivity, carries the tag's display
 * text as queryKeyword with forumfeedtrend set to true, and is started from the adapter's
 * activity.
 */
package app.auth;

import android.content.Intent;
import android.view.View;

import com.syledor.tapatalkpro.bean.InterestTag;
import com.syledor.tapatalkpro.directory.search.TKSearchContainerActivity;
import com.syledor.tapatalkpro.ui.TagView;

public final class TagClickListener implements View.OnClickListener {
    public final RelatedBlogAdapter adapter;

    public TagClickListener(RelatedBlogAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        if (view instanceof TagView) {
            InterestTag tag = ((TagView) view).getInterestTag();
            if (tag != null) {
                Intent intent = new Intent();
                intent.putExtra("forumfeedtrend", true);
                intent.putExtra("queryKeyword", tag.getTagDisplay());
                intent.setClass(adapter.context, TKSearchContainerActivity.class);
                adapter.context.startActivity(intent);
            }
        }
    }
}
