/*
 * A serializable bean of the logged-in user, with the user id and the int flag isCompletionInfo;
 * AppEnvironment hands out an empty one while nobody is logged in.
 */
package com.hb.weex.net.model.user;

import java.io.Serializable;

/**
 * The logged-in user as the portal describes it.
 */
public class UserModel implements Serializable {

    private String userId;
    private int isCompletionInfo;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getIsCompletionInfo() {
        return isCompletionInfo;
    }

    public void setIsCompletionInfo(int isCompletionInfo) {
        this.isCompletionInfo = isCompletionInfo;
    }
}
