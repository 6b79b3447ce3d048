package com.zalnerex.color_combine.view;

/**
 * Top level view
 *
 */
public interface ColorView {
}
