package garlavan.tools.payment;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import org.apache.hc.client5.http.classic.methods.HttpPost;
import org.apache.hc.client5.http.entity.UrlEncodedFormEntity;
import org.apache.hc.client5.http.impl.classic.CloseableHttpClient;
import org.apache.hc.client5.http.impl.classic.HttpClients;
import org.apache.hc.core5.http.NameValuePair;
import org.apache.hc.core5.http.io.entity.EntityUtils;
import org.apache.hc.core5.http.message.BasicNameValuePair;

/**
 * Base of the gateways that post name/value forms and read a text reply. Check payments are not
 * supported.
 */
public abstract class FormGateway implements Gateway {

    @Override
    public boolean isCheckSupported() {
        return false;
    }

    @Override
    public GatewayResponse perform(Transaction transaction) throws GatewayException {
        return perform(transaction, new HashMap<String, Object>(), new HashMap<String, Object>());
    }

    /**
     * Adds the pair only when the value is set.
     */
    protected static void add(List<NameValuePair> params, String name, String value) {
        if (value != null) {
            params.add(new BasicNameValuePair(name, value));
        }
    }

    /**
     * Posts the form to the url and returns the reply body, whatever the HTTP status.
     */
    protected static String post(String url, List<NameValuePair> params) throws IOException {
        HttpPost post = new HttpPost(url);
        post.setEntity(new UrlEncodedFormEntity(params));
        try (CloseableHttpClient httpclient = HttpClients.createDefault()) {
            return httpclient.execute(post, r -> EntityUtils.toString(r.getEntity()));
        }
    }
}
