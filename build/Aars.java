// Build step (run by exec-maven-plugin in generate-sources): Maven puts no AAR on a class path and runs no aapt,
// so this unpacks each AAR's classes.jar (and libs/*.jar) into target/classes, and links the resources of the
// AARs and of the app with Debian's aapt2 into target/resources.ap_ and R classes for every package.
// args: <file with the AAR paths, ':'-separated> <project dir>
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

public class Aars {
    /**
     * This is passed to link as -I so that android: references resolve against the platform
     * resources; the file must exist at this path on the build machine.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";

    public static void main(String[] args) throws Exception {
        // args[1] is the project dir; everything written goes under its target directory.
        Path base = Paths.get(args[1]), target = base.resolve("target");
        Path classes = target.resolve("classes"), unpacked = target.resolve("aar"), flat = target.resolve("aapt2");
        Files.createDirectories(classes);
        Files.createDirectories(flat);
        List<String> packages = new ArrayList<>(), libraryFlats = new ArrayList<>();
        // The list file is read whole, trimmed and split on the platform path separator (':' on
        // Unix); an empty piece, as from a doubled separator, is skipped.
        for (String aar : new String(Files.readAllBytes(Paths.get(args[0]))).trim().split(File.pathSeparator)) {
            if (aar.isEmpty()) continue;
            // The AAR file name without .aar names both its unpack directory and its flat archive;
            // for example, lib-1.0.aar unpacks to target/aar/lib-1.0 and compiles to
            // target/aapt2/lib-1.0.zip.
            String name = Paths.get(aar).getFileName().toString().replace(".aar", "");
            Path dir = unpacked.resolve(name);
            unzip(Paths.get(aar), dir);
            // The classes of every AAR and its bundled jars land in one tree, so a later jar
            // replaces an earlier entry with the same name.
            for (Path jar : jars(dir)) unzip(jar, classes);
            // The package comes from the manifest's package attribute. read gives no text for a
            // missing manifest, so then no package is added. Each package is kept once and later
            // gets its own R class through --extra-packages.
            Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(read(dir.resolve("AndroidManifest.xml")));
            if (m.find() && !packages.contains(m.group(1))) packages.add(m.group(1));
            Path res = dir.resolve("res");
            // A library with no res directory, or an empty one, is neither compiled nor linked.
            if (Files.isDirectory(res) && Files.list(res).findAny().isPresent()) {
                // The rewrite edits the unpacked XML in place, so it must run before compile reads
                // it.
                rewriteLibraryRes(res);
                Path out = flat.resolve(name + ".zip");
                run("aapt2", "compile", "--dir", res.toString(), "-o", out.toString());
                libraryFlats.add(out.toString());
            }
        }
        Path appFlat = flat.resolve("app.zip"), appRes = base.resolve("src/main/res");
        run("aapt2", "compile", "--dir", appRes.toString(), "-o", appFlat.toString());
        // The ids in stable-ids.txt are kept fixed across builds, and --auto-add-overlay lets
        // overlays add resources that no earlier input defines. com.jallelio.view is appended to
        // the packages found in the manifests.
        List<String> link = new ArrayList<>(Arrays.asList("aapt2", "link", "-o", target.resolve("resources.ap_").toString(),
                "-I", FRAMEWORK, "--manifest", base.resolve("src/main/AndroidManifest.xml").toString(),
                "--java", target.resolve("generated-sources/r").toString(), "--auto-add-overlay", "--no-version-vectors",
                "--stable-ids", base.resolve("src/main/stable-ids.txt").toString(),
                "--extra-packages", String.join(":", packages) + ":com.jallelio.view"));
        // Library archives go in as -R overlays first and the app's last, so for a resource that
        // both define, the app's value wins.
        for (String f : libraryFlats) { link.add("-R"); link.add(f); }
        link.add("-R");
        link.add(appFlat.toString());
        run(link.toArray(new String[0]));
    }

    // aapt2 10 rejects a few forms that newer tools accept in library resources
    static void rewriteLibraryRes(Path res) throws IOException {
        // In the first pass, <id name="x"/> becomes <item type="id" name="x"/>. In values*
        // directories, an android: attr redeclared with a format loses it; for example, <attr
        // name="android:textSize" format="dimension"/> becomes <attr name="android:textSize"/>.
        try (var files = Files.walk(res)) {
            for (Path f : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".xml"))::iterator) {
                String s = read(f), t = s.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                if (f.getParent().getFileName().toString().startsWith("values"))
                    t = t.replaceAll("<attr name=\"android:([A-Za-z]+)\" format=\"[^\"]*\"\\s*/>", "<attr name=\"android:$1\"/>");
                // A file is written back only when a substitution changed it.
                if (!t.equals(s)) Files.write(f, t.getBytes("UTF-8"));
            }
        }
        // ids that library layouts name with @id/ before any declaration
        Set<String> named = new TreeSet<>(), declared = new HashSet<>();
        // The second pass runs after the first, so converted <id> tags count as declarations. It
        // collects each quoted @id/ reference and each @+id/ or type="id" declaration.
        try (var files = Files.walk(res)) {
            for (Path f : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".xml"))::iterator) {
                String s = read(f);
                Matcher m = Pattern.compile("\"@id/([A-Za-z0-9_]+)\"").matcher(s);
                while (m.find()) named.add(m.group(1));
                m = Pattern.compile("@\\+id/([A-Za-z0-9_]+)|type=\"id\" name=\"([A-Za-z0-9_]+)\"").matcher(s);
                while (m.find()) declared.add(m.group(1) != null ? m.group(1) : m.group(2));
            }
        }
        // What remains is referenced but never declared in this library, such as @id/title with no
        // @+id/title. Each such id is declared, in sorted order, in one generated values file so
        // that compile can resolve it.
        named.removeAll(declared);
        if (named.isEmpty()) return;
        StringBuilder ids = new StringBuilder("<resources>\n");
        for (String id : named) ids.append("<item type=\"id\" name=\"").append(id).append("\"/>\n");
        Files.createDirectories(res.resolve("values"));
        Files.write(res.resolve("values/aars_extra_ids.xml"), ids.append("</resources>\n").toString().getBytes("UTF-8"));
    }

    /**
     * This collects classes.jar if it is present, then every .jar directly in libs, in listing
     * order.
     */
    static List<Path> jars(Path dir) throws IOException {
        List<Path> jars = new ArrayList<>();
        if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
        if (Files.isDirectory(dir.resolve("libs")))
            try (var libs = Files.list(dir.resolve("libs"))) { libs.filter(p -> p.toString().endsWith(".jar")).forEach(jars::add); }
        return jars;
    }

    /**
     * Every file entry is extracted under the target, overwriting what is there. Directory entries
     * are skipped because parents are created per file. The jar manifest and signature files are
     * dropped, so the merged classes tree receives none of them.
     */
    static void unzip(Path zip, Path to) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip.toFile()))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                Path out = to.resolve(e.getName()).normalize();
                if (e.isDirectory() || e.getName().matches("META-INF/(MANIFEST\\.MF|.*\\.(SF|RSA|DSA))")) continue;
                Files.createDirectories(out.getParent());
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static String read(Path p) throws IOException { return Files.exists(p) ? new String(Files.readAllBytes(p), "UTF-8") : ""; }

    static void run(String... cmd) throws Exception {
        // The child's output goes to this process's console, and a non-zero exit becomes an
        // exception naming the whole command, which stops the build step.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("failed: " + String.join(" ", cmd));
    }
}
