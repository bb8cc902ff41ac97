/*
 * Holds the current user's profile values as observable strings for data binding, filled from the
 * local user info when the model is built.
 */
package com.belmetia.mit.page.user;

import android.content.Context;
import android.databinding.ObservableField;

import com.belmetia.mit.BaseViewModel;
import com.belmetia.mit.LocalUserInfo;

public class UserViewModel extends BaseViewModel {
    public ObservableField<String> avatarUrl = new ObservableField<>("");
    public ObservableField<String> nickname = new ObservableField<>("");
    public ObservableField<String> phone = new ObservableField<>("");
    public ObservableField<String> email = new ObservableField<>("");
    public ObservableField<String> wechat = new ObservableField<>("");
    public ObservableField<String> weibo = new ObservableField<>("");

    protected UserViewModel(Context context) {
        super(context);
        initData();
    }

    /**
     * Copies each profile value from the local user info into its field. The constructor calls it,
     * so the fields hold the values read at construction until initData runs again.
     */
    void initData() {
        LocalUserInfo localUserInfo = getLocalUserInfo();
        avatarUrl.set(localUserInfo.getAvatarPath());
        nickname.set(localUserInfo.getNickname());
        phone.set(localUserInfo.getMobile());
        email.set(localUserInfo.getEmail());
        wechat.set(localUserInfo.getWechat());
        weibo.set(localUserInfo.getWeibo());
    }
}
