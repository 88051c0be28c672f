/*
 * Holds four lists for search recommendations and serializes them by hand. writeObject writes
 * trendingList, sytariaList, newArticleList and kolList in that order, and readObject reads and
 * casts them in the same order, so the two methods must change together. Getters and setters hand
 * out and store the lists as they are.
 */
package com.syledor.tapatalkpro.forum.search;

import com.syledor.tapatalkpro.bean.BlogListItem;
import com.melvodex.base.cache.dao.entity.Sytaria;
import com.melvodex.base.model.UserBean;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ForumSearchRecommendModel implements Serializable{

    /**
     * A fixed id lets streams written before a compatible class change still be read.
     */
    private static final long serialVersionUID = 424955084140185498L;
    private List<Object> trendingList;
    private List<Sytaria> sytariaList;
    private ArrayList<BlogListItem> newArticleList;
    private List<UserBean> kolList;


    /**
     * The parameter named out is the input stream. Any exception while reading, including a failed
     * cast, is caught and printed instead of thrown, so fields read before the failure keep their
     * values and later ones stay null.
     */
    private void readObject(java.io.ObjectInputStream out) throws IOException,ClassNotFoundException {
        try{
            trendingList = (List<Object>) out.readObject();
            sytariaList = (List<Sytaria>) out.readObject();
            newArticleList = (ArrayList<BlogListItem>) out.readObject();
            kolList = (List<UserBean>) out.readObject();
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An IOException while writing is caught and printed, so the caller is not told and the stream
     * may hold only the lists written before it.
     */
    private void writeObject(java.io.ObjectOutputStream out ) throws IOException {
        try {
            out.writeObject(trendingList);
            out.writeObject(sytariaList);
            out.writeObject(newArticleList);
            out.writeObject(kolList);
        }catch (IOException e) {
            e.printStackTrace();
        }
    }

    public List<UserBean> getKolList() {
        return kolList;
    }

    public ArrayList<BlogListItem> getNewArticleList() {
        return newArticleList;
    }

    public List<Sytaria> getSytariaList() {
        return sytariaList;
    }

    public List<Object> getTrendingList() {
        return trendingList;
    }

    public void setKolList(List<UserBean> kolList) {
        this.kolList = kolList;
    }

    public void setNewArticleList(ArrayList<BlogListItem> newArticleList) {
        this.newArticleList = newArticleList;
    }

    public void setSytariaList(List<Sytaria> sytariaList) {
        this.sytariaList = sytariaList;
    }

    public void setTrendingList(List<Object> trendingList) {
        this.trendingList = trendingList;
    }
}
