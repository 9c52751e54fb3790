// Part of the stand-in for the AppSync client (com.amazonaws:aws-android-sdk-appsync, not served):
// reads the reply's JSON "data" for an operation's ResponseFieldMapper.
package com.amazonaws.mobileconnectors.appsync;

import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ResponseReader;
import com.apollographql.apollo.api.ScalarType;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class JsonResponseReader implements ResponseReader {
    private final JsonObject object;

    JsonResponseReader(JsonObject object) {
        this.object = object;
    }

    private JsonElement get(ResponseField field) {
        JsonElement value = object.get(field.responseName());
        return value == null || value.isJsonNull() ? null : value;
    }

    @Override
    public String readString(ResponseField field) {
        JsonElement value = get(field);
        return value == null ? null : value.getAsString();
    }

    @Override
    public Integer readInt(ResponseField field) {
        JsonElement value = get(field);
        return value == null ? null : value.getAsInt();
    }

    @Override
    public Long readLong(ResponseField field) {
        JsonElement value = get(field);
        return value == null ? null : value.getAsLong();
    }

    @Override
    public Double readDouble(ResponseField field) {
        JsonElement value = get(field);
        return value == null ? null : value.getAsDouble();
    }

    @Override
    public Boolean readBoolean(ResponseField field) {
        JsonElement value = get(field);
        return value == null ? null : value.getAsBoolean();
    }

    @Override
    public <T> T readObject(ResponseField field, ObjectReader<T> reader) {
        JsonElement value = get(field);
        return value == null ? null : reader.read(new JsonResponseReader(value.getAsJsonObject()));
    }

    @Override
    public <T> List<T> readList(ResponseField field, ListReader<T> reader) {
        JsonElement value = get(field);
        return value == null ? null : list(value, reader);
    }

    @Override
    public <T> T readCustomType(ResponseField.CustomTypeField field) {
        throw new UnsupportedOperationException("custom scalar " + field.scalarType().typeName());
    }

    @Override
    public <T> T readConditional(ResponseField field, ConditionalTypeReader<T> reader) {
        JsonElement typename = object.get("__typename");
        return reader.read(typename == null || typename.isJsonNull() ? null : typename.getAsString(), this);
    }

    private static <T> List<T> list(JsonElement array, ListReader<T> reader) {
        List<T> items = new ArrayList<>();
        for (JsonElement item : array.getAsJsonArray()) {
            items.add(item.isJsonNull() ? null : reader.read(new Item(item)));
        }
        return items;
    }

    private static final class Item implements ListItemReader {
        private final JsonElement value;

        Item(JsonElement value) {
            this.value = value;
        }

        @Override
        public String readString() {
            return value.getAsString();
        }

        @Override
        public Integer readInt() {
            return value.getAsInt();
        }

        @Override
        public Long readLong() {
            return value.getAsLong();
        }

        @Override
        public Double readDouble() {
            return value.getAsDouble();
        }

        @Override
        public Boolean readBoolean() {
            return value.getAsBoolean();
        }

        @Override
        public <T> T readCustomType(ScalarType scalarType) {
            throw new UnsupportedOperationException("custom scalar " + scalarType.typeName());
        }

        @Override
        public <T> T readObject(ObjectReader<T> reader) {
            return reader.read(new JsonResponseReader(value.getAsJsonObject()));
        }

        @Override
        public <T> List<T> readList(ListReader<T> reader) {
            return list(value, reader);
        }
    }
}
