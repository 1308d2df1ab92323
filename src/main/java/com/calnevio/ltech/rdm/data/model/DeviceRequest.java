/*
 * Builds and sends one plain-text mail through JavaMail. The setters only store values. execute
 * reads them all at once: it makes a session from the system properties, fills a MimeMessage and
 * hands it to Transport with the account credentials. The sender and the recipients must be set
 * first, because a null recipients array throws NullPointerException outside the catch.
 */
package com.calnevio.ltech.rdm.data.model;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * The feedback mail, sent over SMTP as the given account. The server is a setting: the system
 * properties mail.smtp.host and mail.smtp.port (JavaMail's defaults, localhost and 25, when unset).
 */
public class DeviceRequest {

    private String account;
    private String accountPassword;
    private String[] recipients;
    private String sender;
    private String subject;
    private String body;
    private boolean debug;

    public DeviceRequest(String account, String accountPassword) {
        this.account = account;
        this.accountPassword = accountPassword;
    }

    /** Recipient addresses. */
    public void setRecipients(String[] recipients) {
        this.recipients = recipients;
    }

    /** From address. */
    public void setSender(String sender) {
        this.sender = sender;
    }

    /** Subject line. */
    public void setSubject(String subject) {
        this.subject = subject;
    }

    /** Mail text. */
    public void setBody(String body) {
        this.body = body;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    /**
     * Sends the mail, logging in with the account when the server offers AUTH.
     *
     * @return true once the server has accepted it, false when it could not be sent
     */
    public boolean execute() {
        // A new session is made on every call, so changes to the host, port or debug flag apply to
        // the next execute.
        Session session = Session.getInstance(System.getProperties());
        session.setDebug(debug);
        try {
            MimeMessage message = new MimeMessage(session);
            message.setFrom(new InternetAddress(sender));
            // Each address is parsed on its own. A malformed one throws AddressException, which is
            // a MessagingException, so execute returns false and sends nothing.
            InternetAddress[] to = new InternetAddress[recipients.length];
            for (int i = 0; i < recipients.length; i++) {
                to[i] = new InternetAddress(recipients[i]);
            }
            message.setRecipients(Message.RecipientType.TO, to);
            // Subject and body are both encoded as UTF-8, so non-ASCII text does not depend on the
            // platform's default charset.
            message.setSubject(subject, "UTF-8");
            message.setText(body, "UTF-8");
            Transport.send(message, account, accountPassword);
            return true;
        } catch (MessagingException e) {
            return false;
        }
    }
}
