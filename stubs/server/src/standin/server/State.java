// Stand-in for the app's backend, which cannot be reached from here: its data, in memory, seeded at each
// start from the resource /seed.json (stubs/server/data/seed.json). Every top-level array there is a table
// of rows (users, notices, ...); "files" maps names to text served at /files/<name>, and each picture
// (.png, .jpg) to the plain colour ("#RRGGBB") it is served in.
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

public final class State {
    private final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Random random = new Random();
    private final JsonObject seed;
    private int fileCount;
    /** Rows per page of a lastid list. */
    public int pageSize;

    private State(JsonObject seed) {
        this.seed = seed;
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            if (!e.getValue().isJsonArray()) continue;
            List<JsonObject> rows = table(e.getKey());
            for (JsonElement row : e.getValue().getAsJsonArray()) rows.add(row.getAsJsonObject());
        }
        if (seed.has("files")) {
            for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("files").entrySet()) {
                String name = e.getKey(), value = e.getValue().getAsString();
                String format = name.endsWith(".png") ? "png" : name.endsWith(".jpg") ? "jpg" : null;
                files.put(name, format != null ? picture(value, format) : value.getBytes(StandardCharsets.UTF_8));
            }
        }
        pageSize = setting("pageSize").isEmpty() ? 10 : Integer.parseInt(setting("pageSize"));
    }

    /** A small picture of one plain colour, as PNG or JPEG. */
    private static byte[] picture(String colour, String format) {
        BufferedImage image = new BufferedImage(240, 160, BufferedImage.TYPE_INT_RGB);
        int[] pixels = new int[240 * 160];
        Arrays.fill(pixels, Integer.parseInt(colour.substring(1), 16));
        image.setRGB(0, 0, 240, 160, pixels, 0, 240);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, format, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    static State seed() {
        try (InputStream in = State.class.getResourceAsStream("/seed.json")) {
            if (in == null) throw new IllegalStateException("/seed.json is not on the class path");
            return new State(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A top-level string or number of seed.json; "" when absent. */
    public String setting(String key) {
        return str(seed, key);
    }

    /** The rows of a table, mutable; an unknown name gives a new empty table. */
    public List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** The first row whose key holds value, or null. */
    public JsonObject find(String table, String key, String value) {
        for (JsonObject row : table(table)) if (str(row, key).equals(value)) return row;
        return null;
    }

    /** The rows whose key holds value, in table order. */
    public List<JsonObject> where(String table, String key, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : table(table)) if (str(row, key).equals(value)) out.add(row);
        return out;
    }

    /** Adds row to table with idKey set to one more than the largest numeric id there; returns the row. */
    public JsonObject insert(String table, String idKey, JsonObject row) {
        long max = 0;
        for (JsonObject r : table(table)) {
            try {
                max = Math.max(max, Long.parseLong(str(r, idKey)));
            } catch (NumberFormatException ignored) {
            }
        }
        row.addProperty(idKey, String.valueOf(max + 1));
        table(table).add(row);
        return row;
    }

    /**
     * One page of rows: the pageSize rows after the row whose idKey is lastid; from the start when lastid
     * is empty or names no row (callers send "" or "0" on refresh, then the last row's id they read).
     */
    public List<JsonObject> page(List<JsonObject> rows, String lastid, String idKey) {
        int from = 0;
        for (int i = 0; i < rows.size() && !lastid.isEmpty(); i++) {
            if (str(rows.get(i), idKey).equals(lastid)) from = i + 1;
        }
        return new ArrayList<>(rows.subList(Math.min(from, rows.size()), Math.min(from + pageSize, rows.size())));
    }

    /** Generates a 4-digit SMS code for phone, keeps it and logs it (there is no SMS gateway). */
    public String newSmsCode(String phone) {
        String code = String.format("%04d", random.nextInt(10000));
        smsCodes.put(phone, code);
        System.out.println("[stand-in] SMS code for " + phone + ": " + code);
        return code;
    }

    /** The code last sent to phone, or null. */
    public String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** Keeps bytes under a new name (served at /files/<name>) and returns the name. */
    public String storeFile(String filename, byte[] bytes) {
        String name = (++fileCount) + "-" + filename.replaceAll("[^A-Za-z0-9._-]", "_");
        files.put(name, bytes);
        return name;
    }

    public byte[] file(String name) {
        return files.get(name);
    }

    /** A row's value as text; "" when absent or null. */
    public static String str(JsonObject row, String key) {
        JsonElement e = row.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** A copy of row holding only keys (each "" when absent): the fields a screen reads. */
    public static JsonObject pick(JsonObject row, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) o.add(k, row.has(k) ? row.get(k).deepCopy() : new com.google.gson.JsonPrimitive(""));
        return o;
    }
}
