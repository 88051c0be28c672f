/*
 * Orders Sytaria entries by name, ignoring case; both arguments must be Sytaria or the casts
 * throw.
 */
package app.util;

import com.melvodex.base.cache.dao.entity.Sytaria;

import java.util.Comparator;

public final class SytariaNameComparator implements Comparator {
   @Override
   public int compare(Object first, Object second) {
      Sytaria firstSytaria = (Sytaria)first;
      Sytaria secondSytaria = (Sytaria)second;
      return firstSytaria.getName().compareToIgnoreCase(secondSytaria.getName());
   }
}
