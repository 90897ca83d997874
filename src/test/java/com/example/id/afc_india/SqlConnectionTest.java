/*
 * Exercises dataBaseConnection against the stub JDBC driver that answers the jTDS URL. setUp
 * recreates a visits table holding two names through a direct connection. Each test then drives
 * connect, executeQry and disconnect, while the anonymous sqlListener turns every callback into a
 * string in events. Callbacks from connecting and querying arrive after background work, so tests
 * wait on the event count before comparing the ordered list.
 */
package com.example.id.afc_india;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import stubs.SqlServerStubDriver;

import static com.example.id.afc_india.TestSupport.waitFor;
import static org.junit.Assert.*;

/** The SQL Server helper, through the jTDS URL it builds. */
@RunWith(RobolectricTestRunner.class)
public class SqlConnectionTest {

    /**
     * Host localhost and database testdb, as passed to connect, must produce this URL. setUp uses
     * it directly to seed the table.
     */
    private static final String URL = "jdbc:jtds:sqlserver://localhost/testdb";

    /**
     * Copy-on-write so listener callbacks can append from other threads while the test thread
     * reads or compares the list.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    private final sqlListener listener = new sqlListener() {
        @Override
        public void onSqlConnected() {
            events.add("connected");
        }

        @Override
        public void onSqlFailed() {
            events.add("failed");
        }

        @Override
        public void onSqlConnection(String msg) {
            events.add("status " + msg);
        }

        // Appends column 1 of every row, then closes the statement. Two rows give "read Ramesh
        // Kumar Sunita Devi: Done". A null statement and null result set, as sent for a failed
        // query, give "read nothing: " followed by the message.
        @Override
        public void onSqlDataRead(Statement stmt, ResultSet rst, String msg) {
            StringBuilder read = new StringBuilder("read");
            try {
                while (rst != null && rst.next()) {
                    read.append(' ').append(rst.getString(1));
                }
                if (stmt != null) {
                    stmt.close();
                }
            } catch (Exception e) {
                // A read failure is folded into the event text instead of escaping the callback.
                read.append(" error ").append(e.getMessage());
            }
            events.add(read + (stmt == null && rst == null ? " nothing: " : ": ") + msg);
        }
    };
    /**
     * Built per test instance, so each test starts unconnected; tearDown disconnects it.
     */
    private final dataBaseConnection db = new dataBaseConnection(listener);

    @Before
    public void setUp() throws Exception {
        // The stub driver must be registered before DriverManager can resolve the jtds URL, both
        // here and inside connect.
        SqlServerStubDriver.register();
        try (Connection direct = DriverManager.getConnection(URL, "sa", "");
             Statement st = direct.createStatement()) {
            // Dropping and recreating the table gives each test the same two rows, whatever
            // earlier tests did.
            st.execute("DROP TABLE IF EXISTS visits");
            st.execute("CREATE TABLE visits (name VARCHAR(40))");
            st.execute("INSERT INTO visits VALUES ('Ramesh Kumar'), ('Sunita Devi')");
        }
    }

    @After
    public void tearDown() {
        db.disconnect();
    }

    private void waitForEvents(int count) {
        waitFor(count + " listener calls", () -> events.size() >= count);
    }

    @Test
    public void connectsQueriesAndDisconnects() {
        db.connect("localhost", "sa", "", "testdb");
        waitForEvents(2);
        // A successful connect first reports status "connected " (trailing space included), then
        // onSqlConnected.
        assertEquals(List.of("status connected ", "connected"), events);

        db.executeQry("SELECT name FROM visits ORDER BY name");
        waitForEvents(3);
        assertEquals("read Ramesh Kumar Sunita Devi: Done", events.get(2));

        db.disconnect();
        // disconnect reports its status on the calling thread, so no wait is needed before this
        // check.
        assertEquals("status connection closed", events.get(3));
    }

    @Test
    public void twoQueriesInARowEachReadTheirOwnRows() {
        db.connect("localhost", "sa", "", "testdb");
        waitForEvents(2);
        List<Runnable> queued = new ArrayList<>();
        // Queues AsyncTask work instead of running it, so both queries are pending together.
        // Running them in order then shows each task reads its own result set, not the other's.
        ShadowPausedAsyncTask.overrideExecutor(queued::add);
        db.executeQry("SELECT name FROM visits WHERE name LIKE 'R%'");
        db.executeQry("SELECT name FROM visits WHERE name LIKE 'S%'");
        queued.forEach(Runnable::run);
        assertEquals(List.of("read Ramesh Kumar: Done", "read Sunita Devi: Done"), events.subList(2, 4));
    }

    @Test
    public void badQueryReportsItsMessageWithoutResults() {
        db.connect("localhost", "sa", "", "testdb");
        waitForEvents(2);
        db.executeQry("SELECT * FROM no_such_table");
        waitForEvents(3);
        // A failing query passes null statement and result, with a message naming the missing
        // table.
        assertTrue(events.get(2), events.get(2).startsWith("read nothing: "));
        assertTrue(events.get(2), events.get(2).toUpperCase().contains("NO_SUCH_TABLE"));
    }

    @Test
    public void wrongPasswordReportsFailure() {
        db.connect("localhost", "sa", "wrong", "testdb");
        waitForEvents(2);
        assertEquals(List.of("status connecting failed", "failed"), events);
        // After a failed connect, neither executeQry nor disconnect adds an event, so the count
        // stays at 2.
        db.executeQry("SELECT 1 AS ONE");
        db.disconnect();
        assertEquals(2, events.size());
    }
}
