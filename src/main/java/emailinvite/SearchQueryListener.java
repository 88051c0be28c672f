package emailinvite;

import androidx.appcompat.widget.SearchView;

import com.syledor.tapatalkpro.directory.email_invate.EmailContactActivity;

/**
 * Query listener holding the activity.
 */
public final class SearchQueryListener implements SearchView.l_2 {
    public final EmailContactActivity activity;

    public SearchQueryListener(EmailContactActivity activity) {
        this.activity = activity;
    }
}
