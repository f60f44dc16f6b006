/*
 * Holds the request code and the twelve product SKUs, three families of four tiers each (skips,
 * removes, reveals), plus the public key string that InAppManager hands to the billing helper.
 */
package com.telmerio.accounts.inapp;

	public interface InAppConstants {
		int RC_REQUEST = 10001;
		String SKU_SKIP_ITEM1 = "com.zendeza.citytrivia.3skips";
		String SKU_SKIP_ITEM2 = "com.zendeza.citytrivia.9skips";
		String SKU_SKIP_ITEM3 = "com.zendeza.citytrivia.20skips";
		String SKU_SKIP_ITEM4 = "com.zendeza.citytrivia.60skips";
		
		String SKU_REMOVE_ITEM1 = "com.zendeza.citytrivia.4removes";
		String SKU_REMOVE_ITEM2 = "com.zendeza.citytrivia.12removes";
		String SKU_REMOVE_ITEM3 = "com.zendeza.citytrivia.30removes";
		String SKU_REMOVE_ITEM4 = "com.zendeza.citytrivia.80removes";
		
		String SKU_REVEAL_ITEM1 = "com.zendeza.citytrivia.6reveals";
		String SKU_REVEAL_ITEM2 = "com.zendeza.citytrivia.18reveals";
		String SKU_REVEAL_ITEM3 = "com.zendeza.citytrivia.40reveals";
		String SKU_REVEAL_ITEM4 = "com.zendeza.citytrivia.100reveals";

		/**
		 * Passed unchanged to the IabHelper constructor in InAppManager.initInApp.
		 */
		String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
	
	}
