package garlavan.tools.payment;

/**
 * Transax2. It speaks the same Direct Post API as NelixGateway, always at the Nelix transact.php
 * URL, and differs only in name.
 */
public class Transax2Gateway extends NelixGateway {

    private static final String URL = "https://secure.nelixtransax.net/api/transact.php";

    public Transax2Gateway(String login, String password) {
        super(URL, login, password);
    }

    @Override
    public String getName() {
        return "Transax2";
    }
}
