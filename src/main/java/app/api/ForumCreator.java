/*
 * Carries an application context and the fields of a new forum, which CreateForumAction turns into
 * its create request.
 */
package app.api;

import android.content.Context;

public final class ForumCreator {

    public final Context context;

    public ForumCreator(Context context) {
        // Keeps only the application context, so holding a ForumCreator doesn't keep an activity
        // alive.
        this.context = context.getApplicationContext();
    }

    public static final class ForumDraft {
        public final String name;
        public final String handle;
        public final boolean approve;
        public final boolean memberOnly;
        /**
         * Optional fields that can be set after construction; CreateForumAction leaves each of
         * them out of the request when it is empty.
         */
        public String color;
        public String cover;
        public String logo;

        public ForumDraft(String name, String handle, boolean approve, boolean memberOnly) {
            this.name = name;
            this.handle = handle;
            this.approve = approve;
            this.memberOnly = memberOnly;
        }
    }

}
