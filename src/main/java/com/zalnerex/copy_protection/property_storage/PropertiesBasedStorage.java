/*
 * Keeps the storage's properties in a java.util.Properties that is loaded from one file and
 * written back to it. The base class drives it: storageInit calls connectBackingStore to load the
 * file and then checks the security entries. fetch and update read and write entries through
 * propertyExists, propertyGet and propertySet. Because the class is Flushable, update ends by
 * calling flush to save the file.
 */
package com.zalnerex.copy_protection.property_storage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.Flushable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;
import java.util.prefs.BackingStoreException;

public class PropertiesBasedStorage extends AbstractPropertyStorage implements Flushable {

  public static final String NAME = "cp.component.property_storage.properties_based";
  public static final String COMMENT = "DO NOT MODIFY THIS FILE!";
  protected final Properties properties;
  protected final File file;

  public PropertiesBasedStorage(File file, String secretKey) {
    // Passing true means storageInit verifies the checksum entries and every update rewrites them.
    super(true, secretKey);

    properties = new Properties();
    this.file = file;
  }

  @Override
  public void connectBackingStore() throws BackingStoreException {

    InputStream inputStream = null;

    try {
      inputStream = new FileInputStream(file);
    } catch (FileNotFoundException ex) {
      // A missing file becomes a BackingStoreException, which storageInit records as the failed
      // state, after which update refuses to write.
      throw new BackingStoreException(ex);
    }
    if(inputStream != null) {
      try {
        properties.load(inputStream);
      } catch (IOException ex) {
        throw new BackingStoreException(ex);
      } finally {
        try {
          inputStream.close();
        } catch (IOException ex) {
          // Properties are already loaded; a failed close is not fatal.
        }
      }
    }
  }

  @Override
  public void flush() throws IOException {
    File directory = file.getParentFile();
    if (directory != null && !directory.exists()) {
        directory.mkdirs();
    }
    // Create the file only if it does not exist yet.
    if(!file.exists()) {
      file.createNewFile();
    }
    // FileOutputStream truncates the file, and store then writes every entry, including the
    // security ones, under COMMENT.
    try (OutputStream outputStream = new FileOutputStream(file)) {
      properties.store(outputStream, COMMENT);
    }
  }

  @Override
  public boolean propertyExists(String key) {
    return properties.containsKey(key);
  }

  @Override
  public String propertyGet(String key) {
    return properties.getProperty(key);
  }

  @Override
  public String propertyGet(String key, String defaultValue) {
    return properties.getProperty(key, defaultValue);
  }

  @Override
  public Object propertySet(String key, String value) {
    // Properties rejects null values, so a null deletes the key instead, and in that case null is
    // returned rather than the removed value.
    Object oldValue = null;
    if(value != null) {
      oldValue = properties.setProperty(key, value);
    } else {
      // Remove property if value is null.
      if(properties.containsKey(key)) {
        properties.remove(key);
      }
    }
    return oldValue;
  }
}
