// Part of the stand-in host: finds the resource files under a folder of every class path root
// (directories and jars), as the game's resource and data packs would.
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import net.minecraftforge.fml.ModList;

public final class ClassPathResources {
    /** A file of a loaded mod: its mod id, its path below the folder searched, and its text. */
    public record Found(String modId, String path, String text) {}

    private ClassPathResources() {
    }

    /** The files under {@code <root>/<modid>/<folder>/} of every loaded mod whose path ends with {@code suffix}. */
    public static List<Found> ofLoadedMods(String root, String folder, String suffix) {
        List<Found> out = new ArrayList<>();
        find(root, suffix).forEach((path, text) -> {
            String[] parts = path.split("/", 3);
            if (parts.length == 3 && parts[2].startsWith(folder + "/") && ModList.get().isLoaded(parts[1])) {
                out.add(new Found(parts[1], parts[2].substring(folder.length() + 1), text));
            }
        });
        return out;
    }

    /** Every file below {@code folder} whose path ends with {@code suffix}, by path, with its text. */
    public static Map<String, String> find(String folder, String suffix) {
        Map<String, String> out = new TreeMap<>();
        try {
            Enumeration<URL> roots = ClassPathResources.class.getClassLoader().getResources(folder);
            while (roots.hasMoreElements()) {
                URL url = roots.nextElement();
                if ("file".equals(url.getProtocol())) {
                    Path dir = Path.of(url.toURI());
                    Path base = dir;
                    for (String ignored : folder.split("/")) base = base.getParent();
                    try (Stream<Path> files = Files.walk(dir)) {
                        for (Path p : files.filter(Files::isRegularFile).toList()) {
                            String name = base.relativize(p).toString().replace('\\', '/');
                            if (name.endsWith(suffix)) out.putIfAbsent(name, Files.readString(p));
                        }
                    }
                } else if ("jar".equals(url.getProtocol())) {
                    JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile();
                    for (JarEntry e : jar.stream().toList()) {
                        if (!e.isDirectory() && e.getName().startsWith(folder + "/") && e.getName().endsWith(suffix)) {
                            try (InputStream in = jar.getInputStream(e)) {
                                out.putIfAbsent(e.getName(), new String(in.readAllBytes(), StandardCharsets.UTF_8));
                            }
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        return out;
    }
}
