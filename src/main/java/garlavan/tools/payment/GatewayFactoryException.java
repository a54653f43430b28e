package garlavan.tools.payment;

/**
 * Thrown by GatewayFactory for an unknown code or a configuration that cannot be read.
 */
public class GatewayFactoryException extends Exception {

    public GatewayFactoryException(String message) {
        super(message);
    }

    public GatewayFactoryException(String message, Throwable cause) {
        super(message, cause);
    }
}
