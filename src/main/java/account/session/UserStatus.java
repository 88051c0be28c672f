/*
 * A fixed-size list of four status strings; Arrays.asList rejects add and remove.
 */
package account.session;

import java.util.Arrays;
import java.util.List;

public final class UserStatus
{

    public static final List<String> invalidStatuses = Arrays.asList(new String[] { "banned", "unapproved", "inactive", "validating" });

}
