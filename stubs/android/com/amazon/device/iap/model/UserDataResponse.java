// Stand-in for the Amazon Appstore in-app purchasing SDK, which no registry serves: the answer to
// getUserData, which the app does not read.
package com.amazon.device.iap.model;

public final class UserDataResponse {
}
