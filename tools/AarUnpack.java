import java.io.*;
import java.nio.file.*;
import java.util.zip.*;

/** Unpacks AARs: classes.jar and libs/*.jar into a classes dir, res/assets/manifest/R.txt into an extract dir for aapt. */
public class AarUnpack {
    public static void main(String[] args) throws IOException {
        Path aars = Paths.get(args[0]), classes = Paths.get(args[1]), extract = Paths.get(args[2]);
        Files.createDirectories(classes);
        if (!Files.isDirectory(aars)) return;
        try (DirectoryStream<Path> list = Files.newDirectoryStream(aars, "*.aar")) {
            for (Path aar : list) {
                String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
                try (ZipInputStream zip = new ZipInputStream(Files.newInputStream(aar))) {
                    for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                        String n = e.getName();
                        if (e.isDirectory()) continue;
                        if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                            unjar(new ByteArrayInputStream(zip.readAllBytes()), classes);
                        } else if (n.startsWith("res/") || n.startsWith("assets/") || n.equals("AndroidManifest.xml") || n.equals("R.txt")) {
                            copy(zip, extract.resolve(name), n);
                        }
                    }
                }
            }
        }
    }

    static void unjar(InputStream in, Path classes) throws IOException {
        try (ZipInputStream jar = new ZipInputStream(in)) {
            for (ZipEntry e; (e = jar.getNextEntry()) != null; ) {
                String n = e.getName();
                if (e.isDirectory() || n.endsWith("module-info.class")) continue;
                if (n.startsWith("META-INF/") && !n.endsWith(".kotlin_module") && !n.startsWith("META-INF/services/")) continue;
                copy(jar, classes, n);
            }
        }
    }

    static void copy(InputStream in, Path dir, String n) throws IOException {
        Path to = dir.resolve(n).normalize();
        if (!to.startsWith(dir.normalize())) throw new IOException("entry outside its folder: " + n);
        Files.createDirectories(to.getParent());
        Files.write(to, in.readAllBytes());
    }
}
