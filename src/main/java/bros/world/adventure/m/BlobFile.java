/*
 * Passes the raw blob resource, a per-package folder on external storage and the app version code
 * to the packme_native library, which is loaded together with gnustl_shared when the class
 * initialises. create skips that work when the folder already exists and the native established
 * check accepts it for the current version code. Otherwise it copies the whole resource into a
 * direct buffer, flips it for reading and hands it to initBlob.
 */
package bros.world.adventure.m;

import android.os.Environment;
import android.util.Log;

import bros.world.adventure.AndroidLauncher;
import bros.world.adventure.R;

import org.apache.commons.io.IOUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public class BlobFile {
    public String blobDir;

    static {
        System.loadLibrary("gnustl_shared");
        System.loadLibrary("packme_native");
    }

    private BlobFile() {
    }

    private static native boolean established(String obbPath, String obbVer);

    private native void initBlob(ByteBuffer buffer, String obbPath, String obbVer);

    public static BlobFile create(AndroidLauncher activity) {
        BlobFile bf = new BlobFile();
        InputStream inputStream = activity.getResources().openRawResource(
                R.raw.blob);
        String appPkg = activity.getPackageName();
        String appVer = activity.getVersionCode();
        bf.blobDir = Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/" + appPkg + "/";
        File dir = new File(bf.blobDir);
        System.out.println("initBlobDir ver:" + appVer);
        // A folder that is only now being created cannot hold earlier work, so the established
        // check is made only when it already exists.
        if (!dir.exists()) {
            dir.mkdirs();
        } else {
            if (established(bf.blobDir, appVer)) {
                System.out.println("blob established");
                IOUtils.closeQuietly(inputStream);
                return bf;
            }
        }
        try {
            ByteBuffer buffer = ByteBuffer.allocateDirect(inputStream
                    .available());
            buffer.put(IOUtils.toByteArray(inputStream));
            ((Buffer) buffer).flip();
            bf.initBlob(buffer, bf.blobDir, appVer);
        } catch (IOException e) {
            Log.e("PackmeDemo", "ioExeption " + e);
            // create returns null when reading the resource fails.
            bf = null;
        }
        IOUtils.closeQuietly(inputStream);
        return bf;
    }
}
