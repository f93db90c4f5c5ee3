package info.tv.italia.online.m3u.m3u8;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import org.junit.rules.ExternalResource;

import tvserver.StubServer;

/**
 * What the tests share: the server stand-in serving a copy of its folder, whose files a test may
 * replace, around each test ({@code @Rule public final TestHost host = new TestHost();}), and the
 * main looper run as a device would until something has happened.
 */
public final class TestHost extends ExternalResource {

    private static HttpServer server;
    private static Path root;

    @Override
    protected void before() throws IOException {
        // Relative to the working directory the tests run in.
        Path www = Paths.get("stubs/server/www");
        // A fresh copy for every test, so serve() edits reach neither other tests nor the source
        // folder.
        root = Files.createTempDirectory("www");
        try (Stream<Path> files = Files.walk(www)) {
            // walk lists a directory before its contents, so each folder exists before its files
            // are copied in.
            for (Path file : (Iterable<Path>) files::iterator) {
                Path copy = root.resolve(www.relativize(file).toString());
                if (Files.isDirectory(file)) {
                    Files.createDirectories(copy);
                } else {
                    Files.copy(file, copy);
                }
            }
        }
        // The fixed port the tests build their URLs with.
        server = StubServer.start(root, StubServer.PORT);
    }

    @Override
    protected void after() {
        stopServer();
    }

    public static void stopServer() {
        server.stop(0);
    }

    /** Replaces (or adds) the served file at path. */
    public static void serve(String path, String text) throws IOException {
        // Overwrites or creates the file, but a missing parent folder makes this throw.
        Files.writeString(root.resolve(path), text);
    }

    /** Runs the main looper and its clock, up to ten seconds, until done holds. */
    public static boolean runUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // idleFor moves the paused looper clock on so delayed posts run; the sleep gives
            // server and worker threads time to answer.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        // Checked once more so the last state counts; false after a timeout.
        return done.getAsBoolean();
    }
}
