package garlavan.tools.payment;

/**
 * Thrown by Gateway.perform when the provider cannot be reached or the request cannot be sent.
 */
public class GatewayException extends Exception {

    public GatewayException(Exception cause) {
        super(cause);
    }
}
