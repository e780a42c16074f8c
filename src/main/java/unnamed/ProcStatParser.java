/*
 * Parses one proc stat line into total CPU ticks and thread count, returning ProcStat.UNKNOWN when
 * the line is too short or a field is not a number. Both helpers read from one tokenizer, so
 * sumCpuTicks must run before parseThreadCount.
 */
package unnamed;

import java.util.NoSuchElementException;
import java.util.StringTokenizer;

class ProcStatParser {
  public static ProcStat parse(String stat) {
    StringTokenizer st = new StringTokenizer(stat, " ");
    try {
      long cpuTime = sumCpuTicks(st);
      int threadCount = parseThreadCount(st);
      return new ProcStat(cpuTime, threadCount);
    } catch (NoSuchElementException | NumberFormatException e) {
      return ProcStat.UNKNOWN;
    }
  }

  private static long sumCpuTicks(StringTokenizer st) throws NoSuchElementException, NumberFormatException {
    // Skipping 13 tokens makes the next four fields 14 to 17: user, system, children's user and
    // children's system time.
    for (int i = 0; i < 13; i++) {
      st.nextToken();
    }
    long utime = Long.parseLong(st.nextToken());
    long stime = Long.parseLong(st.nextToken());
    long cutime = Long.parseLong(st.nextToken());
    long cstime = Long.parseLong(st.nextToken());
    return utime + stime + cutime + cstime;
  }

  private static int parseThreadCount(StringTokenizer st) throws NoSuchElementException, NumberFormatException {
    // Skips priority and nice, so the value read is field 20 of the stat line, the thread count.
    for (int i = 0; i < 2; i++) {
      st.nextToken();
    }
    return Integer.parseInt(st.nextToken());
  }

  static final class ProcStat {
    /**
     * ProcStat does not override equals, so UNKNOWN is recognised by identity.
     */
    public static final ProcStat UNKNOWN = new ProcStat(-1, -1);

    public final long cpuTime;
    public final int threadCount;

    ProcStat(long cpuTime, int threadCount) {
      this.cpuTime = cpuTime;
      this.threadCount = threadCount;
    }
  }
}
