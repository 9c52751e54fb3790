/*
 * Sends the SendOfflineLocation GraphQL mutation with one optional LocationRequestInput and turns
 * the reply into immutable value objects. A caller creates the operation through the constructor
 * or Builder, which stores the input in Variables; Variables exposes it both as a name-to-value
 * map and as a marshaller that writes the input object. To read the reply, the Apollo client calls
 * responseFieldMapper: Data.Mapper reads the optional sendOfflineLocation object and hands the
 * nested reader to SendOfflineLocation.Mapper, which reads three required strings. The marshallers
 * go the other way and write the same fields in the same order. Reading and writing share the
 * static $responseFields arrays, so their indexes must stay matched.
 */
package com.amazonaws.amplify.generated.graphql;

import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.Mutation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.ResponseFieldMapper;
import com.apollographql.apollo.api.ResponseFieldMarshaller;
import com.apollographql.apollo.api.internal.UnmodifiableMapBuilder;
import com.apollographql.apollo.api.internal.Utils;
import com.apollographql.apollo.api.ResponseReader;
import com.apollographql.apollo.api.ResponseWriter;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import type.LocationRequestInput;

public final class SendOfflineLocationMutation implements Mutation<SendOfflineLocationMutation.Data, SendOfflineLocationMutation.Data, SendOfflineLocationMutation.Variables> {
  /**
   * The selection of __typename, responseMessage and responseCode must match the three entries of
   * SendOfflineLocation.$responseFields, because the mapper reads exactly those names from the
   * reply.
   */
  public static final String OPERATION_DEFINITION = "mutation SendOfflineLocation($locationReqData: LocationRequestInput) {\n"
      + "  sendOfflineLocation(locationReqData: $locationReqData) {\n"
      + "    __typename\n"
      + "    responseMessage\n"
      + "    responseCode\n"
      + "  }\n"
      + "}";

  public static final String QUERY_DOCUMENT = OPERATION_DEFINITION;

  /**
   * The name returned here is the one that follows "mutation" in OPERATION_DEFINITION.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "SendOfflineLocation";
    }
  };

  public final SendOfflineLocationMutation.Variables variables;

  /**
   * There is no null check here, because the definition declares locationReqData without "!"; a
   * null is kept and later written as an explicit null object.
   */
  public SendOfflineLocationMutation(LocationRequestInput locationReqData) {
    variables = new SendOfflineLocationMutation.Variables(locationReqData);
  }

  @Override
  public String operationId() {
    // The same constant is returned for every instance, whatever the variables hold.
    return "802f1ce9fd74f8e01a095fc0b7fbe4f47ec03e686a0a687ac0e7da96a088a275";
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public SendOfflineLocationMutation.Data wrapData(SendOfflineLocationMutation.Data data) {
    return data;
  }

  @Override
  public SendOfflineLocationMutation.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<SendOfflineLocationMutation.Data> responseFieldMapper() {
    // A fresh mapper is made on each call; its only state is the nested mapper it creates for
    // itself.
    return new Data.Mapper();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The field stays null unless the setter is called, and build passes it on as is, which the
   * mutation accepts.
   */
  public static final class Builder {
    public LocationRequestInput locationReqData;

    public Builder() {
    }

    public Builder locationReqData(LocationRequestInput locationReqData) {
      this.locationReqData = locationReqData;
      return this;
    }

    public SendOfflineLocationMutation build() {
      return new SendOfflineLocationMutation(locationReqData);
    }
  }

  public static class Data implements Operation.Data {
    /**
     * There is one response field, an object that may be absent (the true flag). Its
     * locationReqData argument is bound to the operation variable of that name through the
     * kind/variableName map, not to a literal value.
     */
    public static final ResponseField[] $responseFields = {
      ResponseField.forObject("sendOfflineLocation", "sendOfflineLocation", new UnmodifiableMapBuilder<String, Object>(1)
        .put("locationReqData", new UnmodifiableMapBuilder<java.lang.String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "locationReqData")
          .build())
        .build(), true, Collections.emptyList())
    };

    public final SendOfflineLocationMutation.SendOfflineLocation sendOfflineLocation;

    /**
     * Lazily filled caches for toString and hashCode. They are volatile so that other threads see
     * a finished value; two threads may both compute it, but they get the same result because the
     * field is final.
     */
    public volatile String $toString;

    public volatile int $hashCode;

    public volatile boolean $hashCodeMemoized;

    public Data(SendOfflineLocationMutation.SendOfflineLocation sendOfflineLocation) {
      this.sendOfflineLocation = sendOfflineLocation;
    }

    public SendOfflineLocationMutation.SendOfflineLocation sendOfflineLocation() {
      return sendOfflineLocation;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A missing nested object is written as null rather than skipped, which matches the
          // optional field.
          writer.writeObject($responseFields[0], sendOfflineLocation != null ? sendOfflineLocation.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "sendOfflineLocation=" + sendOfflineLocation
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Data) {
        Data that = (Data) o;
        // Null-safe comparison: two Data objects that both hold a null sendOfflineLocation are
        // equal.
        return ((this.sendOfflineLocation == null) ? (that.sendOfflineLocation == null) : this.sendOfflineLocation.equals(that.sendOfflineLocation));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // For example, with a null sendOfflineLocation, h = 1 * 1000003 ^ 0 = 1000003, and that
      // value is cached.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (sendOfflineLocation == null) ? 0 : sendOfflineLocation.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      public final SendOfflineLocationMutation.SendOfflineLocation.Mapper sendOfflineLocationFieldMapper = new SendOfflineLocationMutation.SendOfflineLocation.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // readObject gives this ObjectReader a reader positioned inside the nested object, and the
        // reusable field mapper builds the inner value from it.
        final SendOfflineLocationMutation.SendOfflineLocation sendOfflineLocation = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<SendOfflineLocationMutation.SendOfflineLocation>() {
          @Override
          public SendOfflineLocationMutation.SendOfflineLocation read(ResponseReader reader) {
            return sendOfflineLocationFieldMapper.map(reader);
          }
        });
        return new Data(sendOfflineLocation);
      }
    }
  }

  public static class SendOfflineLocation {
    /**
     * All three strings are required (false = not optional), and indexes 0 to 2 are used in the
     * same order by Mapper and marshaller.
     */
    public static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forString("responseMessage", "responseMessage", null, false, Collections.emptyList()),
      ResponseField.forString("responseCode", "responseCode", null, false, Collections.emptyList())
    };

    public final String __typename;

    public final String responseMessage;

    public final String responseCode;

    public volatile String $toString;

    public volatile int $hashCode;

    public volatile boolean $hashCodeMemoized;

    public SendOfflineLocation(String __typename, String responseMessage, String responseCode) {
      // Each check rejects a null, which lets equals and hashCode below call methods on these
      // fields without testing for null.
      Utils.checkNotNull(__typename, "__typename == null");
      this.__typename = __typename;
      Utils.checkNotNull(responseMessage, "responseMessage == null");
      this.responseMessage = responseMessage;
      Utils.checkNotNull(responseCode, "responseCode == null");
      this.responseCode = responseCode;
    }

    public String __typename() {
      return this.__typename;
    }

    public String responseMessage() {
      return this.responseMessage;
    }

    public String responseCode() {
      return this.responseCode;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], responseMessage);
          writer.writeString($responseFields[2], responseCode);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "SendOfflineLocation{"
          + "__typename=" + __typename + ", "
          + "responseMessage=" + responseMessage + ", "
          + "responseCode=" + responseCode
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof SendOfflineLocation) {
        SendOfflineLocation that = (SendOfflineLocation) o;
        // The fields are compared directly, without null guards, because the constructor has
        // already excluded nulls; __typename counts toward equality.
        return this.__typename.equals(that.__typename)
         && this.responseMessage.equals(that.responseMessage)
         && this.responseCode.equals(that.responseCode);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        // Each step multiplies by 1000003 and then XORs in the next field's hash, so swapping the
        // contents of two fields usually changes the result.
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= responseMessage.hashCode();
        h *= 1000003;
        h ^= responseCode.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<SendOfflineLocation> {
      @Override
      public SendOfflineLocation map(ResponseReader reader) {
        // A required string that is missing from the reply reaches the constructor as null and is
        // rejected there.
        final String __typename = reader.readString($responseFields[0]);
        final String responseMessage = reader.readString($responseFields[1]);
        final String responseCode = reader.readString($responseFields[2]);
        return new SendOfflineLocation(__typename, responseMessage, responseCode);
      }
    }
  }

  public static final class Variables extends Operation.Variables {
    public final LocationRequestInput locationReqData;

    /**
     * Insertion-ordered and transient, so it is left out of Java serialization; it holds a null
     * value when locationReqData is null.
     */
    public final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    public Variables(LocationRequestInput locationReqData) {
      this.locationReqData = locationReqData;
      this.valueMap.put("locationReqData", locationReqData);
    }

    public LocationRequestInput locationReqData() {
      return locationReqData;
    }

    @Override
    public Map<String, Object> valueMap() {
      // A read-only view of the live map, so callers cannot add or remove variables.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(com.apollographql.apollo.api.InputFieldWriter writer) throws IOException {
          // Writing is delegated to the input object's own marshaller; a null input is written as
          // an explicit null value.
          writer.writeObject("locationReqData", locationReqData != null ? locationReqData.marshaller() : null);
        }
      };
    }
  }
}
