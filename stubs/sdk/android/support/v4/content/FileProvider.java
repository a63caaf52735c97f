// Stand-in for the support library's FileProvider, which no served jar has.
package android.support.v4.content;

import android.content.Context;
import android.net.Uri;

import java.io.File;

/**
 * No configured-root check here; the support library throws IllegalArgumentException for files
 * outside its roots.
 */
public class FileProvider {
    // content://<authority>/<absolute path, each segment URI-encoded>
    public static Uri getUriForFile(Context context, String authority, File file) {
        return new Uri.Builder().scheme("content").authority(authority)
                .encodedPath(Uri.encode(file.getAbsolutePath(), "/")).build();
    }
}
