package com.zalnerex.copy_protection.property_storage;

import com.zalnerex.copy_protection.ByteSeries;
import com.zalnerex.copy_protection.PropertyContainer;
import com.zalnerex.copy_protection.PropertyStorage;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.Flushable;
import java.io.IOException;
import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.MessageFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.prefs.BackingStoreException;

public abstract class AbstractPropertyStorage implements PropertyStorage, PropertyChangeListener {

  private static final String MSG_NO_SECRETTEXT = "Attribute secretKey required to secure the storage.";
  private static final String MSG_SECURITY_BREACHED = "Failed to confirm storage security.";
  private static final String MSG_SECURITY_WRONG_SECRET_KEY = "Wrong secret key.";
  private static final String MSG_SECURITY_NO_ATTRIBUTE = "Security attribute is absent: {0}";
  private static final String MSG_UPDATING_FAILED_STORAGE = "Updating storage while in the failed state.";
  private static final String MSG_UPDATING_DISABLED_STORAGE = "Attempt to update disabled storage.";

  private static final String SECURITY_KEYVALUE = "security.key";
  private static final String SECURITY_CHECKSUM = "security.checksum";
  private static final String SECURITY_ATTRIBUTES = "security.attributes";

  /**
   * Charset used to encode messages before calculating the digest.
   */
  private static final String DEFAULT_HMAC_CHARSET = "UTF-8";

  /** Delimiter to separate keys when creating key list string. */
  private static final String KEY_LIST_DELIMITER = ",";

  private boolean changed;

  /** Message digest used to calculate security hash code */
  private MessageDigest messageDigest;
  /** Charset used to encode/decode messages. */
  private Charset charset;

  /** Set of property containers being managed by the storage.  */
  protected final ArrayList<PropertyContainer> containers;

  // States of the storage

  /** States wether the storage is enabled. */
  private boolean enabled = true;
  /** States wether the storage is in a FAILED state. */
  private boolean failed = false;
  /** States wether the security attribute set indicates a security breach. */
  private boolean securityBreached = false;
  /** Exception that have caused FAILED state. */
  private Throwable failCause = null;

  /** Indicates wether the storage must perform security enforcements and checks. */
  private final boolean secure;

  private final String secretKey;

  protected AbstractPropertyStorage(boolean secure, final String secretKey) {

    this.secure = secure;
    this.secretKey = secretKey;

    containers = new ArrayList<>();
    changed = false;

    try {
      messageDigest = MessageDigest.getInstance("MD5");
    } catch (NoSuchAlgorithmException ex) {
      messageDigest = null;
      Logger.getLogger(AbstractPropertyStorage.class.getName()).log(Level.SEVERE, null, ex);
    }
    charset = Charset.forName(DEFAULT_HMAC_CHARSET);
  }

  @Override
  public boolean isSecure() {
    return secure;
  }

  @Override
  public final boolean isEnabled() {
    return enabled;
  }

  @Override
  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  /**
   * Hook method to allow connecting to a backing storage and
   * obtaining a handle to it.
   *
   * @throws BackingStoreException in the case of an error
   */
  protected abstract void connectBackingStore() throws BackingStoreException;

  @Override
  public final void storageInit(Collection<?> containers) throws BackingStoreException {

    Iterator<?> iterator = containers.iterator();

    this.containers.clear();
    while (iterator.hasNext()) {
      PropertyContainer c = (PropertyContainer) iterator.next();
      this.containers.add(c);
      // Subscribe to change events
      c.addPropertyChangeListener(this);
    }

    try {
      connectBackingStore();
    } catch (BackingStoreException ex) {
      failed = true;
      failCause = ex;
      throw ex;
    }

    if (secure) {
      try {
        checkSecurity();
      } catch (GeneralSecurityException ex) {
        securityBreached = true;
        failed = true;
        failCause = ex;
      }
    }
  }

  /**
   * Obtains exception that have caused storage in a unoperable state.
   *
   * @return an exception or null.
   */
  @Override
  public Throwable getFailCause() {
    return failCause;
  }

  @Override
  public boolean isFailed() {
    return failed;
  }

  @Override
  public void setFailed(boolean flag) {
    failed = flag;
  }

  @Override
  public boolean isSecurityFailed() {
    return securityBreached;
  }

  protected boolean isChanged() {
    return changed;
  }

  protected void setChanged(boolean flag) {
    changed = flag;
  }

  private String keyOf(PropertyContainer container, String property) {
    return container.getContainerName() + '.' + property;
  }

  protected abstract boolean propertyExists(String key);

  protected abstract String propertyGet(String key);

  protected abstract String propertyGet(String key, String defaultValue);

  protected abstract Object propertySet(String key, String value);

  /**
   * {@inheritDoc}
   * <p>
   * Reads all property values from the backing storage.
   */
  @Override
  public void fetch() {

    for (PropertyContainer c: containers) {
      Enumeration<String> propertyNames = c.propertyNames();
      while(propertyNames != null && propertyNames.hasMoreElements()) {
        String name = propertyNames.nextElement();
        String key = keyOf(c, name);
        // Read property value and initialize container's field
        if(propertyExists(key)) {
          String value = propertyGet(key);
          c.setProperty(name, value);
        }
      }
    }
    setChanged(false);
  }

  /**
   * {@inheritDoc}
   * <p>
   * Stores all property values in the backing storage.
   *
   * @throws GeneralSecurityException
   */
  @Override
  public void update() throws GeneralSecurityException {

    if(!enabled) {
      throw new GeneralSecurityException(MSG_UPDATING_DISABLED_STORAGE);
    }
    if(failed) {
      throw new GeneralSecurityException(MSG_UPDATING_FAILED_STORAGE);
    }

    for (PropertyContainer c: containers) {
      Enumeration<String> propertyNames = c.propertyNames();
      while(propertyNames != null && propertyNames.hasMoreElements()) {
        String name = propertyNames.nextElement();
        String key = keyOf(c, name);
        String value = c.getProperty(name);
        propertySet(key, value);
      }
    }

    // Update security code
    if(secure) {
      secure();
    }

    if(this instanceof Flushable) {
      try {
        ((Flushable)this).flush();
      } catch (IOException ex) {
        Logger.getLogger(AbstractPropertyStorage.class.getName()).log(Level.SEVERE, null, ex);
      }
    }
    setChanged(false);
  }

  /**
   * Provides security for the storage.
   */
  protected void secure() {
    ArrayList<String>  keys = new ArrayList<>();
    String message = "";
    String attributes = "";

    // Collect all property keys
    for (PropertyContainer c: containers) {
      Enumeration<String> properties = c.propertyNames();
      while(properties.hasMoreElements()) {
        keys.add(keyOf(c, properties.nextElement()));
      }
    }

    // Combine property keys into a single string
    for (int i = 0; i < keys.size(); i++) {
        attributes += (i > 0 ? KEY_LIST_DELIMITER : "") + keys.get(i);
    }
    // Combine property values into a single string
    message = messageFor(keys);

    if(secretKey == null) {
      Logger.getLogger(AbstractPropertyStorage.class.getName()).log(Level.SEVERE, MSG_NO_SECRETTEXT);
    }
    message += secretKey;

    // Update security attribute contents in the storage.
    propertySet(SECURITY_KEYVALUE, ByteSeries.toString(messageDigest.digest(secretKey.getBytes(charset))));
    propertySet(SECURITY_ATTRIBUTES, attributes);
    propertySet(SECURITY_CHECKSUM, ByteSeries.toString(messageDigest.digest(message.getBytes(charset))));
  }

  private String messageFor(ArrayList<String> keys) {
    String message = "";
    for(int i = 0; i < keys.size(); i++) {
      message += valueSafe(propertyGet(keys.get(i)));
    }
    return message;
  }

  /**
   * Checks the security attributes of the storage.
   *
   * @throws GeneralSecurityException
   */
  protected void checkSecurity() throws GeneralSecurityException {

    ArrayList<String>  keys = new ArrayList<>();
    String message = "";
    String keyList = propertyGet(SECURITY_ATTRIBUTES);

    if(keyList == null) {
      throw new GeneralSecurityException(MessageFormat.format(MSG_SECURITY_NO_ATTRIBUTE, SECURITY_ATTRIBUTES));
    }
    StringTokenizer tokenizer = new StringTokenizer(keyList, KEY_LIST_DELIMITER);
    while(tokenizer.hasMoreTokens()) {
      keys.add(tokenizer.nextToken());
    }

    message = messageFor(keys);
    message += secretKey;

    byte[] bytes = messageDigest.digest(message.getBytes(charset));
    byte[] expectedDigest;
    String value;

    try {
      value = propertyGet(SECURITY_CHECKSUM);
      if (value == null) {
        throw new GeneralSecurityException(MessageFormat.format(MSG_SECURITY_NO_ATTRIBUTE, SECURITY_CHECKSUM));
      }
      expectedDigest = ByteSeries.parse(value);
    } catch (ParseException ex) {
      throw new GeneralSecurityException(ex);
    }
    if(!Arrays.equals(bytes, expectedDigest)) {
      throw new GeneralSecurityException(MSG_SECURITY_BREACHED);
    }

    try {
      value = propertyGet(SECURITY_KEYVALUE);
      if (value == null) {
        throw new GeneralSecurityException(MessageFormat.format(MSG_SECURITY_NO_ATTRIBUTE, SECURITY_KEYVALUE));
      }
      expectedDigest = ByteSeries.parse(value);
    } catch (ParseException ex) {
      throw new GeneralSecurityException(ex);
    }
    bytes = messageDigest.digest(secretKey.getBytes(charset));
    if(!Arrays.equals(bytes, expectedDigest)) {
      throw new GeneralSecurityException(MSG_SECURITY_WRONG_SECRET_KEY);
    }
  }

  private String valueSafe(String value) {
    return value != null ? value : "";
  }

  @Override
  public void propertyChange(PropertyChangeEvent evt) {
    setChanged(true);
  }
}
