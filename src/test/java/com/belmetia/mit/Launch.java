package com.belmetia.mit;

import android.Manifest;
import android.content.Intent;

import org.junit.Test;

import java.io.File;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's launcher (README): starts MainActivity from the manifest against the stub server, grants
 * the permissions the splash asks for, optionally clicks the menu button named by -Dbutton, then
 * prints the texts of the screen that results and saves its picture as target/screen.png.
 */
public class Launch extends AppTestBase {

    @Test
    public void run() throws Exception {
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.INTERNET,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent start = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        android.app.Activity menu = open(start);
        android.app.Activity screen = followAll(menu);

        String button = System.getProperty("button", "");
        if (!button.isEmpty()) {
            menu.findViewById(app().getResources().getIdentifier(button, "id", app().getPackageName())).performClick();
            screen = followAll(menu);
        }
        System.out.println("== " + screen.getClass().getSimpleName());
        for (String text : texts(screen)) {
            System.out.println(text);
        }
        new File("target").mkdirs();
        savePicture(screen, "target/screen.png");
        System.out.println("== picture: target/screen.png");
    }

    private static android.app.Activity open(Intent intent) throws ClassNotFoundException {
        return launch(Class.forName(intent.getComponent().getClassName()).asSubclass(android.app.Activity.class), intent);
    }

    /** Opens each activity the app starts in turn, letting every screen load and run its delays. */
    private static android.app.Activity followAll(android.app.Activity screen) throws ClassNotFoundException {
        for (Intent next = nextStarted(); next != null; next = nextStarted()) {
            android.app.Activity opened = open(next);
            settle(2500);
            if (opened.isFinishing()) {
                System.out.println("== " + opened.getClass().getSimpleName() + " closed");
            } else {
                screen = opened;
            }
        }
        settle(1000);
        return screen;
    }
}
