/*
 * Splash screen that asks for camera, storage, network and phone-state permissions, animates the
 * logo and description, and then opens HomeActivity. onResume converts fixed dp sizes and the
 * screen width into pixel values stored in static Constants fields for later screens. The
 * permission result comes back through onRequestPermissionsResult, which forwards request code 1
 * to PermissionUtils so its listener decides when to move on.
 */
package com.belmetia.mit.page.splash;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.blankj.utilcode.util.PermissionUtils;
import com.belmetia.mit.Activity;
import com.belmetia.mit.R;
import com.belmetia.mit.common.constants.Constants;
import com.belmetia.mit.common.utils.DPUtil;
import com.belmetia.mit.page.home.HomeActivity;
import com.orhanobut.logger.Logger;

public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Request code 1 here must match the check in onRequestPermissionsResult, or the listener
        // below is never reached.
        PermissionUtils.requestPermissions(this, 1, new String[] {
                Manifest.permission.CAMERA,
                Manifest.permission.INTERNET,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
        }, new PermissionUtils.OnPermissionListener() {
            @Override
            public void onPermissionGranted() {
                Logger.e("权限已经获得");
                // On the granted path the splash stays up for 2000 ms so the animations can play,
                // then HomeActivity starts and this screen finishes.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        startActivity(new Intent(SplashActivity.this, HomeActivity.class));
                        finish();
                    }
                }, 2000);
            }

            @Override
            public void onPermissionDenied(String[] deniedPermissions) {
                for (String dp: deniedPermissions) {
                    Logger.e("权限已经拒绝" + dp);
                }
                // A denied permission only turns off what needs it; the app still opens.
                startActivity(new Intent(SplashActivity.this, HomeActivity.class));
                finish();
            }
        });
        setContentView(R.layout.activity_splash);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the static sizes are recomputed each time this screen returns
        // to the front.
        Constants.HOME_COVER_WIDTH = DPUtil.dip2px(SplashActivity.this, 289);
        Constants.HOME_COVER_HEIGHT = DPUtil.dip2px(SplashActivity.this, 364);

        Constants.BANNER_WIDTH = screenSize().x;
        // Banner height is the screen width times 0.65066665, truncated by the int cast: a 1080 px
        // wide screen gives 702.72, stored as 702.
        Constants.BANNER_HEIGHT = (int) (screenSize().x * 0.65066665F);

        int padding = DPUtil.dip2px(SplashActivity.this, 15);
        // Content images leave the padding on both sides: if dip2px returns 45 for 15 dp, a 1080
        // px banner gives 1080 - 90 = 990.
        Constants.ARTICLE_CONTENT_IMAGE_WIDTH = Constants.BANNER_WIDTH - 2 * padding;

        Constants.NEWS_IMAGE_WIDTH = DPUtil.dip2px(SplashActivity.this, 122);
        Constants.NEWS_IMAGE_HEIGHT = DPUtil.dip2px(SplashActivity.this, 79);

        Animation splashViewAnim = AnimationUtils.loadAnimation(SplashActivity.this, R.anim.splash_view_anim);

        final View splashLogo = findViewById(R.id.splashLogo);
        // Posting defers startAnimation until the view's message queue runs, after the layout set
        // in onCreate has been attached.
        splashLogo.post(new Runnable() {
            @Override
            public void run() {
                splashLogo.startAnimation(splashViewAnim);
            }
        });

        // A second Animation is loaded from the same resource instead of reusing the first, so its
        // 200 ms start offset delays only the description, not the logo.
        Animation splashDespAnim = AnimationUtils.loadAnimation(SplashActivity.this, R.anim.splash_view_anim);
        final View splashDesp = findViewById(R.id.splashDesp);

        splashDespAnim.setStartOffset(200);
        splashDesp.post(new Runnable() {
            @Override
            public void run() {
                splashDesp.startAnimation(splashDespAnim);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            PermissionUtils.onRequestPermissionsResult(this, requestCode,permissions,grantResults);
        }
    }
}
