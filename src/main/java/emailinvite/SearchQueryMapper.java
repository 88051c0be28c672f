/*
 * Maps a search query to a new Observable that reads the device contacts matching it, after saving
 * the query as the activity's searchKeyword.
 */
package emailinvite;

import com.syledor.tapatalkpro.directory.email_invate.EmailContactActivity;

import rx.Emitter;
import rx.Observable;
import rx.functions.Func1;

public final class SearchQueryMapper implements Func1 {
    public final EmailContactActivity activity;

    public SearchQueryMapper(EmailContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object call(Object object) {
        String query = (String) object;
        EmailContactActivity emailContactActivity = activity;
        emailContactActivity.searchKeyword = query;

        // Each query gets its own contacts read, using the same emitter as the initial load.
        return Observable
                .create(new ContactsQueryEmitter(emailContactActivity, query), Emitter.BackpressureMode.BUFFER);

    }
}
