package com.zalnerex.mdi;

import java.util.ArrayList;
import java.util.List;

/** Concrete Single Document Manager implementation.
 * 
 *
 */
public class SingleDocumentManager <T extends AbstractDocument> extends AbstractDocumentManager <T> {

    protected T document = null;
    
    /** Creates an instance of SingleDocumentManager.
	 * 
     * @param nativeFileType File type that represents native file format of this document manager.
     * @param supportedFileTypes File types that extend the native file format of this document manager.
	 */
    public SingleDocumentManager(FileType nativeFileType, FileType[] supportedFileTypes) {

    	super(nativeFileType, supportedFileTypes);
    }
    
    /** Returns currently selected document.
     * 
     * @return Reference to currently selected document.
     */
    @Override
    public T getSelectedDocument() {

    	return document;
    }
    
    /** Sets a document as the selected document.
     * 
     * @param document Document to be set as selected.
     */
    @Override
    public void setSelectedDocument(T document) {

    	// Fired even when the same document is selected again. Passing null only deselects.
    	if (this.document != null) fireDocumentDeselectedEvent(this.document);
    	
    	this.document = document;
    	
    	if (this.document != null)
    		fireDocumentSelectedEvent(this.document);
    }
    
    /** Returns true, if the document manager supports multiple documents. Single document managers have little
     *  difference to multiple document managers, however even though they are supported by the class structure,
     *  it is more prudent for a single document application to have no dependency on the AbstractDocumentManager
     *  (or even the AbstractDocument) class.
     *
     * @return True, if the document manager supports multiple document mode.
     */
    @Override
    public boolean isMultipleDocumentManager() {

        return false;
    }

	@Override
	public void documentAdd(T document) {

		// Replaces any held document without a closed event for it.
		this.document = document;
	}

	@Override
	public void documentRemove(T document) {

		// Clears the held document whatever the argument is, and leaves the selection empty.
		this.document = null;
	}

    /** {@inheritDoc} */
    @Override
    public List<T> listDocuments() {

        // Holds at most one element, and is empty when no document is held.
        ArrayList<T> l_list = new ArrayList<T>();

        if (document != null) l_list.add(document);

        return l_list;
    }
}
