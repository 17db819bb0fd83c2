/*
 * Callback that receives the caller's response type and the catalog items read from local storage.
 */
package io.npay.catalog;

import java.util.List;

public interface OnCatalogReceivedListener {

    public void OnCatalogReceived(int responceType, List mListItems);
}
