// Stand-in for Amazon In-App Purchasing: how a request ended.
package com.amazon.device.iap.model;

public enum RequestStatus {
    SUCCESSFUL, FAILED
}
