/*
 * Turns a Transaction into a urlencoded form, posts it through FormGateway.post and decodes the
 * reply body as a urlencoded string into a map keyed by field name. A release becomes a void
 * naming the earlier transaction id. Any other type sends card and payer fields, as a sale for
 * authorize-and-capture and an auth otherwise. The map is read by key, so a missing key leaves
 * that response field null rather than failing.
 */
package garlavan.tools.payment;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.hc.core5.http.NameValuePair;
import org.apache.hc.core5.net.WWWFormCodec;

/**
 * Posts Direct Post API forms to transact.php and reads the name=value reply. Nelix2Gateway and
 * Transax2Gateway use the same API.
 */
public class NelixGateway extends FormGateway {

    /**
     * Fixed per instance. Transax2Gateway passes its own constant URL here, and Nelix2Gateway
     * passes the caller's.
     */
    private String mURL;
    private String mLogin;
    private String mPassword;

    public NelixGateway(String url, String login, String password) {
        mURL = url;
        mLogin = login;
        mPassword = password;
    }

    @Override
    public String getName() {
        return "Nelix";
    }

    @Override
    public GatewayResponse perform(Transaction transaction, Map<String, Object> additionalValues, Map<String, Object> extra)
        throws GatewayException {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        add(params, "username", mLogin);
        add(params, "password", mPassword);
        // A void reads neither the card nor the payer, so both may be null for a release.
        if (Transaction.Type.RELEASE.equals(transaction.getType())) {
            add(params, "type", "void");
            add(params, "transactionid", transaction.getId());
        } else {
            add(params, "type", Transaction.Type.AUTHORIZE_AND_CAPTURE.equals(transaction.getType()) ? "sale" : "auth");
            CreditCard card = transaction.getCreditCard();
            Payer payer = transaction.getPayer();
            String year = card.getExpirationYear();
            add(params, "ccnumber", card.getNumber());
            // ccexp is MMYY.
            add(params, "ccexp", card.getExpirationMonth() + year.substring(year.length() - 2));
            add(params, "cvv", card.getVerificationCode());
            add(params, "firstname", payer.getFirstName());
            add(params, "lastname", payer.getLastName());
            add(params, "company", payer.getCompany());
            // The street lines go as separate fields, so a null address2 is simply dropped by add.
            add(params, "address1", payer.getAddress());
            add(params, "address2", payer.getAddress2());
            add(params, "city", payer.getCity());
            add(params, "state", payer.getState());
            add(params, "zip", payer.getZip());
            add(params, "country", payer.getCountry());
            add(params, "phone", payer.getPhone());
            add(params, "email", payer.getEmail());
        }
        // Amount, currency, order id and description go on every request, the void included.
        add(params, "amount", String.valueOf(transaction.getAmount()));
        add(params, "currency", transaction.getCurrency());
        add(params, "orderid", transaction.getInvoiceNumber());
        add(params, "orderdescription", transaction.getDescription());

        try {
            String body = post(mURL, params);
            Map<String, String> reply = new HashMap<String, String>();
            // Trimming drops surrounding whitespace such as a trailing newline before parsing, and
            // escapes are decoded as UTF-8. When a name repeats, the later pair wins in the map.
            for (NameValuePair pair : WWWFormCodec.parse(body.trim(), StandardCharsets.UTF_8)) {
                reply.put(pair.getName(), pair.getValue());
            }
            // response is 1 approved, 2 declined, 3 error.
            GatewayResponse res = new GatewayResponse();
            res.setResponseCode(reply.get("response_code"));
            res.setResponseDescription(reply.get("responsetext"));
            // For
            // "response=1&responsetext=SUCCESS&authcode=123456&transactionid=987&response_code=100"
            // this sets approved true, error false, code "100", approval code "123456" and
            // transaction id "987". A response of 2 leaves both flags false.
            res.setApproved("1".equals(reply.get("response")));
            res.setError("3".equals(reply.get("response")));
            res.setApprovalCode(reply.get("authcode"));
            res.setTransactionId(reply.get("transactionid"));
            return res;
        } catch (IOException e) {
            // Connection and reading failures reach the caller only as GatewayException.
            throw new GatewayException(e);
        }
    }
}
