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
    /** The stock-quote service's root (its /131-44 and /131-46 calls); setting gtl.showapi. */
    public static final String kSHOWAPIURL = System.getProperty("gtl.showapi", kBASEURL);
    /** The news servlet of the stock pages; setting gtl.news. */
    public static final String kNEWSURL = System.getProperty("gtl.news", kBASEURL + "/gutl/servlet/NewsGeter");
    /** The market index quote servlet; setting gtl.quote. */
    public static final String kQUOTEURL = System.getProperty("gtl.quote", kBASEURL + "/servlet/HQGeter");
    /** The SMS gateway's send address; setting gtl.sms, on the backend root by default. */
    public static final String kSMSURL = System.getProperty("gtl.sms", kBASEURL + "/api/send/index.php");
}
