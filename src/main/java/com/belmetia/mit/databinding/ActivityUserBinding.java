/*
 * Binds the user profile layout to a UserViewModel: it holds the layout's views, watches six
 * ObservableField<String> members of the model (email, phone, weibo, nickname, wechat, avatarUrl),
 * and copies their values into five text views and an avatar image. Changes are tracked in the
 * mDirtyFlags bit set: field notifications, setViewModel and invalidateAll each set bits and
 * request a rebind, and executeBindings later takes the bits, re-reads only the affected fields
 * and updates only their views. The static inflate and bind methods create an instance for an
 * inflated or existing activity_user view.
 */
package com.belmetia.mit.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.adapters.TextViewBindingAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kelin.mvvmlight.bindingadapter.image.ViewBindingAdapter;
import com.kelin.mvvmlight.command.ReplyCommand;
import com.belmetia.mit.BR;
import com.belmetia.mit.R;

public class ActivityUserBinding extends android.databinding.ViewDataBinding {
    /**
     * No included layouts, so mapBindings has none to resolve.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to binding array slots 7–18; slots 0–6 are the views with bound expressions,
     * which have no entry here.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.goBack, 7);
        sViewsWithIds.put(R.id.avatar, 8);
        sViewsWithIds.put(R.id.nickname, 9);
        sViewsWithIds.put(R.id.textView, 10);
        sViewsWithIds.put(R.id.phone, 11);
        sViewsWithIds.put(R.id.textView4, 12);
        sViewsWithIds.put(R.id.password, 13);
        sViewsWithIds.put(R.id.email, 14);
        sViewsWithIds.put(R.id.wechat, 15);
        sViewsWithIds.put(R.id.wechatControlTxt, 16);
        sViewsWithIds.put(R.id.weibo, 17);
        sViewsWithIds.put(R.id.weiboControlTxt, 18);
    }

    /**
     * Views with an id are public for use by the screen; apart from avatarImg, the views written
     * by bindings (slots 0 and 2–6) stay private.
     */
    public final android.widget.FrameLayout avatar;
    public final de.hdodenhof.circleimageview.CircleImageView avatarImg;
    public final android.widget.FrameLayout email;
    public final android.widget.ImageView goBack;
    public final android.widget.FrameLayout nickname;
    public final android.widget.FrameLayout password;
    public final android.widget.FrameLayout phone;
    public final android.widget.TextView textView;
    public final android.widget.TextView textView4;
    public final android.widget.FrameLayout wechat;
    public final android.widget.TextView wechatControlTxt;
    public final android.widget.FrameLayout weibo;
    public final android.widget.TextView weiboControlTxt;
    private final android.widget.LinearLayout mboundView0;
    private final android.widget.TextView mboundView2;
    private final android.widget.TextView mboundView3;
    private final android.widget.TextView mboundView4;
    private final android.widget.TextView mboundView5;
    private final android.widget.TextView mboundView6;
    /**
     * Current model; it may be null, in which case every bound text view receives null.
     */
    private com.belmetia.mit.page.user.UserViewModel mViewModel;


    public ActivityUserBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // 6 is the number of observable fields this binding can watch, matching local field ids
        // 0–5 in onFieldChange and updateRegistration.
        super(bindingComponent, root, 6);
        // 19 is the total view count, filling slots 0–18 of the returned array.
        final Object[] bindings = mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds);
        this.avatar = (android.widget.FrameLayout) bindings[8];
        this.avatarImg = (de.hdodenhof.circleimageview.CircleImageView) bindings[1];
        this.avatarImg.setTag(null);
        this.email = (android.widget.FrameLayout) bindings[14];
        this.goBack = (android.widget.ImageView) bindings[7];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.nickname = (android.widget.FrameLayout) bindings[9];
        this.password = (android.widget.FrameLayout) bindings[13];
        this.phone = (android.widget.FrameLayout) bindings[11];
        this.textView = (android.widget.TextView) bindings[10];
        this.textView4 = (android.widget.TextView) bindings[12];
        this.wechat = (android.widget.FrameLayout) bindings[15];
        this.wechatControlTxt = (android.widget.TextView) bindings[16];
        this.weibo = (android.widget.FrameLayout) bindings[17];
        this.weiboControlTxt = (android.widget.TextView) bindings[18];
        // Tags the root with this binding, then invalidateAll schedules the first full pass so it
        // runs even before a model is set.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            case 1:
                setViewModel((com.belmetia.mit.page.user.UserViewModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setViewModel(com.belmetia.mit.page.user.UserViewModel ViewModel) {
        // The model is stored before bit 6 is set, so the rebind reads the new model; bit 6 is
        // part of every field mask, so all six fields are re-read and their watches moved to the
        // new model's observables.
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    public com.belmetia.mit.page.user.UserViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelEmail((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1:
                return onChangeViewModelPhone((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2:
                return onChangeViewModelWeibo((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3:
                return onChangeViewModelNickname((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4:
                return onChangeViewModelWechat((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5:
                return onChangeViewModelAvatarUrl((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelEmail(android.databinding.ObservableField<java.lang.String> ViewModelEmail, int fieldId) {
        // Only BR._all, which ObservableField sends when its value is set, marks the email bit
        // 0x1; other property ids are ignored. The five handlers below follow the same pattern
        // with bits 0x2 through 0x20.
        switch (fieldId) {
            case BR._all: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelPhone(android.databinding.ObservableField<java.lang.String> ViewModelPhone, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelWeibo(android.databinding.ObservableField<java.lang.String> ViewModelWeibo, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelNickname(android.databinding.ObservableField<java.lang.String> ViewModelNickname, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized (this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelWechat(android.databinding.ObservableField<java.lang.String> ViewModelWechat, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized (this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelAvatarUrl(android.databinding.ObservableField<java.lang.String> ViewModelAvatarUrl, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized (this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and cleared under the lock, so a notification arriving while views are
        // being updated sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelNicknameGet = null;
        java.lang.String viewModelAvatarUrlGet = null;
        java.lang.String viewModelPhoneGet = null;
        java.lang.String viewModelWeiboGet = null;
        android.databinding.ObservableField<java.lang.String> viewModelEmail = null;
        java.lang.String viewModelEmailGet = null;
        android.databinding.ObservableField<java.lang.String> viewModelNickname = null;
        android.databinding.ObservableField<java.lang.String> viewModelPhone = null;
        java.lang.String viewModelWechatGet = null;
        android.databinding.ObservableField<java.lang.String> viewModelWeibo = null;
        android.databinding.ObservableField<java.lang.String> viewModelWechat = null;
        android.databinding.ObservableField<java.lang.String> viewModelAvatarUrl = null;
        // Read once into a local so the whole pass works against one model.
        com.belmetia.mit.page.user.UserViewModel viewModel = mViewModel;

        // 0xff covers bits 0–7, that is, any field, model or full-invalidation change.
        if ((dirtyFlags & 0xffL) != 0) {


            // Mask 0xc1 is bit 0 (email) plus bit 6 (model replaced) plus bit 7 (invalidateAll);
            // each block below pairs its own field bit with 0xc0 the same way. Example: after
            // email.set only 0x1 is dirty, so this block runs and the phone block (0xc2) is
            // skipped.
            if ((dirtyFlags & 0xc1L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.email
                        viewModelEmail = viewModel.email;
                    }
                    // Re-registers slot 0 on the current email observable, dropping the old one
                    // when the model changed; passing null, when there is no model or field,
                    // removes the watch.
                    updateRegistration(0, viewModelEmail);


                    if (viewModelEmail != null) {
                        // read viewModel.email.get()
                        viewModelEmailGet = viewModelEmail.get();
                    }
            }
            // Phone takes the same steps on slot 1 with bit 0x2.
            if ((dirtyFlags & 0xc2L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.phone
                        viewModelPhone = viewModel.phone;
                    }
                    updateRegistration(1, viewModelPhone);


                    if (viewModelPhone != null) {
                        // read viewModel.phone.get()
                        viewModelPhoneGet = viewModelPhone.get();
                    }
            }
            if ((dirtyFlags & 0xc4L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.weibo
                        viewModelWeibo = viewModel.weibo;
                    }
                    updateRegistration(2, viewModelWeibo);


                    if (viewModelWeibo != null) {
                        // read viewModel.weibo.get()
                        viewModelWeiboGet = viewModelWeibo.get();
                    }
            }
            if ((dirtyFlags & 0xc8L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.nickname
                        viewModelNickname = viewModel.nickname;
                    }
                    updateRegistration(3, viewModelNickname);


                    if (viewModelNickname != null) {
                        // read viewModel.nickname.get()
                        viewModelNicknameGet = viewModelNickname.get();
                    }
            }
            if ((dirtyFlags & 0xd0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.wechat
                        viewModelWechat = viewModel.wechat;
                    }
                    updateRegistration(4, viewModelWechat);


                    if (viewModelWechat != null) {
                        // read viewModel.wechat.get()
                        viewModelWechatGet = viewModelWechat.get();
                    }
            }
            // Avatar URL takes the same steps on slot 5 with mask 0xe0.
            if ((dirtyFlags & 0xe0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.avatarUrl
                        viewModelAvatarUrl = viewModel.avatarUrl;
                    }
                    updateRegistration(5, viewModelAvatarUrl);


                    if (viewModelAvatarUrl != null) {
                        // read viewModel.avatarUrl.get()
                        viewModelAvatarUrlGet = viewModelAvatarUrl.get();
                    }
            }
        }
        // Each view is written under the same mask that read its field above, so only changed
        // views are touched; the avatar goes through the mvvmlight image adapter together with the
        // avatar_default drawable.
        if ((dirtyFlags & 0xe0L) != 0) {

            ViewBindingAdapter.loadImage(this.avatarImg, viewModelAvatarUrlGet, R.drawable.avatar_default, 0, 0, (ReplyCommand)null, (ReplyCommand)null);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            // Slots 2–6 show nickname, phone, email, wechat and weibo in that order.
            TextViewBindingAdapter.setText(this.mboundView2, viewModelNicknameGet);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView3, viewModelPhoneGet);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView4, viewModelEmailGet);
        }
        if ((dirtyFlags & 0xd0L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView5, viewModelWechatGet);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView6, viewModelWeiboGet);
        }
    }

    public static ActivityUserBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default DataBindingComponent; the overloads below let a caller supply
        // one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityUserBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates through DataBindingUtil, which creates the binding for the activity_user
        // layout.
        return (ActivityUserBinding) DataBindingUtil.inflate(inflater, R.layout.activity_user, root, attachToRoot, bindingComponent);
    }

    public static ActivityUserBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityUserBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attach, then checks and binds the new root through bind.
        return bind(inflater.inflate(R.layout.activity_user, null, false), bindingComponent);
    }

    public static ActivityUserBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityUserBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // the root view must carry the tag generated for this layout
        if (!"layout/activity_user_0".equals(view.getTag())) {
            // Any other view, including one from a different layout or with no tag, is rejected
            // with a RuntimeException.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityUserBinding(bindingComponent, view);
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /* flag mapping
        flag 0 (0x1L): viewModel.email
        flag 1 (0x2L): viewModel.phone
        flag 2 (0x4L): viewModel.weibo
        flag 3 (0x8L): viewModel.nickname
        flag 4 (0x10L): viewModel.wechat
        flag 5 (0x20L): viewModel.avatarUrl
        flag 6 (0x40L): viewModel
        flag 7 (0x80L): null
    flag mapping end*/
}
