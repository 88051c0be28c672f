/*
 * Lets code reach the hosting ForumActivity, its Toolbar and the current forum model through one
 * interface.
 */
package app.util;

import androidx.appcompat.widget.Toolbar;

import app.base2.ForumActivity;

import com.melvodex.base.model.MelvodexForum;

public interface ThemeActivity {
    ForumActivity getActivity();
    Toolbar getToolbar();

    MelvodexForum getForum();
}
