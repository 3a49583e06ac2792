/*
 * Forwards each PurchasingService answer to the one SampleIapManager it was given. User data sets
 * the marketplace, product data adds the available SKUs, and purchase updates and single purchases
 * mark SKUs as bought. Any status other than SUCCESSFUL is only logged, except for a purchase,
 * which is reported to the manager as failed.
 */
package com.pelvitec.mountainsounds;

import android.util.Log;

import com.amazon.device.iap.PurchasingListener;
import com.amazon.device.iap.model.ProductDataResponse;
import com.amazon.device.iap.model.PurchaseResponse;
import com.amazon.device.iap.model.PurchaseUpdatesResponse;
import com.amazon.device.iap.model.Receipt;
import com.amazon.device.iap.model.RequestStatus;
import com.amazon.device.iap.model.UserDataResponse;

/**
 * Hands each answer of PurchasingService to the SampleIapManager.
 */
public class SamplePurchasingListener implements PurchasingListener {

	private static final String TAG = "SampleIAPEntitlementsApp";
	private final SampleIapManager iapManager;

	public SamplePurchasingListener(SampleIapManager iapManager) {
		this.iapManager = iapManager;
	}

	@Override
	public void onUserDataResponse(UserDataResponse response) {
		Log.d(TAG, "onUserDataResponse: " + response.getRequestStatus());
		if (response.getRequestStatus() == RequestStatus.SUCCESSFUL) {
			Log.d(TAG, "user " + response.getUserData().getUserId());
			// The manager passes this marketplace to every SKU lookup in its update, so any SKU it
			// handles before this call is matched with a null marketplace.
			iapManager.setMarketplace(response.getUserData().getMarketplace());
		}
	}

	@Override
	public void onProductDataResponse(ProductDataResponse response) {
		Log.d(TAG, "onProductDataResponse: " + response.getRequestStatus());
		if (response.getRequestStatus() == RequestStatus.SUCCESSFUL) {
			iapManager.setAvailable(response.getAvailableSkus());
		}
	}

	@Override
	public void onPurchaseUpdatesResponse(PurchaseUpdatesResponse response) {
		Log.d(TAG, "onPurchaseUpdatesResponse: " + response.getRequestStatus());
		if (response.getRequestStatus() == RequestStatus.SUCCESSFUL) {
			// Each receipt marks its SKU as bought, one at a time; an empty receipt list changes
			// nothing.
			for (Receipt receipt : response.getReceipts()) {
				iapManager.setBought(receipt.getSku());
			}
		}
	}

	@Override
	public void onPurchaseResponse(PurchaseResponse response) {
		Log.d(TAG, "onPurchaseResponse: " + response.getRequestStatus());
		if (response.getRequestStatus() == RequestStatus.SUCCESSFUL) {
			iapManager.setBought(response.getReceipt().getSku());
		} else {
			// Every status that is not SUCCESSFUL ends up here, and each one sets the same pending
			// message in the manager.
			iapManager.purchaseFailed();
		}
	}
}
