/*
 * Builds a Gateway from a gateway code string, with create dispatching on the code. Each
 * file-based builder checks that its config file under configPath exists and is readable, reads
 * the first line, splits it on '|' and constructs the gateway. Any read or parse error becomes a
 * GatewayFactoryException. CardPointe settings come from siteProperties instead of a file, and the
 * Nelix builder switches to them whenever CardPointe.URL is set.
 */
package garlavan.tools.payment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Properties;

public class GatewayFactory {

    private static final String AUTHORIZE_NET_TEST_URL = "https://test.authorize.net/gateway/transact.dll";
    private static final String AUTHORIZE_NET_LIVE_URL ="https://secure2.authorize.net/gateway/transact.dll";
    private static final String EPROCESSING_URL = "https://www.eProcessingNetwork.Com/cgi-bin/tdbe/transact.pl";
    private static final String NELIX_URL = "https://secure.nelixtransax.net/api/transact.php";
    private static final String NELIX_2_URL = "https://secure.nelixtransax.net/api/transact.php";

    /**
     * Codes must match a GatewayCode value exactly, case included. A null or unknown code throws
     * with that code in the message, for example "Unknown gateway code: null".
     */
    public static Gateway create(String gatewayCode, String configPath, Properties siteProperties) throws GatewayFactoryException {
        if (GatewayCode.AUTHORIZE_NET.equals(gatewayCode)) return createAuthorizeNET(configPath);
        else if (GatewayCode.SECURE_EMAIL.equals(gatewayCode)) return createSecureEmailGateway(configPath);
        else if (GatewayCode.E_PROCESSING.equals(gatewayCode)) return createEProcessing(configPath);
        else if (GatewayCode.NELIX.equals(gatewayCode)) return createNelix(configPath, siteProperties);
        else if (GatewayCode.CARDPOINTE.equals(gatewayCode)) return new CardpointeGateway(siteProperties); 
        else throw new GatewayFactoryException("Unknown gateway code: " + gatewayCode);
    }

    private static AuthorizeNETGateway createAuthorizeNET(String configPath) throws GatewayFactoryException {
        String testUrl = AUTHORIZE_NET_TEST_URL;
        String liveUrl = AUTHORIZE_NET_LIVE_URL;
        String loginId = null;
        String transactionKey = null;
        boolean testAccount = true;
        boolean testMode = true;
        // The expected line is loginId|transactionKey|testAccount|testMode, optionally followed by
        // testUrl|liveUrl. For example, "id|key|false|true" gives testAccount false, testMode true
        // and the default URLs.
        File file = new File(configPath + "/authorize_net");
        if (file.exists() && file.canRead()) {
            try {
                BufferedReader reader = new BufferedReader(new FileReader(file));
                String config = reader.readLine();
                reader.close();
                // The pipe sits in a character class because a bare | means regex alternation. An
                // empty file makes readLine return null and split throw. Split also drops trailing
                // empty strings, so "id|key||" has two entries and params[2] throws. Both failures
                // land in the catch below.
                String[] params = config.split("[|]");
                loginId = params[0];
                transactionKey = params[1];
                // Any text other than "true", ignoring case, gives false.
                testAccount = "true".equalsIgnoreCase(params[2]);
                testMode = "true".equalsIgnoreCase(params[3]);
                // Custom URLs must come as a pair, because five fields make params[5] throw.
                if (params.length > 4) {
                    testUrl = params[4];
                    liveUrl = params[5];
                }
            } catch (Exception e) {
                throw new GatewayFactoryException("Failed to read and parse configuration", e);
            }
            if (loginId != null && transactionKey != null) {
                return new AuthorizeNETGateway(testUrl, liveUrl, loginId, transactionKey, testAccount, testMode);
            } else {
                throw new GatewayFactoryException("Failed to parse configuration");
            }
        } else {
            throw new GatewayFactoryException("Cannot read configuration");
        }
    }

    private static SecureEmailGateway createSecureEmailGateway(String configPath) throws GatewayFactoryException {
        File recipientConfigFile = new File(configPath + "/cc_email_form_recipient");
        File certificateConfigFile = new File(configPath + "/cc_email_form_certificate");
        if (recipientConfigFile.exists() && recipientConfigFile.canRead() &&
            certificateConfigFile.exists() && certificateConfigFile.canRead()) {
            String recipient = null;
            X509Certificate certificate = null;
            try {
                BufferedReader reader = new BufferedReader(new FileReader(recipientConfigFile));
                // An empty recipient file gives null here; if the certificate still parses, this
                // ends in "Failed to parse configuration" rather than in the catch.
                recipient = reader.readLine();
                reader.close();
                try (FileInputStream fis = new FileInputStream(certificateConfigFile)) {
                    // The platform's X.509 CertificateFactory parses the certificate file, and a
                    // file it cannot parse throws into the catch below.
                    CertificateFactory cf = CertificateFactory.getInstance("X.509");
                    certificate = (X509Certificate) cf.generateCertificate(fis);
                }
            } catch (Exception e) {
                throw new GatewayFactoryException("Failed to read and parse configuration", e);
            }
            if (recipient != null && certificate != null) {
                return new SecureEmailGateway(recipient, certificate);
            } else {
                throw new GatewayFactoryException("Failed to parse configuration");
            }
        } else {
            throw new GatewayFactoryException("Cannot read configuration");
        }
    }

    private static EProcessingGateway createEProcessing(String configPath) throws GatewayFactoryException {
        String liveUrl = EPROCESSING_URL;
        String accountNumber = null;
        String restrictKey = null;
        boolean testAccount = true;
        boolean testMode = true;
        File file = new File(configPath + "/eprocessing");
        if (file.exists() && file.canRead()) {
            try {
                BufferedReader reader = new BufferedReader(new FileReader(file));
                String config = reader.readLine();
                reader.close();
                // Only accountNumber|restrictKey are read and further fields are ignored; fewer
                // than two fields make params[1] throw into the catch.
                String[] params = config.split("[|]");
                accountNumber = params[0];
                restrictKey = params[1];
            } catch (Exception e) {
                throw new GatewayFactoryException("Failed to read and parse configuration", e);
            }
            if (accountNumber != null && restrictKey != null) {
                return new EProcessingGateway(liveUrl, accountNumber, restrictKey);
            } else {
                throw new GatewayFactoryException("Failed to parse configuration");
            }
        } else {
            throw new GatewayFactoryException("Cannot read configuration");
        }
    }

    private static Gateway createNelix(String configPath, Properties siteProperties) throws GatewayFactoryException {
        // When CardPointe.URL is set, CardpointeGateway serves the Nelix code and no Nelix file is
        // read.
        if (siteProperties != null && siteProperties.getProperty("CardPointe.URL") != null) {
            return new CardpointeGateway(siteProperties);
        }
        
        String login = null;
        String password = null;
        
        /*
         * If nelix file found, use Nelix v1.x protocol. 
         * If nelix2 file found, use Nelix v2.x protocol.
         * If transax2 file found, use Transax2 gateway.
         */
        int version = 1;
        
        // Files are probed in the order nelix, nelix2, transax2, and version records which one was
        // kept. For example, with only nelix2 and transax2 present, nelix2 wins and version is 2.
        File file = new File(configPath + "/nelix");
        if (file.exists() == false || file.canRead() == false) {
            file = new File(configPath + "/nelix2");
            version = 2;
        }
        if (file.exists() == false || file.canRead() == false) {
            file = new File(configPath + "/transax2");
            version = 3;
        }
        
        // Here file is transax2 whenever the first two were unreadable, so this throws only when
        // none of the three files is readable.
        if (file.exists() == false || file.canRead() == false) {
            throw new GatewayFactoryException("Cannot read configuration");
        } 

        try {
            BufferedReader reader = new BufferedReader(new FileReader(file));
            String config = reader.readLine();
            reader.close();
            // The line format matches the others: login|password, with extra fields ignored.
            String[] params = config.split("[|]");
            login = params[0];
            password = params[1];
        } catch (Exception e) {
            throw new GatewayFactoryException("Failed to read and parse configuration", e);
        }
        
        if (login == null || password == null)  {
            throw new GatewayFactoryException("Failed to parse configuration");
        }
        
        // Version 3 builds Transax2Gateway without a URL, while versions 1 and 2 pass their URL
        // constants.
        if (version == 1) {
            return new NelixGateway(NELIX_URL, login, password);
        } else if (version == 2) {
            return new Nelix2Gateway(NELIX_2_URL, login, password);
        } else if (version == 3) {
            return new Transax2Gateway(login, password);
        } else {
            throw new GatewayFactoryException("unsupported Nelix version");
        }
    }

    /**
     * These are the exact strings that create compares against, so callers must pass one of them
     * verbatim.
     */
    public interface GatewayCode {

        String AUTHORIZE_NET = "Authorize.NET";
        String SECURE_EMAIL = "Secure Email";
        String E_PROCESSING = "eProcessing";
        String NELIX = "Nelix";
        String CARDPOINTE = "CardPointe";
    }
}
