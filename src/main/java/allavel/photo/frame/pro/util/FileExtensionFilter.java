package allavel.photo.frame.pro.util;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts the picture files of the gallery folder, such as the editor's cie_<time>.jpg.
 */
public class FileExtensionFilter implements FilenameFilter {

	@Override
	public boolean accept(File dir, String name) {
		// Lowercased so "A.JPG" and "b.Png" pass; only the ending is checked.
		String lowerName = name.toLowerCase();
		return lowerName.endsWith(".jpg") || lowerName.endsWith(".jpeg") || lowerName.endsWith(".png");
	}
}
