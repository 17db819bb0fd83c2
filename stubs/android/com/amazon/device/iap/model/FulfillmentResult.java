// Stand-in for the Amazon Appstore in-app purchasing SDK, which no registry serves.
package com.amazon.device.iap.model;

public enum FulfillmentResult {
    FULFILLED,
    UNAVAILABLE
}
