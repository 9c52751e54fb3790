// Stand-in for the map SDK (com.evtetro.sdk), which no registry serves: one promotion of the promo
// service's reply. Nothing reads its fields, so it declares none.
package com.evtetro.sdk.maps.promo.model;

public class Promo {
}
