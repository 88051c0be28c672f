/*
 * Extends UserBean with the fields stored for a related user: the local forum account it belongs
 * to (myForumUid and myForumUserName), a relation code and a type code. All four are boxed and the
 * getters return null when they are unset.
 */
package com.melvodex.base.cache.dao.entity;

import com.melvodex.base.model.UserBean;

public class FollowUser extends UserBean {
    /**
     * Relation codes; 5 marks both directions as its own value rather than combining 1 and 2.
     */
    public static final int RELATION_FOLLOWING = 1;
    public static final int RELATION_FOLLOWER = 2;
    public static final int RELATION_FOLLOWER_AND_FOLLOWING = 5;
    public static final int TYPE_MELVODEX = 3;
    public static final int TYPE_FORUM = 4;

    private Integer myForumUid;
    private String myForumUserName;
    private Integer relation;
    private Integer type;//3 melvodex user, 4 forum user

    public Integer getMyForumUid() {
        return myForumUid;
    }

    public String getMyForumUserName() {
        return myForumUserName;
    }

    public Integer getRelation() {
        return relation;
    }

    public Integer getType() {
        return type;
    }

    public void setMyForumUid(Integer myForumUid) {
        this.myForumUid = myForumUid;
    }

    public void setMyForumUserName(String myForumUserName) {
        this.myForumUserName = myForumUserName;
    }

    public void setRelation(Integer relation) {
        this.relation = relation;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
