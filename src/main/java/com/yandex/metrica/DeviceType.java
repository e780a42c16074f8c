/*
 * Maps each device kind to a lowercase string code, and maps a code back to its constant.
 */
package com.yandex.metrica;

@Deprecated
public enum DeviceType {

    PHONE("phone"),
    TABLET("tablet"),
    TV("tv");

    private final String type;

    DeviceType(String type) {
        this.type = type;
    }

    public String getType() {
        return this.type;
    }

    /**
     * Scans the constants in order with a case-sensitive match: "tablet" gives TABLET, while
     * "Tablet" or null gives null.
     */
    public static DeviceType of(String value) {
        for (DeviceType type : DeviceType.values()) {
            if (type.type.equals(value)) {
                return type;
            }
        }
        return null;
    }
}
