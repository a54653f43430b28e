/*
 * Holds one reply from the payment gateway's JSON API. Gson fills its fields from the reply body
 * inside CardpointeGateway.ResponseHandler, and CardpointeGateway.perform copies the status,
 * codes, text, reference and profile id into a GatewayResponse.
 */
package garlavan.tools.payment;

public class CardPointeResponse {

    /**
     * The Gson in CardpointeGateway uses default naming, so each field name must equal its JSON
     * key exactly. A renamed field stays null after parsing, and keys with no matching field are
     * ignored.
     */
    private String respstat;
    private String resptext;
    private String retref;
    private String respcode;
    private String avsresp;
    private String cvvresp;
    private String declineCategory;
    private String declineCategoryText;
    private String authcode;
    private String profileid;
    
    public String getRespstat() {
        return respstat;
    }
    public void setRespstat(String respstat) {
        this.respstat = respstat;
    }
    public String getResptext() {
        return resptext;
    }
    public void setResptext(String resptext) {
        this.resptext = resptext;
    }
    public String getRetref() {
        return retref;
    }
    public void setRetref(String retref) {
        this.retref = retref;
    }
    public String getRespcode() {
        return respcode;
    }
    public void setRespcode(String respcode) {
        this.respcode = respcode;
    }
    public String getAvsresp() {
        return avsresp;
    }
    public void setAvsresp(String avsresp) {
        this.avsresp = avsresp;
    }
    public String getCvvresp() {
        return cvvresp;
    }
    public void setCvvresp(String cvvresp) {
        this.cvvresp = cvvresp;
    }
    public String getDeclineCategory() {
        return declineCategory;
    }
    public void setDeclineCategory(String declineCategory) {
        this.declineCategory = declineCategory;
    }
    public String getDeclineCategoryText() {
        return declineCategoryText;
    }
    public void setDeclineCategoryText(String declineCategoryText) {
        this.declineCategoryText = declineCategoryText;
    }
    public String getAuthcode() {
        return authcode;
    }
    public void setAuthcode(String authcode) {
        this.authcode = authcode;
    }
    public String getProfileid() {
        return profileid;
    }
    public void setProfileid(String profileid) {
        this.profileid = profileid;
    }

    /**
     * These values are compared against respstat in perform. "A" sets approved and "B" sets error;
     * any other value, including "C" or a missing respstat, leaves both flags false.
     */
    public  interface RespStat {
        
        String Approved = "A";
        String Retry = "B";
        String Declined = "C";
    }

    
}
