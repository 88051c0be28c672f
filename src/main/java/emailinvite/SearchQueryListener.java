package emailinvite;

import androidx.appcompat.widget.SearchView;

import com.syledor.tapatalkpro.directory.email_invate.EmailContactActivity;

/**
 * Query listener holding the activity.
 */
public final class SearchQueryListener implements SearchView.OnQueryTextListener {
    public final EmailContactActivity activity;

    public SearchQueryListener(EmailContactActivity activity) {
        this.activity = activity;
    }

    // Each change goes to the activity's search stream, which debounces it and filters the tabs.
    @Override
    public boolean onQueryTextChange(String newText) {
        activity.searchSubject.onNext(newText);
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        activity.searchSubject.onNext(query);
        return true;
    }
}
