/*
 * Shows and edits app settings: two check boxes mirror the push and 4G download flags, a label
 * shows the cache size, and a button clears the cache. initView loads the views from the stored
 * settings before attaching listeners. After that, onCheckedChanged writes each toggle back to the
 * settings and confirms it with a toast. onClick clears the cache, recomputes the size label and
 * sends a local broadcast so other components can react.
 */
package com.belmetia.mit.page.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.belmetia.mit.Activity;
import com.belmetia.mit.R;
import com.belmetia.mit.common.utils.AppUtil;
import com.belmetia.mit.model.cache.MyDataCleanManager;
import com.orhanobut.logger.Logger;

public class SettingActivity extends Activity implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        initView();

        findViewById(R.id.goBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private CheckBox pushSwitch;
    private CheckBox cache4GSwitch;
    private TextView cacheSize;
    private TextView version;

    private void initView() {
        pushSwitch = (CheckBox) findViewById(R.id.pushSwitch);
        cache4GSwitch = (CheckBox) findViewById(R.id.cache4GSwitch);
        cacheSize = findTextView(R.id.cacheSize);
        version = findTextView(R.id.version);

        // The states are set before the listeners are attached below, so loading them does not
        // fire onCheckedChanged, which would rewrite the settings and show a toast every time the
        // screen opens.
        pushSwitch.setChecked(getSettings().isEnablePush());
        cache4GSwitch.setChecked(getSettings().isEnable4GDownload());

        pushSwitch.setOnCheckedChangeListener(this);
        cache4GSwitch.setOnCheckedChangeListener(this);

        initShowCacheSize();

        version.setText(AppUtil.getVersionName(this));

        findViewById(R.id.clearCache).setOnClickListener(this);
    }

    private void initShowCacheSize() {
        cacheSize.setText(getCacheSize());
    }

    /**
     * Starts from "0B" so that when getTotalCacheSize throws, the error is logged and the label
     * still shows a size instead of nothing.
     */
    private String getCacheSize() {
        String totalCacheSize = "0B";

        try {
            totalCacheSize = MyDataCleanManager.getTotalCacheSize(getApplicationContext());
        }  catch (Exception e) {
            Logger.e("获取缓存目录大小出错");
            e.printStackTrace();
        }
        return totalCacheSize;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // Dispatches on the id of the toggled box; the settings are written first and the toast
        // follows.
        switch (buttonView.getId()) {
            case R.id.pushSwitch:
                getMyApplication().getSettings().setEnablePush(isChecked);
                if (isChecked) {
                    toast("开启了推送");
                } else {
                    toast("关闭了推送");
                }
                break;
            case R.id.cache4GSwitch:
                getMyApplication().getSettings().setEnable4GDownload(isChecked);
                if (isChecked) {
                    toast("开启了4G下载");
                } else {
                    toast("关闭了4G下载");
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clearCache:
                // 清除缓存
                MyDataCleanManager.clearAllCache(getApplicationContext());
                // Recomputed after clearing so the label reflects what is left.
                initShowCacheSize();
                toast("缓存已经清除");
                // Receivers registered for the "ACTION_CACHE_CLEARED" action are notified through
                // this local broadcast.
                sendLocalBroadcast(new Intent("ACTION_CACHE_CLEARED"));
                break;

        }
    }


}
