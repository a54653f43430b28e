package garlavan.tools.payment;

/**
 * Thrown by Gateway.perform when the provider cannot be reached, the request cannot be sent
 * or the reply cannot be read.
 */
public class GatewayException extends Exception {

    public GatewayException(Exception cause) {
        super(cause);
    }
}
