package com.zalnerex.mdi;

import java.util.ArrayList;
import java.util.List;

/** Concrete Multiple Document Manager implementation.
 * 
 *
 */
public class MultipleDocumentManager <T extends AbstractDocument> extends AbstractDocumentManager <T> {

    protected final ArrayList<T> documentList = new ArrayList<T>();
    
    private int selectedIndex;
    
    /** Creates an instance of MultipleDocumentManager.
	 * 
     * @param nativeFileType File type that represents native file format of this document manager. 
     * @param supportedFileTypes File types that extend the native file format of this document manager. 
	 */
    public MultipleDocumentManager(FileType nativeFileType, FileType[] supportedFileTypes) {

        super(nativeFileType, supportedFileTypes);

        // -1 means no document is selected.
        selectedIndex = -1;
    }
    
    /** Returns true, if the document manager supports multiple documents. Single document managers have little
     *  difference to multiple document managers, however even though they are supported by the class structure,
     *  it is more prudent for a single document application to have not dependency on the AbstractDocumentManager
     *  (or even the AbstractDocument) class.
     *
     * @return True, if the document manager supports multiple document mode.
     */
    @Override
    public boolean isMultipleDocumentManager() {

        return true;
    }

    /** Returns the index of the currently selected document.
     * 
     * @return Currently selected document's index.
     */
    public int getSelectedIndex() {

    	return selectedIndex;
    }
    
    /** Returns currently selected document.
     * 
     * @return Reference to currently selected document.
     */
    @Override
    public T getSelectedDocument() {

    	// The index is a position in documentList and is read as it stands; removing documents
    	// keeps it in range.
    	if (selectedIndex >= 0)
    		return documentList.get(selectedIndex);
    	else return null;
    }
    
    /** Sets a document as selected document.
     * 
     * @param document Document to be set as selected.
     */
    @Override
    public void setSelectedDocument(T document) {

    	// Selecting a document the manager does not hold adds it to the list without firing an
    	// opened event.
    	if (!documentList.contains(document)) documentList.add(document);
    	
    	// Unlike SingleDocumentManager, no deselected event is fired for the previous selection.
    	selectedIndex = documentList.indexOf(document);
    	
    	fireDocumentSelectedEvent(document);
    }
    
    @Override
    protected void documentAdd(T document) {

    	// Duplicates are allowed; the same document can be added twice.
    	documentList.add(document);
    }

    @Override
    protected void documentRemove(T document) {
    	
    	// Removes only the first occurrence, compared with equals.
    	int index = documentList.indexOf(document);
    	if (index >= 0) {
    		documentList.remove(index);
    		if (index < selectedIndex) selectedIndex--;
    		else if (index == selectedIndex) selectedIndex = -1;
    	}
    	
    }

    /** {@inheritDoc} */
    @Override
    public List<T> listDocuments() {

        // Returns a copy, so callers may iterate it while documents are added or removed.
        return new ArrayList<T>(documentList);
    }
}
