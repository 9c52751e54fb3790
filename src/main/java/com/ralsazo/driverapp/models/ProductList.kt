package com.ralsazo.driverapp.models

/** One product of a dealer (ProductResponse.productList): sent as productType (code) and productName. */
class ProductList {
    var productCode: String? = null
    var productName: String? = null
}
