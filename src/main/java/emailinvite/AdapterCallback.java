/*
 * Follow listener handed to the person-list adapter, keeping a reference to the invite fragment
 * that created it.
 */
package emailinvite;

public final class AdapterCallback implements PersonListAdapter.FollowListener {
    public final InviteContactsFragment fragment;

    public AdapterCallback(InviteContactsFragment fragment) {
        this.fragment = fragment;
    }
}
