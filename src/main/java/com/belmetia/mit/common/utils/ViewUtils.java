/*
 * Collects view helpers: switching an EditText between masked and visible password input, counting
 * down a captcha button before re-enabling it, and blending two colors channel by channel. Each
 * helper acts directly on the views passed in and keeps no state of its own, apart from the timer
 * started for the captcha button.
 */
package com.belmetia.mit.common.utils;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.support.annotation.DrawableRes;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

public class ViewUtils {
    /**
     * isEnable true selects masked text-password input; false selects the visible-password
     * variation.
     */
    public static void enablePasswordVisible(EditText passwordView, boolean isEnable) {
        if (isEnable) {
            passwordView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        } else {
            passwordView.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        }
    }

    /**
     * Here isEnable true reveals the password and picks enabledVisibleImg for the toggle icon;
     * false masks it and picks disableVisibleImg.
     */
    public static void enablePasswordVisible(EditText passwordView, boolean isEnable, ImageView visibleControl,
                                             @DrawableRes int enabledVisibleImg, @DrawableRes int disableVisibleImg) {
        if (!isEnable) {
            passwordView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        } else {
            passwordView.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        }

        // Moves the caret to the end of the text after the input type changes.
        passwordView.setSelection(passwordView.length());

        visibleControl.setImageResource(isEnable ? enabledVisibleImg : disableVisibleImg);
    }

    /**
     * Disables the button at once and re-enables it after delayInMillis, rewriting its label once
     * per second with the seconds left.
     */
    public static void delayEnableCaptchaButton(Button button, long delayInMillis) {
        button.setEnabled(false);

        CountDownTimer cdt = new CountDownTimer(delayInMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds rather than truncates, so 59,998 ms left shows 60 instead of 59.
                int time = Math.round(millisUntilFinished / 1000.0f);
                button.setText(time + "秒");
            }

            @Override
            public void onFinish() {
                // Restores the button and its default send-captcha label once the full delay has
                // run out.
                button.setEnabled(true);
                button.setText("发送验证码");
                this.cancel();
            }
        };
        cdt.start();
    }

    /**
     * calculate middle color between start color and end color
     *
     * @param rate       color process rate
     * @param startColor start color
     * @param endColor   end color
     * @return middle color
     */
    public static int calMiddleColor(float rate, int startColor, int endColor) {
        // Each channel is interpolated linearly as start + rate × (end − start) and then truncated
        // by the int cast; for example, rate 0.5 from red 0 to red 255 gives 127. Channels stay
        // within 0..255 only while rate lies between 0 and 1.
        int red = 0x00;
        int green = 0x00;
        int blue = 0x00;
        int alpha = 0x00;

        int redStart = Color.red(startColor);
        int blueStart = Color.blue(startColor);
        int greenStart = Color.green(startColor);
        int alphaStart = Color.alpha(startColor);

        int redEnd = Color.red(endColor);
        int blueEnd = Color.blue(endColor);
        int greenEnd = Color.green(endColor);
        int alphaEnd = Color.alpha(endColor);

        int redDiffer = redEnd - redStart;
        int blueDiffer = blueEnd - blueStart;
        int greenDiffer = greenEnd - greenStart;
        int alphaDiffer = alphaEnd - alphaStart;

        red = (int) (redStart + rate * redDiffer);
        blue = (int) (blueStart + rate * blueDiffer);
        green = (int) (greenStart + rate * greenDiffer);
        alpha = (int) (alphaStart + rate * alphaDiffer);

        return Color.argb(alpha, red, green, blue);
    }
}
