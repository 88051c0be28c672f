/*
 * RxJava Action0 whose call shows the progress indicator of the given ProgressHelper and does
 * nothing else.
 */
package lannolor;

import rx.functions.Action0;

import app.util.ProgressHelper;

public final class ManageGroupAction implements Action0 {

    public final ProgressHelper presenter;

    public ManageGroupAction(ProgressHelper progress) {
        this.presenter = progress;
    }

    @Override
    public void call() {
        presenter.show();
    }

}
