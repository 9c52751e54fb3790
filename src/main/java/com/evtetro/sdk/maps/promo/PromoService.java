package com.evtetro.sdk.maps.promo;

import com.evtetro.sdk.maps.promo.model.Promo;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * Interface which provides a way to access the Evtetro Promo API.
 */
public interface PromoService {
  /**
   * The absolute URL overrides any Retrofit base URL, including the builder's.
   */
  @GET("https://anchor.evtetro.com/api/transpromos")
  Call<List<Promo>> getCall();
}
