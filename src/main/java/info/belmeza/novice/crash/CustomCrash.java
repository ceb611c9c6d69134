/*
 * Installs itself once as the process-wide default uncaught-exception handler and keeps the
 * previous one. When a thread dies with an exception, it writes a log with time, app version,
 * device, SDK level, thread name and stack trace to a new file under crash/ in the app's files
 * directory. It then hands the same thread and exception to the previous handler.
 * setCustomCrashInfo must be called first; until then this handler is not installed and has no
 * context.
 */
package info.belmeza.novice.crash;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 全局未捕获异常：把设备、版本和异常堆栈写入应用目录下 crash/ 的日志文件，再交给原来的处理器
 */
public class CustomCrash implements Thread.UncaughtExceptionHandler {

    /**
     * Created eagerly; the private constructor keeps it the only instance.
     */
    private static final CustomCrash INSTANCE = new CustomCrash();

    private Context context;
    private Thread.UncaughtExceptionHandler defaultHandler;
    private boolean installed;

    public static CustomCrash getInstance() {
        return INSTANCE;
    }

    private CustomCrash() {
    }

    public void setCustomCrashInfo(Context context) {
        // Holds the application context when there is one, so the process-wide handler does not
        // keep the caller's activity.
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // Once only: a later call would chain to a handler that already hands on to this one.
        if (current != this && !installed) {
            installed = true;
            // May be null if no handler was set before; uncaughtException then only writes the
            // log.
            defaultHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // The log is written first because Android's default handler ends the process, so nothing
        // after the chained call can be relied on.
        saveCrashInfo(thread, ex);
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }

    private void saveCrashInfo(Thread thread, Throwable ex) {
        // Without setCustomCrashInfo there is no files directory to write to, so the crash passes
        // on unlogged.
        if (context == null) {
            return;
        }
        StringWriter stack = new StringWriter();
        // Renders the whole stack trace, causes included, into memory before any file work.
        ex.printStackTrace(new PrintWriter(stack));
        StringBuilder sb = new StringBuilder();
        sb.append("time=").append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date())).append('\n');
        try {
            // A failed version lookup drops only the two version lines; the rest of the log is
            // still written.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            sb.append("versionName=").append(info.versionName).append('\n');
            sb.append("versionCode=").append(info.versionCode).append('\n');
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        sb.append("model=").append(Build.MANUFACTURER).append(' ').append(Build.MODEL).append('\n');
        sb.append("sdk=").append(Build.VERSION.SDK_INT).append('\n');
        sb.append("thread=").append(thread.getName()).append('\n');
        sb.append(stack);

        // If the directory is missing and cannot be made, the log is dropped.
        File dir = new File(context.getFilesDir(), "crash");
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        // The name resolves only to seconds, so two logs in the same second get one name, and
        // FileWriter without append replaces the earlier file.
        String name = "crash-" + new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.CHINA).format(new Date()) + ".log";
        FileWriter writer = null;
        try {
            // IOException is printed and swallowed, so the handler chain still runs; the writer is
            // closed in finally either way.
            writer = new FileWriter(new File(dir, name));
            writer.write(sb.toString());
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
