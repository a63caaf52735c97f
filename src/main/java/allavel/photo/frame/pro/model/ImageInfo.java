package allavel.photo.frame.pro.model;

/**
 * A picture of the gallery: its file name, its "file://" path and a display size.
 */
public class ImageInfo {
    public String caption;
    public String filePath;
    public int width;
    public int height;
}
