package garlavan.tools.payment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.hc.core5.http.NameValuePair;

/**
 * Posts eProcessingNetwork Transparent Database Engine (TDBE) forms to transact.pl and reads the
 * quoted, comma-separated reply.
 */
public class EProcessingGateway extends FormGateway {

    private String mURL;
    private String mAccountNumber;
    private String mRestrictKey;

    public EProcessingGateway(String url, String accountNumber, String restrictKey) {
        mURL = url;
        mAccountNumber = accountNumber;
        mRestrictKey = restrictKey;
    }

    @Override
    public String getName() {
        return "eProcessing";
    }

    @Override
    public GatewayResponse perform(Transaction transaction, Map<String, Object> additionalValues, Map<String, Object> extra)
        throws GatewayException {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        add(params, "ePNAccount", mAccountNumber);
        add(params, "RestrictKey", mRestrictKey);
        // HTML=No asks for the reply without html and body tags.
        add(params, "HTML", "No");
        if (Transaction.Type.RELEASE.equals(transaction.getType())) {
            add(params, "TranType", "Void");
            add(params, "TransID", transaction.getId());
        } else {
            add(params, "TranType", Transaction.Type.AUTHORIZE_AND_CAPTURE.equals(transaction.getType()) ? "Sale" : "AuthOnly");
            CreditCard card = transaction.getCreditCard();
            Payer payer = transaction.getPayer();
            String year = card.getExpirationYear();
            add(params, "CardNo", card.getNumber());
            add(params, "ExpMonth", card.getExpirationMonth());
            add(params, "ExpYear", year.substring(year.length() - 2));
            // CVV2Type 1 says the CVV2 was entered.
            add(params, "CVV2Type", "1");
            add(params, "CVV2", card.getVerificationCode());
            add(params, "FirstName", payer.getFirstName());
            add(params, "LastName", payer.getLastName());
            add(params, "Company", payer.getCompany());
            add(params, "Address", payer.getAddress2() == null ? payer.getAddress() : payer.getAddress() + " " + payer.getAddress2());
            add(params, "City", payer.getCity());
            add(params, "State", payer.getState());
            add(params, "Zip", payer.getZip());
            add(params, "Phone", payer.getPhone());
            add(params, "EMail", payer.getEmail());
        }
        add(params, "Total", String.valueOf(transaction.getAmount()));
        add(params, "Currency", transaction.getCurrency());
        // An Inv of "report" makes the reply carry the transaction id. An invoice number takes its
        // place when set.
        add(params, "Inv", transaction.getInvoiceNumber() == null ? "report" : transaction.getInvoiceNumber());
        add(params, "Description", transaction.getDescription());

        try {
            // Reply: "<Y|N|U><text>","<AVS>","<CVV2>","<Inv>","<TransID>". Y is approved, N
            // declined and U unable, which counts as an error. An approval text ends with the
            // approval code, as in "YAUTH/TKT 019829".
            String[] reply = post(mURL, params).trim().split("\",\"", -1);
            String status = reply[0].replace("\"", "");
            String text = status.substring(1);
            GatewayResponse res = new GatewayResponse();
            res.setResponseCode(status.substring(0, 1));
            res.setResponseDescription(text);
            res.setApproved(status.startsWith("Y"));
            res.setError(status.startsWith("U"));
            if (res.isApproved()) {
                res.setApprovalCode(text.substring(text.lastIndexOf(' ') + 1));
            }
            if (reply.length > 4) {
                res.setTransactionId(reply[4].replace("\"", ""));
            }
            return res;
        } catch (IOException e) {
            throw new GatewayException(e);
        }
    }
}
