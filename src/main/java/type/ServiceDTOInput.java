package type;

import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.InputType;

import java.io.IOException;

/**
 * GraphQL input type ServiceDTOInput, the "serviceDTO" of LocationRequestInput: one location fix
 * of the driver for the socket API (what Utils.getInputTypeForSocketApi(ctx, speedKmh, location)
 * builds when the device is offline; the online REST call sends the same keys as JSON).
 * driverMobileNo: the signed-in driver; latitude, longitude: degrees; speed: km/h;
 * time: the fix's time in epoch milliseconds (Location.getTime()), as text.
 */
public final class ServiceDTOInput implements InputType {
  private final String driverMobileNo;

  private final Double latitude;

  private final Double longitude;

  private final Double speed;

  private final String time;

  ServiceDTOInput(String driverMobileNo, Double latitude, Double longitude, Double speed, String time) {
    this.driverMobileNo = driverMobileNo;
    this.latitude = latitude;
    this.longitude = longitude;
    this.speed = speed;
    this.time = time;
  }

  public String driverMobileNo() {
    return driverMobileNo;
  }

  public Double latitude() {
    return latitude;
  }

  public Double longitude() {
    return longitude;
  }

  public Double speed() {
    return speed;
  }

  public String time() {
    return time;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        writer.writeString("driverMobileNo", driverMobileNo);
        writer.writeDouble("latitude", latitude);
        writer.writeDouble("longitude", longitude);
        writer.writeDouble("speed", speed);
        writer.writeString("time", time);
      }
    };
  }

  public static final class Builder {
    private String driverMobileNo;

    private Double latitude;

    private Double longitude;

    private Double speed;

    private String time;

    Builder() {
    }

    public Builder driverMobileNo(String driverMobileNo) {
      this.driverMobileNo = driverMobileNo;
      return this;
    }

    public Builder latitude(Double latitude) {
      this.latitude = latitude;
      return this;
    }

    public Builder longitude(Double longitude) {
      this.longitude = longitude;
      return this;
    }

    public Builder speed(Double speed) {
      this.speed = speed;
      return this;
    }

    public Builder time(String time) {
      this.time = time;
      return this;
    }

    public ServiceDTOInput build() {
      return new ServiceDTOInput(driverMobileNo, latitude, longitude, speed, time);
    }
  }
}
