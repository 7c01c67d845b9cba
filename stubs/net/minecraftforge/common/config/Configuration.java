// Stand-in for Forge's Configuration (not Forge's code): a .cfg file of categories holding typed
// keys (B: boolean, I: int, S: string) with their comments. A getter adds a missing key with its
// default; what the file holds wins; getInt clamps into min..max.
package net.minecraftforge.common.config;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class Configuration {
    private static final class Property {
        String type;
        String value;
        String comment;
    }

    private final File file;
    private final Map<String, Map<String, Property>> categories = new TreeMap<>();
    private boolean changed;

    /**
     * Unlike Forge's Configuration, whose constructor reads the file at once, this one only keeps
     * the file: nothing is read until load is called, and getters used before that add their
     * defaults and mark the config changed.
     */
    public Configuration(File file) {
        this.file = file;
    }

    public void load() {
        categories.clear();
        if (!file.isFile()) {
            return;
        }
        try {
            Map<String, Property> category = null;
            for (String raw : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
                String line = raw.trim();
                if (line.isEmpty() || line.startsWith("#")) continue;
                if (line.endsWith("{")) {
                    category = categories.computeIfAbsent(line.substring(0, line.length() - 1).trim(), k -> new TreeMap<>());
                } else if (line.equals("}")) {
                    category = null;
                } else if (category != null && line.length() > 2 && line.charAt(1) == ':' && line.indexOf('=') > 2) {
                    Property property = new Property();
                    property.type = line.substring(0, 1);
                    property.value = line.substring(line.indexOf('=') + 1);
                    category.put(line.substring(2, line.indexOf('=')), property);
                }
            }
        } catch (IOException e) {
            throw new RuntimeException("Could not read " + file, e);
        }
    }

    public void save() {
        List<String> lines = new ArrayList<>();
        lines.add("# Configuration file");
        for (Map.Entry<String, Map<String, Property>> category : categories.entrySet()) {
            lines.add("");
            lines.add(category.getKey() + " {");
            for (Map.Entry<String, Property> entry : category.getValue().entrySet()) {
                Property property = entry.getValue();
                if (property.comment != null) {
                    for (String comment : property.comment.split("\n")) lines.add("    # " + comment);
                }
                lines.add("    " + property.type + ":" + entry.getKey() + "=" + property.value);
                lines.add("");
            }
            lines.add("}");
        }
        try {
            if (file.getAbsoluteFile().getParentFile() != null) Files.createDirectories(file.getAbsoluteFile().getParentFile().toPath());
            Files.write(file.toPath(), lines, StandardCharsets.UTF_8);
            changed = false;
        } catch (IOException e) {
            throw new RuntimeException("Could not write " + file, e);
        }
    }

    public boolean hasChanged() {
        return changed;
    }

    private Property get(String name, String category, String type, String defaultValue, String comment) {
        Property property = categories.computeIfAbsent(category, k -> new TreeMap<>()).get(name);
        if (property == null || !property.type.equals(type)) {
            property = new Property();
            property.type = type;
            property.value = defaultValue;
            categories.get(category).put(name, property);
            changed = true;
        }
        property.comment = comment;
        return property;
    }

    public boolean getBoolean(String name, String category, boolean defaultValue, String comment) {
        String value = get(name, category, "B", String.valueOf(defaultValue), comment + " [default: " + defaultValue + "]").value.trim();
        return value.equalsIgnoreCase("true") || (!value.equalsIgnoreCase("false") && defaultValue);
    }

    public int getInt(String name, String category, int defaultValue, int minValue, int maxValue, String comment) {
        Property property = get(name, category, "I", String.valueOf(defaultValue),
                comment + " [range: " + minValue + " ~ " + maxValue + ", default: " + defaultValue + "]");
        int value;
        try {
            value = Integer.parseInt(property.value.trim());
        } catch (NumberFormatException e) {
            value = defaultValue;
        }
        return Math.max(minValue, Math.min(maxValue, value));
    }

    public String getString(String name, String category, String defaultValue, String comment) {
        return get(name, category, "S", defaultValue, comment + " [default: " + defaultValue + "]").value;
    }
}
