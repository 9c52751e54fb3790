// Stand-in for the map SDK (com.evtetro.sdk), which no registry serves: one place of a
// places-along-the-route reply.
package com.evtetro.sdk.services.api.alongroute.models;

public class SuggestedPOI {
    public String evtetroPin;
    public String poi;
    public String address;
    public String brandCode;
    public String city;
    public String district;
    public String subLocality;
    public Double distance;
    public Double eLat;
    public Double eLng;
}
