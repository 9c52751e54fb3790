package com.evtetro.sdk.maps.promo;

import com.google.auto.value.AutoValue;
import com.evtetro.sdk.maps.promo.model.Promo;
import com.evtetro.sdk.services.api.EvtetroService;
import com.evtetro.sdk.services.api.ServicesException;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Use the Services API to fetch a list of active promotions. The Evtetro
 * Services SDK makes Evtetro Promo API requests for active promotions.
 */
@AutoValue
public abstract class EvtetroPromoService extends EvtetroService<List<Promo>, PromoService> {

  public EvtetroPromoService() {
    super(PromoService.class);
  }

  public static EvtetroPromoService.EvtetroPromoServiceBuilder builder() {
    // The base URL is preset here; calling baseUrl again on the returned builder replaces it
    // before build.
    return new AutoValue_EvtetroPromoService.Builder().baseUrl("https://anchor.evtetro.com/api/");
  }

  @Override
  public Call<List<Promo>> initializeCall() {
    return getLoginService(true).getCall();
  }

  /**
   * Begin the service request call which will receive the list of {@link Promo} objects.
   *
   * @param callback the {@link e} with type Evtetro Promo
   */
  @Override
  public void enqueueCall(Callback<List<Promo>> callback) {
    super.enqueueCall(callback);
  }

  /**
   * Declared abstract so AutoValue generates the baseUrl property that the builder fills.
   */
  @Override
  public abstract String baseUrl();

  /**
   * Builder for a new {@link EvtetroPromoService} object
   */
  @AutoValue.Builder
  public abstract static class EvtetroPromoServiceBuilder {

    public abstract EvtetroPromoService.EvtetroPromoServiceBuilder baseUrl(String baseUrl);

    public abstract EvtetroPromoService autoBuild();

    /**
     * Build a new {@link EvtetroPromoService} object
     *
     * @return the built {@link EvtetroPromoService}.
     */
    public EvtetroPromoService build() throws ServicesException {
      // AutoValue throws IllegalStateException here if baseUrl was never set, which builder()
      // prevents.
      return autoBuild();
    }
  }
}
