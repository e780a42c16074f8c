/*
 * Reads and writes a whole file through AtomicFile, so a write either replaces the content
 * completely or leaves the previous content. Both methods lock on the instance.
 */
package unnamed;

import android.util.AtomicFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileStorage {

  private final AtomicFile file;

  public FileStorage(File file) {
    this.file = new AtomicFile(file);
  }

  public synchronized void write(byte[] data) throws IOException {
    // Null data deletes the file rather than writing an empty one.
    if (data == null) {
      file.delete();
      return;
    }

    FileOutputStream stage = null;
    try {
      stage = file.startWrite();
      stage.write(data);
      stage.flush();

    } catch (Throwable t) {
      commitOrRollback(stage, false);
      // This is a precise rethrow: only IOException or unchecked errors can reach here, so the
      // throws clause still holds.
      throw t;
    }
    commitOrRollback(stage, true);
  }

  public synchronized byte[] read() throws IOException {
    if (!file.getBaseFile().exists()) {
      return null;
    }

    return file.readFully();
  }

  private void commitOrRollback(FileOutputStream stage, boolean success) {
    try {
      if (success) {
        file.finishWrite(stage);
      } else {
        file.failWrite(stage);
      }
    } finally {
      IoUtils.closeQuietly(stage);
    }
  }
}
