/*
 * Opens the result page from the menu twice, once as a payment result and once as an invite-code
 * result. For each, it checks the shown texts, including today's date and the same date one year
 * later as the membership end. It also checks that the other mode's block is hidden. Pressing the
 * invite result's confirm button must close it.
 */
package com.belmetia.mit.pay;

import android.content.Intent;
import android.view.View;

import com.belmetia.mit.AppTestBase;
import com.belmetia.mit.MainActivity;
import com.belmetia.mit.R;
import com.belmetia.mit.page.result.PaySuccessActivity;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static com.belmetia.mit.pay.PayTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PaySuccessTest extends AppTestBase {

    @Test
    public void theMenuOpensBothResultPages() {
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        // Adds one to the year in the first four characters and keeps the rest unchanged, giving
        // today's month and day in the following year.
        String nextYear = (Integer.parseInt(today.substring(0, 4)) + 1) + today.substring(4);
        MainActivity menu = launch(MainActivity.class, new Intent());
        // The splash start is consumed here so that follow picks up the result page instead.
        nextStarted(); // the splash

        click(menu.findViewById(R.id.paySuccess));
        PaySuccessActivity paid = follow(PaySuccessActivity.class);
        List<String> shown = texts(paid);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("支付成功", "付款成功!", nextYear, "￥100.00", "野小火", "微信支付", today)));
        assertEquals(View.GONE, paid.findViewById(R.id.inviteBlock).getVisibility());

        click(menu.findViewById(R.id.inviteSuccess));
        PaySuccessActivity invited = follow(PaySuccessActivity.class);
        shown = texts(invited);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("兑换成功", "兑换成功!", nextYear, "冷小魂", today)));
        assertEquals(View.GONE, invited.findViewById(R.id.payBlock).getVisibility());
        click(invited.findViewById(R.id.sure));
        // The confirm button closes the result page.
        assertTrue(invited.isFinishing());
    }
}
