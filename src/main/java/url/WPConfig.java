package url;

/**
 * Base addresses of the app's backend. Each is a setting (a system property) with a loopback
 * default, so no run reaches a fixed address.
 */
public class WPConfig {
    /** Backend root used by Retrofit and for image paths; setting gtl.server. */
    public static final String kBASEURL = System.getProperty("gtl.server", "http://127.0.0.1:18080");
    /** Root of the backend's web pages; setting gtl.web, the backend root by default. */
    public static final String kWEBBASEURL = System.getProperty("gtl.web", kBASEURL);
    /** The SMS gateway's send address; setting gtl.sms, on the backend root by default. */
    public static final String kSMSURL = System.getProperty("gtl.sms", kBASEURL + "/api/send/index.php");
}
