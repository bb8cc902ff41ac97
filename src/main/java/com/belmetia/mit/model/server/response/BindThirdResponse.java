package com.belmetia.mit.model.server.response;

/**
 * Result of binding a WeChat or Weibo account: that account's nickname.
 */
public class BindThirdResponse extends Response {

    private String nickname;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
