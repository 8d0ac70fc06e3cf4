package search.image.paraline.com.photodownload;

import android.os.Environment;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

final class TestSupport {

    /** The albums' root, as the app finds it. */
    static File albumRoot() {
        return new File(Environment.getExternalStorageDirectory(), "photo download");
    }

    /** A real PNG image's bytes. */
    static byte[] png() throws Exception {
        return Files.readAllBytes(Paths.get("src/main/res/drawable/ic_blank.png"));
    }

    /** Writes a file, with its folders. */
    static File write(File file, byte[] bytes) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return file;
    }

    /**
     * Runs the main looper until the condition holds, letting background threads work and the
     * clock move on (Picasso hands its results over in delayed batches).
     */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            Thread.sleep(20);
        }
    }
}
