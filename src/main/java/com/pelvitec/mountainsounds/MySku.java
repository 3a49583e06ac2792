/*
 * Holds a single in-app product, LEVEL2, whose SKU is GirdActivity.pac plus ".unlocksounds" and
 * whose marketplace is "US". fromSku maps an exact SKU match with a null or case-insensitively
 * equal marketplace back to LEVEL2, and returns null for anything else.
 */
package com.pelvitec.mountainsounds;

public enum  MySku {

		LEVEL2(GirdActivity.pac+".unlocksounds","US");



		/***** Each item variable *****/
		private final String sku;
		private final String availableMarkpetplace;


		public static MySku fromSku(String sku, String marketplace) {
			if(   MySku.LEVEL2.getSku().equals(sku)
					&& (marketplace==null || MySku.LEVEL2.getAvailableMarketplace().equalsIgnoreCase(marketplace))){
				return MySku.LEVEL2;}
			return null;
		}



		public String getSku() {
			return sku;
		}


		public String getAvailableMarketplace() {
			return availableMarkpetplace;
		}

		/***** Constructor *****/
		MySku(String sku, String availableMarkpetplace){
			this.sku = sku;
			this.availableMarkpetplace=availableMarkpetplace;

		}
}
