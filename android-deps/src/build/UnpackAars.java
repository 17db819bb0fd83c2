import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.zip.*;

/**
 * Run as a single-file source program (java UnpackAars.java LISTFILE CLASSESDIR AARDIR): reads the class path
 * that maven-dependency-plugin:build-classpath wrote (AAR files only), copies the classes of each AAR's
 * classes.jar and libs/*.jar into CLASSESDIR (the first AAR that provides a path wins), and each AAR's res/,
 * AndroidManifest.xml and R.txt into AARDIR/artifact-version/ for the resource link step.
 */
public class UnpackAars {
    public static void main(String[] args) throws IOException {
        String list = Files.readString(Path.of(args[0])).trim();
        Path dest = Path.of(args[1]);
        Path aarDir = Path.of(args[2]);
        Path stamp = dest.resolve(".aar-classes.stamp");
        if (Files.exists(stamp) && Files.readString(stamp).equals(list) && Files.isDirectory(aarDir)) {
            System.out.println("[UnpackAars] up to date");
            return;
        }
        Files.createDirectories(dest);
        int aars = 0, files = 0;
        Set<Path> written = new HashSet<>();
        for (String p : list.split(File.pathSeparator)) {
            if (!p.endsWith(".aar")) continue;
            aars++;
            String name = Path.of(p).getFileName().toString().replaceFirst("\\.aar$", "");
            Path resOut = aarDir.resolve(name);
            try (ZipFile aar = new ZipFile(p)) {
                for (ZipEntry e : Collections.list(aar.entries())) {
                    String n = e.getName();
                    if (!e.isDirectory() && (n.startsWith("res/") || n.equals("AndroidManifest.xml") || n.equals("R.txt"))) {
                        Path out = resOut.resolve(n).normalize();
                        if (!out.startsWith(resOut)) continue;
                        Files.createDirectories(out.getParent());
                        try (InputStream in = aar.getInputStream(e)) {
                            Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
                        }
                        continue;
                    }
                    if (!(n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar")))) continue;
                    try (ZipInputStream in = new ZipInputStream(aar.getInputStream(e))) {
                        for (ZipEntry c; (c = in.getNextEntry()) != null; ) {
                            String cn = c.getName();
                            if (c.isDirectory() || cn.equals("META-INF/MANIFEST.MF") || cn.endsWith(".SF")
                                    || cn.endsWith(".RSA") || cn.endsWith(".DSA") || cn.endsWith("module-info.class")
                                    || cn.startsWith("META-INF/versions/")) continue;
                            Path out = dest.resolve(cn).normalize();
                            if (!out.startsWith(dest) || !written.add(out)) continue;
                            Files.createDirectories(out.getParent());
                            Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
                            files++;
                        }
                    }
                }
            }
        }
        Files.writeString(stamp, list);
        System.out.println("[UnpackAars] " + aars + " AARs, " + files + " files -> " + dest);
    }
}
