/*
 * Runs a GreenMail SMTP server for each test without authentication and points the app at it
 * through the mail.smtp.host and mail.smtp.port properties, which are cleared afterwards. Each
 * test opens More -> Feedback, types into the fields and taps send. A successful send removes the
 * screen and shows "Sent". A refused comment shows a toast and sends no mail, and an unreachable
 * server shows "Sending failed" and keeps the screen.
 */
package com.calnevio.ltech.rdm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.icegreen.greenmail.configuration.GreenMailConfiguration;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

import javax.mail.internet.MimeMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** More -> Feedback sends the comment and contact as a mail to an SMTP stand-in. */
public class FeedbackTest extends AppTestBase {

    private GreenMail mail;
    private Fragment screen;

    @Before
    public void startMail() {
        // dynamicPort lets the server take a free port, so the port is read back only after start.
        mail = new GreenMail(new ServerSetup(0, "localhost", "smtp").dynamicPort())
                .withConfiguration(GreenMailConfiguration.aConfig().withDisabledAuthentication());
        mail.start();
        System.setProperty("mail.smtp.host", "localhost");
        System.setProperty("mail.smtp.port", String.valueOf(mail.getSmtp().getPort()));
    }

    @After
    public void stopMail() {
        // In JUnit 4 a subclass's @After runs before its base class's, so the mail server stops
        // before the gateway does.
        mail.stop();
        System.clearProperty("mail.smtp.host");
        System.clearProperty("mail.smtp.port");
    }

    @Test
    public void sendsTheMail() throws Exception {
        screen = openFromMore(R.id.rl_feedback);
        type(R.id.et_comment, "Slider 3 flickers");
        type(R.id.et_mail_phone, "me@example.org");
        click(screen, R.id.tv_send);
        // The screen leaving the stack is the signal that the send finished.
        waitUntil(() -> !screen.isAdded());
        assertEquals("Sent", ShadowToast.getTextOfLatestToast());
        MimeMessage sent = mail.getReceivedMessages()[0];
        assertEquals("Contact: me@example.org", sent.getSubject());
        assertEquals("Slider 3 flickers", GreenMailUtil.getBody(sent));
        // The recipient is not typed anywhere on this screen.
        assertEquals("feedback-receiver@mail.example", GreenMailUtil.getAddressList(sent.getAllRecipients()));
    }

    @Test
    public void refusalsAndFailure() {
        screen = openFromMore(R.id.rl_feedback);
        // new char[400] is filled with '\0', so the replace yields 400 x characters; one more goes
        // over the limit.
        String x400 = new String(new char[400]).replace('\0', 'x');
        assertRefused("", "Please enter a comment");
        assertRefused("   ", "Please enter a comment");
        assertRefused(x400 + "x", "The comment is too long (400 characters at most)");
        // 400 characters once trimmed are accepted, and then fail without a mail server
        mail.stop();
        type(R.id.et_comment, "  " + x400 + "  ");
        click(screen, R.id.tv_send);
        waitUntil(() -> "Sending failed".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(screen.isAdded());
    }

    private void assertRefused(String comment, String toast) {
        // The reset makes the latest toast come from this attempt alone; if no toast appears, the
        // text read is null and the assertion fails.
        ShadowToast.reset();
        type(R.id.et_comment, comment);
        click(screen, R.id.tv_send);
        idle(100);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertEquals(0, mail.getReceivedMessages().length);
    }

    private void type(int id, String value) {
        ((TextView) screen.getView().findViewById(id)).setText(value);
    }
}
