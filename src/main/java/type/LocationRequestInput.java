package type;

import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.InputType;

import java.io.IOException;

/**
 * GraphQL input type LocationRequestInput, the variable of the SendOfflineLocation mutation: the
 * same {serviceType, serviceDTO} envelope the app's REST calls use. Written in the shape of the
 * AppSync code generator's output (package "type"), which the first commit lacks.
 */
public final class LocationRequestInput implements InputType {
  private final String serviceType;

  private final ServiceDTOInput serviceDTO;

  LocationRequestInput(String serviceType, ServiceDTOInput serviceDTO) {
    this.serviceType = serviceType;
    this.serviceDTO = serviceDTO;
  }

  public String serviceType() {
    return serviceType;
  }

  public ServiceDTOInput serviceDTO() {
    return serviceDTO;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        writer.writeString("serviceType", serviceType);
        writer.writeObject("serviceDTO", serviceDTO != null ? serviceDTO.marshaller() : null);
      }
    };
  }

  public static final class Builder {
    private String serviceType;

    private ServiceDTOInput serviceDTO;

    Builder() {
    }

    public Builder serviceType(String serviceType) {
      this.serviceType = serviceType;
      return this;
    }

    public Builder serviceDTO(ServiceDTOInput serviceDTO) {
      this.serviceDTO = serviceDTO;
      return this;
    }

    public LocationRequestInput build() {
      return new LocationRequestInput(serviceType, serviceDTO);
    }
  }
}
