package url;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.net.URL;
import java.net.URLClassLoader;

public class WPConfigTest {

    /** Loads WPConfig afresh, so its addresses are read from the settings as they are now. */
    private static String read(String field) throws Exception {
        URL classes = WPConfig.class.getProtectionDomain().getCodeSource().getLocation();
        try (URLClassLoader loader = new URLClassLoader(new URL[]{classes}, null)) {
            return (String) loader.loadClass("url.WPConfig").getField(field).get(null);
        }
    }

    @Test
    public void addressesComeFromTheSettingsWithTheWebRootFollowingTheBackend() throws Exception {
        String old = System.getProperty("gtl.server");
        System.setProperty("gtl.server", "http://127.0.0.1:9");
        try {
            assertEquals("http://127.0.0.1:9", read("kBASEURL"));
            assertEquals("http://127.0.0.1:9", read("kWEBBASEURL"));
        } finally {
            if (old == null) {
                System.clearProperty("gtl.server");
            } else {
                System.setProperty("gtl.server", old);
            }
        }
    }
}
