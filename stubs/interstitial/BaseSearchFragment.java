// Stand-in for the Smaato (SOMA) SDK's base of its full-screen ad activities, which no registry
// serves: the screen is one RelativeLayout (container) that the ad and its close button go in.
package interstitial;

import android.app.Activity;
import android.os.Bundle;
import android.widget.RelativeLayout;

import widget.CloseButton;

public class BaseSearchFragment extends Activity {

    protected RelativeLayout container;

    protected CloseButton closeButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        container = new RelativeLayout(this);
        setContentView(container);
    }
}
