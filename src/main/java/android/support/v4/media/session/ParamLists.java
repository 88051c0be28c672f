package android.support.v4.media.session;

import java.util.ArrayList;

/** The parameter list of an engine call. */
public final class ParamLists {

    public static ArrayList newParamList(Object... params) {
        return ListUtils.listOf(params);
    }
}
