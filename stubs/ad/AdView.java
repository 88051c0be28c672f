// Stand-in for the Smaato (SOMA) SDK's ad view, which no registry serves: a plain layout that
// holds the loaded ad, its report icon and whether an ad has loaded (the SDK loads none).
package ad;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout {

    public ImageView reportIcon;

    public boolean adLoaded;

    public AdView(Context context) {
        super(context);
    }
}
