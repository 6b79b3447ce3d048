package com.zalnerex.copy_protection;

/**
 * Functionality granted to the product by the licensing model.
 */
public enum ProductFunctionality {
    FULL_FUNCTIONALITY,
    LIMITED_FUNCTIONALITY,
    LOCKED_FUNCTIONALITY,
    DISABLED_FUNCTIONALITY
}
