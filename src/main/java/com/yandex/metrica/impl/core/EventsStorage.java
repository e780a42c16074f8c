package com.yandex.metrica.impl.core;

import com.yandex.metrica.impl.Report;

import java.util.ArrayList;
import java.util.List;

/**
 * A session's stored events, in order. Events saved as not sendable (foreground marks) are kept
 * but not listed for sending.
 */
public class EventsStorage {

    private final List<Report> reports = new ArrayList<Report>();
    private final List<Report> sendable = new ArrayList<Report>();

    public void save(Report report) {
        save(report, true);
    }

    public synchronized void save(Report report, boolean send) {
        reports.add(report);
        if (send) {
            sendable.add(report);
        }
    }

    public synchronized List<Report> getReports() {
        return new ArrayList<Report>(reports);
    }

    public synchronized List<Report> getPending() {
        return new ArrayList<Report>(sendable);
    }
}
