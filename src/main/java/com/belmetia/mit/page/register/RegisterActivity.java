package com.belmetia.mit.page.register;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.belmetia.mit.Activity;
import com.belmetia.mit.R;
import com.belmetia.mit.common.utils.ViewUtils;
import com.belmetia.mit.databinding.ActivityRegisterBinding;

/**
 * 注册页面
 * <p>
 * The form lives in RegisterViewModel through ActivityRegisterBinding; this screen only wires the
 * views the binding leaves unbound: back, the password eye and the agreement link.
 */
public class RegisterActivity extends Activity {
    private RegisterViewModel viewModel;
    private ActivityRegisterBinding binding;
    private boolean passwordVisible = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_register);

        viewModel = new RegisterViewModel(this);
        binding.setViewModel(viewModel);

        binding.goBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.passwordVisible.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle as the login page: the helper gets the state before the toggle, the
                // icon shows the state after it.
                ViewUtils.enablePasswordVisible(binding.password, passwordVisible);
                passwordVisible = !passwordVisible;
                binding.password.setSelection(binding.password.length());
                binding.passwordVisible.setImageResource(passwordVisible ? R.drawable.ic_open_eye : R.drawable.ic_close_eye);
            }
        });
        binding.registerAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewModel.viewUserAgreement.execute();
            }
        });
    }
}
