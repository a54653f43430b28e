package garlavan.tools.payment;

/**
 * Nelix v2.x. It speaks the same Direct Post API as NelixGateway and differs only in name.
 */
public class Nelix2Gateway extends NelixGateway {

    public Nelix2Gateway(String url, String login, String password) {
        super(url, login, password);
    }

    @Override
    public String getName() {
        return "Nelix2";
    }
}
