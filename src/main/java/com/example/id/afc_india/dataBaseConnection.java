/*
 * Wraps one JDBC connection to a SQL Server database through the jTDS driver and reports results
 * through sqlListener callbacks. Opening the connection and running queries happen in AsyncTask
 * doInBackground, so those callbacks run off the main thread. The Connection is static and shared
 * by every instance; connect opens it only when none exists, and otherwise reports success at
 * once. executeQry does nothing until a connection exists, so connect must have succeeded first,
 * and disconnect closes the connection and clears it.
 */
package com.example.id.afc_india;

import android.os.AsyncTask;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class dataBaseConnection {

    private sqlListener SqlListener;
    private static Connection conn;
    private String serverAddress, dbName, username, password, DataQuery;

    public dataBaseConnection(sqlListener SqlListener) {
        this.SqlListener = SqlListener;
    }

    public void connect(String serverAddress, String username, String password, String dbName) {
        this.serverAddress = serverAddress;
        this.dbName = dbName;
        this.username = username;
        this.password = password;

        // The null arguments are ignored; the task reads the server, database and credential
        // fields set just above.
        if (conn == null)
            new DBConnectionTask().execute(null, null, null);
        else
            SqlListener.onSqlConnected();

    }

    public void executeQry(String DataQuery) {
        if (conn != null) {
            this.DataQuery = DataQuery;
            // Each call starts its own background task, so several queries can run at once on the
            // one shared connection.
            new DBQry().execute(DataQuery);

        }
    }


    public void disconnect() {
        if (conn != null)
            try {
                if (!conn.isClosed())
                {
                    conn.close();
                    SqlListener.onSqlConnection("connection closed");
                }
            } catch (SQLException e) {
                e.printStackTrace();
                SqlListener.onSqlConnection("connection failed to close");
            }
            finally
            {
                // Clears the reference even when close fails, so the next connect opens a fresh
                // connection.
                conn = null;
            }
    }


    private class DBQry extends AsyncTask<String, Void, Void> {
        @Override
        protected Void doInBackground(String... queries) {
            Statement stmt = null;
            ResultSet rst = null;
            try {
                stmt = conn.createStatement();
                // The statement and result set are not closed on success; they are handed to the
                // listener still open.
                rst = stmt.executeQuery(queries[0]);


                SqlListener.onSqlDataRead(stmt, rst, "Done");

            } catch (Exception ex) {
                // A statement whose query failed is closed here; on any failure both handles passed
                // are null and the message carries the exception text.
                if (stmt != null && rst == null)
                    try {
                        stmt.close();
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                SqlListener.onSqlDataRead(null, null, ex.getMessage());
            }
            return null;
        }
    }

    private class DBConnectionTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            try {
                Class.forName("net.sourceforge.jtds.jdbc.Driver");
                conn = DriverManager.getConnection("jdbc:jtds:sqlserver://" + serverAddress + "/" + dbName, username, password);
                // The status message is sent first, then the connected callback.
                SqlListener.onSqlConnection("connected ");
                SqlListener.onSqlConnected();
            } catch (Exception ex) {
                // On failure conn stays null, so a later connect call tries again.
                SqlListener.onSqlConnection("connecting failed");
                SqlListener.onSqlFailed();
                ex.printStackTrace();
            }
            return null;
        }
    }
}
