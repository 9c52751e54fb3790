// Part of the stand-in for the AppSync client (com.amazonaws:aws-android-sdk-appsync, not served):
// writes an operation's input fields (InputFieldMarshaller) as JSON.
package com.amazonaws.mobileconnectors.appsync;

import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.ScalarType;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

final class JsonInputFieldWriter implements InputFieldWriter {
    private final JsonWriter json;

    JsonInputFieldWriter(JsonWriter json) {
        this.json = json;
    }

    @Override
    public void writeString(String name, String value) throws IOException {
        json.name(name);
        value(value);
    }

    @Override
    public void writeInt(String name, Integer value) throws IOException {
        json.name(name);
        value(value);
    }

    @Override
    public void writeLong(String name, Long value) throws IOException {
        json.name(name);
        value(value);
    }

    @Override
    public void writeDouble(String name, Double value) throws IOException {
        json.name(name);
        value(value);
    }

    @Override
    public void writeBoolean(String name, Boolean value) throws IOException {
        json.name(name);
        value(value);
    }

    @Override
    public void writeCustom(String name, ScalarType scalarType, Object value) throws IOException {
        json.name(name);
        value(value);
    }

    @Override
    public void writeObject(String name, InputFieldMarshaller marshaller) throws IOException {
        json.name(name);
        object(marshaller);
    }

    @Override
    public void writeList(String name, ListWriter listWriter) throws IOException {
        json.name(name);
        list(listWriter);
    }

    private void value(Object value) throws IOException {
        if (value == null) {
            json.nullValue();
        } else if (value instanceof Number) {
            json.value((Number) value);
        } else if (value instanceof Boolean) {
            json.value((Boolean) value);
        } else {
            json.value(value.toString());
        }
    }

    private void object(InputFieldMarshaller marshaller) throws IOException {
        if (marshaller == null) {
            json.nullValue();
            return;
        }
        json.beginObject();
        marshaller.marshal(this);
        json.endObject();
    }

    private void list(ListWriter listWriter) throws IOException {
        if (listWriter == null) {
            json.nullValue();
            return;
        }
        json.beginArray();
        listWriter.write(new ListItemWriter() {
            @Override
            public void writeString(String value) throws IOException {
                value(value);
            }

            @Override
            public void writeInt(Integer value) throws IOException {
                value(value);
            }

            @Override
            public void writeLong(Long value) throws IOException {
                value(value);
            }

            @Override
            public void writeDouble(Double value) throws IOException {
                value(value);
            }

            @Override
            public void writeBoolean(Boolean value) throws IOException {
                value(value);
            }

            @Override
            public void writeCustom(ScalarType scalarType, Object value) throws IOException {
                value(value);
            }

            @Override
            public void writeObject(InputFieldMarshaller marshaller) throws IOException {
                object(marshaller);
            }
        });
        json.endArray();
    }
}
