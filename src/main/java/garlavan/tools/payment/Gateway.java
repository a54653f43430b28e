/*
 * Contract that every payment gateway implements. GatewayFactory returns one by code, and callers
 * pass each Transaction to perform, which reports failures as GatewayException.
 */
package garlavan.tools.payment;

import java.util.Map;

public interface Gateway {
    
    public String getName();
    
    public boolean isCheckSupported();
    
    public GatewayResponse perform(Transaction transaction) throws GatewayException;

    public GatewayResponse perform(Transaction transaction,
                                   Map<String,Object> additionalValues,
                                   Map<String,Object> extra)
        throws GatewayException;

}
