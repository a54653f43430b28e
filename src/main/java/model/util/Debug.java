package model.util;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Logs the server's errors and notes through java.util.logging.
 */
public class Debug {

    private static final Logger LOG = Logger.getLogger("model");

    public static void error(Exception ex) {
        LOG.log(Level.SEVERE, ex.toString(), ex);
    }

    public static void info(String message) {
        LOG.info(message);
    }
}
