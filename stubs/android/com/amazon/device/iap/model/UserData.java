// Stand-in for the Amazon Appstore in-app purchasing SDK, which no registry serves: the store's user
// (null when there is no store).
package com.amazon.device.iap.model;

public final class UserData {
    private final String userId;

    public UserData(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
