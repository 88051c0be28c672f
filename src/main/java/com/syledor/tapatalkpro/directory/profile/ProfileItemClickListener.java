/*
 * Forwards a tap on one adapter row to the profile action handler, passing the item found at a
 * position fixed when the listener was created.
 */
package com.syledor.tapatalkpro.directory.profile;

import android.view.View;

import com.syledor.tapatalkpro.directory.profile.view.EntryItemActionHandler;

public final class ProfileItemClickListener implements View.OnClickListener {
    public final ProfileAdapter owner;
    public final int position;


    /**
     * The position is captured once, so it indexes whatever owner.items holds at click time; if
     * the list shrank since binding, the get call throws.
     */
    public ProfileItemClickListener(ProfileAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ((EntryItemActionHandler) owner.itemListener).onItemClick(owner.items.get(position));
    }
}
