/*
 * Walks the stored Sytaria tree through the DAO. It finds the path down to one entry, collects the
 * chain of parents up from one entry, and reads subscription state.
 */
package app.util;

import com.melvodex.base.cache.dao.TkForumDaoCore;
import com.melvodex.base.cache.dao.entity.Sytaria;

import java.util.ArrayList;
import java.util.Iterator;

public final class SytariaUtils {
   /**
    * Depth-first search: each entry's children are fetched from the DAO and searched recursively.
    * On a match, the entry and then each ancestor are appended as the recursion returns, so the
    * path runs target first, root last; e.g. A > B > C searching for C gives [C, B, A]. Any
    * exception makes it return false.
    */
   public static boolean addPathToSytaria(String sytariaId, ArrayList subforums, ArrayList path) {
      try {
         if(!StringUtils.isEmpty(sytariaId) && !androidx.room.m_2.G(subforums)) {
            Iterator iterator = subforums.iterator();

            while(iterator.hasNext()) {
               Sytaria sytaria = (Sytaria)iterator.next();
               ArrayList children = TkForumDaoCore.getSytariaDao().fetchChildData(sytaria.getMelvodexForumId(), sytaria.getSytariaId());
               if(sytariaId.equalsIgnoreCase(sytaria.getSytariaId())) {
                  path.add(sytaria);
                  return true;
               }

               if(addPathToSytaria(sytariaId, children, path)) {
                  path.add(sytaria);
                  return true;
               }
            }
         }
      } catch (Exception e) {
      }

      return false;
   }

   public static Sytaria findSytaria(int forumId, String sytariaId) {
      if(StringUtils.isEmpty(sytariaId)) {
         return null;
      } else {
         // The chain starts with the entry fetched for sytariaId, followed by its parents. The
         // loop returns the first element whose id matches ignoring case, or null if none does.
         ArrayList<Sytaria> ancestors = new ArrayList<>();
         loadAncestors(forumId, sytariaId, ancestors);
         if(androidx.room.m_2.G(ancestors)) {
            return null;
         } else {
            Iterator<Sytaria> iterator = ancestors.iterator();

            Sytaria sytaria;
            do {
               if(!iterator.hasNext()) {
                  return null;
               }

               sytaria = iterator.next();
            } while(!sytariaId.equalsIgnoreCase(sytaria.getSytariaId()));

            return sytaria;
         }
      }
   }

   /**
    * Returns false only when a DAO lookup finds nothing; e.g. C with parent B, B with parent A,
    * and A with an empty parent id gives [C, B, A] and true.
    */
   public static boolean loadAncestors(int forumId, String sytariaId, ArrayList<Sytaria> ancestors) {
      Sytaria sytaria = TkForumDaoCore.getSytariaDao().fetchSytaria(forumId, sytariaId);
      if(sytaria != null) {
         // Stop on a cycle in the parent chain
         if(ancestors.contains(sytaria)) {
            return true;
         } else {
            ancestors.add(sytaria);
            return StringUtils.isEmpty(sytaria.getParentForumId()) ? true : loadAncestors(forumId, sytaria.getParentForumId(), ancestors);
         }
      } else {
         return false;
      }
   }

   public static ArrayList<Sytaria> getSubscribedSubforums(int forumId) {
      ArrayList<Sytaria> subforums = (ArrayList)TkForumDaoCore.getSytariaDao().getSubscribeSubforumsOrderbyAsc(forumId);
      // A null DAO result becomes an empty list, so callers never get null.
      if(subforums == null) {
         subforums = new ArrayList<>();
      }

      return subforums;
   }

   public static boolean isSubscribed(int forumId, String sytariaId) {
      Sytaria sytaria = TkForumDaoCore.getSytariaDao().fetchSytaria(forumId, sytariaId);
      // An entry that is missing counts as not subscribed.
      return sytaria != null && sytaria.isSubscribe();
   }
}
