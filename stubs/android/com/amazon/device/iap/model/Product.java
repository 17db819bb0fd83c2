// Stand-in for the Amazon Appstore in-app purchasing SDK, which no registry serves: an item on sale.
package com.amazon.device.iap.model;

public final class Product {
    private final ProductType productType;

    public Product(ProductType productType) {
        this.productType = productType;
    }

    public ProductType getProductType() {
        return productType;
    }
}
