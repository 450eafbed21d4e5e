/*
 * Fetches a URL with HTTP GET into a local file named from the Base64 of the URL. On a non-200
 * response, a zero content length or an IO error the result is null. An IO error also shows a
 * toast through PlatformBridge and deletes any file left behind.
 */
package bros.world.adventure.sound;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Returns a cached file per URL, downloading only when handle.exists() is false.
 */
public final class Downloader {
   public static FileHandle download(String urlString) {
      FileHandle handle = null;
      // the cached file is named after the encoded URL
      byte[] bytesEncoded = org.apache.commons.codec.binary.Base64.encodeBase64(urlString.getBytes());
      String fileName = new String(bytesEncoded, java.nio.charset.StandardCharsets.UTF_8);
      handle = Gdx.files.local(fileName);
      if(!(handle.exists())) {
         HttpURLConnection urlConnection = null;

         try {
            InputStream inputStream = null;
            long totalSize = 0L;
            URL url = new URL(urlString);
            urlConnection = (HttpURLConnection)url.openConnection();
            // Only connecting has a 5000 ms limit; no read timeout is set here.
            urlConnection.setConnectTimeout(5000);
            urlConnection.setRequestMethod("GET");
            int responseCode = urlConnection.getResponseCode();
            if(200 == responseCode) {
               inputStream = urlConnection.getInputStream();
               // getContentLength returns -1 when the length is unknown, which still passes the
               // nonzero check below.
               totalSize = urlConnection.getContentLength();
            }

            if(inputStream != null && totalSize != 0L) {
               try(FileOutputStream fileOutputStream = new FileOutputStream(handle.file())) {
                  byte[] buffer = new byte[4096];

                  int count;
                  // Each read asks for 4096 - 1, that is 4095, bytes, and the loop stops once read
                  // returns -1 at end of stream.
                  while((count = inputStream.read(buffer, 0, 4096 - 1)) > 0) {
                     fileOutputStream.write(buffer, 0, count);
                  }
               }
            } else {
               // A rejected response yields null and leaves no file behind, so the next call for
               // the URL makes a new request.
               handle = null;
            }
         } catch (IOException e) {
            PlatformBridge.getInstance().showToast("download failed");
            System.out.println("download failed!");
            e.printStackTrace();
            if(handle.exists()) {
               handle.delete();
            }

            handle = null;
         } finally {
            if(urlConnection != null) {
               // The connection is closed on every path, success or error.
               urlConnection.disconnect();
            }
         }
      }

      return handle;
   }
}
