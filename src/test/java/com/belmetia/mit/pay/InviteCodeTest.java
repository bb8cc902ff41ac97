/*
 * Tests the voucher page that turns an invite code into a membership, opened either from the pay
 * page or on its own. captchaShown counts the captcha as loaded only when its ImageView holds a
 * bitmap. The stub server's last voucher code for the user serves as the right captcha answer, so
 * a test can type it. The tests cover the captcha refresh, the form checks done before any
 * request, and the server's refusals.
 */
package com.belmetia.mit.pay;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;

import com.belmetia.mit.AppTestBase;
import com.belmetia.mit.R;
import com.belmetia.mit.model.server.response.LoginResponse;
import com.belmetia.mit.page.pay.InviteCodeActivity;
import com.belmetia.mit.page.pay.PayActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;


import static com.belmetia.mit.pay.PayTest.click;
import static com.belmetia.mit.pay.PayTest.toasted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class InviteCodeTest extends AppTestBase {

    /**
     * A null drawable, a drawable of another type, or a BitmapDrawable without a bitmap all count
     * as not shown.
     */
    private static boolean captchaShown(InviteCodeActivity page) {
        ImageView image = page.findViewById(R.id.captchaImg);
        return image.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) image.getDrawable()).getBitmap() != null;
    }

    @Test
    public void redeemAVoucherFromThePayPage() throws Exception {
        LoginResponse user = PayTest.newUser();
        PayActivity pay = PayTest.openPayFromMenu();
        click(pay.findViewById(R.id.inviteCodeBlock));
        InviteCodeActivity page = follow(InviteCodeActivity.class);
        assertTrue(waitFor(() -> captchaShown(page)));
        // This is the captcha answer the stub server issued for this user, read here to prove that
        // loading the page asked the server for one.
        String first = server.lastVoucherCode(user.getUserId());
        assertNotNull(first);

        ((ImageView) page.findViewById(R.id.captchaImg)).setImageDrawable(null);
        // The image was cleared first, so this wait passes only once the refresh has loaded a new
        // bitmap.
        click(page.findViewById(R.id.refreshCaptcha));
        assertTrue(waitFor(() -> captchaShown(page)));

        ((EditText) page.findViewById(R.id.inviteCode)).setText("MIT-2026");
        ((EditText) page.findViewById(R.id.captcha)).setText(server.lastVoucherCode(user.getUserId()));
        // The captcha is right, so the refusal comes from the server rejecting the code itself;
        // the page stays open and starts nothing.
        click(page.findViewById(R.id.exchangeBtn));
        assertTrue(toasted("兑换码无效"));
        assertNull(nextStarted());
        assertFalse(page.isFinishing());
    }

    @Test
    public void theFormIsCheckedBeforeTheServerAndAWrongCaptchaIsRefused() throws Exception {
        LoginResponse user = PayTest.newUser();
        // Launched directly with an empty intent, without going through the pay page.
        InviteCodeActivity page = launch(InviteCodeActivity.class, new Intent());
        assertTrue(waitFor(() -> captchaShown(page)));
        EditText code = page.findViewById(R.id.inviteCode);
        EditText captcha = page.findViewById(R.id.captcha);
        // With both fields empty, the code is checked first; the captcha is checked once a code is
        // filled in.
        click(page.findViewById(R.id.exchangeBtn));
        assertEquals("请输入正确的邀请码", ShadowToast.getTextOfLatestToast());
        code.setText("MIT-2026");
        click(page.findViewById(R.id.exchangeBtn));
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        String right = server.lastVoucherCode(user.getUserId());
        // Picks an answer that always differs from the right one: "1111" if the right answer is
        // "0000", otherwise "0000".
        captcha.setText("0000".equals(right) ? "1111" : "0000");
        click(page.findViewById(R.id.exchangeBtn));
        // The wrong captcha reaches the server, so the test waits for the toast instead of reading
        // it at once.
        assertTrue(toasted("验证码错误"));
    }
}
