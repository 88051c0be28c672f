// Stand-in for the Smaato (SOMA) SDK's close button, which no registry serves: a plain button
// with the word "Close", in the top right corner of a RelativeLayout.
package widget;

import android.content.Context;
import android.widget.Button;
import android.widget.RelativeLayout;

public class CloseButton extends Button {

    public CloseButton(Context context) {
        super(context);
        setText("Close");
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        setLayoutParams(params);
    }
}
