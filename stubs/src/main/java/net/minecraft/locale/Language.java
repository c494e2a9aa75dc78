// Stand-in for Minecraft's Language: en_us entries of every loaded namespace; a missing key shows as itself.
package net.minecraft.locale;

import java.util.HashMap;
import java.util.Map;

public final class Language {
    private static final Language INSTANCE = new Language();
    private final Map<String, String> entries = new HashMap<>();

    public static Language getInstance() {
        return INSTANCE;
    }

    public void putAll(Map<String, String> loaded) {
        entries.putAll(loaded);
    }

    public String getOrDefault(String key) {
        return entries.getOrDefault(key, key);
    }
}
