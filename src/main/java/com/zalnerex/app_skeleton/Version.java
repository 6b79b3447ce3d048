package com.zalnerex.app_skeleton;

/**
 * A version number "major.minor", such as "2.2" or "2.0"; a missing minor part reads as 0.
 */
public class Version implements Comparable<Version> {

    private final int major;
    private final int minor;

    private Version(int major, int minor) {
        this.major = major;
        this.minor = minor;
    }

    /**
     * Parses "M.m"; a text that is not a number throws NumberFormatException.
     */
    public static Version parse(String text) {
        String[] l_parts = text.trim().split("\\.");
        return new Version(Integer.parseInt(l_parts[0]),
                l_parts.length > 1 ? Integer.parseInt(l_parts[1]) : 0);
    }

    public int major() {
        return major;
    }

    public int minor() {
        return minor;
    }

    @Override
    public int compareTo(Version other) {
        return major != other.major ? Integer.compare(major, other.major) : Integer.compare(minor, other.minor);
    }

    @Override
    public String toString() {
        return major + "." + minor;
    }
}
