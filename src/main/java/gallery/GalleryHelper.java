package gallery;

/**
 * The gallery's camera picture: the file path of the last picture taken for it, null before any.
 */
public final class GalleryHelper {

    private static String imgFromCamera;

    private GalleryHelper() {
    }

    public static String getImgFromCamera() {
        return imgFromCamera;
    }
}
