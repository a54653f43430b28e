/*
 * Writes the transaction as "name: value" lines and wraps them in a MIME part. It encrypts that
 * part as S/MIME enveloped data with AES-128-CBC for the single certificate, then sends it with
 * Transport.send. No reply comes back, so the response is built locally once sending returns. A
 * failure while encrypting or sending is wrapped in GatewayException before any response is built.
 */
package garlavan.tools.payment;

import java.io.IOException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Map;

import jakarta.mail.Message;
import jakarta.mail.MessagingException;
import jakarta.mail.Session;
import jakarta.mail.Transport;
import jakarta.mail.internet.InternetAddress;
import jakarta.mail.internet.MimeBodyPart;
import jakarta.mail.internet.MimeMessage;

import org.bouncycastle.cms.CMSAlgorithm;
import org.bouncycastle.cms.CMSException;
import org.bouncycastle.cms.jcajce.JceCMSContentEncryptorBuilder;
import org.bouncycastle.cms.jcajce.JceKeyTransRecipientInfoGenerator;
import org.bouncycastle.mail.smime.SMIMEEnvelopedGenerator;
import org.bouncycastle.mail.smime.SMIMEException;

/**
 * Mails the card and payer details of a transaction to a recipient, encrypted with S/MIME to the
 * recipient's certificate. The SMTP server comes from the system properties (mail.smtp.host,
 * mail.smtp.port). A sent mail counts as approved. Check payments are not supported.
 */
public class SecureEmailGateway implements Gateway {

    private String mRecipient;
    /**
     * The content is encrypted only to this certificate's public key, so the mail can be read only
     * with the matching private key.
     */
    private X509Certificate mCertificate;

    public SecureEmailGateway(String recipient, X509Certificate certificate) {
        mRecipient = recipient;
        mCertificate = certificate;
    }

    @Override
    public String getName() {
        return "Secure Email";
    }

    @Override
    public boolean isCheckSupported() {
        return false;
    }

    @Override
    public GatewayResponse perform(Transaction transaction) throws GatewayException {
        // The full perform reads neither map, so empty ones are passed.
        return perform(transaction, new HashMap<String, Object>(), new HashMap<String, Object>());
    }

    @Override
    public GatewayResponse perform(Transaction transaction, Map<String, Object> additionalValues, Map<String, Object> extra)
        throws GatewayException {
        StringBuilder text = new StringBuilder();
        // Type and id are written for every type, so a release mails the id it refers to. The card
        // and payer blocks are skipped when those objects are null.
        line(text, "Type", transaction.getType());
        line(text, "Transaction", transaction.getId());
        line(text, "Amount", String.valueOf(transaction.getAmount()));
        line(text, "Currency", transaction.getCurrency());
        line(text, "Invoice", transaction.getInvoiceNumber());
        line(text, "Description", transaction.getDescription());
        CreditCard card = transaction.getCreditCard();
        if (card != null) {
            line(text, "Card number", card.getNumber());
            // Joined as entered, giving "05/2027" or "05/27".
            line(text, "Expiration", card.getExpirationMonth() + "/" + card.getExpirationYear());
            line(text, "Verification code", card.getVerificationCode());
        }
        Payer payer = transaction.getPayer();
        if (payer != null) {
            line(text, "Name", payer.getFirstName() + " " + payer.getLastName());
            line(text, "Company", payer.getCompany());
            line(text, "Address", payer.getAddress());
            line(text, "Address 2", payer.getAddress2());
            line(text, "City", payer.getCity());
            line(text, "State", payer.getState());
            line(text, "Zip", payer.getZip());
            line(text, "Country", payer.getCountry());
            line(text, "Phone", payer.getPhone());
            line(text, "Email", payer.getEmail());
        }
        try {
            MimeBodyPart part = new MimeBodyPart();
            // The UTF-8 charset keeps non-ASCII names and addresses intact inside the encrypted
            // part.
            part.setText(text.toString(), "UTF-8");
            SMIMEEnvelopedGenerator generator = new SMIMEEnvelopedGenerator();
            generator.addRecipientInfoGenerator(new JceKeyTransRecipientInfoGenerator(mCertificate));
            // Returns a new part whose content is the enveloped data. The plain part is never
            // attached to the message.
            MimeBodyPart encrypted = generator.generate(part, new JceCMSContentEncryptorBuilder(CMSAlgorithm.AES128_CBC).build());
            MimeMessage message = new MimeMessage(Session.getInstance(System.getProperties()));
            message.setRecipient(Message.RecipientType.TO, new InternetAddress(mRecipient));
            // With invoice "INV-7" this gives "Payment INV-7", and with no invoice "Payment " with
            // a trailing space.
            message.setSubject("Payment " + (transaction.getInvoiceNumber() == null ? "" : transaction.getInvoiceNumber()));
            // Taking both the content and its type from the encrypted part makes the whole message
            // the S/MIME envelope. saveChanges then updates headers such as Content-Type before
            // sending.
            message.setContent(encrypted.getContent(), encrypted.getContentType());
            message.saveChanges();
            Transport.send(message);
        } catch (MessagingException | SMIMEException | CMSException | CertificateEncodingException | IOException e) {
            throw new GatewayException(e);
        }
        GatewayResponse res = new GatewayResponse();
        // Only approved and the description are set. Error stays false, and the approval code and
        // transaction id stay null.
        res.setApproved(true);
        res.setResponseDescription("Sent to " + mRecipient);
        return res;
    }

    /**
     * Null values are skipped so no "name: null" lines appear. Lines end in CRLF, as mail text
     * does, for example "Currency: USD\r\n".
     */
    private static void line(StringBuilder text, String name, String value) {
        if (value != null) {
            text.append(name).append(": ").append(value).append("\r\n");
        }
    }
}
