package galmerix.gardenphotoframe;

/**
 * Facts about the app that need no Context.
 */
public class AppInfo {

    /** The folder under external storage that saved pictures go to. */
    public static String appLabel = "GardenPhotoFrame";
}
