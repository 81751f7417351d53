package galmerix.gardenphotoframe;

/**
 * Fixed values of the app, and the address of the app catalogue that the exit screen lists.
 */
public class AppConstants {

    /** This app's page in the store, opened by the exit screen's Rate button. */
    public static final String storeUrl = "market://details?id=galmerix.gardenphotoframe";

    /** This app's code in the catalogue: the exit screen asks for exit_6/requestCode. */
    public static final int requestCode = 1;

    /**
     * Where the catalogue answers, ending in "/". A setting: the system property "catalogue.url",
     * by default the catalogue stand-in on this machine (see README).
     */
    public static String baseUrl = System.getProperty("catalogue.url", "http://127.0.0.1:8080/");
}
