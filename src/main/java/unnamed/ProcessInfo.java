package unnamed;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

/**
 * Reads information about process from proc filesystem.
 */
class ProcessInfo {

  private static final File PROC_DIR = new File("/proc");
  private File dir;

  public ProcessInfo(int pid) {
    dir = new File(PROC_DIR, Integer.toString(pid));
  }

  public boolean isValid() {
    return dir.isDirectory();
  }

  /**
   * Returns the first argument of the process's "cmdline" entry.
   *
   * @return process name or null if failed to read it
   */
  public String readCmdline() {
    String cmdline = readFirstLine("cmdline");
    if (cmdline == null) {
      return null;
    }
    // Arguments in cmdline are separated by NUL characters.
    int end = cmdline.indexOf('\u0000');
    if (end < 0) {
      return cmdline;
    }
    return cmdline.substring(0, end);
  }

  public ProcStatParser.ProcStat readState() {
    String stat = readFirstLine("stat");
    if (stat == null) {
      return ProcStatParser.ProcStat.UNKNOWN;
    }
    return ProcStatParser.parse(stat);
  }

  private String readFirstLine(String name) {
    File file = new File(dir, name);
    FileReader statsReader;
    try {
      statsReader = new FileReader(file);
    } catch (Exception e) {
      // invalid process: not running
      return null;
    }
    try (FileReader reader = statsReader) {
      BufferedReader lineReader = new BufferedReader(reader);
      return lineReader.readLine();
    } catch (Exception e) {
      return null;
    }
  }
}
