/*
 * Stand-in for a SQL Server reached through jTDS, which can't be had here: a JDBC driver that
 * accepts jdbc:jtds:sqlserver://host/db URLs and hands them to an in-memory H2 database of that
 * name in MSSQLServer mode. Its caller registers it before the jTDS driver loads.
 */
package stubs;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

public class SqlServerStubDriver implements Driver {

    private static final String PREFIX = "jdbc:jtds:sqlserver://";

    public static void register() throws SQLException {
        DriverManager.registerDriver(new SqlServerStubDriver());
    }

    @Override
    public boolean acceptsURL(String url) {
        return url != null && url.startsWith(PREFIX) && url.indexOf('/', PREFIX.length()) > 0;
    }

    @Override
    public Connection connect(String url, Properties info) throws SQLException {
        if (!acceptsURL(url)) {
            return null;
        }
        String db = url.substring(url.indexOf('/', PREFIX.length()) + 1);
        return new org.h2.Driver().connect("jdbc:h2:mem:" + db + ";MODE=MSSQLServer;DB_CLOSE_DELAY=-1", info);
    }

    @Override
    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
        return new DriverPropertyInfo[0];
    }

    @Override
    public int getMajorVersion() {
        return 1;
    }

    @Override
    public int getMinorVersion() {
        return 0;
    }

    @Override
    public boolean jdbcCompliant() {
        return false;
    }

    @Override
    public Logger getParentLogger() throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }
}
