package galmerix.gardenphotoframe;

import android.provider.MediaStore;

import org.robolectric.annotation.Implements;

/** Lets MediaStore.Images.Media.getBitmap decode the picked image instead of Robolectric's blank one. */
@Implements(MediaStore.Images.Media.class)
public class RealImagesMedia {
}
