/*
 * Orders BlogListItem entries by category count, highest first.
 */
package app.social;

import com.syledor.tapatalkpro.bean.BlogListItem;

import java.util.Comparator;

public final class CategoryCountComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        final BlogListItem bean1 = (BlogListItem) first;
        final BlogListItem bean2 = (BlogListItem) second;
        // Equal count strings give 0 without parsing. Otherwise counts 5 and 12 give -(5-12)=7,
        // which places 12 first. Unequal counts must parse as integers.
        return bean1.getCategoryCount().equals(bean2.getCategoryCount()) ? 0 : -(Integer.parseInt(bean1.getCategoryCount()) - Integer.parseInt(bean2.getCategoryCount()));
    }
}
