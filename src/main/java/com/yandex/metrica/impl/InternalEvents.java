/*
 * Maps the integer type codes stored in reports to an enum and answers questions about a code:
 * whether it is persistent, internal or a command. Every lookup by integer goes through fromValue.
 * An unknown code therefore behaves like EVENT_TYPE_UNDEFINED, which is not persistent, not
 * internal and not a command, and lookups never throw.
 */
package com.yandex.metrica.impl;

/**
 * The library's event types. Persistent types belong to a session and are stored; internal types
 * are made by the library itself (session start, init, activation); command types are diagnostics
 * for the counter.
 */
public class InternalEvents {

    /**
     * The constructor arguments are the code, then persistent, then internal. Codes run from -1 to
     * 31 and are unique, so fromValue can stop at the first match.
     */
    public enum EventType {
        /**
         * Never written by a caller. fromValue returns it as the fallback for any code that no
         * other constant has.
         */
        EVENT_TYPE_UNDEFINED(-1),
        EVENT_TYPE_ACTIVATION(0),
        EVENT_TYPE_START(1, true, true),
        EVENT_TYPE_REGULAR(2, true, false),
        EVENT_TYPE_EXCEPTION_USER(3, true, false),
        EVENT_TYPE_EXCEPTION_UNHANDLED(4, true, false),
        EVENT_TYPE_NATIVE_CRASH(5, true, false),
        EVENT_TYPE_SEND_REFERRER(6, true, false),
        EVENT_TYPE_STATBOX(7, true, false),
        EVENT_TYPE_CUSTOM_EVENT(8, true, false),
        EVENT_TYPE_APP_OPEN(9, true, false),
        EVENT_TYPE_UPDATE_COLLECT_INSTALLED_APPS(10),
        EVENT_TYPE_PURGE_BUFFER(11),
        EVENT_TYPE_IDENTITY(12),
        EVENT_TYPE_SET_USER_INFO(13),
        EVENT_TYPE_REPORT_USER_INFO(14),
        EVENT_TYPE_APP_ENVIRONMENT_UPDATED(15),
        EVENT_TYPE_APP_ENVIRONMENT_CLEARED(16),
        EVENT_TYPE_SEND_USER_PROFILE(17, true, false),
        EVENT_TYPE_SET_USER_PROFILE_ID(18),
        EVENT_TYPE_SEND_REVENUE_EVENT(19, true, false),
        EVENT_TYPE_FIRST_ACTIVATION(20, true, true),
        EVENT_TYPE_APP_UPDATE(21, true, true),
        EVENT_TYPE_INIT(22, true, true),
        EVENT_TYPE_UPDATE_FOREGROUND_TIME(23, true, true),
        EVENT_TYPE_APP_FEATURES(24, true, false),
        EVENT_TYPE_STARTUP(25),
        EVENT_TYPE_REFERRER_OBTAINED_FROM_SERVICES(26),
        EVENT_TYPE_REFERRER_RECEIVED_FROM_BROADCAST(27),
        EVENT_TYPE_UPDATE_PRE_ACTIVATION_CONFIG(28),
        EVENT_TYPE_DIAGNOSTIC(29),
        EVENT_TYPE_DIAGNOSTIC_STATBOX(30),
        EVENT_TYPE_STATISTICS_DISABLED(31);

        private final int value;
        private final boolean persistent;
        private final boolean internal;

        /**
         * A type given only a code is neither persistent nor internal.
         */
        EventType(int value) {
            this(value, false, false);
        }

        EventType(int value, boolean persistent, boolean internal) {
            this.value = value;
            this.persistent = persistent;
            this.internal = internal;
        }

        public int getValue() {
            return value;
        }

        /**
         * Unknown values give EVENT_TYPE_UNDEFINED, never null.
         */
        public static EventType fromValue(int value) {
            // A linear scan over all 33 constants on every call.
            for (EventType type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return EVENT_TYPE_UNDEFINED;
        }
    }

    public static boolean isPersistent(EventType type) {
        return type.persistent;
    }

    public static boolean isInternal(EventType type) {
        return type.internal;
    }

    /**
     * For example, 22 (EVENT_TYPE_INIT) gives true, 2 (EVENT_TYPE_REGULAR) gives false, and 99
     * falls back to EVENT_TYPE_UNDEFINED and gives false.
     */
    public static boolean isInternalEvent(int type) {
        return isInternal(EventType.fromValue(type));
    }

    public static boolean isCommandEvent(int type) {
        EventType eventType = EventType.fromValue(type);
        // Only these three codes, 29, 30 and 31, count as commands.
        return eventType == EventType.EVENT_TYPE_DIAGNOSTIC || eventType == EventType.EVENT_TYPE_DIAGNOSTIC_STATBOX
                || eventType == EventType.EVENT_TYPE_STATISTICS_DISABLED;
    }

    public static String getName(int type) {
        // An unknown code gives the name "EVENT_TYPE_UNDEFINED" instead of failing.
        return EventType.fromValue(type).name();
    }

    /**
     * The report the counter sends, throttled, while statistics sending is off.
     */
    public static Report createReport() {
        // A new Report with only its type set, to code 31. Its name, value, locale and user info
        // stay null.
        return new Report().withEventType(EventType.EVENT_TYPE_STATISTICS_DISABLED.getValue());
    }
}
