// Stand-in for the Smaato (SOMA) SDK's ad report icon listener, which no registry serves: the SDK
// loads no ad, so there is no ad to report and a click does nothing.
package ad;

import android.view.View;

public class ReportIconClickListener implements View.OnClickListener {

    public ReportIconClickListener(Object task) {
    }

    @Override
    public void onClick(View view) {
    }
}
