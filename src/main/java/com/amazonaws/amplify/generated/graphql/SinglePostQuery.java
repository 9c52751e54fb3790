/*
 * Runs the SinglePost GraphQL query for one required id and maps the singlePost result into
 * immutable value objects. The id must not be null; both Builder.build and the constructor check
 * this before Variables is created, and Variables writes it as a string argument. Data.Mapper
 * reads the optional singlePost object and delegates to SinglePost.Mapper, which reads three
 * required strings. The marshallers write the same fields back through the shared $responseFields
 * arrays, whose order both directions rely on.
 */
package com.amazonaws.amplify.generated.graphql;

import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.Query;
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

public final class SinglePostQuery implements Query<SinglePostQuery.Data, SinglePostQuery.Data, SinglePostQuery.Variables> {
  /**
   * $id is declared ID!, which is why every path that creates the query rejects a null id.
   */
  public static final String OPERATION_DEFINITION = "query SinglePost($id: ID!) {\n"
      + "  singlePost(id: $id) {\n"
      + "    __typename\n"
      + "    responseMessage\n"
      + "    responseCode\n"
      + "  }\n"
      + "}";

  public static final String QUERY_DOCUMENT = OPERATION_DEFINITION;

  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "SinglePost";
    }
  };

  public final SinglePostQuery.Variables variables;

  public SinglePostQuery(String id) {
    // A null is rejected here, before Variables is built, matching the ID! declaration.
    Utils.checkNotNull(id, "id == null");
    variables = new SinglePostQuery.Variables(id);
  }

  @Override
  public String operationId() {
    // The same constant is returned for every instance, whatever id is given.
    return "2ced99c71dc4d10379c5178e4f3589b38e15aeabde73431fccfbe3b741381dac";
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public SinglePostQuery.Data wrapData(SinglePostQuery.Data data) {
    return data;
  }

  @Override
  public SinglePostQuery.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<SinglePostQuery.Data> responseFieldMapper() {
    return new Data.Mapper();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    public String id;

    public Builder() {
    }

    public Builder id(String id) {
      this.id = id;
      return this;
    }

    public SinglePostQuery build() {
      // The check here fails on the builder's unset field before the constructor repeats the same
      // check.
      Utils.checkNotNull(id, "id == null");
      return new SinglePostQuery(id);
    }
  }

  public static class Data implements Operation.Data {
    /**
     * The singlePost object may be absent (the true flag); its id argument refers to the $id
     * variable through the kind/variableName map.
     */
    public static final ResponseField[] $responseFields = {
      ResponseField.forObject("singlePost", "singlePost", new UnmodifiableMapBuilder<String, Object>(1)
        .put("id", new UnmodifiableMapBuilder<java.lang.String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "id")
          .build())
        .build(), true, Collections.emptyList())
    };

    public final SinglePostQuery.SinglePost singlePost;

    /**
     * Lazy caches that are volatile so other threads see a finished value; computing one twice
     * gives the same result because singlePost is final.
     */
    public volatile String $toString;

    public volatile int $hashCode;

    public volatile boolean $hashCodeMemoized;

    public Data(SinglePostQuery.SinglePost singlePost) {
      this.singlePost = singlePost;
    }

    public SinglePostQuery.SinglePost singlePost() {
      return singlePost;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null singlePost is written as an explicit null object.
          writer.writeObject($responseFields[0], singlePost != null ? singlePost.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "singlePost=" + singlePost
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
        // Two Data objects whose singlePost is null compare equal.
        return ((this.singlePost == null) ? (that.singlePost == null) : this.singlePost.equals(that.singlePost));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        // For example, with a null singlePost, h = 1 * 1000003 ^ 0 = 1000003.
        h ^= (singlePost == null) ? 0 : singlePost.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      public final SinglePostQuery.SinglePost.Mapper singlePostFieldMapper = new SinglePostQuery.SinglePost.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // The nested reader points inside the singlePost object, and the reused SinglePost.Mapper
        // turns it into a value.
        final SinglePostQuery.SinglePost singlePost = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<SinglePostQuery.SinglePost>() {
          @Override
          public SinglePostQuery.SinglePost read(ResponseReader reader) {
            return singlePostFieldMapper.map(reader);
          }
        });
        return new Data(singlePost);
      }
    }
  }

  public static class SinglePost {
    /**
     * The indexes 0 to 2 are shared by Mapper and marshaller, and all three strings are required
     * (false = not optional).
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

    public SinglePost(String __typename, String responseMessage, String responseCode) {
      // Rejecting nulls here is what lets equals and hashCode use these fields without null tests.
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
        $toString = "SinglePost{"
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
      if (o instanceof SinglePost) {
        SinglePost that = (SinglePost) o;
        // All three strings, including __typename, must match for two results to be equal.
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
        // The value is multiplied by 1000003 before each field's hash is XORed in, so each field
        // contributes to the value in turn.
        h *= 1000003;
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

    public static final class Mapper implements ResponseFieldMapper<SinglePost> {
      @Override
      public SinglePost map(ResponseReader reader) {
        // If the reply lacks one of these strings, the null reaches the constructor and is
        // rejected there.
        final String __typename = reader.readString($responseFields[0]);
        final String responseMessage = reader.readString($responseFields[1]);
        final String responseCode = reader.readString($responseFields[2]);
        return new SinglePost(__typename, responseMessage, responseCode);
      }
    }
  }

  public static final class Variables extends Operation.Variables {
    public final String id;

    /**
     * Keeps insertion order, is excluded from Java serialization, and holds the single "id" entry.
     */
    public final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    public Variables(String id) {
      this.id = id;
      this.valueMap.put("id", id);
    }

    public String id() {
      return id;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Returns a read-only view of the live map rather than a copy.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(com.apollographql.apollo.api.InputFieldWriter writer) throws IOException {
          // The ID value is sent as a plain string scalar under the variable name "id".
          writer.writeString("id", id);
        }
      };
    }
  }
}
