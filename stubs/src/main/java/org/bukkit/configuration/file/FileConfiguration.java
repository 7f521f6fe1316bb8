// Stand-in for the Bukkit API: a YAML file whose paths are dotted keys into nested sections.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
    private final Map<String, Object> root;
    private final FileConfiguration defaults;
    private final FileConfigurationOptions options = new FileConfigurationOptions();

    /** Reads the YAML of in, or starts empty when in is null; paths with no value fall back to defaults. */
    public FileConfiguration(InputStream in, FileConfiguration defaults) {
        Map<String, Object> map = in == null ? null : new Yaml().load(in);
        root = map == null ? new LinkedHashMap<>() : map;
        this.defaults = defaults;
    }

    public FileConfigurationOptions options() { return options; }

    private Object get(String path) {
        Object value = root;
        for(String key : path.split("\\.")) {
            value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
        }
        return value == null && defaults != null ? defaults.get(path) : value;
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        Object value = get(path);
        if(value instanceof List) {
            for(Object item : (List<?>) value) {
                // Bukkit's getStringList keeps only strings and primitive wrappers; this stub adds
                // every item, a null item as "null".
                list.add(String.valueOf(item));
            }
        }
        return list;
    }

    /**
     * Bukkit replaces a non-section value on the path and removes the key when value is null; this
     * stub throws ClassCastException on the first and stores null on the second.
     */
    @SuppressWarnings("unchecked")
    public void set(String path, Object value) {
        Map<String, Object> section = root;
        String[] keys = path.split("\\.");
        for(int i = 0; i < keys.length - 1; i++) {
            section = (Map<String, Object>) section.computeIfAbsent(keys[i], key -> new LinkedHashMap<>());
        }
        section.put(keys[keys.length - 1], value);
    }

    public void save(File file) throws IOException {
        if(options.copyDefaults && defaults != null) {
            copy(defaults.root, root);
        }
        file.getParentFile().mkdirs();
        DumperOptions dump = new DumperOptions();
        dump.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        try(Writer out = Files.newBufferedWriter(file.toPath())) {
            new Yaml(dump).dump(root, out);
        }
    }

    /** Gives into each key of from that it lacks, section by section; a missing section starts empty. */
    @SuppressWarnings("unchecked")
    private static void copy(Map<String, Object> from, Map<String, Object> into) {
        for(Map.Entry<String, Object> entry : from.entrySet()) {
            Object value = entry.getValue();
            into.putIfAbsent(entry.getKey(), value instanceof Map ? new LinkedHashMap<>() : value);
            if(value instanceof Map && into.get(entry.getKey()) instanceof Map) {
                copy((Map<String, Object>) value, (Map<String, Object>) into.get(entry.getKey()));
            }
        }
    }
}
