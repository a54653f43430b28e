package model.dao;

import java.sql.ResultSet;
import java.sql.Statement;

/**
 * Base of the DAOs. The close helpers take null and swallow close errors, so they can be called
 * from any finally block.
 */
public abstract class ObjectDAO {

    protected static void closeResultSet(ResultSet rs) {
        try {
            if (rs != null) {
                rs.close();
            }
        } catch (Exception ex) {
        }
    }

    protected static void closeStatement(Statement stmt) {
        try {
            if (stmt != null) {
                stmt.close();
            }
        } catch (Exception ex) {
        }
    }
}
