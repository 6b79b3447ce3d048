package com.zalnerex.mdi;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Map;
import java.util.Properties;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/** Abstract base class for all document classes. It provides common document functionality such as
 *  associated files, properties, etc.
 * 
 */
public abstract class AbstractDocument {

	/** String constant representing a property name which defines the document name. */
	protected static final String PROPERTY_NAME = "document.name";

	/** String constant representing a property name which defines the document revision. */
	protected static final String PROPERTY_REVISION = "document.revision";

	/** File associated with this document. */
	private File file;

	/** Format of the file associated with this document. If the document is new, fileFormat will reflect the current
	 *  default file format. */
	private FileFormat fileFormat;

	/** Determines, whether file associated with the document is read-only. */
	private boolean readOnly;

	/** Properties associated with the document. */
	protected final Properties properties = new Properties();

	/** Determines, whether the document has pending changes. These changes are independent from the modification state 
	 *  overall indicated by the modified flag. A document that is modified has at least one change. */
	private boolean changed;

	/** Determines, whether the document is modified since its creation. */
	private boolean modified;

	/** Determines, whether the document should ignore pending changes. Setting the ignoreChanges flag on, prevents the
	 *  changed flag to be set.  */
	private boolean ignoreChanges;

	/** Change listeners listening for document changes. */
	protected final ArrayList<ChangeListener> changeListeners = new ArrayList<ChangeListener>();

	/** Property change listeners listening for modifications to document properties. Property changes made while
	 *  the document ignores changes are not fired to the property change listeners. */
	protected final ArrayList<PropertyChangeListener> propertyChangeListeners = new ArrayList<PropertyChangeListener>();

	/** Default change event instance used to inform listeners about changes in the model. */
	protected final ChangeEvent defaultChangeEvent;

	/** Creates an instance of AbstractDocument. */
	protected AbstractDocument() {

		// Created once and reused for every change notification, so the event source is always
		// this document.
		this.defaultChangeEvent = new ChangeEvent(this);

		this.file = null;
		this.fileFormat = null;

		this.readOnly = false;
		this.ignoreChanges = false;
		this.changed = false;
		this.modified = false;

		// set the default revision number
		properties.setProperty(PROPERTY_REVISION, String.valueOf(0));
	}

	/** Creates an instance of AbstractDocument with a given name property.
	 * 
	 * @param name Name of the document.
	 */
	protected AbstractDocument(String name) {

		// Runs first so the revision property exists before the name is added.
		this();

		// Written straight to the properties rather than through setProperty, so naming a new
		// document fires no events and leaves it unchanged and unmodified. Properties rejects a
		// null name with a NullPointerException.
		properties.setProperty(PROPERTY_NAME, name);
	}

	/** Determines, whether the document changed from previous state.
	 * 
	 * @return True, if the document changed.
	 */
	public boolean isChanged() {

		return changed;
	}

	/** Determines, whether the document file is read-only.
	 * 
	 * @return True, if the document is opened for read only.
	 */
	public boolean isReadOnly() {

		return this.readOnly;
	}

	/** Sets the read-only flag associated with the document.
	 * 
	 * @param ro True, if the document file is read only.
	 */
	public void setReadOnly(boolean ro) {

		this.readOnly = ro;
	}

	/** Sets the file associated with the document. The file can be null if the document was not saved yet.
	 * 
	 * @param file File associated with the document.
	 */
	public void setFile(File file) {

		this.file = file;
	}

	/** Returns the file associated with this document.
	 * 
	 * @return File associated with this document.
	 */
	public File getFile() {

		return this.file;
	}

	/** Sets the file format associated with this document.
	 * 
	 * @param format File format associated with this document 
	 */
	public void setFileFormat(FileFormat format) {

		this.fileFormat = format;
	}

	/** Returns the file format associated with this document.
	 * 
	 * @return File format associated with this document.
	 */
	public FileFormat getFileFormat() {

		return this.fileFormat;
	}

	/** Sets the ignore changes flag. Setting the flag to true disregards all changes made to the document. The flag is 
	 *  useful, for instance, when the document gets loaded from a file stream, as such loading effectively represents 
	 *  a single change from the state of non-existing to the state of the loaded document.
	 * 
	 * @param flag Boolean flag, indicating whether changes made to the document should or should not be ignored.
	 */
	public void setIgnoreChanges(boolean flag) {

		this.ignoreChanges = flag;
	}

	/** Returns true, if the current document state should be ignored.
	 * 
	 * @return True, if the document state changes will be ignored.
	 */
	public boolean isIgnoreChanges() {

		return this.ignoreChanges;
	}

	/** Sets the changed flag of the document and notifies the change listeners. The first change of a document that
	 *  is not yet modified marks it as modified and increases the revision number by one.
	 *  
	 *  A document's changed flag is independent of the modified flag. For instance, a document may be not changed 
	 *  (changed property is false), but modified (modified property is true). 
	 *  <br></br><br></br>
	 *  If the document is currently in the ignoreChanges mode, this method call has no effect.
	 * 
	 * @param changed True, if the document has changed.
	 */
	public void setChanged(boolean changed) {

		// While changes are ignored, neither flag moves and no change event fires, whatever the
		// argument.
		if (!ignoreChanges) {

			this.changed = changed;

			// The revision is bumped only on the first change since creation. Nothing in this
			// class clears modified, so later changes never bump it again.
			if (changed && !modified) {

				// Must be set before setRevision. setRevision calls setProperty, which calls back
				// into setChanged(true); with modified already true, that nested call skips this
				// block instead of recursing without end.
				modified = true;				
				int lRev = getRevision();
				lRev++;
				setRevision(lRev);
			}

			// Also fires when the flag is cleared. On the first change, listeners get two events:
			// one from the nested setChanged and this one.
			fireChangeEvent(defaultChangeEvent);
		}
	}

	/** Returns true, if the document is modified.
	 * 
	 * @return True, if the document is modified.
	 */
	public boolean isModified() {

		return this.modified;
	}

	/** Returns the current revision number.
	 * 
	 * @return Current revision of the document.
	 */
	public int getRevision() {

		// Falls back to "0" when the property is absent. A stored value that is not an integer
		// makes this throw NumberFormatException.
		return Integer.valueOf(properties.getProperty(PROPERTY_REVISION, "0"));
	}

	/** Sets a revision number for the document.
	 * 
	 * @param revision Revision number to be associated with this document.
	 */
	public void setRevision(int revision) {

		// In ignore mode, a revision read from a file does not mark the document modified.
		// setProperty then fires no property event and leaves the changed flag alone.
		if (!this.ignoreChanges) {
			this.modified = true;
		}

		setProperty(PROPERTY_REVISION, Integer.toString(revision));

	}

	/** Returns the document name.
	 *  
	 * @return Document name.
	 */
	public String getName() {

		return getProperty(PROPERTY_NAME);
	}

	/** Sets a document name.
	 * 
	 * @param name Document name.
	 */
	public void setName(String name) {

		setProperty(PROPERTY_NAME, name);
	}

	/** Returns a map of document properties.
	 * 
	 * @return Map of document properties.
	 */
	public Map<Object, Object> getProperties() {

		// This is the live property table, not a copy. Edits made through it fire no events and do
		// not mark the document changed.
		return this.properties;
	}

	/** Returns the property value of a given property name.
	 * 
	 * @param key Property name.
	 * @return Property value; a null is returned if no such property exists.
	 */
	public String getProperty(String key) {

		return properties.getProperty(key);
	}

	/** Sets the given property with a new value. If the property does not exist, a new property will be added to the 
	 *  document properties. 
	 *  <br></br><br></br>
	 *  Setting the property value will fire a property change event and set the changed flag to true on the document.
	 *  
	 * @param key Name of the property.
	 * @param value Property value.
	 */
	public void setProperty(String key, String value) {

		// Captured before overwriting so the event carries the previous value, which is null for a
		// new key.
		String lOldValue = properties.getProperty(key);

		properties.setProperty(key, value);

		// Listeners are called directly, so the event fires even when the new value equals the old
		// one. Property listeners run before the changed flag is set and before change listeners
		// are notified.
		this.firePropertyChangeEvent(new PropertyChangeEvent(this, key, lOldValue, value));
		setChanged(true);
	}

	/** Adds a change listener to be notified about modifications to this document.
	 * 
	 * @param l Change listener to be added to document's change listeners.
	 */
	public void addChangeListener(ChangeListener l) {

		changeListeners.add(l);
	}

	/** Removes a change listener that is currently registered for the document.
	 * 
	 * @param l Change listener to be removed from document's change listeners.
	 */
	public void removeChangeListener(ChangeListener l) {

		changeListeners.remove(l);
	}

	/** Fires a change event, informing all change listeners about changes made to this document.
	 * 
	 * @param e Event to be used during firing.
	 */
	protected void fireChangeEvent(ChangeEvent e) {

		// Iterates the live list, so a listener must not add or remove change listeners from
		// within stateChanged.
		for (ChangeListener l : changeListeners) {
			l.stateChanged(e);
		}
	}

	/** Adds a property change listener to be notified about modifications to this document.
	 * 
	 * @param l Property change listener to be added to document's property change listeners.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {

		propertyChangeListeners.add(l);
	}

	/** Removes a property change listener that is currently registered for the document.
	 * 
	 * @param l Property change listener to be removed from document's property change listeners.
	 */
	public void removePropertyChangeListener(PropertyChangeListener l) {

		propertyChangeListeners.remove(l);
	}

	/** Fires a property change event, informing all property change listeners about property changes made to this document.
	 * 
	 * @param e Event to be used during firing.
	 */
	protected void firePropertyChangeEvent(PropertyChangeEvent e) {

		// Suppressed in ignore mode. That is why loading a file through setProperty notifies
		// nobody.
		if (!ignoreChanges) {
			for (PropertyChangeListener l : propertyChangeListeners) {
				l.propertyChange(e);
			}
		}
	}

}
