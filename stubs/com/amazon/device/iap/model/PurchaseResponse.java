// Stand-in for Amazon In-App Purchasing: the answer to purchase; a receipt only when bought.
package com.amazon.device.iap.model;

public final class PurchaseResponse {
    private final RequestStatus requestStatus;
    private final Receipt receipt;

    public PurchaseResponse(RequestStatus requestStatus, Receipt receipt) {
        this.requestStatus = requestStatus;
        this.receipt = receipt;
    }

    public RequestStatus getRequestStatus() {
        return requestStatus;
    }

    public Receipt getReceipt() {
        return receipt;
    }
}
