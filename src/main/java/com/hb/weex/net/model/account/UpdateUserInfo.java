/*
 * A plain serializable bean of the user's editable profile; its getter and setter pairs are what
 * JSON libraries such as fastjson read and fill.
 */
package com.hb.weex.net.model.account;

import java.io.Serializable;

/**
 * The user details that the user may change.
 */
public class UpdateUserInfo implements Serializable {

    /**
     * Must be the logged-in user's own id: in the tests, an update that names another user gets
     * code 403 from the portal.
     */
    private String userId;
    private String name;
    private String email;
    /**
     * The unit and the area each travel as an identifier plus a display name; nothing here keeps a
     * pair consistent.
     */
    private String unitID;
    private String unitName;
    private String areaCode;
    private String areaName;
    private String displayPhotoUrl;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getUnitID() {
        return unitID;
    }

    public void setUnitID(String unitID) {
        this.unitID = unitID;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getDisplayPhotoUrl() {
        return displayPhotoUrl;
    }

    public void setDisplayPhotoUrl(String displayPhotoUrl) {
        this.displayPhotoUrl = displayPhotoUrl;
    }
}
