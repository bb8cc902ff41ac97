/*
 * Ties the login screen's views to a LoginViewModel in both directions. Typing in the mobile,
 * email or password box fires an inverse listener, which writes the text into the matching
 * observable field. A change to an observed field reaches onFieldChange, which sets that field's
 * dirty bit so a rebind is scheduled. executeBindings then takes and clears the bits under the
 * lock and pushes only the values those bits cover. The constructor maps the views and calls
 * invalidateAll, so the first pass pushes every value and attaches the text watchers. setViewModel
 * must be called for any of the view model's values or commands to appear.
 */
package com.belmetia.mit.databinding;

import android.view.View;

import com.belmetia.mit.R;

/**
 * Links activity_login's views to a LoginViewModel: mobile, email and password text both ways,
 * loginType choosing the tab and form shown, and the login, register and tab click commands. In
 * mDirtyFlags, bits 0x1 to 0x8 mark the four observable fields in localFieldId order, 0x10 a new
 * view model and 0x20 a full invalidate.
 */
public class ActivityLoginBinding extends android.databinding.ViewDataBinding {

    /**
     * No included layouts, so mapBindings gets null here and finds every view by tag or by the ids
     * below.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views without binding expressions are found by id, in slots 14 to 18 after the 14 tagged
     * views.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Each number is the index in the bindings array that the constructor casts; changing a
        // slot here means changing the matching bindings[n] there.
        sViewsWithIds.put(R.id.goBack, 14);
        sViewsWithIds.put(R.id.passwordVisible, 15);
        sViewsWithIds.put(R.id.forgot, 16);
        sViewsWithIds.put(R.id.wechatLogin, 17);
        sViewsWithIds.put(R.id.weiboLogin, 18);
    }
    // views
    public final android.widget.ImageView goBack;
    /**
     * Slot 0, the root of activity_login, which carries the binding tag checked in bind.
     */
    private final android.widget.LinearLayout rootLayout;
    /**
     * The mobile tab's click runs changeLoginTypeToMobile; its text colour and indicator follow
     * loginType 0.
     */
    private final android.widget.LinearLayout mobileTab;
    private final android.widget.TextView mobileTabText;
    private final android.view.View mobileTabIndicator;
    /**
     * The email tab mirrors the mobile tab for loginType 1 and runs changeLoginTypeToEmail.
     */
    private final android.widget.LinearLayout emailTab;
    private final android.widget.TextView emailTabText;
    private final android.view.View emailTabIndicator;
    /**
     * The two forms switch between VISIBLE and GONE, so only the selected one takes room in the
     * layout.
     */
    private final android.widget.LinearLayout mobileForm;
    private final android.widget.EditText mobileInput;
    private final android.widget.LinearLayout emailForm;
    private final android.widget.EditText emailInput;
    /**
     * Public so the activity can reach the box as well; its text is also two-way bound to
     * viewModel.password.
     */
    public final android.widget.EditText password;
    /**
     * A click runs viewModel.login, and the text view below runs viewModel.gotoRegister.
     */
    private final android.widget.Button loginButton;
    private final android.widget.TextView gotoRegister;
    /**
     * These public views have no binding expressions; the binding never touches them, and the
     * activity wires their clicks itself.
     */
    public final android.widget.ImageView passwordVisible;
    public final android.widget.TextView forgot;
    public final android.widget.ImageView wechatLogin;
    public final android.widget.ImageView weiboLogin;
    // variables
    private com.belmetia.mit.page.login.LoginViewModel mViewModel;
    // listeners
    private android.databinding.InverseBindingListener emailInputTextAttrChanged = new android.databinding.InverseBindingListener() {
        // Copies the edited email back into the view model; with no view model or email field the
        // typed text is dropped.
        @Override
        public void onChange() {
            // Inverse of viewModel.email.get()
            //         is viewModel.email.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(emailInput);
            // viewModel
            com.belmetia.mit.page.login.LoginViewModel viewModel = mViewModel;
            // viewModel.email
            android.databinding.ObservableField<java.lang.String> viewModelEmail = null;

            if ((viewModel) != (null)) {

                viewModelEmail = viewModel.email;

                if ((viewModelEmail) != (null)) {

                    // The rebind this schedules sets the same text, which setText leaves alone,
                    // so it does not loop.
                    viewModelEmail.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same as the email listener, for mobileInput and viewModel.mobile; the view model is read
     * when the text changes, not when the listener is made.
     */
    private android.databinding.InverseBindingListener mobileInputTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.mobile.get()
            //         is viewModel.mobile.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(mobileInput);
            // viewModel
            com.belmetia.mit.page.login.LoginViewModel viewModel = mViewModel;
            // viewModel.mobile
            android.databinding.ObservableField<java.lang.String> viewModelMobile = null;

            // With no view model or no mobile field, the typed text stays only in the view.
            if ((viewModel) != (null)) {

                viewModelMobile = viewModel.mobile;

                if ((viewModelMobile) != (null)) {

                    viewModelMobile.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Copies the password box into viewModel.password under the same null rules as the other two
     * listeners.
     */
    private android.databinding.InverseBindingListener passwordTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.password.get()
            //         is viewModel.password.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(password);
            // viewModel
            com.belmetia.mit.page.login.LoginViewModel viewModel = mViewModel;
            // viewModel.password
            android.databinding.ObservableField<java.lang.String> viewModelPassword = null;

            if ((viewModel) != (null)) {

                viewModelPassword = viewModel.password;

                if ((viewModelPassword) != (null)) {

                    viewModelPassword.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    /**
     * Starts with every bit set; the constructor's invalidateAll replaces it with 0x20 before any
     * binding pass runs.
     */
    private long mDirtyFlags = -1L;

    /**
     * bindingComponent may be the default component; root must be the inflated activity_login
     * view.
     */
    public ActivityLoginBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // 4 observable fields can be listened to: ids 0 to 3 in onFieldChange.
        super(bindingComponent, root, 4);
        // 19 slots: 14 tagged views (0 to 13) plus 5 found by id (14 to 18).
        final Object[] bindings = mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds);
        this.goBack = (android.widget.ImageView) bindings[14];
        // Slot 0 is always the root, so rootLayout and root are the same view.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Tagged views drop the binding tag read by mapBindings.
        this.rootLayout.setTag(null);
        this.mobileTab = (android.widget.LinearLayout) bindings[1];
        this.mobileTab.setTag(null);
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
        this.emailForm = (android.widget.LinearLayout) bindings[9];
        this.emailForm.setTag(null);
        this.emailInput = (android.widget.EditText) bindings[10];
        this.emailInput.setTag(null);
        this.password = (android.widget.EditText) bindings[11];
        this.password.setTag(null);
        this.loginButton = (android.widget.Button) bindings[12];
        this.loginButton.setTag(null);
        this.gotoRegister = (android.widget.TextView) bindings[13];
        this.gotoRegister.setTag(null);
        // Views found by id carry no binding tag, so none is cleared for them.
        this.passwordVisible = (android.widget.ImageView) bindings[15];
        this.forgot = (android.widget.TextView) bindings[16];
        this.wechatLogin = (android.widget.ImageView) bindings[17];
        this.weiboLogin = (android.widget.ImageView) bindings[18];
        // Stores this binding on the root view, so the binding can later be looked up from that
        // view.
        setRootTag(root);
        // Schedules the first full pass, which pushes every value and attaches the text watchers.
        invalidateAll();
    }

    /**
     * Assigns rather than ORs; any pending field bits are dropped, but 0x20 covers every block
     * they would have run.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is in every mask of executeBindings, so it alone re-runs them all.
                mDirtyFlags = 0x20L;
        }
        // Schedules a pass rather than running one now; several changes before it runs share one
        // executeBindings.
        requestRebind();
    }

    /**
     * True from any change until executeBindings takes the flags and sets them to 0.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Lets a caller that only knows the variable id set the view model, as when the binding is
     * handled without its concrete type.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 1 is BR.viewModel; other ids return false.
        switch (variableId) {
            case 1 :
                setViewModel((com.belmetia.mit.page.login.LoginViewModel) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    /**
     * A null view model is accepted; the next pass then reads null everywhere, leaves loginType at
     * 0 and clears the text boxes' bound values.
     */
    public void setViewModel(com.belmetia.mit.page.login.LoginViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x10 makes every block of executeBindings re-read its value and re-register on the
            // new view model's observables.
            mDirtyFlags |= 0x10L;
        }
        // Tells anything observing this binding that property 1, the view model, changed.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    public com.belmetia.mit.page.login.LoginViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Returning true makes the base class schedule a rebind; false ignores the change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The case numbers match the ids given to updateRegistration in executeBindings.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelEmail((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelMobile((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelPassword((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelLoginType((android.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelEmail(android.databinding.ObservableField<java.lang.String> ViewModelEmail, int fieldId) {
        // Only field id 0, a change of the whole value, marks the flag.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Same as email, with bit 0x2 for mobile.
     */
    private boolean onChangeViewModelMobile(android.databinding.ObservableField<java.lang.String> ViewModelMobile, int fieldId) {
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
     * Same as email, with bit 0x4 for password.
     */
    private boolean onChangeViewModelPassword(android.databinding.ObservableField<java.lang.String> ViewModelPassword, int fieldId) {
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
     * Bit 0x8; loginType.set(1) makes the next pass recompute only the tab colours and the
     * visibilities.
     */
    private boolean onChangeViewModelLoginType(android.databinding.ObservableInt ViewModelLoginType, int fieldId) {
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
     * Runs on the UI thread. It snapshots and clears the flags under the lock, so a change made
     * during the pass sets fresh bits for the next pass instead of being lost.
     */
    @Override
    protected void executeBindings() {
        // Every local below starts at null or 0 and stays so when its block is skipped or the view
        // model is null.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel
        com.belmetia.mit.page.login.LoginViewModel viewModel = mViewModel;
        // viewModel.email
        android.databinding.ObservableField<java.lang.String> viewModelEmail = null;
        // viewModel.email.get()
        java.lang.String viewModelEmailGet = null;
        // viewModel.mobile
        android.databinding.ObservableField<java.lang.String> viewModelMobile = null;
        // viewModel.mobile.get()
        java.lang.String viewModelMobileGet = null;
        // viewModel.password
        android.databinding.ObservableField<java.lang.String> viewModelPassword = null;
        // viewModel.password.get()
        java.lang.String viewModelPasswordGet = null;
        // viewModel.loginType
        android.databinding.ObservableInt viewModelLoginType = null;
        // viewModel.loginType.get()
        int viewModelLoginTypeGet = 0;
        // viewModel.loginType == 0 ? @color/txt_login_type_checked : @color/txt_login_type_normal
        int mobileTabTextColor = 0;
        // viewModel.loginType == 0 ? View.VISIBLE : View.INVISIBLE
        int mobileTabIndicatorVisibility = 0;
        // viewModel.loginType == 0 ? View.VISIBLE : View.GONE
        int mobileFormVisibility = 0;
        // viewModel.loginType == 1 ? @color/txt_login_type_checked : @color/txt_login_type_normal
        int emailTabTextColor = 0;
        // viewModel.loginType == 1 ? View.VISIBLE : View.INVISIBLE
        int emailTabIndicatorVisibility = 0;
        // viewModel.loginType == 1 ? View.VISIBLE : View.GONE
        int emailFormVisibility = 0;
        // viewModel.login
        com.kelin.mvvmlight.command.ReplyCommand viewModelLogin = null;
        // viewModel.gotoRegister
        com.kelin.mvvmlight.command.ReplyCommand viewModelGotoRegister = null;
        // viewModel.changeLoginTypeToMobile
        com.kelin.mvvmlight.command.ReplyCommand viewModelChangeLoginTypeToMobile = null;
        // viewModel.changeLoginTypeToEmail
        com.kelin.mvvmlight.command.ReplyCommand viewModelChangeLoginTypeToEmail = null;

        // Each block's mask is its own field bit plus 0x10 (new view model) and 0x20 (invalidate
        // all); 0x3f is all six bits.
        if ((dirtyFlags & 0x3fL) != 0) {
            // 0x31 is the email bit 0x1 with 0x10 and 0x20; a change to mobile (0x2) leaves this
            // block out.
            if ((dirtyFlags & 0x31L) != 0) {
                    // read viewModel.email
                    viewModelEmail = viewModel != null ? viewModel.email : null;
                    // The id must equal the case number in onFieldChange and the bit of the
                    // field's flag.
                    updateRegistration(0, viewModelEmail);
                if (viewModelEmail != null) {
                        // read viewModel.email.get()
                        viewModelEmailGet = viewModelEmail.get();
                }
            }
            // 0x32 is mobile's bit 0x2 with 0x10 and 0x20.
            if ((dirtyFlags & 0x32L) != 0) {
                    // read viewModel.mobile
                    viewModelMobile = viewModel != null ? viewModel.mobile : null;
                    // Registering under id 1 moves the listener from any previous mobile field to
                    // this one, or removes it when this one is null.
                    updateRegistration(1, viewModelMobile);
                if (viewModelMobile != null) {
                        // read viewModel.mobile.get()
                        viewModelMobileGet = viewModelMobile.get();
                }
            }
            // 0x34 is password's bit 0x4 with 0x10 and 0x20.
            if ((dirtyFlags & 0x34L) != 0) {
                    // read viewModel.password
                    viewModelPassword = viewModel != null ? viewModel.password : null;
                    updateRegistration(2, viewModelPassword);
                if (viewModelPassword != null) {
                        // read viewModel.password.get()
                        viewModelPasswordGet = viewModelPassword.get();
                }
            }
            // The commands are plain fields, not observables, so only 0x10 or 0x20 re-reads them.
            if ((dirtyFlags & 0x30L) != 0 && viewModel != null) {
                    // read the view model's commands
                    viewModelLogin = viewModel.login;
                    // Read together with login, so all four commands always come from the same
                    // view model.
                    viewModelGotoRegister = viewModel.gotoRegister;
                    viewModelChangeLoginTypeToMobile = viewModel.changeLoginTypeToMobile;
                    viewModelChangeLoginTypeToEmail = viewModel.changeLoginTypeToEmail;
            }
            // 0x38 is loginType's bit 0x8 with 0x10 and 0x20.
            if ((dirtyFlags & 0x38L) != 0) {
                    // read viewModel.loginType
                    viewModelLoginType = viewModel != null ? viewModel.loginType : null;
                    updateRegistration(3, viewModelLoginType);
                if (viewModelLoginType != null) {
                        // read viewModel.loginType.get()
                        viewModelLoginTypeGet = viewModelLoginType.get();
                }
                    // login type 0 is the mobile form, 1 the email form. With a null view model
                    // the value stays 0, so the mobile form shows.
                    boolean viewModelLoginTypeInt0 = (viewModelLoginTypeGet) == (0);
                    // With loginType 1: mobile tab normal colour, indicator INVISIBLE, form GONE;
                    // email tab checked colour, indicator and form VISIBLE. Any other value, such
                    // as 2, leaves both forms GONE and both tabs in the normal colour.
                    boolean viewModelLoginTypeInt1 = (viewModelLoginTypeGet) == (1);
                    // Colours are resolved through the view's own resources on each pass that
                    // needs them.
                    mobileTabTextColor = (viewModelLoginTypeInt0) ? getColorFromResource(mobileTabText, R.color.txt_login_type_checked) : getColorFromResource(mobileTabText, R.color.txt_login_type_normal);
                    mobileTabIndicatorVisibility = (viewModelLoginTypeInt0) ? View.VISIBLE : View.INVISIBLE;
                    mobileFormVisibility = (viewModelLoginTypeInt0) ? View.VISIBLE : View.GONE;
                    emailTabTextColor = (viewModelLoginTypeInt1) ? getColorFromResource(emailTabText, R.color.txt_login_type_checked) : getColorFromResource(emailTabText, R.color.txt_login_type_normal);
                    emailTabIndicatorVisibility = (viewModelLoginTypeInt1) ? View.VISIBLE : View.INVISIBLE;
                    emailFormVisibility = (viewModelLoginTypeInt1) ? View.VISIBLE : View.GONE;
            }
        }
        // batch finished
        if ((dirtyFlags & 0x30L) != 0) {
                // Runs only on a new view model or a full invalidate, so a swapped view model
                // rebinds all four clickable views to its own commands.
                com.kelin.mvvmlight.bindingadapter.view.ViewBindingAdapter.clickCommand(this.emailTab, viewModelChangeLoginTypeToEmail);
                com.kelin.mvvmlight.bindingadapter.view.ViewBindingAdapter.clickCommand(this.gotoRegister, viewModelGotoRegister);
                com.kelin.mvvmlight.bindingadapter.view.ViewBindingAdapter.clickCommand(this.loginButton, viewModelLogin);
                com.kelin.mvvmlight.bindingadapter.view.ViewBindingAdapter.clickCommand(this.mobileTab, viewModelChangeLoginTypeToMobile);
        }
        if ((dirtyFlags & 0x38L) != 0) {
                // Indicators turn INVISIBLE rather than GONE, so the tab row keeps its layout when
                // the selection moves, while the hidden form is GONE.
                this.emailForm.setVisibility(emailFormVisibility);
                this.emailTabIndicator.setVisibility(emailTabIndicatorVisibility);
                this.emailTabText.setTextColor(emailTabTextColor);
                this.mobileForm.setVisibility(mobileFormVisibility);
                this.mobileTabIndicator.setVisibility(mobileTabIndicatorVisibility);
                this.mobileTabText.setTextColor(mobileTabTextColor);
        }
        if ((dirtyFlags & 0x31L) != 0) {
                // Runs on the email bit, a new view model or a full invalidate; with no view model
                // the value pushed is null.
                android.databinding.adapters.TextViewBindingAdapter.setText(this.emailInput, viewModelEmailGet);
        }
        // Text watchers are attached once, on the full invalidation; each listener reads
        // mViewModel when the text changes, so a replaced view model is still followed.
        if ((dirtyFlags & 0x20L) != 0) {
                // The listeners read mViewModel only on each text change, so they are attached
                // once and not re-attached when the view model changes.
                android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.emailInput, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged) (null), (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged) (null), (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged) (null), emailInputTextAttrChanged);
                android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mobileInput, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged) (null), (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged) (null), (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged) (null), mobileInputTextAttrChanged);
                android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.password, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged) (null), (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged) (null), (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged) (null), passwordTextAttrChanged);
        }
        // Pushes viewModel.mobile into mobileInput on its own bit or on 0x10 or 0x20.
        if ((dirtyFlags & 0x32L) != 0) {
                android.databinding.adapters.TextViewBindingAdapter.setText(this.mobileInput, viewModelMobileGet);
        }
        // Pushes viewModel.password into the password box on its own bit or on 0x10 or 0x20.
        if ((dirtyFlags & 0x34L) != 0) {
                android.databinding.adapters.TextViewBindingAdapter.setText(this.password, viewModelPasswordGet);
        }
    }

    /**
     * Inflates with the default binding component; root and attachToRoot behave as in
     * LayoutInflater.inflate.
     */
    public static ActivityLoginBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * DataBindingUtil inflates the layout and returns the binding it creates for it, cast to this
     * type.
     */
    public static ActivityLoginBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ActivityLoginBinding)android.databinding.DataBindingUtil.<ActivityLoginBinding>inflate(inflater, R.layout.activity_login, root, attachToRoot, bindingComponent);
    }

    /**
     * Inflates with no parent and the default binding component.
     */
    public static ActivityLoginBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * No parent is passed, so layout params from a parent are not applied; the view is bound
     * directly.
     */
    public static ActivityLoginBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_login, null, false), bindingComponent);
    }

    /**
     * Binds an existing view with the default binding component; the view must come from
     * activity_login.
     */
    public static ActivityLoginBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ActivityLoginBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // A view not inflated from activity_login is rejected before the fields are cast.
        if (!"layout/activity_login_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // Throws only through the tag check above; a view with the right tag is mapped and
        // scheduled for its first pass.
        return new ActivityLoginBinding(bindingComponent, view);
    }
}
