// Stand-in for the RichText library (com.zzhoujay.richtext.RichText): a small replacement on
// android.text.Html. RichText.from(html).urlClick(listener).into(textView) renders the HTML into
// the TextView with clickable links (the listener sees each tap first); <img> pictures are fetched
// in the background into the cache directory set by initCacheDir and shown once they are there.
package com.zzhoujay.richtext;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.zzhoujay.richtext.callback.OnUrlClickListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class RichText {
    private static final String TAG = "RichText";

    public static boolean debugMode = false;

    private static File cacheDir;
    private static final Set<String> loading = Collections.synchronizedSet(new HashSet<String>());
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** The RichText each TextView shows now, so a late picture redraws only its own text. */
    private static final Map<TextView, RichText> shown = Collections.synchronizedMap(new WeakHashMap<TextView, RichText>());

    private final String html;
    private OnUrlClickListener urlClickListener;

    private RichText(String html) {
        this.html = html == null ? "" : html;
    }

    public static void initCacheDir(Context context) {
        File dir = new File(context.getCacheDir(), "richText");
        if (!dir.exists() && !dir.mkdirs()) {
            Log.w(TAG, "cache dir not made: " + dir);
        }
        cacheDir = dir;
    }

    public static RichText from(String html) {
        return new RichText(html);
    }

    public RichText urlClick(OnUrlClickListener listener) {
        this.urlClickListener = listener;
        return this;
    }

    /**
     * Returns nothing here, whereas RichText's into returns the RichText it made.
     */
    public void into(final TextView textView) {
        if (textView == null) {
            return;
        }
        shown.put(textView, this);
        Spanned spanned = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY, new ImageGetter(textView), null);
        SpannableStringBuilder text = new SpannableStringBuilder(spanned);
        for (final URLSpan span : text.getSpans(0, text.length(), URLSpan.class)) {
            int start = text.getSpanStart(span);
            int end = text.getSpanEnd(span);
            int flags = text.getSpanFlags(span);
            text.removeSpan(span);
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    String url = span.getURL();
                    if (debugMode) {
                        Log.d(TAG, "url clicked: " + url);
                    }
                    if (urlClickListener != null && urlClickListener.urlClicked(url)) {
                        return;
                    }
                    try {
                        span.onClick(widget);
                    } catch (Exception e) {
                        Log.w(TAG, "cannot open " + url, e);
                    }
                }
            }, start, end, flags);
        }
        textView.setText(text);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Pictures come from the cache directory; one not there yet is fetched in the background and
     * the text is drawn again, if the TextView still shows this RichText.
     */
    private class ImageGetter implements Html.ImageGetter {
        private final WeakReference<TextView> target;

        ImageGetter(TextView textView) {
            target = new WeakReference<>(textView);
        }

        @Override
        public Drawable getDrawable(String source) {
            // A picture that is missing or still loading takes no space here, while RichText by
            // default shows a light gray placeholder in its place.
            Drawable empty = new ColorDrawable(Color.TRANSPARENT);
            empty.setBounds(0, 0, 0, 0);
            if (source == null || cacheDir == null) {
                return empty;
            }
            File file = new File(cacheDir, key(source));
            if (file.exists()) {
                Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                TextView tv = target.get();
                if (bitmap != null && tv != null) {
                    BitmapDrawable drawable = new BitmapDrawable(tv.getResources(), bitmap);
                    int width = bitmap.getWidth();
                    int height = bitmap.getHeight();
                    int max = tv.getWidth() - tv.getPaddingLeft() - tv.getPaddingRight();
                    if (max > 0 && width > max) {
                        height = height * max / width;
                        width = max;
                    }
                    drawable.setBounds(0, 0, width, height);
                    return drawable;
                }
                return empty;
            }
            if (source.startsWith("http://") || source.startsWith("https://")) {
                fetch(source, file);
            }
            return empty;
        }

        private void fetch(final String source, final File file) {
            if (!loading.add(source)) {
                return;
            }
            new Thread(new Runnable() {
                @Override
                public void run() {
                    boolean ok = download(source, file);
                    loading.remove(source);
                    if (!ok) {
                        return;
                    }
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            TextView tv = target.get();
                            if (tv != null && shown.get(tv) == RichText.this) {
                                into(tv);
                            }
                        }
                    });
                }
            }, "RichText-image").start();
        }
    }

    private static boolean download(String source, File file) {
        HttpURLConnection conn = null;
        File part = new File(file.getPath() + ".part");
        try {
            conn = (HttpURLConnection) new URL(source).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
            }
            return part.renameTo(file);
        } catch (Exception e) {
            if (debugMode) {
                Log.w(TAG, "image not loaded: " + source, e);
            }
            part.delete();
            return false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static String key(String source) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(source.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return String.valueOf(source.hashCode());
        }
    }
}
