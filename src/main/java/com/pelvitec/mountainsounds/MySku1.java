/*
 * Enum with one constant, LEVEL3, for the product GirdActivity.pac + ".bundle" sold in "US".
 * fromSku returns LEVEL3 only for an exact SKU match whose marketplace is null or equals "US"
 * ignoring case, so "us" also matches; any other pair yields null.
 */
package com.pelvitec.mountainsounds;

public enum MySku1 {

    LEVEL3(GirdActivity.pac+".bundle","US");



    /***** Each item variable *****/
    private final String sku;
    private final String availableMarkpetplace;


    public static MySku1 fromSku(String sku, String marketplace) {
        if(   MySku1.LEVEL3.getSku().equals(sku)
                && (marketplace==null || MySku1.LEVEL3.getAvailableMarketplace().equalsIgnoreCase(marketplace))){
            return MySku1.LEVEL3;}
        return null;
    }



    public String getSku() {
        return sku;
    }


    public String getAvailableMarketplace() {
        return availableMarkpetplace;
    }

    /***** Constructor *****/
    MySku1(String sku, String availableMarkpetplace){
        this.sku = sku;
        this.availableMarkpetplace=availableMarkpetplace;

    }
}
