/*
 * Maps a Boolean confirmation to itself, calling unfollow on the controller only when it is true;
 * a null input fails on unboxing.
 */
package app.follow2;

import rx.functions.Func1;

public final class RefreshFunc implements Func1 {
    public final FollowController outer;

    public RefreshFunc(FollowController outer) {
        this.outer = outer;
    }

    @Override
    public final Object call(Object o) {
        boolean confirmed = (boolean) o;
        if (confirmed == true) {
            outer.unfollow();
        }
        return Boolean.valueOf(confirmed);
    }
}
