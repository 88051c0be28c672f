/*
 * Defines the contract for a contextual action mode: an implementation exposes and changes a
 * title, subtitle, custom view and MenuBuilder menu, rebuilds the menu through invalidate and ends
 * the mode through finish. The nested Callback is the client side, answering menu creation,
 * preparation, item clicks and destruction for a given mode. mTag is free storage for callers, and
 * mTitleOptional holds the title-optional flag that implementations set.
 */
package app.actionmode;

import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.view.menu.MenuBuilder;

public abstract class ActionMode {
    public Object mTag;
    public boolean mTitleOptional;

    public abstract void setTitle(CharSequence title);
    public abstract void setTitle(int id);
    public abstract void setSubtitle(CharSequence subtitle);
    public abstract void setSubtitle(int id);
    public abstract void setCustomView(View view);
    public abstract void invalidate();
    public abstract void finish();
    public abstract MenuBuilder getMenu();
    public abstract CharSequence getTitle();
    public abstract CharSequence getSubtitle();
    public abstract View getCustomView();
    public abstract MenuInflater getMenuInflater();

    public abstract void setTitleOptional(boolean titleOptional);
    public abstract boolean isTitleOptional();
    public interface Callback {
        public boolean onCreate(ActionMode mode, MenuBuilder menu);
        public boolean onPrepare(ActionMode mode, MenuBuilder menu);
        public boolean onActionItemClicked(ActionMode mode, MenuItem item);
        public void onDestroy(ActionMode mode);
    }
}
