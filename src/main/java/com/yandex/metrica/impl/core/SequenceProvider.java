/*
 * Hands out sequence stamps based on elapsed real time. The first call fixes the start time, and
 * each call returns the start, the current time and a count that begins at zero and grows by one.
 */
package com.yandex.metrica.impl.core;

public class SequenceProvider {

    private Long startTime;
    private int count;
    private Clock clock;

    public SequenceProvider() {
        this(new SystemTimeProvider());
    }

    public SequenceProvider(Clock clock) {
        this.clock = clock;
    }

    /**
     * For example, calls at 1000 ms and 1500 ms give start 1000, current 1000, count 0, then start
     * 1000, current 1500, count 1.
     */
    public Sequence next() {
        long now = clock.elapsedRealtime();
        if (startTime == null) {
            startTime = now;
        }

        Sequence seq = new Sequence(startTime, now, count);
        count++;
        return seq;
    }

    public static class Sequence {

        public final long start;
        public final int count;
        public final long current;

        public Sequence(long start, long current, int count) {
            this.start = start;
            this.count = count;
            this.current = current;
        }
    }

}
