/*
 * Maps a raw search reply to an ExploreModel holding the interest categories, and stores that
 * model in the app cache under tk_explore_v1. It returns null when the parsed reply has no data
 * object.
 */
package app.onboarding;

import com.syledor.tapatalkpro.bean.InterestTagBean;
import com.syledor.tapatalkpro.directory.search.ExploreModel;
import com.melvodex.base.network.engine.ParsedResponse;

import java.util.ArrayList;

import org.json.JSONObject;

import rx.functions.Func1;

import app.cache.CacheManager;

public final class ExploreModelMapper implements Func1 {
    public final ForumListParser parser;

    public ExploreModelMapper(ForumListParser punterRepository) {
        this.parser = punterRepository;
    }

    @Override
    public Object call(Object result) {
        ExploreModel exploreModel = null;
        JSONObject dataObject = ParsedResponse.parse(result).dataObject;

        if (dataObject != null) {
            exploreModel = new ExploreModel();
            // Without a category object the model is still created, cached and returned, just with
            // no categories list set.
            if (dataObject.has("category")) {
                JSONObject category = dataObject.optJSONObject("category");
                ForumListParser parser = this.parser;
                parser.getClass();
                ArrayList categoriesList = InterestTagBean.getFeedInerestTags(category);
                exploreModel.setCategoriesList(categoriesList);
            }

            try {
                // Cache failures are swallowed so the mapped model is still returned; -1 is the
                // lifetime argument, as for the not-onboarding categories entry.
                CacheManager.getInstance(parser.context).put("tk_explore_v1", exploreModel, -1);
            } catch (Exception e) {
            }
        }
        return exploreModel;
    }
}
