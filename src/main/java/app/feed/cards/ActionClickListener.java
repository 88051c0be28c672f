package app.feed.cards;

import android.view.View;

import app.feed.FeedActionHandler;
import com.syledor.tapatalkpro.directory.feed.CardActionName;

import net.pubnative.lite.sdk.models.Ad;
import net.pubnative.lite.sdk.models.ContentInfoIconAction;
import net.pubnative.lite.sdk.mraid.MRAIDView;
import net.pubnative.lite.sdk.views.PNAPIContentInfoView;

public final class ActionClickListener implements View.OnClickListener {
    public final int type;
    public final Object data;
    public final Object params;

    public ActionClickListener(int type, Object data, Object params) {
        this.type = type;
        this.data = data;
        this.params = params;
    }

    @Override
    public final void onClick(View view) {
        // Type selects how data and params are cast. 0 expects a TrendingGroupHolder and its
        // FeedActionHandler, 1 expects a content info view and action, and any other value expects
        // an MRAIDView and a String.
        switch (type) {
            case 0:
                ((FeedActionHandler) params).onMoreAction(CardActionName.TrendingCard_Group_Card_MoreAction,
                        ((TrendingGroupHolder) data).getAdapterPosition());
                break;
            case 1:
                Ad.e((PNAPIContentInfoView) data, (ContentInfoIconAction) params, view);
                break;
            default:
                MRAIDView.g((MRAIDView) data, (String) params, view);
        }
    }
}
