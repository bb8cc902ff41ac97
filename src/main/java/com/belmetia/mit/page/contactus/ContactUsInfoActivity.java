package com.belmetia.mit.page.contactus;

import android.os.Bundle;
import android.view.View;

import com.belmetia.mit.Activity;
import com.belmetia.mit.R;

/**
 * Shows the layout passed as the "contentViewId" extra (contact details or about us). That layout
 * must have a goBack view, which closes the screen.
 */
public class ContactUsInfoActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both callers pass the extra; without it 0 is no layout and setContentView throws.
        setContentView(getIntent().getIntExtra("contentViewId", 0));
        findViewById(R.id.goBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
