/*
 * Fans out debug and error logging to every planted LogTree through a static broadcast tree.
 * Planting publishes a fresh array through a volatile field, so logging threads loop over a fixed
 * snapshot without locking. Each tree builds one message from its per-thread tag, a format string
 * and/or a stack trace, then hands it to its own log method.
 */
package app.logging;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NonNls;

public final class AppLog {
    private static final LogTree[] emptyTrees = new LogTree[0];
    private static final List<LogTree> plantedTrees = new ArrayList<>();
    static volatile LogTree[] treeSnapshot = emptyTrees;
    /**
     * Overrides all three entry points to loop over the snapshot, so its own prepareLog and log
     * are not reached.
     */
    private static final LogTree broadcast = new LogTree() {
        @Override public void debug(Throwable t) {
            for (LogTree tree : treeSnapshot) tree.debug(t);
        }

        @Override public void logError(String message, Object... args) {
            for (LogTree tree : treeSnapshot) tree.logError(message, args);
        }

        @Override public void error(Throwable t) {
            for (LogTree tree : treeSnapshot) tree.error(t);
        }

        @Override protected void log(int priority, String tag, String message, Throwable t) {
            throw new AssertionError("Missing override for log method.");
        }
    };

    public static void debug(Throwable t) {
        broadcast.debug(t);
    }

    public static void logError(@NonNls String message, Object... args) {
        broadcast.logError(message, args);
    }

    public static void error(Throwable t) {
        broadcast.error(t);
    }

    public static void plant(LogTree tree) {
        if (tree == null) throw new NullPointerException("tree == null");
        // Planting the broadcast tree into itself would make each call loop back into the snapshot
        // without end.
        if (tree == broadcast) throw new IllegalArgumentException("Cannot plant Timber into itself.");
        synchronized (plantedTrees) {
            plantedTrees.add(tree);
            // Copy-on-write: readers holding the old array are unaffected, and the same tree
            // planted twice appears twice and logs twice.
            treeSnapshot = plantedTrees.toArray(new LogTree[plantedTrees.size()]);
        }
    }

  public static abstract class LogTree {
    final ThreadLocal<String> tag = new ThreadLocal<>();

    String popTag() {
      String tag = this.tag.get();
      // Removing the tag makes it apply to one message only on this thread.
      if (tag != null) this.tag.remove();
      return tag;
    }

    /** Write a log message to its destination. */
    protected abstract void log(int priority, String tag, String message, Throwable t);

    public void debug(Throwable t) {
      prepareLog(Log.DEBUG, t, null);
    }

    public void logError(String message, Object... args) {
      prepareLog(Log.ERROR, null, message, args);
    }

    public void error(Throwable t) {
      prepareLog(Log.ERROR, t, null);
    }

    @Deprecated
    protected boolean isLoggable(int priority) {
      return true;
    }

    protected boolean isLoggable(String tag, int priority) {
      return isLoggable(priority);
    }

    private void prepareLog(int priority, Throwable t, String message, Object... args) {
      // Consume tag even when message is not loggable so that next message is correctly tagged.
      String tag = popTag();

      if (!isLoggable(tag, priority)) return;

      // Empty text counts as no text; with no throwable either, nothing is logged.
      if (message != null && message.length() == 0) message = null;
      if (message == null) {
        if (t == null) return; // Nothing useful to log.
        message = stackTraceToString(t);
      } else {
        // Formatting runs only with arguments, so a message with a literal percent sign and no
        // args is kept as is; logError("n=%d", 5) yields n=5.
        if (args.length > 0) {
          message = String.format(message, args);
        }
        if (t != null) message += "\n" + stackTraceToString(t);
      }

      log(priority, tag, message, t);
    }

    private String stackTraceToString(Throwable t) {
      StringWriter sw = new StringWriter(256);
      PrintWriter pw = new PrintWriter(sw, false);
      t.printStackTrace(pw);
      pw.flush();
      return sw.toString();
    }

  }
}
