/*
 * Checks that the header button on the account detail screen starts the profile edit page. The
 * account screen is opened for the signed-in member's own account, with an empty userAccountId and
 * edit "0". The edit page must load into its WebView exactly the url it received in the intent.
 * The test then fetches that url itself and expects the page body to contain the signed-in
 * member's display name.
 */
package com.valleza.wanlanid.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.valleza.wanlanid.AppTestBase;
import com.valleza.wanlanid.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class EditUserAccountProfileAllActivityPublicTest extends AppTestBase {
    @Test
    public void accountHeaderButtonOpensProfilePage() throws Exception {
        signIn("EMP001", "pass1234");
        UserAccountDetailActivity account = Robolectric.buildActivity(UserAccountDetailActivity.class,
                new Intent(app, UserAccountDetailActivity.class).putExtra("userAccountId", "").putExtra("edit", "0")).setup().get();
        account.findViewById(R.id.right_btn).performClick();
        Intent open = nextStarted();
        assertEquals(EditUserAccountProfileAllActivity.class.getName(), open.getComponent().getClassName());

        EditUserAccountProfileAllActivity page = Robolectric.buildActivity(EditUserAccountProfileAllActivity.class, open).setup().get();
        // Robolectric does not render WebView content, so the loaded url is read from the shadow
        // and the page is fetched separately below.
        String url = shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
        assertEquals(open.getStringExtra("url"), url);
        // try-with-resources closes the stream even when the assertion fails.
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("สมชาย ใจดี"));
        }
    }
}
