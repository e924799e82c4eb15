/*
 * Builds the path for a new camera image under Pictures/service in external storage and creates
 * the directory on demand; only MEDIA_TYPE_IMAGE is accepted.
 */
package ralnerex.customservice.utils.storage;

import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class StorageUtil {

    public static final int MEDIA_TYPE_IMAGE = 1;

    /**
     * 相机拍照要写入的新文件（外部存储 Pictures 目录下），不是图片类型或目录建不出来时返回 null
     */
    public static File getOutputMediaFile(int type) {
        if (type != MEDIA_TYPE_IMAGE) {
            return null;
        }
        File dir = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES + "/service");
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        // Names resolve only to the second, so two calls in the same second return the same file.
        String time = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        return new File(dir, "IMG_" + time + ".jpg");
    }
}
