/*
 * Sends a Transaction to a JSON-over-HTTP payment endpoint and turns the reply into a
 * GatewayResponse. The constructor reads the endpoint, merchant id and credentials from
 * properties. perform asks request() for a CardPointeRequest, serializes it with Gson and posts it
 * to the auth or void path; ResponseHandler then parses the body into a CardPointeResponse, which
 * perform maps. Each perform call opens and closes its own HTTP client, while the Gson instance is
 * shared with the handler.
 */
package garlavan.tools.payment;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.apache.hc.client5.http.impl.classic.CloseableHttpClient;
import org.apache.hc.client5.http.impl.classic.HttpClients;
import org.apache.hc.core5.http.ClassicHttpRequest;
import org.apache.hc.core5.http.ClassicHttpResponse;
import org.apache.hc.core5.http.ContentType;
import org.apache.hc.core5.http.HttpException;
import org.apache.hc.core5.http.io.HttpClientResponseHandler;
import org.apache.hc.core5.http.io.entity.EntityUtils;
import org.apache.hc.core5.http.io.entity.StringEntity;
import org.apache.hc.core5.http.io.support.ClassicRequestBuilder;

public class CardpointeGateway implements Gateway {

    private String mURL;
    private String mMerchantId;
    /**
     * This value is appended after "Basic " in the Authorization header with no encoding step
     * here, so the property must already hold the finished credential string.
     */
    private String mAuth;
    private Gson mGson;
    
    /**
     * Missing properties are not checked and leave fields null; a null URL becomes the text
     * "null/auth" when perform builds the address.
     */
    public CardpointeGateway(Properties properties)  {
        mURL = properties.getProperty("CardPointe.URL");
        mMerchantId = properties.getProperty("CardPointe.MerchantId");
        mAuth = properties.getProperty("CardPointe.Auth");
        mGson = new GsonBuilder().create();
    }
    
    @Override
    public String getName() {
        return "CardPointe";
    }
    
    @Override
    public boolean isCheckSupported() {
        return false;
    }
    
    /**
     * RELEASE requests carry only the merchant id, retref from the transaction id, amount,
     * currency and an optional order id. Every other type also carries a stored profile or card
     * and payer data. Only AUTHORIZE_AND_CAPTURE adds capture "Y", so AUTHORIZE, VERIFY, EMAIL or
     * an unknown type go out as plain authorizations.
     */
    private CardPointeRequest request(Transaction transaction) {
        CardPointeRequest req = new CardPointeRequest();
        req.setMerchid(mMerchantId);
        if (Transaction.Type.AUTHORIZE_AND_CAPTURE.equals(transaction.getType())) {
            req.setCapture("Y");
        } else if (Transaction.Type.RELEASE.equals(transaction.getType())) {
            req.setRetref(transaction.getId());
        }
        // String.valueOf on the double gives, for example, "12.5" for 12.5 and "10.0" for 10.
        req.setAmount(String.valueOf(transaction.getAmount()));
        req.setCurrency(transaction.getCurrency());

        System.out.println("/////////////////////: " + transaction.getType());
        System.out.println("/////////////////////: " + transaction.getPaymentProfileId());
        System.out.println("/////////////////////: " + (transaction.getCreditCard() != null));
        System.out.println("/////////////////////: " + transaction.getAmount());
        
        if (!Transaction.Type.RELEASE.equals(transaction.getType()))
        {
            // A profile id wins over card data. Without one, getCreditCard() and getPayer() must
            // be non-null or this throws NullPointerException.
            if (transaction.getPaymentProfileId() != null) {
                req.setProfile(transaction.getPaymentProfileId());
            } else {
                req.setAccount(transaction.getCreditCard().getNumber());
                // Expiry is the year followed by the month: year "25" with month "07" gives
                // "202507", and year "2025" gives the same. The month is appended exactly as
                // given.
                req.setExpiry((transaction.getCreditCard().getExpirationYear().length() == 2 ? "20" : "") +
                              transaction.getCreditCard().getExpirationYear() +
                              transaction.getCreditCard().getExpirationMonth());
                req.setCvv2(transaction.getCreditCard().getVerificationCode());
                req.setName(transaction.getPayer().getFirstName() + " " + transaction.getPayer().getLastName());
                req.setCompany(transaction.getPayer().getCompany());
                req.setAddress(transaction.getPayer().getAddress());
                req.setAddress2(transaction.getPayer().getAddress2());
                req.setCity(transaction.getPayer().getCity());
                req.setRegion(transaction.getPayer().getState());
                req.setPostal(transaction.getPayer().getZip());
                req.setCountry(transaction.getPayer().getCountry());
                req.setPhone(transaction.getPayer().getPhone());
                req.setEmail(transaction.getPayer().getEmail());
                // Profile "Y" replaces an id only on the card path; perform hands the reply's
                // profileid back as the payment profile id.
                if (transaction.isCreatePaymentProfile()) {
                    req.setProfile("Y");
                }
            }
            req.setCof("C");
        }

        if (transaction.getInvoiceNumber() != null) {
            req.setOrderid(transaction.getInvoiceNumber());
        }

        return req;
    }

    @Override
    public GatewayResponse perform(Transaction transaction) throws GatewayException {
        return perform(transaction, new HashMap<String, Object>(), new HashMap<String, Object>());
    }
    
    @Override
    public GatewayResponse perform (Transaction transaction, Map<String, Object> additionalValues, Map<String, Object> extra)
        throws GatewayException {
        CardPointeRequest cpreq = request(transaction);
        // The JSON to send is built before the card number, expiry and CVV are nulled; reversing
        // these steps would post a request without card data. Gson's default skips null fields, so
        // the logged copy simply lacks those keys.
        String json = mGson.toJson(cpreq);
        cpreq.setAccount(null);
        cpreq.setExpiry(null);
        cpreq.setCvv2(null);
        String loggedJson = mGson.toJson(cpreq);
        CloseableHttpClient httpclient = HttpClients.createDefault();
        StringEntity entity = new StringEntity (json, ContentType.APPLICATION_JSON);
        String url = mURL + "/" + (Transaction.Type.RELEASE.equals(transaction.getType()) ? Function.Void : Function.Authorize);
        ClassicRequestBuilder reqbuilder = ClassicRequestBuilder.post(url);
        reqbuilder.setHeader("Authorization", "Basic " + mAuth);
        reqbuilder.setEntity(entity);
        ClassicHttpRequest request = reqbuilder.build();
        System.out.println("=> " + url);
        System.out.println("=> " + "Basic ****");
        System.out.println("=> " + loggedJson);
        try (httpclient) {
            CardPointeResponse cpres = httpclient.execute(request, mResponseHandler);
            GatewayResponse res = new GatewayResponse();
            res.setResponseCode(cpres.getRespcode());
            res.setResponseDescription(cpres.getResptext());
            res.setApproved(CardPointeResponse.RespStat.Approved.equals(cpres.getRespstat()));
            res.setError(CardPointeResponse.RespStat.Retry.equals(cpres.getRespstat()));
            res.setApprovalCode(cpres.getAuthcode());
            // This retref is what a later RELEASE must carry as its Transaction id, because
            // request() sends getId() as retref.
            res.setTransactionId(cpres.getRetref());
            res.setPaymentProfileId(cpres.getProfileid());
            return res;
        } catch (IOException | JsonParseException e) {
            // I/O failures and a reply that is empty or not JSON become GatewayException.
            throw new GatewayException(e);
        }
    }

    /**
     * The handler is an inner class, not a static one, because it uses the enclosing gateway's
     * mGson.
     */
    private ResponseHandler mResponseHandler = new ResponseHandler();
    public class ResponseHandler implements HttpClientResponseHandler<CardPointeResponse> {

        @Override
        public CardPointeResponse handleResponse(ClassicHttpResponse httpresponse) throws HttpException, IOException {
            // The body is read and parsed whatever the HTTP status, so a non-2xx reply with a JSON
            // body still yields a CardPointeResponse.
            String jsonResponse = EntityUtils.toString(httpresponse.getEntity());
            System.out.println("<= " + httpresponse.getCode());
            System.out.println("<= " + jsonResponse);
            CardPointeResponse cpres = mGson.fromJson(jsonResponse, CardPointeResponse.class);
            // An empty body parses to null.
            if (cpres == null) {
                throw new HttpException("Empty reply, HTTP " + httpresponse.getCode());
            }
            return cpres;
            
        }
        
    }
    
    /**
     * Path segments that perform appends to mURL.
     */
    public interface Function {
        
        String Authorize = "auth";
        String Void = "void";
    }
}
