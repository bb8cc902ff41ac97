/*
 * Connects the registration screen's views to a RegisterViewModel in both directions. Values held
 * in the view model's observable fields are pushed into text boxes, buttons, tabs and forms, and
 * text typed into five edit boxes is written back into the matching fields. Each change is
 * recorded as a bit in mDirtyFlags, by setViewModel, by invalidateAll, or by onFieldChange when a
 * registered observable fires. executeBindings later reads and clears those bits, then refreshes
 * only the views whose bits are set. The constructor must call invalidateAll so that the first
 * pass reads every field, registers the observables and attaches the text watchers.
 */
package com.belmetia.mit.databinding;

import android.view.View;

import com.belmetia.mit.R;

/**
 * Holds the views found in one inflated activity_register root and the view model they show. All
 * refresh work is driven by the dirty bit mask declared further down.
 */
public class ActivityRegisterBinding extends android.databinding.ViewDataBinding {

    /**
     * This layout has no included sub-layouts, so mapBindings receives null here and locates views
     * only by tag and by id.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the array that mapBindings returns. Only the three views listed
     * are found by id. The other nineteen carry tags that the constructor clears after lookup.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slots 19 to 21 come after the nineteen tagged views in slots 0 to 18, which is why the
        // constructor reads goBack from bindings[19].
        sViewsWithIds.put(R.id.goBack, 19);
        sViewsWithIds.put(R.id.passwordVisible, 20);
        sViewsWithIds.put(R.id.registerAgreement, 21);
    }
    // views
    public final android.widget.ImageView goBack;
    /**
     * The private views are used only by executeBindings. goBack, password, passwordVisible and
     * registerAgreement are public so that callers can reach them directly.
     */
    private final android.widget.LinearLayout rootLayout;
    private final android.widget.LinearLayout mobileTab;
    private final android.widget.LinearLayout emailForm;
    private final android.widget.EditText emailInput;
    private final android.widget.Button sendEmailCaptchaButton;
    private final android.widget.EditText captchaInput;
    private final android.widget.EditText nicknameInput;
    private final android.widget.ImageView alreadyReadIcon;
    private final android.widget.TextView alreadyReadText;
    private final android.widget.Button registerButton;
    private final android.widget.TextView mobileTabText;
    private final android.view.View mobileTabIndicator;
    private final android.widget.LinearLayout emailTab;
    private final android.widget.TextView emailTabText;
    private final android.view.View emailTabIndicator;
    private final android.widget.LinearLayout mobileForm;
    private final android.widget.EditText mobileInput;
    private final android.widget.Button sendMobileCaptchaButton;
    /**
     * password is public and also bound two-way. Text written into it from outside fires
     * passwordTextAttrChanged once the watcher is attached, and that updates viewModel.password.
     */
    public final android.widget.EditText password;
    public final android.widget.ImageView passwordVisible;
    public final android.widget.TextView registerAgreement;
    // variables
    private com.belmetia.mit.page.register.RegisterViewModel mViewModel;
    // listeners
    private android.databinding.InverseBindingListener emailInputTextAttrChanged = new android.databinding.InverseBindingListener() {
        // Called by the TextWatcher that executeBindings installs on emailInput, each time its
        // text changes. It copies the current text into viewModel.email.
        @Override
        public void onChange() {
            // Inverse of viewModel.email.get()
            //         is viewModel.email.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(emailInput);
            // viewModel
            com.belmetia.mit.page.register.RegisterViewModel viewModel = mViewModel;
            // viewModel.email
            android.databinding.ObservableField<java.lang.String> viewModelEmailObj = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.email != null
            boolean viewModelEmailJavaLangObjectNull = false;

            // If there is no view model yet, or its email field is null, the typed text is dropped
            // and nothing is stored anywhere.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelEmailObj = viewModel.email;

                viewModelEmailJavaLangObjectNull = (viewModelEmailObj) != (null);
                if (viewModelEmailJavaLangObjectNull) {

                    // Setting the field notifies its listeners. This reaches onFieldChange through
                    // slot 1 and marks bit 0x2, so the next pass writes the value back into
                    // emailInput.
                    viewModelEmailObj.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same pattern as the email listener, feeding captchaInput's text into viewModel.captcha. Its
     * set call comes back through slot 9 as bit 0x200.
     */
    private android.databinding.InverseBindingListener captchaInputTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.captcha.get()
            //         is viewModel.captcha.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(captchaInput);
            // viewModel.captcha
            android.databinding.ObservableField<java.lang.String> viewModelCaptcha = null;
            // viewModel.captcha != null
            boolean viewModelCaptchaJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.belmetia.mit.page.register.RegisterViewModel viewModel = mViewModel;

            // mViewModel is read at the moment of the edit, not when the listener was made, so an
            // edit after setViewModel goes to the new model.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelCaptcha = viewModel.captcha;

                viewModelCaptchaJavaLangObjectNull = (viewModelCaptcha) != (null);
                if (viewModelCaptchaJavaLangObjectNull) {

                    viewModelCaptcha.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Feeds nicknameInput's text into viewModel.nickname. The resulting notification marks bit
     * 0x20 through slot 5.
     */
    private android.databinding.InverseBindingListener nicknameInputTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.nickname.get()
            //         is viewModel.nickname.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(nicknameInput);
            // viewModel.nickname
            android.databinding.ObservableField<java.lang.String> viewModelNickname = null;
            // viewModel.nickname != null
            boolean viewModelNicknameJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.belmetia.mit.page.register.RegisterViewModel viewModel = mViewModel;

            // A missing view model or a null nickname field drops the edit silently.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelNickname = viewModel.nickname;

                viewModelNicknameJavaLangObjectNull = (viewModelNickname) != (null);
                if (viewModelNicknameJavaLangObjectNull) {

                    viewModelNickname.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Feeds mobileInput's text into viewModel.mobile. The notification returns through slot 6 as
     * bit 0x40.
     */
    private android.databinding.InverseBindingListener mobileInputTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.mobile.get()
            //         is viewModel.mobile.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(mobileInput);
            // viewModel.mobile != null
            boolean viewModelMobileJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.mobile
            android.databinding.ObservableField<java.lang.String> viewModelMobile = null;
            // viewModel
            com.belmetia.mit.page.register.RegisterViewModel viewModel = mViewModel;

            // A missing view model or a null mobile field drops the edit silently.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelMobile = viewModel.mobile;

                viewModelMobileJavaLangObjectNull = (viewModelMobile) != (null);
                if (viewModelMobileJavaLangObjectNull) {

                    viewModelMobile.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Feeds the password box's text into viewModel.password. The notification returns through slot
     * 8 as bit 0x100.
     */
    private android.databinding.InverseBindingListener passwordTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.password.get()
            //         is viewModel.password.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(password);
            // viewModel
            com.belmetia.mit.page.register.RegisterViewModel viewModel = mViewModel;
            // viewModel.password != null
            boolean viewModelPasswordJavaLangObjectNull = false;
            // viewModel.password
            android.databinding.ObservableField<java.lang.String> viewModelPassword = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;

            // A missing view model or a null password field drops the edit silently.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelPassword = viewModel.password;

                viewModelPasswordJavaLangObjectNull = (viewModelPassword) != (null);
                if (viewModelPasswordJavaLangObjectNull) {

                    viewModelPassword.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    /**
     * Bit mask of pending work. Bits 0x1 to 0x400 belong to the observables in registration slots
     * 0 to 10, 0x800 means the view model was replaced, and 0x1000 means invalidateAll was called.
     * The starting value of -1 has every bit set, but invalidateAll in the constructor replaces it
     * with 0x1000 straight away.
     */
    private long mDirtyFlags = -1L;

    /**
     * root must be the root view of an inflated activity_register layout. All 22 views are fetched
     * in one call and kept in final fields.
     */
    public ActivityRegisterBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // 11 is the number of observable slots the base class keeps for updateRegistration. It
        // matches slots 0 to 10 used in executeBindings and onFieldChange.
        super(bindingComponent, root, 11);
        // 22 is the size of the returned array: nineteen tagged views plus three found by id
        // through sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds);
        // goBack is only looked up. No binding expression refers to it, so there is no tag to
        // clear.
        this.goBack = (android.widget.ImageView) bindings[19];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Each tagged view's tag is reset to null once the view has been located, so only the root
        // keeps a binding tag.
        this.rootLayout.setTag(null);
        this.mobileTab = (android.widget.LinearLayout) bindings[1];
        this.mobileTab.setTag(null);
        this.emailForm = (android.widget.LinearLayout) bindings[10];
        this.emailForm.setTag(null);
        this.emailInput = (android.widget.EditText) bindings[11];
        this.emailInput.setTag(null);
        this.sendEmailCaptchaButton = (android.widget.Button) bindings[12];
        this.sendEmailCaptchaButton.setTag(null);
        this.captchaInput = (android.widget.EditText) bindings[13];
        this.captchaInput.setTag(null);
        this.nicknameInput = (android.widget.EditText) bindings[14];
        this.nicknameInput.setTag(null);
        this.alreadyReadIcon = (android.widget.ImageView) bindings[16];
        this.alreadyReadIcon.setTag(null);
        this.alreadyReadText = (android.widget.TextView) bindings[17];
        this.alreadyReadText.setTag(null);
        this.registerButton = (android.widget.Button) bindings[18];
        this.registerButton.setTag(null);
        this.mobileTabText = (android.widget.TextView) bindings[2];
        this.mobileTabText.setTag(null);
        this.mobileTabIndicator = (android.view.View) bindings[3];
        this.mobileTabIndicator.setTag(null);
        this.emailTab = (android.widget.LinearLayout) bindings[4];
        this.emailTab.setTag(null);
        this.emailTabText = (android.widget.TextView) bindings[5];
        this.emailTabText.setTag(null);
        this.emailTabIndicator = (android.view.View) bindings[6];
        this.emailTabIndicator.setTag(null);
        this.mobileForm = (android.widget.LinearLayout) bindings[7];
        this.mobileForm.setTag(null);
        this.mobileInput = (android.widget.EditText) bindings[8];
        this.mobileInput.setTag(null);
        this.sendMobileCaptchaButton = (android.widget.Button) bindings[9];
        this.sendMobileCaptchaButton.setTag(null);
        this.password = (android.widget.EditText) bindings[15];
        this.password.setTag(null);
        this.passwordVisible = (android.widget.ImageView) bindings[20];
        this.registerAgreement = (android.widget.TextView) bindings[21];
        // Stores this binding on the root view so that it can be found again from that view.
        setRootTag(root);
        // Schedules the first full pass. Without it, no observable would be registered, no text
        // watcher attached and no view filled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs. Every block in executeBindings includes 0x1000 in
                // its mask, so this single bit makes the whole pass run and any older bits add
                // nothing.
                mDirtyFlags = 0x1000L;
        }
        // Only queues the pass. The flags are read and cleared later in executeBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including a field change that has not run yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable id 1 is the only one handled. A value of the wrong type throws
        // ClassCastException at the cast. Any other id returns false, so the caller can tell that
        // nothing was applied.
        switch (variableId) {
            case 1 :
                setViewModel((com.belmetia.mit.page.register.RegisterViewModel) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    /**
     * Replacing the view model sets 0x800, which every read block in executeBindings tests, so
     * each field of the new model is read and registered in its slot. It does not set 0x1000, so
     * the text watchers stay as they are; they read mViewModel on each edit anyway.
     */
    public void setViewModel(com.belmetia.mit.page.register.RegisterViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        // Listeners on this binding are told that variable 1 changed before the rebind is queued.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    public com.belmetia.mit.page.register.RegisterViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Called by the base class when an observable registered through updateRegistration fires.
        // localFieldId is the slot number given there, from 0 to 10. The return value says whether
        // anything was marked dirty, and an unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelEmailCaptchaBtnTxt((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelEmail((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelMobileCaptchaBtnTxt((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelEmailCaptchaBtn((android.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeViewModelMobileCaptchaBtn((android.databinding.ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeViewModelNickname((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeViewModelMobile((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeViewModelAlreadyRead((android.databinding.ObservableBoolean) object, fieldId);
            case 8 :
                return onChangeViewModelPassword((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 9 :
                return onChangeViewModelCaptcha((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 10 :
                return onChangeViewModelLoginType((android.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    /**
     * Slot 0, the email captcha button's text. Only fieldId 0, a change of the whole observable,
     * marks bit 0x1. Any other property id returns false and triggers no rebind.
     */
    private boolean onChangeViewModelEmailCaptchaBtnTxt(android.databinding.ObservableField<java.lang.String> ViewModelEmailCaptchaBtnTxt, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // The lock keeps this OR from interleaving with executeBindings reading
                        // and clearing mDirtyFlags on another thread.
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 1, viewModel.email. Marks 0x2, which controls only the text of emailInput.
     */
    private boolean onChangeViewModelEmail(android.databinding.ObservableField<java.lang.String> ViewModelEmail, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 2, the mobile captcha button's text. Marks 0x4.
     */
    private boolean onChangeViewModelMobileCaptchaBtnTxt(android.databinding.ObservableField<java.lang.String> ViewModelMobileCaptchaBtnTxt, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 3, the email captcha button's boolean. Marks 0x8, which sets whether
     * sendEmailCaptchaButton is enabled.
     */
    private boolean onChangeViewModelEmailCaptchaBtn(android.databinding.ObservableBoolean ViewModelEmailCaptchaBtn, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 4, the mobile captcha button's boolean. Marks 0x10 for sendMobileCaptchaButton's
     * enabled state.
     */
    private boolean onChangeViewModelMobileCaptchaBtn(android.databinding.ObservableBoolean ViewModelMobileCaptchaBtn, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 5, viewModel.nickname. Marks 0x20 for nicknameInput's text.
     */
    private boolean onChangeViewModelNickname(android.databinding.ObservableField<java.lang.String> ViewModelNickname, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 6, viewModel.mobile. Marks 0x40 for mobileInput's text.
     */
    private boolean onChangeViewModelMobile(android.databinding.ObservableField<java.lang.String> ViewModelMobile, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 7, viewModel.alreadyRead. Marks 0x80, which drives both the check icon and whether
     * registerButton is enabled.
     */
    private boolean onChangeViewModelAlreadyRead(android.databinding.ObservableBoolean ViewModelAlreadyRead, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x80L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 8, viewModel.password. Marks 0x100 for the password box's text.
     */
    private boolean onChangeViewModelPassword(android.databinding.ObservableField<java.lang.String> ViewModelPassword, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x100L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 9, viewModel.captcha. Marks 0x200 for captchaInput's text.
     */
    private boolean onChangeViewModelCaptcha(android.databinding.ObservableField<java.lang.String> ViewModelCaptcha, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x200L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 10, viewModel.loginType. Marks 0x400, which drives both tabs and both forms together.
     */
    private boolean onChangeViewModelLoginType(android.databinding.ObservableInt ViewModelLoginType, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x400L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a change that arrives while this pass runs
        // sets a fresh bit and is handled by the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel.emailCaptchaBtnTxt
        android.databinding.ObservableField<java.lang.String> viewModelEmailCaptchaBtnTxt = null;
        // viewModel.loginType == 1 ? View.VISIBLE : View.GONE
        int emailFormVisibility = 0;
        // viewModel.email
        android.databinding.ObservableField<java.lang.String> viewModelEmail = null;
        // viewModel.register
        com.kelin.mvvmlight.command.ReplyCommand viewModelRegister = null;
        // viewModel.emailCaptchaBtn.get()
        boolean viewModelEmailCaptchaBtnGet = false;
        // viewModel.mobileCaptchaBtnTxt
        android.databinding.ObservableField<java.lang.String> viewModelMobileCaptchaBtnTxt = null;
        // viewModel.mobileCaptchaBtnTxt.get()
        java.lang.String viewModelMobileCaptchaBtnTxtGet = null;
        // viewModel.mobile.get()
        java.lang.String viewModelMobileGet = null;
        // viewModel.emailCaptchaBtn
        android.databinding.ObservableBoolean viewModelEmailCaptchaBtn = null;
        // viewModel.email.get()
        java.lang.String viewModelEmailGet = null;
        // viewModel.alreadyRead.get() ? @drawable/ic_check : @drawable/ic_check_not
        android.graphics.drawable.Drawable alreadyReadIconDrawable = null;
        // viewModel.changeLoginTypeToEmail
        com.kelin.mvvmlight.command.ReplyCommand viewModelChangeLoginTypeToEmail = null;
        // viewModel.mobileCaptchaBtn
        android.databinding.ObservableBoolean viewModelMobileCaptchaBtn = null;
        // viewModel.toggleAlreadyRead
        com.kelin.mvvmlight.command.ReplyCommand viewModelToggleAlreadyRead = null;
        // viewModel.loginType == 0 ? @color/txt_login_type_checked : @color/txt_login_type_normal
        int mobileTabTextColor = 0;
        // viewModel.loginType.get()
        int viewModelLoginTypeGet = 0;
        // viewModel.nickname
        android.databinding.ObservableField<java.lang.String> viewModelNickname = null;
        // viewModel.mobile
        android.databinding.ObservableField<java.lang.String> viewModelMobile = null;
        // viewModel.loginType == 0 ? View.VISIBLE : View.GONE
        int mobileFormVisibility = 0;
        // viewModel.alreadyRead.get()
        boolean viewModelAlreadyReadGet = false;
        // viewModel.loginType == 1 ? @color/txt_login_type_checked : @color/txt_login_type_normal
        int emailTabTextColor = 0;
        // viewModel.emailCaptchaBtnTxt.get()
        java.lang.String viewModelEmailCaptchaBtnTxtGet = null;
        // viewModel.alreadyRead
        android.databinding.ObservableBoolean viewModelAlreadyRead = null;
        // viewModel.changeLoginTypeToMobile
        com.kelin.mvvmlight.command.ReplyCommand viewModelChangeLoginTypeToMobile = null;
        // viewModel.loginType == 1 ? View.VISIBLE : View.INVISIBLE
        int emailTabIndicatorVisibility = 0;
        // viewModel.mobileCaptchaBtn.get()
        boolean viewModelMobileCaptchaBtnGet = false;
        // viewModel.password
        android.databinding.ObservableField<java.lang.String> viewModelPassword = null;
        // viewModel.password.get()
        java.lang.String viewModelPasswordGet = null;
        // viewModel.sendEmailCaptcha
        com.kelin.mvvmlight.command.ReplyCommand viewModelSendEmailCaptcha = null;
        // viewModel.captcha
        android.databinding.ObservableField<java.lang.String> viewModelCaptcha = null;
        // viewModel.loginType
        android.databinding.ObservableInt viewModelLoginType = null;
        // viewModel.nickname.get()
        java.lang.String viewModelNicknameGet = null;
        // viewModel.loginType == 0 ? View.VISIBLE : View.INVISIBLE
        int mobileTabIndicatorVisibility = 0;
        // viewModel.captcha.get()
        java.lang.String viewModelCaptchaGet = null;
        // viewModel
        com.belmetia.mit.page.register.RegisterViewModel viewModel = mViewModel;
        // viewModel.sendMobileCaptcha
        com.kelin.mvvmlight.command.ReplyCommand viewModelSendMobileCaptcha = null;

        // 0x1fff covers all thirteen bits. If none of them is set, every local keeps its default
        // of null, 0 or false, and no write step below runs either.
        if ((dirtyFlags & 0x1fffL) != 0) {
            // Each read block fires on its own bit, or on 0x1800 when the view model was replaced
            // or everything was invalidated. On a null view model the field is treated as null and
            // its value stays at the default.
            if ((dirtyFlags & 0x1801L) != 0) {
                    // read viewModel.emailCaptchaBtnTxt
                    viewModelEmailCaptchaBtnTxt = viewModel != null ? viewModel.emailCaptchaBtnTxt : null;
                    // Registers slot 0 on whichever observable the current model holds, so its
                    // later changes reach onFieldChange. With a null field the slot is registered
                    // with null.
                    updateRegistration(0, viewModelEmailCaptchaBtnTxt);
                if (viewModelEmailCaptchaBtnTxt != null) {
                        // read viewModel.emailCaptchaBtnTxt.get()
                        viewModelEmailCaptchaBtnTxtGet = viewModelEmailCaptchaBtnTxt.get();
                }
            }
            // Example: a change to email alone sets 0x2. Because 0x2 & 0x1802 is nonzero, this
            // block runs; because 0x2 & 0x1801 is zero, the captcha button text block above is
            // skipped.
            if ((dirtyFlags & 0x1802L) != 0) {
                    // read viewModel.email
                    viewModelEmail = viewModel != null ? viewModel.email : null;
                    updateRegistration(1, viewModelEmail);
                if (viewModelEmail != null) {
                        // read viewModel.email.get()
                        viewModelEmailGet = viewModelEmail.get();
                }
            }
            // The commands are plain fields, not observables, so they are read only when the model
            // itself changes or everything is invalidated. With a null view model they all stay
            // null, and null is passed to clickCommand.
            if ((dirtyFlags & 0x1800L) != 0 && viewModel != null) {
                    // read the view model's commands
                    viewModelRegister = viewModel.register;
                    viewModelChangeLoginTypeToEmail = viewModel.changeLoginTypeToEmail;
                    viewModelToggleAlreadyRead = viewModel.toggleAlreadyRead;
                    viewModelChangeLoginTypeToMobile = viewModel.changeLoginTypeToMobile;
                    viewModelSendEmailCaptcha = viewModel.sendEmailCaptcha;
                    viewModelSendMobileCaptcha = viewModel.sendMobileCaptcha;
            }
            if ((dirtyFlags & 0x1804L) != 0) {
                    // read viewModel.mobileCaptchaBtnTxt
                    viewModelMobileCaptchaBtnTxt = viewModel != null ? viewModel.mobileCaptchaBtnTxt : null;
                    updateRegistration(2, viewModelMobileCaptchaBtnTxt);
                if (viewModelMobileCaptchaBtnTxt != null) {
                        // read viewModel.mobileCaptchaBtnTxt.get()
                        viewModelMobileCaptchaBtnTxtGet = viewModelMobileCaptchaBtnTxt.get();
                }
            }
            // A null view model or field leaves the boolean false, which disables the send email
            // captcha button.
            if ((dirtyFlags & 0x1808L) != 0) {
                    // read viewModel.emailCaptchaBtn
                    viewModelEmailCaptchaBtn = viewModel != null ? viewModel.emailCaptchaBtn : null;
                    updateRegistration(3, viewModelEmailCaptchaBtn);
                if (viewModelEmailCaptchaBtn != null) {
                        // read viewModel.emailCaptchaBtn.get()
                        viewModelEmailCaptchaBtnGet = viewModelEmailCaptchaBtn.get();
                }
            }
            if ((dirtyFlags & 0x1810L) != 0) {
                    // read viewModel.mobileCaptchaBtn
                    viewModelMobileCaptchaBtn = viewModel != null ? viewModel.mobileCaptchaBtn : null;
                    updateRegistration(4, viewModelMobileCaptchaBtn);
                if (viewModelMobileCaptchaBtn != null) {
                        // read viewModel.mobileCaptchaBtn.get()
                        viewModelMobileCaptchaBtnGet = viewModelMobileCaptchaBtn.get();
                }
            }
            // nickname follows the same read-and-register pattern, in slot 5.
            if ((dirtyFlags & 0x1820L) != 0) {
                    // read viewModel.nickname
                    viewModelNickname = viewModel != null ? viewModel.nickname : null;
                    updateRegistration(5, viewModelNickname);
                if (viewModelNickname != null) {
                        // read viewModel.nickname.get()
                        viewModelNicknameGet = viewModelNickname.get();
                }
            }
            if ((dirtyFlags & 0x1840L) != 0) {
                    // read viewModel.mobile
                    viewModelMobile = viewModel != null ? viewModel.mobile : null;
                    updateRegistration(6, viewModelMobile);
                if (viewModelMobile != null) {
                        // read viewModel.mobile.get()
                        viewModelMobileGet = viewModelMobile.get();
                }
            }
            // With no view model or a null field, alreadyRead stays false, so the icon shows
            // ic_check_not and registration is disabled.
            if ((dirtyFlags & 0x1880L) != 0) {
                    // read viewModel.alreadyRead
                    viewModelAlreadyRead = viewModel != null ? viewModel.alreadyRead : null;
                    updateRegistration(7, viewModelAlreadyRead);
                if (viewModelAlreadyRead != null) {
                        // read viewModel.alreadyRead.get()
                        viewModelAlreadyReadGet = viewModelAlreadyRead.get();
                }
                // The extra bits are written only into the local copy, to mark which drawable
                // branch was taken. mDirtyFlags is not changed.
                if ((dirtyFlags & 0x1880L) != 0) {
                    if (viewModelAlreadyReadGet) {
                            dirtyFlags |= 0x10000L;
                    } else {
                            dirtyFlags |= 0x8000L;
                    }
                }
                    // read viewModel.alreadyRead.get() ? @drawable/ic_check : @drawable/ic_check_not
                    alreadyReadIconDrawable = ((viewModelAlreadyReadGet) ? (getDrawableFromResource(alreadyReadIcon, R.drawable.ic_check)) : (getDrawableFromResource(alreadyReadIcon, R.drawable.ic_check_not)));
            }
            if ((dirtyFlags & 0x1900L) != 0) {
                    // read viewModel.password
                    viewModelPassword = viewModel != null ? viewModel.password : null;
                    updateRegistration(8, viewModelPassword);
                if (viewModelPassword != null) {
                        // read viewModel.password.get()
                        viewModelPasswordGet = viewModelPassword.get();
                }
            }
            if ((dirtyFlags & 0x1a00L) != 0) {
                    // read viewModel.captcha
                    viewModelCaptcha = viewModel != null ? viewModel.captcha : null;
                    updateRegistration(9, viewModelCaptcha);
                if (viewModelCaptcha != null) {
                        // read viewModel.captcha.get()
                        viewModelCaptchaGet = viewModelCaptcha.get();
                }
            }
            // Login type 0 selects the mobile tab and form, and 1 selects the email tab and form.
            // A null view model or field leaves the value at 0, so the mobile form shows. Any
            // other number, for example 2, makes both tests false: both forms GONE, both
            // indicators INVISIBLE and both tab texts in the normal colour.
            if ((dirtyFlags & 0x1c00L) != 0) {
                    // read viewModel.loginType
                    viewModelLoginType = viewModel != null ? viewModel.loginType : null;
                    updateRegistration(10, viewModelLoginType);
                if (viewModelLoginType != null) {
                        // read viewModel.loginType.get()
                        viewModelLoginTypeGet = viewModelLoginType.get();
                }
                    // login type 0 is the mobile form, 1 the email form
                    boolean viewModelLoginTypeInt0 = (viewModelLoginTypeGet) == (0);
                    boolean viewModelLoginTypeInt1 = (viewModelLoginTypeGet) == (1);
                // As above, these branch bits affect only the local copy of the flags.
                if ((dirtyFlags & 0x1c00L) != 0) {
                    if (viewModelLoginTypeInt0) {
                            dirtyFlags |= 0x40000L | 0x100000L | 0x4000000L;
                    } else {
                            dirtyFlags |= 0x20000L | 0x80000L | 0x2000000L;
                    }
                }
                if ((dirtyFlags & 0x1c00L) != 0) {
                    if (viewModelLoginTypeInt1) {
                            dirtyFlags |= 0x4000L | 0x400000L | 0x1000000L;
                    } else {
                            dirtyFlags |= 0x2000L | 0x200000L | 0x800000L;
                    }
                }
                    // Each tab's colour is looked up through its own text view on every pass where
                    // the login type bit is set.
                    mobileTabTextColor = (viewModelLoginTypeInt0) ? getColorFromResource(mobileTabText, R.color.txt_login_type_checked) : getColorFromResource(mobileTabText, R.color.txt_login_type_normal);
                    mobileFormVisibility = (viewModelLoginTypeInt0) ? View.VISIBLE : View.GONE;
                    // The indicators use INVISIBLE so that the unselected one keeps its space in
                    // the tab. The unselected form uses GONE and takes no space.
                    mobileTabIndicatorVisibility = (viewModelLoginTypeInt0) ? View.VISIBLE : View.INVISIBLE;
                    emailFormVisibility = (viewModelLoginTypeInt1) ? View.VISIBLE : View.GONE;
                    emailTabTextColor = (viewModelLoginTypeInt1) ? getColorFromResource(emailTabText, R.color.txt_login_type_checked) : getColorFromResource(emailTabText, R.color.txt_login_type_normal);
                    emailTabIndicatorVisibility = (viewModelLoginTypeInt1) ? View.VISIBLE : View.INVISIBLE;
            }
        }
        // batch finished
        if ((dirtyFlags & 0x1800L) != 0) {
                // Click handlers are rebound only when the command objects may have changed, that
                // is on 0x800 or 0x1000. A field change never touches them.
                com.kelin.mvvmlight.bindingadapter.view.ViewBindingAdapter.clickCommand(this.alreadyReadIcon, viewModelToggleAlreadyRead);
                com.kelin.mvvmlight.bindingadapter.view.ViewBindingAdapter.clickCommand(this.alreadyReadText, viewModelToggleAlreadyRead);
                com.kelin.mvvmlight.bindingadapter.view.ViewBindingAdapter.clickCommand(this.emailTab, viewModelChangeLoginTypeToEmail);
                com.kelin.mvvmlight.bindingadapter.view.ViewBindingAdapter.clickCommand(this.mobileTab, viewModelChangeLoginTypeToMobile);
                com.kelin.mvvmlight.bindingadapter.view.ViewBindingAdapter.clickCommand(this.registerButton, viewModelRegister);
                com.kelin.mvvmlight.bindingadapter.view.ViewBindingAdapter.clickCommand(this.sendEmailCaptchaButton, viewModelSendEmailCaptcha);
                com.kelin.mvvmlight.bindingadapter.view.ViewBindingAdapter.clickCommand(this.sendMobileCaptchaButton, viewModelSendMobileCaptcha);
        }
        if ((dirtyFlags & 0x1c00L) != 0) {
                // All six tab and form properties are written together, because one login type
                // value decides all of them.
                this.emailForm.setVisibility(emailFormVisibility);
                this.mobileTabText.setTextColor(mobileTabTextColor);
                this.mobileTabIndicator.setVisibility(mobileTabIndicatorVisibility);
                this.emailTabText.setTextColor(emailTabTextColor);
                this.emailTabIndicator.setVisibility(emailTabIndicatorVisibility);
                this.mobileForm.setVisibility(mobileFormVisibility);
        }
        if ((dirtyFlags & 0x1802L) != 0) {
                // emailInput receives the model's value, which is null when there is no model or
                // field.
                android.databinding.adapters.TextViewBindingAdapter.setText(this.emailInput, viewModelEmailGet);
        }
        if ((dirtyFlags & 0x1000L) != 0) {
                // Text watchers are attached only when 0x1000 is set, meaning on the pass after
                // invalidateAll. Each watcher sends edits through the matching inverse listener.
                android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.captchaInput, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged) (null), (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged) (null), (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged) (null), captchaInputTextAttrChanged);
                android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.emailInput, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged) (null), (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged) (null), (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged) (null), emailInputTextAttrChanged);
                android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mobileInput, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged) (null), (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged) (null), (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged) (null), mobileInputTextAttrChanged);
                android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.nicknameInput, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged) (null), (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged) (null), (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged) (null), nicknameInputTextAttrChanged);
                android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.password, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged) (null), (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged) (null), (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged) (null), passwordTextAttrChanged);
        }
        if ((dirtyFlags & 0x1808L) != 0) {
                // The button is enabled exactly when the email captcha boolean is true.
                this.sendEmailCaptchaButton.setEnabled(viewModelEmailCaptchaBtnGet);
        }
        if ((dirtyFlags & 0x1801L) != 0) {
                // The button label follows the email captcha text field. It is null when there is
                // no view model.
                android.databinding.adapters.TextViewBindingAdapter.setText(this.sendEmailCaptchaButton, viewModelEmailCaptchaBtnTxtGet);
        }
        if ((dirtyFlags & 0x1a00L) != 0) {
                // captchaInput receives the value of viewModel.captcha.
                android.databinding.adapters.TextViewBindingAdapter.setText(this.captchaInput, viewModelCaptchaGet);
        }
        if ((dirtyFlags & 0x1820L) != 0) {
                // nicknameInput receives the value of viewModel.nickname.
                android.databinding.adapters.TextViewBindingAdapter.setText(this.nicknameInput, viewModelNicknameGet);
        }
        if ((dirtyFlags & 0x1900L) != 0) {
                // The password box receives the value of viewModel.password.
                android.databinding.adapters.TextViewBindingAdapter.setText(this.password, viewModelPasswordGet);
        }
        if ((dirtyFlags & 0x1880L) != 0) {
                // The icon and the button share one flag: registerButton can be pressed only while
                // alreadyRead is true.
                android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.alreadyReadIcon, alreadyReadIconDrawable);
                this.registerButton.setEnabled(viewModelAlreadyReadGet);
        }
        if ((dirtyFlags & 0x1840L) != 0) {
                // mobileInput receives the value of viewModel.mobile.
                android.databinding.adapters.TextViewBindingAdapter.setText(this.mobileInput, viewModelMobileGet);
        }
        if ((dirtyFlags & 0x1810L) != 0) {
                // The button is enabled exactly when the mobile captcha boolean is true.
                this.sendMobileCaptchaButton.setEnabled(viewModelMobileCaptchaBtnGet);
        }
        if ((dirtyFlags & 0x1804L) != 0) {
                // The button label follows the mobile captcha text field, the counterpart of the
                // email button above.
                android.databinding.adapters.TextViewBindingAdapter.setText(this.sendMobileCaptchaButton, viewModelMobileCaptchaBtnTxtGet);
        }
    }

    /**
     * Same as the four-argument form, using the default binding component.
     */
    public static ActivityRegisterBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ActivityRegisterBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates R.layout.activity_register with the given parent and attach
        // flag, then returns the binding made for its root.
        return (ActivityRegisterBinding)android.databinding.DataBindingUtil.<ActivityRegisterBinding>inflate(inflater, R.layout.activity_register, root, attachToRoot, bindingComponent);
    }

    public static ActivityRegisterBinding inflate(android.view.LayoutInflater inflater) {
        // Inflates with no parent, using the default binding component.
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ActivityRegisterBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent and without attaching, so no parent layout parameters are
        // applied. The caller must place the returned root itself.
        return bind(inflater.inflate(R.layout.activity_register, null, false), bindingComponent);
    }

    public static ActivityRegisterBinding bind(android.view.View view) {
        // For a view that was already inflated from this layout, using the default component.
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ActivityRegisterBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root's tag must mark it as this layout's root, otherwise a RuntimeException names
        // the tag it found, which may be null. This check runs before any view is cast.
        if (!"layout/activity_register_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // Each call builds a new binding, which looks up the views again and schedules a full
        // pass.
        return new ActivityRegisterBinding(bindingComponent, view);
    }
}
