package com.belmetia.mit.model.server.response;

/**
 * Result of an avatar upload: where the new avatar is served.
 */
public class AvatarResponse extends Response {

    private String avatarPath;

    public String getAvatarPath() {
        return avatarPath;
    }

    public void setAvatarPath(String avatarPath) {
        this.avatarPath = avatarPath;
    }
}
