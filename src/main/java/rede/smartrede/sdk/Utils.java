/*
 * Package-private helpers for the SDK's parcelled objects: one shared Gson and a
 * compress/decompress pair that must be used together for text to round-trip.
 */
package rede.smartrede.sdk;

import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * JSON and compression shared by the parcelled objects: the JSON travels as gzip of its UTF-8 bytes.
 */
class Utils {
    /**
     * Gson instances are thread-safe, so a single one is reused.
     */
    private static final Gson GSON = new Gson();

    static Gson getGsonObject() {
        return GSON;
    }

    static byte[] compress(String text) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Closing the gzip stream writes its trailer, so toByteArray must run after this block or
        // the output is cut short.
        try (GZIPOutputStream gzip = new GZIPOutputStream(bytes)) {
            gzip.write(text.getBytes(StandardCharsets.UTF_8));
        }
        return bytes.toByteArray();
    }

    static String decompress(byte[] compressed) throws IOException {
        try (GZIPInputStream gzip = new GZIPInputStream(new ByteArrayInputStream(compressed))) {
            return new String(gzip.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
