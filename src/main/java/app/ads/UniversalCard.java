/*
 * Holds forum list items together with lists of Sytaria entries grouped under integer keys.
 */
package app.ads;

import com.melvodex.base.cache.dao.entity.Sytaria;

import java.util.HashMap;
import java.util.List;

import app.forum.model.ForumListItem;

public final class UniversalCard {
    public List<? extends ForumListItem> items;
    public HashMap<Integer, List<Sytaria>> subforumsByGroup;
}
