/*
 * Renders a protobuf-style message as indented text by reflection. printFields finds the message's
 * zero-argument get methods, sorted by name, and prints list fields, map fields and set fields
 * that are present or non-default, then extensions and unknown fields. printField writes one name
 * and value per line, expanding lists and maps into repeated entries and recursing into nested
 * messages with two more spaces of indent.
 */
package unnamed;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public final class MessageTextPrinter {
  /**
   * Returns a textual representation of the message, starting with a comment line holding the given text.
   */
  public static String printDebugString(ProtoMessage message, String buffer) {
    StringBuilder builder = new StringBuilder();
    // The header has no line break; each printed field starts with its own newline.
    builder.append("# ");
    builder.append(buffer);
    printFields(message, builder, 0);
    return builder.toString();
  }

  /**
   * Puts an underscore before each upper-case letter and lowers it. Example: "fooBarId" becomes
   * "foo_bar_id"; a leading capital gives a leading underscore.
   */
  public static final String toSnakeCase(String camelCase) {
    StringBuilder result = new StringBuilder();
    for (int i = 0; i < camelCase.length(); i++) {
      char ch = camelCase.charAt(i);
      if (Character.isUpperCase(ch)) {
        result.append("_");
      }
      result.append(Character.toLowerCase(ch));
    }
    return result.toString();
  }

  /** Helper for printDebugString(). */
  public static void printFields(ProtoMessage message, StringBuilder m, int s) {
    // Get a list of methods for this class
    Map<String, Method> methods = new HashMap<>();
    // delegates keeps every declared method by name, of any arity, for setter lookup; methods
    // keeps the zero-argument ones; the TreeSet orders getters alphabetically, which sets the
    // output order.
    Map<String, Method> delegates = new HashMap<>();
    Set<String> getters = new TreeSet<>();
    for (Method m1 : message.getClass().getDeclaredMethods()) {
      delegates.put(m1.getName(), m1);
      if (m1.getParameterTypes().length == 0) {
        methods.put(m1.getName(), m1);
        if (m1.getName().startsWith("get")) {
          getters.add(m1.getName());
        }
      }
    }

    // Try to call all getters
    for (String name : getters) {
      String suffix = name.startsWith("get") ? name.substring(3) : name;
      boolean shouldPrint = true;

      // Example: getTagsList gives suffix TagsList and field tags; OrBuilderList getters and a
      // bare getList are not treated as lists.
      boolean isRepeatedField =
          suffix.endsWith("List")
              && !suffix.endsWith("OrBuilderList")
              && !suffix.equals("List");
      if (isRepeatedField) {
        // Try to get method to access the field.
        String field =
            suffix.substring(0, 1).toLowerCase()
                + suffix.substring(1, suffix.length() - 4);
        Method m1 = methods.get(name);
        // Only a getter whose declared return type is exactly List prints here; any other getter
        // goes on to the checks below.
        if (m1 != null && m1.getReturnType().equals(List.class)) {
          printField(m, s, toSnakeCase(field), ProtoGeneratedMessage.invokeMethod(m1, message));
          continue;
        }
      }

      boolean isMapField =
          suffix.endsWith("Map") && !suffix.equals("Map");
      if (isMapField) {
        // Try to get method to access the field.
        String field =
            suffix.substring(0, 1).toLowerCase()
                + suffix.substring(1, suffix.length() - 3);
        Method m1 = methods.get(name);
        // A map getter must return exactly Map, be public and not deprecated; example: getAttrsMap
        // prints as attrs.
        if (m1 != null && m1.getReturnType().equals(Map.class) && !m1.isAnnotationPresent(Deprecated.class)
            && Modifier.isPublic(m1.getModifiers())) {
          printField(m, s, toSnakeCase(field), ProtoGeneratedMessage.invokeMethod(m1, message));
          continue;
        }
      }

      // Only fields that have a setter are printed
      Method delegate = delegates.get("set" + suffix);
      if (delegate == null) {
        continue;
      }

      // Skip Bytes fields that also have a String getter
      if (suffix.endsWith("Bytes") && methods.containsKey("get" + suffix.substring(0, suffix.length() - 5))) {
        continue;
      }

      // Get the field's name starting in lower case
      String field = suffix.substring(0, 1).toLowerCase() + suffix.substring(1);

      Method boolMethod = methods.get(name);
      Method hasMethod = methods.get("has" + suffix);
      if (boolMethod != null) {
        Object fieldGetter = ProtoGeneratedMessage.invokeMethod(boolMethod, message);

        // Without a has method, a value is skipped when it equals its type's zero value: false, 0,
        // empty string, empty bytes, the default message instance or the first enum constant; any
        // other type, such as Long, always prints.
        if (hasMethod == null) {
          // Without a has method, values equal to the default are skipped
          boolean isDefault;
          if (fieldGetter instanceof Boolean) {
            isDefault = !((Boolean) fieldGetter);
          } else if (fieldGetter instanceof Integer) {
            isDefault = ((Integer) fieldGetter).intValue() == 0;
          } else if (fieldGetter instanceof Float) {
            isDefault = ((Float) fieldGetter).floatValue() == 0f;
          } else if (fieldGetter instanceof Double) {
            isDefault = ((Double) fieldGetter).doubleValue() == 0d;
          } else if (fieldGetter instanceof String) {
            isDefault = fieldGetter.equals("");
          } else if (fieldGetter instanceof ProtoBytes) {
            isDefault = fieldGetter.equals(ProtoBytes.EMPTY);
          } else if (fieldGetter instanceof ProtoMessage) {
            isDefault = fieldGetter == ((ProtoMessage) fieldGetter).getDefaultInstance();
          } else if (fieldGetter instanceof Enum) {
            isDefault = ((Enum) fieldGetter).ordinal() == 0;
          } else {
            isDefault = false;
          }
          if (isDefault) {
            shouldPrint = false;
          }
        } else {
          // We have a has method for this field
          shouldPrint = (Boolean) ProtoGeneratedMessage.invokeMethod(hasMethod, message);
        }

        if (shouldPrint) {
          printField(m, s, toSnakeCase(field), fieldGetter);
        }
      }
    }

    // Print extensions, each named by its field number in brackets
    if (message instanceof ProtoGeneratedMessage.Extendable) {
      Iterator<?> iter = ((ProtoGeneratedMessage.Extendable) message).extensions.iterator();
      while (iter.hasNext()) {
        Map.Entry<?, ?> entry = (Map.Entry<?, ?>) iter.next();
        ProtoGeneratedMessage.ExtensionInfo descriptor = (ProtoGeneratedMessage.ExtensionInfo) entry.getKey();
        printField(m, s, "[" + descriptor.getNumber() + "]", entry.getValue());
      }
    }

    // Add unknown fields
    ProtoUnknownFields unknownFields = ((ProtoGeneratedMessage) message).unknownFields;
    if (unknownFields != null) {
      unknownFields.printTo(m, s);
    }
  }

  /** Helper for printFields(). */
  @SuppressWarnings("unchecked")
  public static final void printField(StringBuilder m, int s, String field, Object o) {
    // Each list element prints as its own line under the same field name.
    if (o instanceof List) {
      List<Object> list = (List<Object>) o;
      for (Object oo : list) {
        printField(m, s, field, oo);
      }
      return;
    }

    if (o instanceof Map) {
      // Each map entry prints as a block with key and value lines.
      Map<Object, Object> map = (Map<Object, Object>) o;
      for (Map.Entry<Object, Object> oo : map.entrySet()) {
        printField(m, s, field, oo);
      }
      return;
    }

    m.append('\n');
    int j;
    // Indent is s spaces; for a nested message at s 0, field x with value 1 prints as "sub {", "
    // x: 1", "}" on separate lines.
    for (j = 0; j < s; ++j) {
      m.append(' ');
    }

    m.append(field);

    if (o instanceof String) {
      m.append(": \"");
      // Strings are turned into bytes and escaped, then quoted.
      m.append(TextEscaper.escape(ProtoBytes.fromString((String) o)));
      m.append('"');
      return;
    }

    if (o instanceof ProtoBytes) {
      m.append(": \"");
      m.append(TextEscaper.escape((ProtoBytes) o));
      m.append('"');
      return;
    }

    if (o instanceof ProtoGeneratedMessage) {
      m.append(" {");
      printFields((ProtoGeneratedMessage) o, m, s + 2);
      m.append("\n");
      for (j = 0; j < s; ++j) {
        m.append(' ');
      }
      m.append("}");
      return;
    }

    if (o instanceof Map.Entry) {
      m.append(" {");
      Map.Entry<Object, Object> entry = (Map.Entry<Object, Object>) o;
      printField(m, s + 2, "key", entry.getKey());
      printField(m, s + 2, "value", entry.getValue());
      m.append("\n");
      for (j = 0; j < s; ++j) {
        m.append(' ');
      }
      m.append("}");
      return;
    }

    // Any other value prints with toString after a colon, for example count: 3.
    m.append(": ");
    m.append(o.toString());
  }
}
