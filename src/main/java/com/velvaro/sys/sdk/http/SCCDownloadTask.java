/*
 * Downloads one file over GET into a temporary sibling of the target, reports percentage progress,
 * and renames the result onto the target on the main thread. doInBackground runs the transfer
 * while a second thread polls the temp file's size and publishes progress. The volatile received
 * flag is the only signal from the transfer to that thread. onPostExecute picks success or failure
 * from whether a file came back.
 */
package com.velvaro.sys.sdk.http;

import android.os.AsyncTask;

import com.velvaro.sys.sdk.utils.SCCLogger;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class SCCDownloadTask extends AsyncTask<Void, Integer, File> {
    private String url;
    /**
     * Never filled, so form() is always given an empty map.
     */
    private Map<String, String> params = new HashMap<String, String>();
    private SCCDownloadListener listener;
    private File target;
    /**
     * Set in onPreExecute, so the first regular update comes about a second after start;
     * afterwards only the watcher thread writes it.
     */
    private long lastRefreshUiTime;
    /**
     * Volatile so the watcher thread sees the write made by the transfer thread when receive
     * returns or throws.
     */
    private volatile boolean received;

    public SCCDownloadTask(String url, File target, SCCDownloadListener listener) {
        this.url = url;
        this.target = target;
        this.listener = listener;
    }

    @Override
    protected File doInBackground(Void... v) {
        try {
            final SCCHttpRequest request = SCCHttpRequest
                    .get(url)
                    .readTimeout(30000)
                    .connectTimeout(30000)
                    .form(params);
            SCCLogger.i("->doInBackground: " + url + "?" + params);
            if (request.ok()) {
                long maxLen = request.contentLength();
                // An existing target whose length already equals the server's Content-Length
                // counts as done: progress jumps to 100 and nothing is fetched.
                if (target.length() == maxLen) {
                    publishProgress(100);
                    return target;
                }
                File parent = target.getParentFile();
                parent.mkdirs();
                final long totalLength = maxLen;
                // The download is written to name.tmp, e.g. app.apk goes to app.apk.tmp, so a
                // partial file is never at the target path.
                final File file = new File(parent, target.getName() + ".tmp");
                // A temp file left from an earlier run is removed so size-based progress starts
                // from zero.
                if (file.exists()) {
                    file.delete();
                }
                file.createNewFile();
                // Reports progress from the size of the temp file while it is being written
                Thread thread = new Thread() {
                    @Override
                    public void run() {
                        while (true) {
                            // Read before the length, so a finished transfer is measured whole.
                            boolean ended = received;
                            // The multiply is done in long before dividing: 2,500,000 bytes
                            // written of 5,000,000 gives 250,000,000 / 5,000,000 = 50.
                            int progress = (int) ((file.length() * 100) / totalLength);
                            long curMs = System.currentTimeMillis();
                            // Updates are sent at most once per second, except 100, which is
                            // always sent. The loop exits on exactly 100 or once the transfer has
                            // ended (no Content-Length, or an error).
                            if (curMs - lastRefreshUiTime >= 1000 || progress == 100) {
                                publishProgress(progress);
                                lastRefreshUiTime = curMs;
                            }
                            if (progress == 100 || ended) {
                                return;
                            }
                            try {
                                this.interrupt();
                            } catch (Exception e) {
                            }
                        }
                    }
                };
                thread.start();
                // Blocks until the body is written to the temp file while the watcher keeps
                // polling alongside.
                request.receive(file);
                received = true;
                return file;
            }
        } catch (Exception e) {
            // Lets the watcher loop stop after a failed transfer; null is then returned.
            received = true;
            e.printStackTrace();
        }

        return null;
    }

    @Override
    protected void onPostExecute(File res) {
        super.onPostExecute(res);
        // Null covers both a failed status and any exception; the listener is given the intended
        // target, not the temp file.
        if (res == null) {
            if (listener != null) {
                listener.onFailure(target);
                listener.onFinish();
            }
            return;
        }
        // Only the temp file is renamed; the already-complete path returns target itself and skips
        // this.
        if (target != res) {
            res.renameTo(target);
        }
        if (listener != null) {
            listener.onSuccess(target);
            listener.onFinish();
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (listener != null) {
            listener.onStart();
        }
        lastRefreshUiTime = System.currentTimeMillis();
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        super.onProgressUpdate(progress);
        if (listener != null) {
            listener.onProgress(progress[0]);
        }
    }

}
