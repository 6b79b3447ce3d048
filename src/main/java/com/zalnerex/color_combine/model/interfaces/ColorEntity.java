package com.zalnerex.color_combine.model.interfaces;

/**
 * Top level system message node.
 */
public interface ColorEntity {
  /**
   * The implementations shown return one constant dot-separated key per class.
   */
  String getName();
}
