// Stand-in for Amazon In-App Purchasing (no Appstore can be reached here). It answers later, on
// the main looper, as the Appstore would: user data with a local user in marketplace "US", every
// requested SKU available, and nothing bought. A purchase fails, unpaid, unless a test's own call
// to recordPurchase has recorded that SKU as bought; purchase updates then carry its receipt.
// The records live in the app's own preferences, so each fresh install starts with none.
package com.amazon.device.iap;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.amazon.device.iap.model.ProductDataResponse;
import com.amazon.device.iap.model.PurchaseResponse;
import com.amazon.device.iap.model.PurchaseUpdatesResponse;
import com.amazon.device.iap.model.Receipt;
import com.amazon.device.iap.model.RequestId;
import com.amazon.device.iap.model.RequestStatus;
import com.amazon.device.iap.model.UserData;
import com.amazon.device.iap.model.UserDataResponse;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class PurchasingService {
    private static final String RECORDS = "iap-stand-in";
    private static final UserData USER = new UserData("local-user", "US");
    private static Context appContext;
    private static PurchasingListener listener;

    private PurchasingService() {
    }

    public static void registerListener(Context context, PurchasingListener purchasingListener) {
        appContext = context.getApplicationContext();
        listener = purchasingListener;
    }

    public static RequestId getUserData() {
        final RequestId id = new RequestId();
        answer(new Runnable() {
            @Override
            public void run() {
                listener.onUserDataResponse(new UserDataResponse(RequestStatus.SUCCESSFUL, USER));
            }
        });
        return id;
    }

    public static RequestId getProductData(final Set<String> skus) {
        final RequestId id = new RequestId();
        answer(new Runnable() {
            @Override
            public void run() {
                listener.onProductDataResponse(new ProductDataResponse(RequestStatus.SUCCESSFUL, new HashSet<>(skus)));
            }
        });
        return id;
    }

    public static RequestId getPurchaseUpdates(boolean reset) {
        final RequestId id = new RequestId();
        answer(new Runnable() {
            @Override
            public void run() {
                List<Receipt> receipts = new ArrayList<>();
                for (String sku : records().getAll().keySet()) {
                    receipts.add(new Receipt(sku));
                }
                listener.onPurchaseUpdatesResponse(new PurchaseUpdatesResponse(RequestStatus.SUCCESSFUL, receipts));
            }
        });
        return id;
    }

    public static RequestId purchase(final String sku) {
        Log.i("PurchasingService", "purchase " + sku);
        final RequestId id = new RequestId();
        answer(new Runnable() {
            @Override
            public void run() {
                PurchaseResponse response = records().contains(sku)
                        ? new PurchaseResponse(RequestStatus.SUCCESSFUL, new Receipt(sku))
                        : new PurchaseResponse(RequestStatus.FAILED, null);
                listener.onPurchaseResponse(response);
            }
        });
        return id;
    }

    /** For tests only: records the SKU as bought by the local user of this app. */
    public static void recordPurchase(Context context, String sku) {
        context.getSharedPreferences(RECORDS, Context.MODE_PRIVATE).edit().putBoolean(sku, true).commit();
    }

    private static SharedPreferences records() {
        return appContext.getSharedPreferences(RECORDS, Context.MODE_PRIVATE);
    }

    private static void answer(Runnable response) {
        new Handler(Looper.getMainLooper()).post(response);
    }
}
