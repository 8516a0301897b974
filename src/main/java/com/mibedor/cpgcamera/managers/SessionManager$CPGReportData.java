package com.mibedor.cpgcamera.managers;

import com.mibedor.cpgcamera.modules.DtaAppModule;
import com.mibedor.cpgcamera.modules.GenericAppModule;
import com.mibedor.cpgcamera.modules.GenericAppModule$SkuItem;
import com.mibedor.cpgcamera.modules.MgrAppModule;
import com.mibedor.cpgcamera.modules.NppAppModule;

import java.math.BigDecimal;
import java.util.HashMap;

public class SessionManager$CPGReportData {
    public String brand_id;
    public String brand_name;
    public String amount;
    public BigDecimal brand_price;

    /**
     * Defaults to 0 until setPriceType is called.
     */
    private int price_type;
    /**
     * Public and not final, so any code can change it.
     */
    public static int PTC_PRICE_TYPE = 5;

    public boolean brand_is_lagunitas = false;
    public boolean native_brand;
    /**
     * Starts empty, but the four-argument constructor and setVarietals may replace it with null.
     */
    public HashMap<Integer, Integer> varietals = new HashMap<>();
    GenericAppModule$SkuItem skuItem;

    public SessionManager$CPGReportData() {
    }

    public SessionManager$CPGReportData(String brand_id, String brand_name, String amount) {
        this.brand_id = brand_id;
        this.brand_name = brand_name;
        this.amount = amount;
    }

    public SessionManager$CPGReportData(String brand_id, String brand_name, String amount, HashMap<Integer, Integer> varietals) {
        this.brand_id = brand_id;
        this.brand_name = brand_name;
        this.amount = amount;
        this.varietals = varietals;
    }

    /**
     * Amount must hold a decimal integer, so "3" becomes "4"; null or non-numeric text throws
     * NumberFormatException.
     */
    public void increaseAmount() {
        this.amount = String.valueOf(Integer.valueOf(this.amount) + 1);

    }

    public void setVarietals(HashMap<Integer, Integer> varietals) {
        this.varietals = varietals;
    }

    public HashMap<Integer, Integer> getVarietals() {
        return varietals;
    }

    /**
     * Dta modules also need a non-empty amount, Mgr and Npp need only an id and a name, and any
     * other module is never ready.
     */
    public boolean isReadyToUse() {
        GenericAppModule activeAppModule = SessionManager$User.LOGIN_RESPONSE.getActiveAppModule();
        if (activeAppModule instanceof DtaAppModule) {
            if (brand_id == null || brand_id.length() <= 0 || brand_name == null || brand_name.length() <= 0) {
                return false;
            }
            if (amount != null && amount.length() > 0) {
                return true;
            }
        } else if (activeAppModule instanceof MgrAppModule
                || activeAppModule instanceof NppAppModule) {
            if (brand_id == null || brand_id.length() <= 0 || brand_name == null || brand_name.length() <= 0) {
                return false;
            }
            return true;
        }
        return false;
    }

    public GenericAppModule$SkuItem getSkuItem() {
        return skuItem;
    }

    public void setSkuItem(GenericAppModule$SkuItem skuItem) {
        this.skuItem = skuItem;
    }

    public BigDecimal getBrandPrice() {
        return brand_price;
    }

    public void setBrandPrice(BigDecimal price) {
        this.brand_price = price;
    }

    public int getPriceType() {
        return price_type;
    }

    public void setPriceType(int price_type) {
        this.price_type = price_type;
    }

}
