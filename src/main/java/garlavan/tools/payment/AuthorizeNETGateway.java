/*
 * Builds an Authorize.Net form from a Transaction, posts it through FormGateway.post and maps the
 * pipe-split reply into a GatewayResponse. A release becomes a VOID that names the earlier
 * transaction id. Any other type sends card and payer fields, as AUTH_CAPTURE for
 * authorize-and-capture and AUTH_ONLY otherwise. The URL is picked per call from mTestAccount,
 * while mTestMode only adds a flag to the form.
 */
package garlavan.tools.payment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.hc.core5.http.NameValuePair;

/**
 * Posts Authorize.Net AIM name/value requests to transact.dll and reads the pipe-delimited reply.
 *
 */
public class AuthorizeNETGateway extends FormGateway {

    private String mTestUrl;
    private String mLiveUrl;
    /**
     * Sent as x_login and x_tran_key on every request, voids included.
     */
    private String mLoginId;
    private String mTransactionKey;
    private boolean mTestAccount;
    private boolean mTestMode;

    /**
     * A test account posts to testUrl and any other to liveUrl. Test mode flags each request as a
     * test request.
     */
    public AuthorizeNETGateway(String testUrl, String liveUrl, String loginId, String transactionKey,
                               boolean testAccount, boolean testMode) {
        mTestUrl = testUrl;
        mLiveUrl = liveUrl;
        mLoginId = loginId;
        mTransactionKey = transactionKey;
        mTestAccount = testAccount;
        mTestMode = testMode;
    }

    @Override
    public String getName() {
        return "Authorize.NET";
    }

    @Override
    public GatewayResponse perform(Transaction transaction, Map<String, Object> additionalValues, Map<String, Object> extra)
        throws GatewayException {
        // add skips null values, so unset optional fields such as company or phone are left out of
        // the form rather than sent empty.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        add(params, "x_login", mLoginId);
        add(params, "x_tran_key", mTransactionKey);
        add(params, "x_version", "3.1");
        add(params, "x_delim_data", "TRUE");
        add(params, "x_delim_char", "|");
        add(params, "x_relay_response", "FALSE");
        if (mTestMode) {
            add(params, "x_test_request", "TRUE");
        }
        add(params, "x_method", "CC");
        // Like CardPointe, every type other than capture and release is a plain authorization.
        if (Transaction.Type.RELEASE.equals(transaction.getType())) {
            add(params, "x_type", "VOID");
            add(params, "x_trans_id", transaction.getId());
        } else {
            add(params, "x_type", Transaction.Type.AUTHORIZE_AND_CAPTURE.equals(transaction.getType()) ? "AUTH_CAPTURE" : "AUTH_ONLY");
            CreditCard card = transaction.getCreditCard();
            Payer payer = transaction.getPayer();
            String year = card.getExpirationYear();
            add(params, "x_card_num", card.getNumber());
            // x_exp_date is MMYY.
            add(params, "x_exp_date", card.getExpirationMonth() + year.substring(year.length() - 2));
            add(params, "x_card_code", card.getVerificationCode());
            add(params, "x_first_name", payer.getFirstName());
            add(params, "x_last_name", payer.getLastName());
            add(params, "x_company", payer.getCompany());
            // AIM has a single street address field.
            add(params, "x_address", payer.getAddress2() == null ? payer.getAddress() : payer.getAddress() + " " + payer.getAddress2());
            add(params, "x_city", payer.getCity());
            add(params, "x_state", payer.getState());
            add(params, "x_zip", payer.getZip());
            add(params, "x_country", payer.getCountry());
            add(params, "x_phone", payer.getPhone());
            add(params, "x_email", payer.getEmail());
        }
        // Amount, currency, invoice number and description go on every request, the void included.
        add(params, "x_amount", String.valueOf(transaction.getAmount()));
        add(params, "x_currency_code", transaction.getCurrency());
        add(params, "x_invoice_num", transaction.getInvoiceNumber());
        add(params, "x_description", transaction.getDescription());

        try {
            // Reply fields: 1 response code (1 approved, 2 declined, 3 error, 4 held), 3 reason
            // code, 4 reason text, 5 approval code, 7 transaction id.
            String[] reply = post(mTestAccount ? mTestUrl : mLiveUrl, params).split("[|]", -1);
            GatewayResponse res = new GatewayResponse();
            // Declined (2) and held (4) both leave approved and error false.
            res.setApproved("1".equals(reply[0]));
            res.setError("3".equals(reply[0]));
            // The response code slot gets the reason code, field 3, not the overall code in field
            // 1.
            res.setResponseCode(reply[2]);
            res.setResponseDescription(reply[3]);
            res.setApprovalCode(reply[4]);
            res.setTransactionId(reply[6]);
            return res;
        } catch (IOException e) {
            // Connection and reading failures reach the caller only as GatewayException.
            throw new GatewayException(e);
        }
    }
}
