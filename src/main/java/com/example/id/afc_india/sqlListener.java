/*
 * Defines the callbacks that dataBaseConnection uses to report connection outcomes, status text
 * and query results.
 */
package com.example.id.afc_india;

import java.sql.ResultSet;
import java.sql.Statement;

public interface sqlListener {
    public void onSqlConnected();

    public void onSqlFailed();

    public void onSqlConnection(String msg);

    public void onSqlDataRead(Statement stmt, ResultSet rst, String msg);
}
