/*
 * Round-trips Serializable objects through standard Java serialization: one method writes an
 * object graph to a byte array, the other reads it back, and clone chains the two to produce an
 * independent deep copy.
 */
package lorrovia.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Java serialization to and from byte arrays.
 */
public class ByteArrayHelper {

    public static byte[] convertSerializableToByteArray(Serializable value) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(value);
            // Closing flushes the stream's internal buffer; reading the bytes before that could
            // miss the end of the object.
            out.close();
            return bytes.toByteArray();
        } catch (IOException e) {
            // A non-serializable object anywhere in the graph raises NotSerializableException,
            // which is an IOException, and ends here.
            throw new IllegalArgumentException("Could not serialize " + value, e);
        }
    }

    /**
     * Null for null or unreadable bytes.
     */
    public static Serializable convertByteArrayToSerializable(byte[] data) {
        if (data == null) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data));
            try {
                // A missing class, corrupt data or a failed cast all reach the catch below, and
                // the finally closes the stream first.
                return (Serializable) in.readObject();
            } finally {
                in.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Deep copy through serialization; null stays null.
     */
    public static Serializable clone(Serializable value) {
        // Example: a list holding a Comment comes back as a new list with a new Comment of the
        // same content, so changing one leaves the other alone; a graph that cannot be written
        // throws IllegalArgumentException instead of returning null.
        return value == null ? null : convertByteArrayToSerializable(convertSerializableToByteArray(value));
    }
}
