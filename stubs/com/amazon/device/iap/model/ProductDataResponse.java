// Stand-in for Amazon In-App Purchasing: the answer to getProductData, the SKUs on sale.
package com.amazon.device.iap.model;

import java.util.Set;

public final class ProductDataResponse {
    private final RequestStatus requestStatus;
    private final Set<String> availableSkus;

    public ProductDataResponse(RequestStatus requestStatus, Set<String> availableSkus) {
        this.requestStatus = requestStatus;
        this.availableSkus = availableSkus;
    }

    public RequestStatus getRequestStatus() {
        return requestStatus;
    }

    public Set<String> getAvailableSkus() {
        return availableSkus;
    }
}
