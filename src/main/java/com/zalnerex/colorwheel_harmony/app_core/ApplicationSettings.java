package com.zalnerex.colorwheel_harmony.app_core;

import com.zalnerex.colorwheel_harmony.resources.HarmonyResources;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.prefs.Preferences;

public class ApplicationSettings
{
  /**
   * Persistent color scheme name corresponding to the currently selected harmony
   */
  public static final String PROPERTY_COLOR_SCHEME = "color_scheme";
  public static final String PROPERTY_COLOR_PALETTE_LAYOUT = "color_palette_layout";
  /**
   * On/off flag that enables label for the selected color
   */
  public static final String PROPERTY_LABEL_SELECTED_COLOR = "label_selected_color";
  /**
   * On/off flag that enables labels for the palette colors
   */
  public static final String PROPERTY_LABEL_PALETTE_COLORS = "label_palette_colors";
  /**
   * Unique identifier of the colorwheel cover 
   */
  public static final String PROPERTY_COLORWHEEL_COVER = "colorwheel_cover";
  /**
   * Matching color chart property name
   */
  public static final String PROPERTY_MATCHING_COLOR_SYSTEM = "matching_cs";
  /**
   * Color space name of the color wheel
   */
  public static final String PROPERTY_COLOR_SPACE = "color_space";
  public static final String PROPERTY_LARGE_COLOR_CARDS = "large_color_cards";
  /**
   * Dark background setting
   */
  public static final String PROPERTY_DARK_BACKGROUND = "dark_background";
  /**
   *  use default platform-specific look and feel
   */
  public static final String PROPERTY_DEFAULT_LNF = "default_lnf";
  /**
   * On/off flag that turns time-delay on/off for the screen capture (useful for capturing drop-down menus)
   */
  public static final String PROPERTY_SCREEN_CAPTURE_DELAY = "screen_capture_delay";  
  public static final String PROPERTY_CMYK_PROFILE = "cmyk_profile";
  public static final String PROPERTY_VERSION = "version";
  public static final String PROPERTY_LANGUAGE = "language";
  private final Preferences preferences;
  private final String preferencesNodeName;
  /**
   * Fallback values for keys with no stored preference; loaded once in the constructor.
   */
  private final Properties defaults;
  /**
   * a list of the PropertyChange listeners
   */
  private final ArrayList<PropertyChangeListener> propertyChangeListeners = new ArrayList<PropertyChangeListener>();
  
  public ApplicationSettings(String preferencesNodeName)
  {
    this.preferencesNodeName = preferencesNodeName;
    // The node path is relative to the per-user root, so values persist across runs for the
    // current user.
    preferences = java.util.prefs.Preferences.userRoot().node(this.preferencesNodeName);
    /**
     * load default values of settings from a file
     */
    defaults = new Properties();
    try (InputStream l_stream = HarmonyResources.class.getResourceAsStream("settings/default_settings.properties")) {
      // The resource path is relative to the HarmonyResources package. An IOException is only
      // logged, and defaults stays empty, so the getters then fall back to null or false.
      defaults.load(l_stream);
    } catch (IOException ex) {
      Logger.getLogger(ApplicationSettings.class.getName()).log(Level.SEVERE, null, ex);
    }
  }
 
  /**
   * return boolean application default value
   * @param propertyKey
   * @return 
   */
  protected boolean getBooleanDefaults(String propertyKey) {
    // A key missing from the defaults file yields false. parseBoolean returns true only for
    // "true", in any letter case.
    String l_value = defaults.getProperty(propertyKey, null);
    if (l_value != null) return Boolean.parseBoolean(l_value);
    else return false;
  }

  /**
   * return String application default value
   * @param propertyKey
   * @return 
   */
  protected String getDefaults(String propertyKey) {
    return defaults.getProperty(propertyKey);
  }

  /**
   * Matching color scheme name
   * @return 
   */
  public String getColorScheme()
  {
    // A stored value always wins; the defaults file is used only while the key has never been
    // stored.
    return preferences.get(PROPERTY_COLOR_SCHEME, getDefaults(PROPERTY_COLOR_SCHEME));
  }

  public void setColorScheme(String colorSchemeName)
  {
    // Fires no PropertyChangeEvent, so listeners are not told of scheme changes. setVersion and
    // setMatchingColorSystem behave the same way.
    preferences.put(PROPERTY_COLOR_SCHEME, colorSchemeName);
  }
  
  /**
   * Get name of the ICC profile assigned for CMYK color space
   * @return 
   */
  public String getCMYKProfile()
  {
    return preferences.get(PROPERTY_CMYK_PROFILE, getDefaults(PROPERTY_CMYK_PROFILE));
  }

  /**
   * Assign a profile for the CMYK color model
   * @param profile 
   */
  public void setCMYKProfile(String profile)
  {
    // Read before the put, so the event carries the prior value.
    String l_oldValue = getCMYKProfile();
    preferences.put(PROPERTY_CMYK_PROFILE, profile);
    /**
     * fire PropertyChangeEvent
     */
    firePropertyChangeEvent(new PropertyChangeEvent(this, PROPERTY_CMYK_PROFILE, l_oldValue, profile));
    
  }
  
  /**
   * Used version
   * @return 
   */
  public String getVersion()
  {
    // Has no default: returns null until setVersion has stored a value.
    return preferences.get(PROPERTY_VERSION, null);
  }
  
  public void setVersion(String version)
  {
    preferences.put(PROPERTY_VERSION, version);
  }
  
  /**
   * Returns the language of the user
   * @return 
   */
  public Locale getLanguage() {
    String l_language, l_country;
    Locale l_locale;
    // setLanguage(null) stores an empty string, so a cleared language and one never set both read
    // back as null.
    String l_text = preferences.get(PROPERTY_LANGUAGE, null);
    /**
     * No saved language found
     */
    if ((l_text == null) || (l_text.isEmpty())) l_locale = null;
    else {
      /**
       * Parse language
       */
      l_language = l_text.substring(0, 2);
      // Expects the form setLanguage writes: a two-letter language, one separator, then the
      // country. "en_US" gives en and US. A locale without a country is stored as "en_" and reads
      // back with an empty country.
      l_country = l_text.substring(3);
      l_locale = new Locale(l_language, l_country);
    }
    return l_locale;
  }
  
  public void setLanguage(Locale locale) {
    String l_text = locale != null ? locale.getLanguage() + "_" + locale.getCountry() : "";
    preferences.put(PROPERTY_LANGUAGE, l_text);
  }


  public String getColorPaletteLayout() {
    return preferences.get(PROPERTY_COLOR_PALETTE_LAYOUT, getDefaults(PROPERTY_COLOR_PALETTE_LAYOUT));
  }
  
  public void setColorPaletteLayout(String colorPaletteLayoutName) {
    String l_oldValue = getColorPaletteLayout();
    preferences.put(PROPERTY_COLOR_PALETTE_LAYOUT, colorPaletteLayoutName);
    /**
     * fire PropertyChangeEvent
     */
    firePropertyChangeEvent(new PropertyChangeEvent(this, PROPERTY_COLOR_PALETTE_LAYOUT, l_oldValue, colorPaletteLayoutName));
  }
    
  /**
   * Get current matching color system
   * @return 
   */
  public String getMatchingColorSystem()
  {
    return preferences.get(PROPERTY_MATCHING_COLOR_SYSTEM, getDefaults(PROPERTY_MATCHING_COLOR_SYSTEM));
  }
  
  /**
   * Assign matching color system profile
   * @param sName 
   */
  public void setMatchingColorSystem(String sName)
  {
    // Preferences.put throws NullPointerException on a null value, so null is stored as an empty
    // string. The getter then returns "" rather than the default, because a value now exists.
    preferences.put(PROPERTY_MATCHING_COLOR_SYSTEM, sName != null ? sName : "");
 }

  /**
   * Assign color space of the color wheel
   * @param sName 
   */
  public void setColorSpace(String sName)
  {
    // stored as setMatchingColorSystem stores its name
    preferences.put(PROPERTY_COLOR_SPACE, sName != null ? sName : "");
  }
  
  public boolean getScreenCaptureDelayEnabled()
  {
    return preferences.getBoolean(PROPERTY_SCREEN_CAPTURE_DELAY, getBooleanDefaults(PROPERTY_SCREEN_CAPTURE_DELAY));
  }
  
  public void setScreenCaptureDelayEnabled(boolean flag)
  {
    boolean l_oldValue = this.getScreenCaptureDelayEnabled();
    preferences.putBoolean(PROPERTY_SCREEN_CAPTURE_DELAY, flag);
    /**
     * fire PropertyChangeEvent
     */
    firePropertyChangeEvent(new PropertyChangeEvent(this, PROPERTY_SCREEN_CAPTURE_DELAY, l_oldValue, flag));
  }
  
  public boolean getLabelSelectedColorEnabled()
  {
    return preferences.getBoolean(PROPERTY_LABEL_SELECTED_COLOR, getBooleanDefaults(PROPERTY_LABEL_SELECTED_COLOR));
  }
  
  public void setLabelSelectedColorEnabled(boolean flag)
  {
    boolean l_oldValue = getLabelSelectedColorEnabled();
    preferences.putBoolean(PROPERTY_LABEL_SELECTED_COLOR, flag);
    /**
     * fire PropertyChangeEvent
     */
    firePropertyChangeEvent(new PropertyChangeEvent(this, PROPERTY_LABEL_SELECTED_COLOR, l_oldValue, flag));
  }

  public boolean getLabelPaletteColorsEnabled()
  {
    return preferences.getBoolean(PROPERTY_LABEL_PALETTE_COLORS, getBooleanDefaults(PROPERTY_LABEL_PALETTE_COLORS));
  }
  
  public void setLargeColorCards(boolean flag)
  {
    boolean l_oldValue = getLargeColorCards();
    preferences.putBoolean(PROPERTY_LARGE_COLOR_CARDS, flag);
    /**
     * fire PropertyChangeEvent
     */
    firePropertyChangeEvent(new PropertyChangeEvent(this, PROPERTY_LARGE_COLOR_CARDS, l_oldValue, flag));
  }
  
  public boolean getLargeColorCards()
  {
    return preferences.getBoolean(PROPERTY_LARGE_COLOR_CARDS, getBooleanDefaults(PROPERTY_LARGE_COLOR_CARDS));
  }

  
  public void setLabelPaletteColorsEnabled(boolean flag)
  {
    boolean l_oldValue = getLabelPaletteColorsEnabled();
    preferences.putBoolean(PROPERTY_LABEL_PALETTE_COLORS, flag);
    /**
     * fire PropertyChangeEvent
     */
    firePropertyChangeEvent(new PropertyChangeEvent(this, PROPERTY_LABEL_PALETTE_COLORS, l_oldValue, flag));
  }
  
  public String getColorWheelCover()
  {
    return preferences.get(PROPERTY_COLORWHEEL_COVER, getDefaults(PROPERTY_COLORWHEEL_COVER));
  }
  
  public void setColorWheelCover(String coverName)
  {
    String l_oldValue = getColorWheelCover();
    preferences.put(PROPERTY_COLORWHEEL_COVER, coverName);
    /**
     * fire PropertyChangeEvent
     */
    firePropertyChangeEvent(new PropertyChangeEvent(this, PROPERTY_COLORWHEEL_COVER, l_oldValue, coverName));
  }
  
  /**
   * get Dark background property
   * @return 
   */
  public boolean getDarkBackgroundEnabled()
  {
    return preferences.getBoolean(PROPERTY_DARK_BACKGROUND, getBooleanDefaults(PROPERTY_DARK_BACKGROUND));
  }
  
  /**
   * Set Dark background property
   * @param flag
   */
  public void setDarkBackgroundEnabled(boolean flag)
  {
    boolean l_oldValue = this.getDarkBackgroundEnabled();
    preferences.putBoolean(PROPERTY_DARK_BACKGROUND, flag);
    /**
     * fire PropertyChangeEvent
     */
    firePropertyChangeEvent(new PropertyChangeEvent(this, PROPERTY_DARK_BACKGROUND, l_oldValue, flag));
  }

  /**
   * get use default platform-specific look and feel flag
   * @return 
   */
  public boolean getDefaultLNFEnabled()
  {
    return preferences.getBoolean(PROPERTY_DEFAULT_LNF, getBooleanDefaults(PROPERTY_DEFAULT_LNF));
  }
  
  /**
   * Set use default platform-specific look and feel flag
   * @param flag
   */
  public void setDefaultLNFEnabled(boolean flag)
  {
    boolean l_oldValue = getDefaultLNFEnabled();
    preferences.putBoolean(PROPERTY_DEFAULT_LNF, flag);
    /**
     * fire PropertyChangeEvent
     */
    firePropertyChangeEvent(new PropertyChangeEvent(this, PROPERTY_DEFAULT_LNF, l_oldValue, flag));
  }
  
  /**
   * fire PropertyChangeEvent
   * @param event 
   */
  protected void firePropertyChangeEvent(PropertyChangeEvent event)
  {
    // Listeners run synchronously on the caller's thread, in the order they were added. A listener
    // that adds or removes listeners during dispatch makes this loop throw
    // ConcurrentModificationException.
    for(PropertyChangeListener l : propertyChangeListeners) l.propertyChange(event);
  }


  /**
   * Add a PropertyChangeListener to the ApplicationSettings to future PropertyChangeEvents
   * @param listener 
   */
  public void addPropertyChangeListener(PropertyChangeListener listener) {
    // Duplicates are kept, so a listener added twice is notified twice for each event.
    propertyChangeListeners.add(listener);
  }
  
  /**
   * Remove a PropertyChangeListener from the ApplicationSettings. If the specified
   * PropertyChangeListener was unknown from the ApplicationSettings, no error is thrown.
   * @param listener  the PropertyChangeListener to be removed from the ApplicationSettings
   */
  public void removePropertyChangeListener(PropertyChangeListener listener) {
    // Removes only the first occurrence of a listener that was added more than once.
    propertyChangeListeners.remove(listener);
  }

}
