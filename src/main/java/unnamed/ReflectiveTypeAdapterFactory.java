/*
 * Binds a class's fields to JSON property names by reflection and builds an adapter that reads and
 * writes objects through those bindings. create collects the bindings with getBoundFields, walking
 * the class and each superclass up to Object and naming fields by @SerializedName or the naming
 * policy, then pairs them with an ObjectConstructor in a ReflectiveAdapter. Each BoundField
 * carries its own field adapter: one from a @JsonAdapter annotation when present, otherwise the
 * one the context gives for the resolved field type. Reading creates the instance first and fills
 * fields property by property; writing visits the bindings in map order.
 */
package unnamed;

import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Adapt a POJO to and from JSON by mapping each of the POJO's fields to and from
 * JSON properties.
 */
public final class ReflectiveTypeAdapterFactory implements TypeAdapterFactory {
    public final ConstructorConstructor constructorConstructor;
    public final FieldNamingStrategy fieldNamingPolicy;
    public final Excluder excluder;
    public final JsonAdapterFactory jsonAdapterFactory;
    public final ReflectionAccessor accessibilityHelper = ReflectionAccessor.getInstance();

    public ReflectiveTypeAdapterFactory(ConstructorConstructor constructorConstructor,
                                        FieldNamingStrategy fieldNamingPolicy, Excluder excluder, JsonAdapterFactory jsonAdapterFactory) {
        this.constructorConstructor = constructorConstructor;
        this.fieldNamingPolicy = fieldNamingPolicy;
        this.excluder = excluder;
        this.jsonAdapterFactory = jsonAdapterFactory;
    }

    @Override
    public <T> TypeAdapter<T> create(Gson gson, final TypeToken<T> type) {
        Class<? super T> raw = type.getRawType();

        // A null result means this factory provides no adapter for such a type.
        if (!Object.class.isAssignableFrom(raw)) {
            return null; // it's a primitive!
        }

        ObjectConstructor<T> constructor = constructorConstructor.get(type);
        return new ReflectiveAdapter<>(constructor, getBoundFields(gson, type, raw));
    }

    public final BoundField createBoundField(
            final Gson context, final Field field, final String name,
            final TypeToken<?> fieldType, boolean serialize, boolean deserialize) {
        // isPrimitive decides later whether a JSON null may be stored into the field.
        final boolean isPrimitive = TypeUtils.isPrimitive(fieldType.getRawType());
        JsonAdapter annotation = field.getAnnotation(JsonAdapter.class);
        TypeAdapter<?> mapped = null;
        if (annotation != null) {
            mapped = jsonAdapterFactory.create(constructorConstructor, context, fieldType, annotation);
        }
        final boolean jsonAdapterPresent = mapped != null;
        // A @JsonAdapter annotation wins; jsonAdapterPresent remembers that, because only the
        // context's adapter is wrapped with the declared field type when writing.
        if (mapped == null) mapped = context.getAdapter(fieldType);

        final TypeAdapter<?> typeAdapter = mapped;
        return new BoundField(name, serialize, deserialize) {
            @SuppressWarnings({"unchecked", "rawtypes"}) // the type adapter and field type always agree
            @Override
            public void writeField(JsonWriter writer, Object value) throws IllegalAccessException {
                Object fieldValue = field.get(value);
                TypeAdapter t =
                        jsonAdapterPresent ? typeAdapter
                                : new TypeAdapterRuntimeWrapper(context, typeAdapter, fieldType.getType());
                t.write(writer, fieldValue);
            }

            @Override
            public void readField(JsonReader2 reader, Object value)
                    throws IllegalAccessException {
                Object fieldValue = typeAdapter.read(reader);
                // A null read into a primitive field is not assigned, so the field keeps what the
                // constructor gave it, e.g. an int stays 0; reference fields do receive null.
                if (fieldValue != null || !isPrimitive) {
                    field.set(value, fieldValue);
                }
            }

            @Override
            public boolean isWritten(Object value) throws IllegalAccessException {
                // Bindings made with serialize false, such as alternate names, are never written.
                if (!serialized) return false;
                Object fieldValue = field.get(value);
                return fieldValue != value; // avoid recursion on a self-reference
            }
        };
    }

    /**
     * Returns true when the field is kept: neither its declared type nor the field itself is
     * excluded for the given direction. getBoundFields uses the results directly as its serialize
     * and deserialize flags.
     */
    public static boolean shouldSkipField(Field key, boolean serialize, Excluder excluder) {
        return !excluder.excludeClass(key.getType(), serialize) && !excluder.excludeField(key, serialize);
    }

    public boolean excludesField(Field field, boolean serialize) {
        return shouldSkipField(field, serialize, excluder);
    }

    /**
     * Builds the name-to-binding map in LinkedHashMap order, so the class's own fields come before
     * its superclass's and writing follows that order. Interfaces yield an empty map.
     */
    public final Map<String, BoundField> getBoundFields(Gson context, TypeToken<?> type, Class<?> raw) {
        Map<String, BoundField> result = new LinkedHashMap<>();
        if (raw.isInterface()) {
            return result;
        }

        Type declaredType = type.getType();
        while (raw != Object.class) {
            Field[] fields = raw.getDeclaredFields();
            for (Field field : fields) {
                boolean serialize = excludesField(field, true);
                boolean deserialize = excludesField(field, false);
                // A field kept in neither direction gets no binding.
                if (!serialize && !deserialize) {
                    continue;
                }
                accessibilityHelper.makeAccessible(field);
                // Resolving against the declared type substitutes type arguments, e.g. a field T
                // in a class read as Box<String> is bound with String.
                Type fieldType = $Gson$Types.resolve(type.getType(), raw, field.getGenericType());
                List<String> fieldNames = getFieldNames(field);
                BoundField previous = null;
                for (int i = 0, size = fieldNames.size(); i < size; ++i) {
                    String name = fieldNames.get(i);
                    if (i != 0) serialize = false; // only serialize the default name
                    BoundField boundField = createBoundField(context, field, name,
                            TypeToken.get(fieldType), serialize, deserialize);
                    // previous keeps the first binding any of this field's names displaced; a name
                    // already used by an earlier-visited field, such as a subclass field sharing a
                    // name with a superclass field, makes the check below throw.
                    BoundField replaced = result.put(name, boundField);
                    if (previous == null) {
                        previous = replaced;
                    }
                }
                if (previous != null) {
                    throw new IllegalArgumentException(declaredType
                            + " declares multiple JSON fields named " + previous.name);
                }
            }
            // Moving to the resolved generic superclass keeps the subclass's type arguments for
            // the next level's fields.
            type = TypeToken.get($Gson$Types.resolve(type.getType(), raw, raw.getGenericSuperclass()));
            raw = type.getRawType();
        }
        return result;
    }

    /**
     * Returns a list of field names for the specified field.
     * If serialized or alternate names have been declared, they are used.
     * Otherwise the default field naming policy is used to get the serialized name.
     */
    public final List<String> getFieldNames(Field f) {
        SerializedName annotation = f.getAnnotation(SerializedName.class);
        if (annotation == null) {
            return Collections.singletonList(fieldNamingPolicy.translateName(f));
        }

        String serializedName = annotation.value();
        String[] alternates = annotation.alternate();
        if (alternates.length == 0) {
            return Collections.singletonList(serializedName);
        }

        List<String> fieldNames = new ArrayList<>(alternates.length + 1);
        // Index 0 is the serialized name, the only one getBoundFields lets write.
        fieldNames.add(serializedName);
        for (String alternate : alternates) {
            fieldNames.add(alternate);
        }
        return fieldNames;
    }

    /**
     * One JSON property bound to one field; the flags say whether it takes part in writing and in
     * reading.
     */
    public static abstract class BoundField {
        public final String name;
        public final boolean serialized;
        public final boolean deserialized;

        public BoundField(String name, boolean serialized, boolean deserialized) {
            this.name = name;
            this.serialized = serialized;
            this.deserialized = deserialized;
        }

        public abstract boolean isWritten(Object value) throws IllegalAccessException;
        public abstract void writeField(JsonWriter writer, Object value)
                throws IllegalAccessException;
        public abstract void readField(JsonReader2 reader, Object target)
                throws IllegalAccessException;
    }

    public static final class ReflectiveAdapter<T> extends TypeAdapter<T> {
        public final ObjectConstructor<T> instanceCreator;
        public final Map<String, BoundField> boundFields;

        public ReflectiveAdapter(ObjectConstructor<T> instanceCreator, Map<String, BoundField> boundFields) {
            this.instanceCreator = instanceCreator;
            this.boundFields = boundFields;
        }

        @Override
        public T read(JsonReader2 in) {
            // A JSON null gives null without creating an instance.
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }

            T instance = instanceCreator.construct();

            try {
                in.beginObject();
                while (in.hasNext()) {
                    String name = in.nextName();
                    BoundField field = boundFields.get(name);

                    // Unknown properties and those not bound for reading are skipped; a property
                    // repeated in the input is read each time, so its last value stays.
                    if (field == null || !field.deserialized) {
                        in.skipValue();
                    } else {
                        field.readField(in, instance);
                    }
                }
            } catch (IllegalStateException e) {
                // Reader state errors surface as JsonSyntaxException, and access failures as
                // AssertionError.
                throw new JsonSyntaxException(e);
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
            // endObject runs outside the try, so its exceptions are not wrapped.
            in.endObject();
            return instance;
        }

        @Override
        public void write(JsonWriter out, T value) {
            if (value == null) {
                out.nullValue();
                return;
            }

            out.beginObject();
            try {
                for (BoundField boundField : boundFields.values()) {
                    // isWritten drops fields not bound for writing and fields whose value is the
                    // object itself, and the name is emitted only for fields that pass.
                    if (boundField.isWritten(value)) {
                        out.name(boundField.name);
                        boundField.writeField(out, value);
                    }
                }
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
            out.endObject();
        }
    }
}
