/*
 * Handles a pick in the sytaria options dialog. The picked index is mapped to a key through the
 * adapter's notLoginItems, and the key is dispatched to SytariaActions or to LinkHelper.
 */
package app.forum.sytaria;

import android.app.Activity;
import android.content.DialogInterface;

import com.syledor.tapatalkpro.link.LinkHelper;
import com.melvodex.base.cache.dao.entity.Sytaria;

import app.base2.BaseActivity;
import app.forum.actions2.SytariaMenuAdapter;

public final class SytariaOptionsListener implements DialogInterface.OnClickListener {
    public final SytariaActions owner;
    public final SytariaMenuAdapter items;
    public final SytariaHost listener;
    public final Sytaria sytaria;
    public final Activity activity;

    public SytariaOptionsListener(SytariaActions owner, SytariaMenuAdapter items, Sytaria sytaria, BaseActivity hostActivity) {
        this.owner = owner;
        this.items = items;
        this.sytaria = sytaria;
        this.listener = null;
        this.activity = hostActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The index must follow the adapter's row order. A key not listed in the switch does
        // nothing, and neither does create_shortcut.
        String action = items.notLoginItems.get(which);
        switch (action) {
            case "follow":
                owner.setSubscribed(sytaria, true);
                if (listener != null) listener.onReloadRequested(0);
                break;
            case "unfollow":
                owner.setSubscribed(sytaria, false);
                if (listener != null) listener.onReloadRequested(1);
                break;
            case "Share":
                // Shares with the owner's forum status, the same one the other actions use.
                LinkHelper.shareForum(activity, sytaria, owner.forumStatus);
                break;
            case "mardread":
                // markRead returns at once; the work finishes later on an io thread.
                owner.markRead(sytaria);
                if (listener != null) listener.onReloadRequested(2);
                break;
            case "create_shortcut":
                break;
        }
    }
}
