/*
 * Loads the image 0.jpg from the liveness directory under external storage, cuts it down by an
 * integer sample factor toward 480 px wide for landscape or 800 px tall for portrait, then
 * re-encodes it as JPEG until it fits in about 100 KB.
 */
package library.cdpdata.com.cdplibrary.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class IntentUtils {


    public static final String sensetimeDir = Environment.getExternalStorageDirectory().getPath() + "/sensetime/";
    public static final String livenessDir = sensetimeDir + "interactive_liveness/";

    public static Bitmap loadScaledBitmap() {
        String livenessFile = livenessDir + "0.jpg";
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions, so no pixel memory is allocated.
        options.inJustDecodeBounds = true;
        options.inDither = true;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        BitmapFactory.decodeFile(livenessFile, options);
        // A missing or undecodable file leaves the size at -1, and null is returned.
        if (options.outWidth == -1 || options.outHeight == -1) {
            return null;
        }
        int scale = 1;
        // Example: 1920x1080 gives scale 4 (1920/480); 1080x1920 gives 2 (2.4 truncated); a square
        // image or one within the limits keeps 1.
        if (options.outWidth > options.outHeight && options.outWidth > 480) {
            scale = (int) (options.outWidth / 480.0f);
        } else if (options.outWidth < options.outHeight && options.outHeight > 800) {
            scale = (int) (options.outHeight / 800.0f);
        }
        if (scale <= 0) {
            scale = 1;
        }

        // Fresh options clear inJustDecodeBounds so this pass decodes pixels; the decoder may
        // round a sample size that is not a power of two down to one that is.
        options = new BitmapFactory.Options();
        options.inSampleSize = scale;
        options.inDither = true;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        // compressBitmap re-encodes the decoded bitmap and returns a new bitmap decoded from the
        // final JPEG bytes.
        return compressBitmap(BitmapFactory.decodeFile(livenessFile, options));

    }


    /**
     * 压缩至100K以内
     *
     * @param bitmap
     * @return
     */
    public static Bitmap compressBitmap(Bitmap bitmap) {

        // Starting quality for the retry loop. Its first pass repeats quality 100, and each later
        // pass drops it by 10, down to 0.
        int quality = 100;

        //创建一个bytearrayoutputstream用于存放压缩过大小的bitmap
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        //把bitmap以100的质量压缩到bos
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
        //循环判断压缩后的图片是否大于100K,大于继续压缩
        while ((bos.toByteArray().length / 1024) > 100 && quality >= 0) {
            //重置一下当前的bytearrayoutputstream
            bos.reset();
            //新的大小压缩到当前的百分比
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
            //进行-10的递减
            quality -= 10;
        }
        //把剩下的bytearrayoutputstream转成bytearrayinputstream获取到新的bitmap
        ByteArrayInputStream bis = new ByteArrayInputStream(bos.toByteArray());
        //最后输出
        return BitmapFactory.decodeStream(bis, null, null);
    }


}
