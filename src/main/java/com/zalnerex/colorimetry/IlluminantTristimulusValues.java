/*
 * Declares a deprecated, package-private class with no members.
 */
package com.zalnerex.colorimetry;

@Deprecated
class IlluminantTristimulusValues {}
