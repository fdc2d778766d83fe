// Stand-in of Minecraft 1.20.1's Language: the en_us lines of every assets/<ns>/lang/en_us.json on
// the class path, with %s and %1$s filled from the arguments.
package net.minecraft.locale;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.network.chat.Component;
import net.minecraft.server.packs.resources.ClassPathResources;

public final class Language {
    private static final Pattern FORMAT = Pattern.compile("%(?:(\\d+)\\$)?([A-Za-z%]|$)");
    private static Language instance;

    private final Map<String, String> lines = new HashMap<>();

    private Language() {
        // Only en_us is read, and the first file read keeps a duplicate key; vanilla uses the
        // chosen language over en_us, with later packs overriding earlier ones.
        ClassPathResources.find("assets", "/lang/en_us.json").forEach((path, text) ->
                new Gson().fromJson(text, JsonObject.class).entrySet()
                        .forEach(e -> lines.putIfAbsent(e.getKey(), e.getValue().getAsString())));
    }

    public static synchronized Language getInstance() {
        if (instance == null) instance = new Language();
        return instance;
    }

    /** The line for {@code key} (or {@code fallback}) with its arguments filled in. */
    public String format(String key, String fallback, Object... args) {
        String pattern = lines.getOrDefault(key, fallback);
        Matcher m = FORMAT.matcher(pattern);
        StringBuilder out = new StringBuilder();
        int next = 0;
        int end = 0;
        while (m.find()) {
            out.append(pattern, end, m.start());
            end = m.end();
            if ("%".equals(m.group(2))) {
                out.append('%');
                continue;
            }
            int index = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
            if (index >= 0 && index < args.length) {
                Object arg = args[index];
                out.append(arg instanceof Component c ? c.getString() : String.valueOf(arg));
            }
        }
        return out.append(pattern.substring(end)).toString();
    }
}
