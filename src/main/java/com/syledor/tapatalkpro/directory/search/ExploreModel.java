/*
 * Holds the explore screen's category list and search history, plus three deprecated lists, as a
 * Serializable object. Custom writeObject and readObject store only the first two lists. The
 * deprecated lists therefore come back null after deserialization.
 */
package com.syledor.tapatalkpro.directory.search;

import com.syledor.tapatalkpro.bean.InterestTagBean;
import com.melvodex.base.model.UserBean;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.List;

public class ExploreModel implements Serializable {

    /**
     * Fixed stream id; reading a stream whose class descriptor carries a different id fails.
     */
    private static final long serialVersionUID = 4246435127986531705L;

    private List<InterestTagBean> categoriesList;

    private List<String> searchHistoryList;

    @Deprecated
    private List<Object> recommendedGroupList;
    @Deprecated
    private List<Object> trendingList;
    @Deprecated
    private List<UserBean> kolList;

    // only the categories and the search history are serialized
    private void readObject(ObjectInputStream stream) throws IOException, ClassNotFoundException {
        // Reads in the same order writeObject writes: categories first, then history. Any
        // exception is caught, so a stream that fails partway leaves the remaining fields null.
        try {
            categoriesList = (List) stream.readObject();
            searchHistoryList = (List) stream.readObject();
        } catch (Exception e) {
        }
    }

    /**
     * Writes only these two lists, in the order readObject expects them. A failed write is caught
     * and not reported to the caller.
     */
    private void writeObject(ObjectOutputStream stream) throws IOException {
        try {
            stream.writeObject(categoriesList);
            stream.writeObject(searchHistoryList);
        } catch (IOException e) {
        }
    }

    public List<InterestTagBean> getCategoriesList() {
        return categoriesList;
    }

    public void setCategoriesList(List<InterestTagBean> categoriesList) {
        this.categoriesList = categoriesList;
    }

    /**
     * The deprecated lists keep their getters and setters but are not serialized.
     */
    public List<UserBean> getKolList() {
        return kolList;
    }

    public void setKolList(List<UserBean> kolList) {
        this.kolList = kolList;
    }

    public List<Object> getRecommendedGroupList() {
        return recommendedGroupList;
    }

    public void setRecommendedGroupList(List<Object> recommendedGroupList) {
        this.recommendedGroupList = recommendedGroupList;
    }

    public List<String> getSearchHistoryList() {
        return searchHistoryList;
    }

    public void setSearchHistoryList(List<String> searchHistoryList) {
        this.searchHistoryList = searchHistoryList;
    }

    public List<Object> getTrendingList() {
        return trendingList;
    }

    public void setTrendingList(List<Object> trendingList) {
        this.trendingList = trendingList;
    }
}
