package com.zalnerex.copy_protection.product_key;

import com.zalnerex.copy_protection.SecurityComponent;

import java.security.GeneralSecurityException;
import java.security.SecurityPermission;

/**
 *
 * Интерфейс Product-key валидатора.
 *
 */
public interface ProductKeyValidator extends SecurityComponent {
    /** Разрешение проверки лицензии 'validate_license'. **/
    SecurityPermission VALIDATE_LICENSE = new SecurityPermission("validate_license");

    /** Разрешение активации продукта 'activate_product'. **/
    SecurityPermission ACTIVATE_PRODUCT = new SecurityPermission("activate_product");

    /** Валидация Product-key **/
    public void check(SecurityPermission permission, ProductKey key,
            ProductKeyParams parameters) throws GeneralSecurityException;
}
