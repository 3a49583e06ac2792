// Stand-in for Amazon In-App Purchasing: the answer to getUserData.
package com.amazon.device.iap.model;

/**
 * Unlike Amazon's class, this stub has no getRequestId, so a response carries no request id.
 */
public final class UserDataResponse {
    private final RequestStatus requestStatus;
    private final UserData userData;

    public UserDataResponse(RequestStatus requestStatus, UserData userData) {
        this.requestStatus = requestStatus;
        this.userData = userData;
    }

    public RequestStatus getRequestStatus() {
        return requestStatus;
    }

    public UserData getUserData() {
        return userData;
    }
}
