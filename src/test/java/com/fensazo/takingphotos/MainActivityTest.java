/*
 * Drives MainActivity under Robolectric to check the service-agreement dialog. The tests cover how
 * the dialog is shown, what agreeing or disagreeing stores under "service_agreement", what each
 * does to the backdrop view, and whether later launches ask again. Each launch keeps the newest
 * activity in the activity field, which backdrop and tapLink then read. The link tests tap
 * clickable spans in the dialog text, check the intent aimed at BrowserActivity, and then start
 * that activity with it.
 */
package com.fensazo.takingphotos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.fensazo.takingphotos.ppua.BrowserActivity;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;

    /**
     * Only next is overridden, so a launch of this subclass after agreeing shows whether setup
     * calls the callback.
     */
    static class Agreed extends MainActivity {
        boolean next;

        @Override
        public void next() {
            next = true;
        }
    }

    /**
     * Runs MainActivity through create, start and resume, then returns the dialog Robolectric last
     * saw shown. If this launch showed none, that is still an earlier dialog.
     */
    private Dialog launch() {
        activity = Robolectric.setupActivity(MainActivity.class);
        return ShadowDialog.getLatestDialog();
    }

    private int backdrop() {
        return activity.findViewById(R.id.view_bg).getVisibility();
    }

    // The dialog is static: one left showing would hide the next test's.
    @After
    public void dismissDialog() {
        ShadowDialog.getLatestDialog().dismiss();
    }

    @Test
    public void firstLaunchShowsUncancellableWideDialog() {
        Dialog dialog = launch();
        assertTrue(dialog.isShowing());
        assertEquals(View.VISIBLE, backdrop());
        assertFalse(shadowOf(dialog).isCancelable());
        int width = activity.getWindowManager().getDefaultDisplay().getWidth();
        // For a display 480 wide, the expected window width is (int) (480 * 0.95) = 456.
        assertEquals((int) (width * 0.95), dialog.getWindow().getAttributes().width);
    }

    @Test
    public void agreeStoresTrueAndLaterLaunchesSkipTheDialog() {
        Dialog dialog = launch();
        dialog.findViewById(R.id.sa_agree).performClick();
        assertTrue(SpUtils.getInstance().getBoolean("service_agreement", false));
        assertFalse(dialog.isShowing());
        assertEquals(View.GONE, backdrop());
        // After agreeing, no new dialog appears, so this returns the first launch's dismissed
        // dialog.
        assertEquals(dialog, launch());
        assertEquals(View.GONE, backdrop());
        // True here means next fires during setup once agreement is stored.
        assertTrue(Robolectric.setupActivity(Agreed.class).next);
    }

    @Test
    public void disagreeStoresFalseAndTheNextLaunchAsksAgain() {
        Dialog dialog = launch();
        dialog.findViewById(R.id.sa_disagree).performClick();
        assertFalse(SpUtils.getInstance().getBoolean("service_agreement", true));
        assertFalse(dialog.isShowing());
        assertEquals(View.VISIBLE, backdrop());
        // The stored false does not count as consent, so a fresh launch shows the dialog again.
        assertTrue(launch().isShowing());
    }

    @Test
    public void secondShowWhileOneIsUpStacksNoCopy() {
        launch();
        launch();
        // Two launches with no dismiss between them must leave one dialog in the shown list, not
        // two.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    private Intent tapLink(Dialog dialog, String name) {
        TextView content = dialog.findViewById(R.id.sa_content);
        Spanned text = (Spanned) content.getText();
        // indexOf finds the link text's first character. If the text is missing, at is -1 and the
        // span lookup below finds nothing to click.
        int at = text.toString().indexOf(name);
        // A zero-length range returns the spans that cover that offset, and the first one is
        // clicked.
        text.getSpans(at, at, ClickableSpan.class)[0].onClick(content);
        // The click only records the intent; this call returns it and removes it from
        // Robolectric's queue.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void linksOpenTheBrowserWithAddressAndName() {
        Dialog dialog = launch();
        // Each pair holds the link text as shown and the page stem expected in its URL.
        String[][] links = {{"隐私政策", "privacy_policy"}, {"用户协议", "user_agreeme"}};
        for (String[] link : links) {
            Intent intent = tapLink(dialog, link[0]);
            assertEquals(BrowserActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals("https://docs.example/hyzc/" + link[1] + ".html", intent.getStringExtra("URL"));
            assertEquals(link[0], intent.getStringExtra("name"));
        }
    }

    @Test
    public void browserShowsTheNameAsTitleAndLoadsTheUrl() {
        Intent intent = tapLink(launch(), "用户协议");
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
        assertEquals("用户协议", browser.getTitle());
        ViewGroup content = browser.findViewById(android.R.id.content);
        // BrowserActivity passes its WebView straight to setContentView, so it is the content
        // frame's first child.
        WebView webView = (WebView) content.getChildAt(0);
        assertEquals(intent.getStringExtra("URL"), shadowOf(webView).getLastLoadedUrl());
    }
}
