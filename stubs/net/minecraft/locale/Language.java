// Stand-in for Minecraft's Language: en_us from every assets/*/lang/en_us.json on the classpath.
package net.minecraft.locale;

import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.Map;

import net.minecraft.network.chat.Component;

public final class Language {
    private static Language instance;
    private final Map<String, String> entries = new HashMap<>();

    private Language() throws IOException, URISyntaxException {
        for (URL root : Collections.list(Language.class.getClassLoader().getResources("assets"))) {
            // Reads only directory roots, so assets packed in a jar add no entries; the game loads
            // language files from every resource pack.
            File[] namespaces = "file".equals(root.getProtocol()) ? new File(root.toURI()).listFiles() : null;
            for (File namespace : namespaces == null ? new File[0] : namespaces) {
                File lang = new File(namespace, "lang/en_us.json");
                if (!lang.isFile()) continue;
                try (Reader reader = new InputStreamReader(Files.newInputStream(lang.toPath()), StandardCharsets.UTF_8)) {
                    JsonParser.parseReader(reader).getAsJsonObject().entrySet()
                            .forEach(e -> entries.put(e.getKey(), e.getValue().getAsString()));
                }
            }
        }
    }

    public static synchronized Language getInstance() {
        if (instance == null) {
            try {
                instance = new Language();
            } catch (IOException | URISyntaxException e) {
                throw new IllegalStateException("Cannot read the language files", e);
            }
        }
        return instance;
    }

    public String format(String key, Object[] args) {
        String pattern = entries.getOrDefault(key, key);
        Object[] strings = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            strings[i] = args[i] instanceof Component c ? c.getString() : String.valueOf(args[i]);
        }
        try {
            return String.format(pattern, strings);
        } catch (IllegalFormatException e) {
            return pattern;
        }
    }
}
