/*
 * Describes one purchasable item, LEVEL4, with SKU GirdActivity.pac + ".removeads" and marketplace
 * "US". fromSku gives LEVEL4 when the SKU matches exactly and the marketplace is either null or
 * "US" in any letter case; every other combination gives null.
 */
package com.pelvitec.mountainsounds;

public enum MySku2 {

    LEVEL4(GirdActivity.pac+".removeads","US");



    /***** Each item variable *****/
    private final String sku;
    private final String availableMarkpetplace;


    public static MySku2 fromSku(String sku, String marketplace) {
        if(   MySku2.LEVEL4.getSku().equals(sku)
                && (marketplace==null || MySku2.LEVEL4.getAvailableMarketplace().equalsIgnoreCase(marketplace))){
            return MySku2.LEVEL4;}
        return null;
    }



    public String getSku() {
        return sku;
    }


    public String getAvailableMarketplace() {
        return availableMarkpetplace;
    }

    /***** Constructor *****/
    MySku2(String sku, String availableMarkpetplace){
        this.sku = sku;
        this.availableMarkpetplace=availableMarkpetplace;

    }
}
