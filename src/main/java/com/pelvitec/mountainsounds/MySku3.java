/*
 * One-constant enum, LEVEL5, naming the product GirdActivity.pac + ".kracker" in marketplace "US".
 * fromSku accepts a SKU only on an exact match, and a marketplace that is null or equals "US"
 * without regard to case; otherwise it returns null.
 */
package com.pelvitec.mountainsounds;

public enum MySku3 {

    LEVEL5(GirdActivity.pac+".kracker","US");



    /***** Each item variable *****/
    private final String sku;
    private final String availableMarkpetplace;


    public static MySku3 fromSku(String sku, String marketplace) {
        if(   MySku3.LEVEL5.getSku().equals(sku)
                && (marketplace==null || MySku3.LEVEL5.getAvailableMarketplace().equalsIgnoreCase(marketplace))){
            return MySku3.LEVEL5;}
        return null;
    }



    public String getSku() {
        return sku;
    }


    public String getAvailableMarketplace() {
        return availableMarkpetplace;
    }

    /***** Constructor *****/
    MySku3(String sku, String availableMarkpetplace){
        this.sku = sku;
        this.availableMarkpetplace=availableMarkpetplace;

    }
}
