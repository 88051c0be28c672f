/*
 * Something that can be shown or hidden and exposes its displayed view.
 */
package app.topic2;

import android.view.View;

public interface DisplayableItem {

    void show();

    void hide();

    View getDisplayedView();
}
