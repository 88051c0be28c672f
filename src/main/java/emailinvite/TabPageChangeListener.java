/*
 * Refreshes a tab's list when the view pager lands on it, and ignores scroll events. Page 0 shows
 * the activity's contacts passed through filterNewContacts, and page 1 shows matchedContacts.
 */
package emailinvite;

import androidx.viewpager.widget.ViewPager;

import com.syledor.tapatalkpro.directory.email_invate.EmailContactActivity;

public final class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    public final EmailContactActivity activity;

    public TabPageChangeListener(EmailContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageScrolled(int i, float f, int i2) {
    }

    @Override
    public void onPageSelected(int position) {
        EmailContactActivity emailContactActivity = activity;
        // The adapter's keyword is reset to empty before the list is replaced. Positions other
        // than 0 and 1 are ignored.
        if (position == 0) {
            // The fragment at each index must exist, since its adapter field is read without a
            // null check.
            InviteContactsFragment fragment = emailContactActivity.fragments[0];
            PersonListAdapter adapter = fragment.adapter;
            if (adapter != null) {
                adapter.keyword = "";
            }
            emailContactActivity = activity;
            emailContactActivity.updatePageContents(fragment, EmailContactActivity.filterNewContacts(emailContactActivity, emailContactActivity.contacts));
        } else if (position == 1) {
            InviteContactsFragment inviteContactsFragment = emailContactActivity.fragments[1];
            PersonListAdapter adapter = inviteContactsFragment.adapter;
            if (adapter != null) {
                adapter.keyword = "";
            }
            emailContactActivity = activity;
            emailContactActivity.updatePageContents(inviteContactsFragment, emailContactActivity.matchedContacts);
        }
    }
}
