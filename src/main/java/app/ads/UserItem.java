package app.ads;

import com.melvodex.base.model.UserBean;

/**
 * A list row that stands for one user: it carries the user it shows.
 */
public class UserItem {
    public UserBean userBean;
}
