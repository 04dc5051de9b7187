/*
 * Downloads, copies and saves files, mostly into one folder on external storage. downloadFile runs
 * downloadToFile on an AsyncTask. downloadToFile streams an HTTP GET into the target file, reports
 * progress (0) and failure (2) to the caller's Handler, then renames the file by dropping its last
 * extension. The task's completion step sends 3 when that succeeded. copyFile and saveUrlToFile
 * are blocking byte copies through a fixed buffer, and saveStreamToFile writes an in-memory stream
 * into the folder that getAppDir creates on demand.
 */
package com.galsatra.hami.util;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class FileUtil {

    private static Context context;

    /**
     * Returns at once and leaves the work to the task; execute must be called on the main thread,
     * and the handler receives the 0, 2 and 3 messages on its own looper.
     */
    public static void downloadFile(final File targetFile, String url,
                                    final Handler handler) {
        new FileDownloadTask(url, targetFile, handler).execute();

    }

    /**
     * Renames the file into getAppDir under newName; the boolean result of renameTo is discarded.
     */
    public static void moveToAppDir(File file, String newName) {
        file.renameTo(new File(getAppDir(), newName));
    }

    /**
     * Copies in 8 KB chunks; createNewFile makes an empty target only if none exists, and
     * FileOutputStream then truncates existing content. A missing source throws
     * FileNotFoundException after the target was already created; both streams are closed in
     * finally, output first.
     */
    public static void copyFile(String srcPath, String targetPath)
            throws IOException {
        FileOutputStream out = null;
        FileInputStream in = null;
        try {
            File targetFile = new File(targetPath);
            targetFile.createNewFile();
            File srcFile = new File(srcPath);
            in = new FileInputStream(srcFile);
            out = new FileOutputStream(targetFile);
            byte[] buffer = new byte[8 * 1024];
            int c;
            while ((c = in.read(buffer)) != -1) {
                out.write(buffer, 0, c);
            }
        } finally {
            if (out != null) {
                out.close();
            }

            if (in != null) {
                in.close();
            }
        }
    }

    /**
     * Gets url, target and handler through its constructor, so execute() is called with no params
     * and the varargs go unused.
     */
    private static class FileDownloadTask extends AsyncTask<String, Void, File> {

        private String url;
        private File targetFile;
        private Handler handler;

        @Override
        protected File doInBackground(String... params) {
            return downloadInBackground(params);
        }

        @Override
        protected void onPostExecute(File result) {
            onDownloadFinished(result);
        }

        private FileDownloadTask(String url, File targetFile, Handler handler) {
            this.url = url;
            this.targetFile = targetFile;
            this.handler = handler;
        }

        /**
         * Returns the target file only when downloadToFile reports success; an IOException here
         * can only come from closing the output stream, because every other failure is caught
         * inside downloadToFile.
         */
        protected File downloadInBackground(String... params) {
            try {
                if (FileUtil.downloadToFile(url, targetFile, handler)) {
                    return targetFile;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            return null;
        }

        /**
         * Runs on the main thread through onPostExecute; a null result sends nothing here, since
         * failure was already reported with code 2 inside downloadToFile.
         */
        protected void onDownloadFinished(File result) {
            super.onPostExecute(result);
            if (result != null) {
                // 3: download finished
                handler.sendEmptyMessage(3);
            }
        }
    }

    /**
     * Blocking, so run it off the main thread. Any exception inside the try is logged, sent as
     * message 2 and turns into a false return; callers see an IOException only from closing the
     * output stream.
     */
    public static boolean downloadToFile(String url, File targetFile, Handler handler) throws IOException {
        boolean success = false;
        InputStream inputStream = null;
        OutputStream outputStream = null;
        HttpClient httpClient = new DefaultHttpClient();
        HttpGet httpGet = new HttpGet(url);

        try {
            HttpResponse response = httpClient.execute(httpGet);
            HttpEntity entity = response.getEntity();

            long total = entity.getContentLength();
            inputStream = entity.getContent();

            if (inputStream != null) {
                // FileOutputStream truncates any earlier partial file at this path.
                outputStream = new FileOutputStream(targetFile);

                byte[] buffer = new byte[1024];
                int len;
                long downLoadLength = 0;
                while ((len = inputStream.read(buffer)) != -1) {

                    outputStream.write(buffer, 0, len);
                    downLoadLength += len;
                    // Percent done, e.g. 512 of 2048 bytes gives 512*100/2048 = 25. One message is
                    // sent per 1 KB chunk read.
                    // No progress is sent when the server gives no length (-1) or 0.
                    if (total > 0) {
                        int percent = (int) (downLoadLength * 100 / total);
                        // 0: progress update, percent in arg1
                        handler.sendMessage(handler.obtainMessage(0,
                                percent, 0));
                    }
                }
            }
            outputStream.flush();

            // Drop the last extension from the downloaded file's name
            String targetPath = targetFile.getAbsolutePath();
            // For example, a target named update.apk.tmp becomes update.apk. The name needs a dot,
            // because without one lastIndexOf returns -1, substring throws, and the catch reports
            // code 2.
            String successPath = targetPath.substring(0, targetPath.lastIndexOf("."));
            File successFile = new File(successPath);
            if (successFile.exists()) {
                successFile.delete();
            }
            targetFile.renameTo(successFile);

            success = true;

        } catch (Exception e) {
            e.printStackTrace();
            Log.i("TALK_LOG", String.valueOf(e.getMessage()));
            // 2: download failed
            handler.sendMessage(handler.obtainMessage(2));
        } finally {
            // closes the connection and with it the response stream
            httpClient.getConnectionManager().shutdown();
            if (outputStream != null) {
                outputStream.close();
            }
        }

        return success;
    }

    /**
     * Blocking copy of a URL's body in 8 KB chunks; the only return is true, and any failure comes
     * out as an IOException after the streams are closed and the connection is disconnected.
     */
    public static boolean saveUrlToFile(URL url, File file) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) url
                .openConnection();

        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            inputStream = connection.getInputStream();
            outputStream = new FileOutputStream(file);

            byte[] buffer = new byte[8 * 1024];
            int c;
            while ((c = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, c);
            }
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }

            if (outputStream != null) {
                outputStream.close();
            }

            if (connection != null) {
                connection.disconnect();
            }
        }

        return true;
    }

    /**
     * Writes the whole in-memory buffer over any content at getAppDir/filename and closes the
     * source stream; IO errors are only printed, so the File is returned even if nothing was
     * written.
     */
    public static File saveStreamToFile(ByteArrayOutputStream out,
                                        String filename) {

        File file = new File(getAppDir(), filename);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file);
            out.writeTo(fileOutputStream);
            out.close();
            Log.i("hyb", "after:" + file.length());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // closed on a failed write too
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return file;
    }

    /**
     * Resolves a fixed folder under the external storage root and creates it, with any parents,
     * when missing; moveToAppDir and saveStreamToFile place their files here.
     */
    public static File getAppDir() {
        File dir = new File(Environment
                .getExternalStorageDirectory(), "hmncp");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Returns the text after the last dot, so photo.jpg gives jpg; with no dot, lastIndexOf is -1
     * and the whole name comes back.
     */
    public static String getFileExtension(File file) {
        String filename = file.getName();
        return filename.substring(filename.lastIndexOf(".") + 1);
    }


}
