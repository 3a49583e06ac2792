package com.pelvitec.mountainsounds;

import java.util.HashSet;
import java.util.Set;

/**
 * Keeps which SKUs are on sale and bought, and tells GirdActivity each product's state, only while
 * activated (between its onResume and onPause).
 */
public class SampleIapManager {

	private final GirdActivity activity;
	private final Set<String> available = new HashSet<String>();
	private final Set<String> bought = new HashSet<String>();
	private boolean active = false;
	private String marketplace;
	private String pendingMessage;

	public SampleIapManager(GirdActivity activity) {
		this.activity = activity;
	}

	public void activate() {
		active = true;
		showPendingMessage();
	}

	public void deactivate() {
		active = false;
	}

	void setMarketplace(String marketplace) {
		this.marketplace = marketplace;
	}

	void setAvailable(Set<String> skus) {
		available.addAll(skus);
		for (String sku : skus) {
			update(sku);
		}
	}

	void setBought(String sku) {
		bought.add(sku);
		update(sku);
	}

	/** A purchase that failed or is not supported; told at once, or when next activated. */
	void purchaseFailed() {
		pendingMessage = "The purchase was not completed.";
		if (active) {
			showPendingMessage();
		}
	}

	private void showPendingMessage() {
		if (pendingMessage != null) {
			activity.showMessage(pendingMessage);
			pendingMessage = null;
		}
	}

	private void update(String sku) {
		if (!active) {
			return;
		}
		boolean isAvailable = available.contains(sku);
		boolean isBought = bought.contains(sku);
		if (MySku.fromSku(sku, marketplace) != null) {
			activity.setSound2available(isAvailable, isBought);
		} else if (MySku1.fromSku(sku, marketplace) != null) {
			activity.setBundleavailable(isAvailable, isBought);
		} else if (MySku2.fromSku(sku, marketplace) != null) {
			activity.setRemoveadsavailable(isAvailable, isBought);
		} else if (MySku3.fromSku(sku, marketplace) != null) {
			activity.setRemoveadsnewavailable(isAvailable, isBought);
		}
	}
}
