/*
 * Opens the owning fragment's options dialog for the one sytaria given at construction, reaching
 * the fragment through SytariaLongClickHandler's owner. Because the sytaria is fixed, the clicked
 * view does not change which sytaria is used.
 */
package app.forum.sytaria;

import android.view.View;

import com.melvodex.base.cache.dao.entity.Sytaria;

/**
 * Click listener that opens the actions menu for one fixed sytaria.
 */
public final class SytariaClickAction implements View.OnClickListener {
    public final Sytaria sytaria;
    public final SytariaLongClickHandler owner;

    @Override
    public final void onClick(View view) {
        SytariaBrowseFragment fragment = this.owner.owner;
        fragment.loader.showOptionsDialog(fragment.activity, this.sytaria);
    }

    public SytariaClickAction(SytariaLongClickHandler owner, Sytaria sytaria) {
        super();
        this.owner = owner;
        this.sytaria = sytaria;
    }
}
