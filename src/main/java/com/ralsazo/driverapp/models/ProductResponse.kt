package com.ralsazo.driverapp.models

/**
 * The whole reply of parchiclient/getProductList, read with Gson: a dealer's products, or the
 * server's message when it has none.
 */
class ProductResponse {
    var responseMessage: String? = null
    var productList: ArrayList<ProductList> = ArrayList()
}
