/*
 * Checks the share, delivery and copy links of a payment or product page. Each test opens a fresh
 * WebPage on the my-page URL, taps one link and inspects, through Robolectric's shadows, what the
 * page's activity started, showed or copied. Shares and texts are checked through the started
 * intents, prompts through ShadowDialog, and copies through the system ClipboardManager.
 */
package com.fenrorex.utils.webUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.fenrorex.R;
import com.fenrorex.web.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A payment or product page shares through KakaoTalk (else its store page), the chooser or the clipboard. */
@RunWith(RobolectricTestRunner.class)
public class WebUtilsShareTest {
    private WebPage page;
    private WebViewActivity activity;

    @Before
    public void openPage() {
        page = new WebPage("https://www.photoapp.example/web/mypage.php");
        activity = page.activity;
    }

    @Test
    public void shareWithoutKakaoTalkOffersItsStorePage() {
        // The share link carries a percent-encoded message and image URL; no test installs
        // KakaoTalk, so the expected result is the install prompt rather than a share.
        page.tap("digitalphotozzixx://?mode=share&msg=Photo%20prints&url=https%3A%2F%2Fwww.photoapp.example%2Fimg%2Fshare_400x300.png");
        android.app.Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.app_alert_install_kakao),
                ((TextView) popup.findViewById(R.id.tvBody)).getText().toString());
        // Clicking btnRight confirms the prompt; the intent checked next is the one that click
        // started.
        popup.findViewById(R.id.btnRight).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.kakao.talk", store.getDataString());
    }

    @Test
    public void deliveryInfoGoesToTheChooserAsText() {
        page.tap("digitalphotozzixx://?mode=delivery&msg=Bank%20123-456");
        // The text is wrapped in a chooser so that the user picks the app; the actual SEND intent
        // travels in the chooser's EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(activity.getString(R.string.pay_info_share), chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        // msg is percent-decoded, so Bank%20123-456 arrives as Bank 123-456.
        assertEquals("Bank 123-456", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void copyModesPutTheAccountNumberOnTheClipboard() {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        page.tap("digitalphotozzixx://?mode=copy&msg=110-222-333");
        assertEquals("110-222-333", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // The clip's label is the bank_id string, not the copied text.
        assertEquals(activity.getString(R.string.bank_id), clipboard.getPrimaryClip().getDescription().getLabel().toString());

        // copy2 copies msg the same way even with TossMsg present, and no activity is started by
        // it.
        page.tap("digitalphotozzixx://?mode=copy2&msg=444-555&TossMsg=Copied");
        assertEquals("444-555", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
