/*
 * Runs an action mode on top of an ActionBarContextView: title, subtitle, the title-optional flag
 * and the custom view are forwarded to that view, while the menu is a MenuBuilder this object
 * creates and owns. The mode registers itself as the menu's callback, so item selections reach
 * Callback.onActionItemClicked. invalidate asks the callback to prepare the menu again, and finish
 * notifies onDestroy a single time.
 */
package app.actionmode;

import android.content.Context;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.view.SupportMenuInflater;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.ActionBarContextView;

import java.lang.ref.WeakReference;

public final class ToolbarActionMode extends ActionMode
        implements MenuBuilder.Callback {
    public final Context context;
    public final ActionBarContextView contextView;
    public final ActionMode.Callback callback;
    public final MenuBuilder menu;
    /**
     * Held weakly so the mode does not keep the custom view alive; getCustomView returns null once
     * the view has been collected or after setCustomView(null).
     */
    public WeakReference<View> customViewRef;

    /**
     * Set by the first finish call and never cleared, so a finished mode stays finished.
     */
    public boolean finished;

    public ToolbarActionMode(Context context, ActionBarContextView contextView, ActionMode.Callback callback) {
        this.context = context;
        this.contextView = contextView;
        this.callback = callback;
        MenuBuilder menuBuilder = new MenuBuilder(contextView.getContext());
        // 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM, so items that set no show-as-action value of their
        // own appear as action buttons when space allows.
        menuBuilder.setDefaultShowAsAction(1);
        this.menu = menuBuilder;
        this.menu.setCallback(this);
    }

    @Override
    public final boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
        return callback.onActionItemClicked(this, item);
    }

    @Override
    public final void onMenuModeChange(MenuBuilder menu) {
        // Re-runs the callback's onPrepare before opening the overflow, so the items shown match
        // the current state.
        invalidate();
        contextView.showOverflowMenu();
    }

    @Override
    public final void finish() {
        // Repeated calls return here, so onDestroy runs at most once per mode.
        if (finished) {
            return;
        }
        finished = true;
        callback.onDestroy(this);
    }

    @Override
    public final View getCustomView() {
        return customViewRef != null ? customViewRef.get() : null;
    }

    @Override
    public final MenuBuilder getMenu() {
        return menu;
    }

    @Override
    public final MenuInflater getMenuInflater() {
        return new SupportMenuInflater(contextView.getContext());
    }

    @Override
    public final CharSequence getSubtitle() {
        return contextView.getSubtitle();
    }

    @Override
    public final CharSequence getTitle() {
        return contextView.getTitle();
    }

    @Override
    public final void invalidate() {
        callback.onPrepare(this, menu);
    }

    @Override
    public final boolean isTitleOptional() {
        return contextView.isTitleOptional();
    }

    @Override
    public final void setCustomView(View view) {
        contextView.setCustomView(view);
        customViewRef = view != null ? new WeakReference<>(view) : null;
    }

    @Override
    public final void setSubtitle(int resId) {
        // Resolved with the constructor's context rather than the context view's, then routed
        // through the CharSequence overload.
        setSubtitle(context.getString(resId));
    }

    @Override
    public final void setSubtitle(CharSequence subtitle) {
        contextView.setSubtitle(subtitle);
    }

    @Override
    public final void setTitle(int resId) {
        setTitle(context.getString(resId));
    }

    @Override
    public final void setTitle(CharSequence title) {
        contextView.setTitle(title);
    }

    @Override
    public final void setTitleOptional(boolean titleOptional) {
        mTitleOptional = titleOptional;
        contextView.setTitleOptional(titleOptional);
    }

}
