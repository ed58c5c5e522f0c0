/*
 * Runs as an AsyncTask. onPreExecute marks the theme's id in the shared downloading set and posts
 * START. doInBackground streams the archive through CountingStream into unzip, and its reads
 * publish percents that onProgressUpdate posts as DOWNLOADING. onPostExecute clears the id and
 * posts END with 100, or FAILED with 0. Theme.isDownloading and isDownloaded read the set, so a
 * folder counts as downloaded only once its task has finished.
 */
package ch.calteria.lawnchair.personal.personality.theme;

import android.content.Context;
import android.os.AsyncTask;

import com.appsflyer.adx.commons.AppConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.greenrobot.eventbus.EventBus;

/**
 * Downloads a theme's archive from the server and unpacks it into the theme's folder, telling
 * EventBus, on the main thread, of its start, its progress and its end or failure.
 */
public class DownloadThemeTask extends AsyncTask<Void, Integer, Boolean> {

  /**
   * Ids of themes whose task has started and not yet finished; it is guarded by the class lock,
   * since isDownloading can be called from any thread.
   */
  public static final Set<String> downloading = new HashSet<>();

  public String url;
  public Theme theme;

  public static class DownloadThemeEvent {
    public enum Event {
      START,
      DOWNLOADING,
      END,
      FAILED
    }

    public String themeId;
    public Event event;
    public int progress;

    public DownloadThemeEvent(String themeId, Event event, int progress) {
      this.themeId = themeId;
      this.event = event;
      this.progress = progress;
    }
  }

  public DownloadThemeTask(Context context, Theme theme) {
    // The archive sits under the server url at /themes/<id>.zip, so a theme with id x is fetched
    // from <server>/themes/x.zip.
    this.url = AppConfig.getInstance(context).getServerUrl() + "/themes/" + theme.getId() + ".zip";
    this.theme = theme;
  }

  public static synchronized boolean isDownloading(String themeId) {
    return downloading.contains(themeId);
  }

  private void post(DownloadThemeEvent.Event event, int progress) {
    EventBus.getDefault().post(new DownloadThemeEvent(theme.getId(), event, progress));
  }

  @Override
  protected void onPreExecute() {
    // Added on the main thread before the background work starts, so the theme shows as
    // downloading, and not as downloaded, while its folder is half filled.
    synchronized (DownloadThemeTask.class) {
      downloading.add(theme.getId());
    }
    post(DownloadThemeEvent.Event.START, 0);
  }

  @Override
  protected Boolean doInBackground(Void... voids) {
    try {
      HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
      try {
        // Any status but 200 ends as FAILED without touching the folder.
        if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
          return false;
        }
        // getContentLength gives -1 when the server sends no length, and CountingStream then
        // reports 0 throughout.
        unzip(new CountingStream(connection.getInputStream(), connection.getContentLength()), theme.getFolder());
        return true;
      } finally {
        // Runs on success, on a non-200 reply and on an IOException alike.
        connection.disconnect();
      }
    } catch (IOException e) {
      e.printStackTrace();
      return false;
    }
  }

  private static void unzip(InputStream in, File folder) throws IOException {
    try (ZipInputStream zip = new ZipInputStream(in)) {
      byte[] buffer = new byte[8192];
      // Entries are written in archive order. A directory entry only makes its folder, while a
      // file entry first makes its parent folders, so archives that list no directory entries
      // still unpack.
      for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
        File file = new File(folder, entry.getName());
        if (entry.isDirectory()) {
          file.mkdirs();
          continue;
        }
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
          for (int n; (n = zip.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
          }
        }
      }
    }
  }

  @Override
  protected void onProgressUpdate(Integer... values) {
    post(DownloadThemeEvent.Event.DOWNLOADING, values[0]);
  }

  @Override
  protected void onPostExecute(Boolean done) {
    synchronized (DownloadThemeTask.class) {
      // Removed before END is posted, so listeners reacting to END already see isDownloaded true
      // when the folder has files.
      downloading.remove(theme.getId());
    }
    post(done ? DownloadThemeEvent.Event.END : DownloadThemeEvent.Event.FAILED, done ? 100 : 0);
  }

  /**
   * Reports the share of the archive read so far, in whole percents.
   */
  private class CountingStream extends java.io.FilterInputStream {
    public final long length;
    public long read;
    public int percent = -1;

    CountingStream(InputStream in, long length) {
      super(in);
      this.length = length;
    }

    @Override
    public int read(byte[] buffer, int offset, int count) throws IOException {
      int n = super.read(buffer, offset, count);
      // read returns -1 at the end of the stream, and that must not lower the count.
      read += Math.max(n, 0);
      // Whole percents: with length 2,000,000 and 500,000 bytes read, 500,000*100/2,000,000 gives
      // 25. The product is taken in long, so large archives don't overflow int.
      int now = length > 0 ? (int) (read * 100 / length) : 0;
      // Publishing only on a change keeps events to about one per percent; percent starts at -1,
      // so the first read always publishes.
      if (now != percent) {
        percent = now;
        // Called on the background thread; AsyncTask delivers it to onProgressUpdate on the main
        // thread.
        publishProgress(now);
      }
      return n;
    }
  }
}
