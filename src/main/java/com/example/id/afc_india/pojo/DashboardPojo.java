/*
 * Holds one user's dashboard figures. Jackson fills it from JSON and skips unknown keys, and
 * ORMLite stores it in the "dashboarddata" table. All values are kept as strings exactly as
 * received. Serializable lets whole lists of these travel in a Bundle, as the booking fragments
 * do.
 */
package com.example.id.afc_india.pojo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@DatabaseTable(tableName = DashboardPojo.Column.TABLE_NAME)
public class DashboardPojo implements Serializable {


    /**
     * Column names shared by the field annotations and available to queries. Interface constants
     * are implicitly public, static and final.
     */
    public interface Column {
        String TABLE_NAME = "dashboarddata";
        String _ID = "id";
        String NAME = "name";
        String USERNAME = "username";
        String REFERBY = "referby";
        String DIRECTSALE = "direct_sale";
        String TOTALEARNING = "total_earning";
        String WALLETBALANCE = "wallet_balance";
        String AVAILABLEVOUCHER = "available_voucher";
        String UPGRADEDSTATUS = "upgrade_status";
        String WITHDRAWAL = "withdrawal";

    }

    /**
     * Marked as the ORMLite id, so each row is identified by user_id.
     */
    @DatabaseField(columnName = Column._ID, id = true,unique = true)
    private String user_id;
    @DatabaseField(canBeNull = true, columnName = Column.NAME)
    private String name;
    /**
     * Stored in the "username" column, although the field is refer_id. Jackson still matches JSON
     * through the getters and setters, so it expects the key "refer_id".
     */
    @DatabaseField(canBeNull = true, columnName = Column.USERNAME)
    private String refer_id;
    @DatabaseField(canBeNull = true, columnName = Column.REFERBY)
    private String referby;
    @DatabaseField(canBeNull = true, columnName = Column.DIRECTSALE)
    private String direct_sale;
    @DatabaseField(canBeNull = true, columnName = Column.TOTALEARNING)
    private String total_earning;
    @DatabaseField(canBeNull = true, columnName = Column.WALLETBALANCE)
    private String wallet_balance;
    /**
     * Stored in the "available_voucher" column under the Java name total_coupon.
     */
    @DatabaseField(canBeNull = true, columnName = Column.AVAILABLEVOUCHER)
    private String total_coupon;
    @DatabaseField(canBeNull = true, columnName = Column.UPGRADEDSTATUS)
    private String upgrade_status;
    /**
     * Although declared last, it has a getter and setter like the other fields.
     */
    @DatabaseField(canBeNull = true, columnName = Column.WITHDRAWAL)
    private String withdrawal;

    /**
     * The getters and setters below give Jackson its property names. getUser_id maps to the JSON
     * key "user_id".
     */
    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRefer_id() {
        return refer_id;
    }

    public void setRefer_id(String refer_id) {
        this.refer_id = refer_id;
    }

    public String getReferby() {
        return referby;
    }

    public void setReferby(String referby) {
        this.referby = referby;
    }

    public String getDirect_sale() {
        return direct_sale;
    }

    public void setDirect_sale(String direct_sale) {
        this.direct_sale = direct_sale;
    }

    public String getTotal_earning() {
        return total_earning;
    }

    public void setTotal_earning(String total_earning) {
        this.total_earning = total_earning;
    }

    public String getWallet_balance() {
        return wallet_balance;
    }

    public void setWithdrawal(String withdrawal) {
        this.withdrawal = withdrawal;
    }
    public String getWithdrawal() {
        return withdrawal;
    }

    public void setWallet_balance(String wallet_balance) {
        this.wallet_balance = wallet_balance;
    }

    public String getTotal_coupon() {
        return total_coupon;
    }

    public void setTotal_coupon(String total_coupon) {
        this.total_coupon = total_coupon;
    }

    /**
     * Returned as raw text. Nothing here parses or checks its value.
     */
    public String getUpgrade_status() {
        return upgrade_status;
    }

    public void setUpgrade_status(String upgrade_status) {
        this.upgrade_status = upgrade_status;
    }

}
