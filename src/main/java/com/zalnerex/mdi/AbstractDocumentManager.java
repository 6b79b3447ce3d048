package com.zalnerex.mdi;

import com.zalnerex.mdi.event.DocumentManagerEvent;
import com.zalnerex.mdi.event.DocumentManagerListener;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.MessageFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/** Abstract document manager base class.
 *
 *
 */
public abstract class AbstractDocumentManager <T extends AbstractDocument> {

    /**
     * {0} receives the absolute path of the rejected file.
     */
    private static final String MSG_INCOMPATIBLE_FILE
            = "File {0} is of unsupported type.";
    
    /** Default buffer size constant. */
    private static final int DEFAULT_BUFFER_SIZE = 1024;

    /** Factory object used for creating documents that this document manager manages. */
    private AbstractDocumentFactory<T> documentFactory;

    /** Factory object used for creating document views for the documents that this document manager manages. */
    private DocumentViewFactory<T> viewFactory;

    /** Map of document views associated with each managed document. */
    private final Map<AbstractDocument, DocumentView> viewMap;

    /** List of document manager listeners listening for changes in the set of managed documents. */
    private final ArrayList<DocumentManagerListener> documentManagerListeners;

    /** Default document change listener assigned to every document managed by the document manager. */
    private final DefaultDocumentChangeListener documentChangeListener;
    
    /** Document I/O object. It can be overwritten with a subclassed DocumentIO instance. */
    private DocumentIO documentIO;

    /** File type representing the native file format of this document manager. */
    private final FileType nativeFileType;

    /** List of supported file types that this document manager supports or recognizes. */
    private final ArrayList<FileType> supportedFileTypes;


    /** Creates an instance of AbstractDocumentManager. The file types passed into this document manager should not
     *  be used for other document managers.
     *
     * @param nativeFileType File type that represents native file format of this document manager.
     * @param supportedFileTypes File types that extend the native file format of this document manager.
     */
    protected AbstractDocumentManager(FileType nativeFileType, FileType[] supportedFileTypes) {

        this.nativeFileType = nativeFileType;
        // Copied into a list the manager owns, so later changes to the caller's array have no
        // effect. A null array means no extra types.
        this.supportedFileTypes = new ArrayList<FileType>();

        if (supportedFileTypes != null) {
            this.supportedFileTypes.addAll(Arrays.asList(supportedFileTypes));
        }

        this.documentManagerListeners = new ArrayList<DocumentManagerListener>();
        this.documentChangeListener = new DefaultDocumentChangeListener();
        this.documentFactory = null;
        this.viewFactory = null;
        this.viewMap = new HashMap<AbstractDocument, DocumentView>();
        this.documentIO = new DocumentIO();

    }

    /** Returns the native file type of this document manager.
     *
     * @return Native file type of this document manager.
     */
    public FileType getNativeFileType() {

        return nativeFileType;
    }

    /** Returns array of file types recognized by this document manager.
     *
     * @return Array of file types supported by this document manager.
     */
    public FileType[] getSupportedFileTypes() {

        // The native type always takes index 0, followed by the supported types in construction
        // order. For example, two supported types give an array of length 3.
        FileType[] lFileTypes = new FileType[1 + supportedFileTypes.size()];

        // add the native file type to the array
        int lIndex = 1;
        lFileTypes[0] = nativeFileType;

        // add supported file types to the array
        for (FileType ft: supportedFileTypes) {
            lFileTypes[lIndex++] = ft;
        }

        return lFileTypes;
    }

    /** Sets a new DocumentIO instance for this document manager. By default an instance of DocumentIO is already
     *  set as this manager's Document I/O object. However you may want to use your own Document I/O class. To do so
     *  implement your own DocumentIO class, extending the default DocumentIO class, and call setDocumentIO on your
     *  document manager instance. <br></br><br></br>
     *  Note: the constructor automatically instantiates a DocumentIO object and assigns it to the documentIO property.
     *
     * @param documentIO DocumentIO instance associated with this document manager.
     */
    public void setDocumentIO(DocumentIO documentIO) {

        this.documentIO = documentIO;
    }

    /** Assings a document factory to the document manager. If the factory is null, fileNew, and fileOpen methods
     *  will throw a NullPointerException.
     *
     * @param factory Document factory to be set on this document manager.
     */
    public void setDocumentFactory(AbstractDocumentFactory<T> factory) {

        this.documentFactory = factory;
    }

    /** Returns the document factory employed by the document manager.
     *
     * @return Document factory employed by the document manager.
     */
    public AbstractDocumentFactory<T> getDocumentFactory() {

        return this.documentFactory;
    }

    /** Assigns view factory to the document manager. If the factory is null, document views will not be created
     *  during file operations.
     *
     * @param factory View factory to be set on this document manager.
     */
    public void setViewFactory(DocumentViewFactory<T> factory) {

        this.viewFactory = factory;
    }

    /** Creates a new document based on the FileFormat passed in as an argument. Creating the document is done indirectly
     *  with the help of the document factory set on this document manager (see {@link #setDocumentFactory(AbstractDocumentFactory)}.
     *
     * @param format Format of the document being created.
     * @return Newly created document.
     */
    protected T createDocument(FileFormat format) {

        // Throws NullPointerException when no document factory has been set.
        return this.documentFactory.createDocument(format);
    }

    /** Returns true, if the document manager supports multiple documents. Single document managers have little
     *  difference to multiple document managers, however even though they are supported by the class structure,
     *  it is more prudent for a single document application to have no dependency on the AbstractDocumentManager
     *  (or even the AbstractDocument) class.
     *
     * @return True, if the document manager supports multiple document mode.
     */
    public abstract boolean isMultipleDocumentManager();

    /** Returns the currently selected document managed by the document manager.
     *
     * @return Currently selected document.
     */
    public abstract T getSelectedDocument();

    /** Assigns a document as the currently selected document.
     *
     * @param document Document to be set as the selected document.
     */
    public abstract void setSelectedDocument(T document);

    /** Creates a new document with default document file format.
     *
     * @return Newly created document.
     */
    public T fileNew() {

        // The native type must hold at least one format; get(0) throws on an empty type. The
        // factory's choice of format is overridden by the explicit setFileFormat below.
        FileFormat lFormat = nativeFileType.getNativeFileFormat();
        T lDocument = this.createDocument(lFormat);
        lDocument.setFileFormat(lFormat);

        return lDocument;
    }

    /** Returns the file type of the file passed into the method argument.
     *
     * @param file File whose file type to be returned.
     * @return File type of the file.
     */
    public FileType getFileType(File file) {

        // The native type is checked first, then supported types in order. The first compatible
        // type wins, and null means no type matched.
        if (nativeFileType.isCompatible(file)) {

            return nativeFileType;

        } else {

            for (FileType fileType: supportedFileTypes){
                if (fileType.isCompatible(file)) return fileType;
            }

        }
        return null;
    }

    /** Opens a document based on a given file. If a document to be populated is not provided, a new document
     *  is created based on the file extension. If the document is of unsupported file type, a RuntimeException
     *  is thrown.
     *
     * @param file File to be opened.
     * @param document Document to be populated; can be null.
     * @param readOnly A boolean value indicating whether the document should be opened in readOnly mode; it is not
     *                 applied to the document.
     * @return Document based on the file passed in an argument.
     */
    public T fileOpen(File file, T document, boolean readOnly) throws IOException, ParseException {

        FileType l_fileType = getFileType(file);

        if (l_fileType == null) {
            // Thrown before any document is created or touched.
            throw new RuntimeException(MessageFormat.format(MSG_INCOMPATIBLE_FILE, file.getAbsolutePath()));
        }
        
        // read the supplied file into a document

        // get the compatible FileFormat
        FileFormat l_fileFormat = l_fileType.getFileFormat(file);

        // create document from factory if document is not defined
        T l_document = (document != null) ? document : createDocument(l_fileFormat);

        // Reading is treated as a single load, not as edits. It leaves the changed and modified
        // flags and the revision as they were, and fires no property events.
        l_document.setIgnoreChanges(true);

        try {
            // open a file input stream and read the file into a document instance
            try (InputStream lStream = new FileInputStream(file)) {
                documentIO.read(lStream, l_fileFormat, l_document);
            }

            // associate the file with the document
            l_document.setFile(file);
            // setFile and setFileFormat do not go through setChanged, so these run safely in either
            // mode. They run only after a successful read.
            l_document.setFileFormat(l_fileFormat);
        } finally {
            // Re-enabled only after reading finishes. From here on, edits mark the document changed.
            l_document.setIgnoreChanges(false);
        }

        return l_document;
    }

    /** Saves a document to a file.
     *
     * @param document Document to be saved to a file.
     * @param file File to which to save the document.
     * @param fileFormat Format of the file that will be saved. If null, the document's default fileFormat will be used.
     */
    public void fileSave(T document, File file, FileFormat fileFormat) throws IOException {

        // write the document to file according to the file's extension

        // create a new byte array output stream
        ByteArrayOutputStream lBos = new ByteArrayOutputStream();

        // create a new byte array to store read bytes
        byte[] lBuffer = new byte[DEFAULT_BUFFER_SIZE];
        int lCount;

        // set a file format. If the parameter is set, this file format will be used to save the document rather than
        // the document's default file format. If the parameter is null, the document's default format should be used.
        FileFormat l_fileFormat = (fileFormat != null) ? fileFormat : document.getFileFormat();

        // write document contents to the output stream
        documentIO.write(document, lBos, l_fileFormat);

        // set the file format parameter as the document's file format if it is not null.
        if (fileFormat != null) {
			// The document takes the new format only after it was written successfully. This does
			// not clear the changed flag.
			document.setFileFormat(fileFormat);
		}

        // create input stream based on the output stream
        ByteArrayInputStream lBis = new ByteArrayInputStream(lBos.toByteArray());

        // write to the file from input stream
        // Copies the buffered bytes to the file in chunks of up to 1024 bytes; read returns -1
        // once the in-memory data is exhausted.
        try (OutputStream lOs = new FileOutputStream(file)) {
            while (true) {

                lCount = lBis.read(lBuffer, 0, DEFAULT_BUFFER_SIZE);

                if (lCount == -1) { break; } 
                else {
                    lOs.write(lBuffer, 0, lCount);
                }
            }
        }
    }

    /** Adds and opens a document. This method takes in a new document, adds it to the list of documents managed by the
     *  document manager. Firing of DOCUMENT_OPENED event occurs from here.
     *
     * @param document Document to be added to this document manager.
     */
    public void add(T document) {

        // add the document passed to the method to the list of managed documents
        this.documentAdd(document);

        // Without a view factory, the document is managed with no view and gets no view map entry.
        if (viewFactory != null) {

            // create a new DocumentView object for this document
            DocumentView lView = this.viewFactory.createView(document);

            // assign the view a document
            lView.setDocument(document);

            // put the view in the view map associated with this document
            this.viewMap.put(document, lView);

        }

        // fire a DOCUMENT_OPENED event
        this.fireDocumentOpenedEvent(document);


        // add a document change listener
        // a default document change listener will let the document manager know of changes to the document
        document.addChangeListener(documentChangeListener);

    }

    /** Removes a document from the list of managed documents. This will also free the list of associated
     *  DocumentView objects and fire a document closed event.
     *
     * @param document Document to be removed from list of documents managed by by the document manager.
     */
    public void remove(T document) {

        // Removed from the managed set before the view is disposed and before the closed event is
        // sent.
        this.documentRemove(document);

        // dispose the view
        if (viewFactory != null) {

            // dispose the view object
            DocumentView lView = this.viewMap.get(document);
            // The view is disposed and dropped from the map only while a view factory is set.
            if (lView != null) {
                this.viewFactory.dispose(this.viewMap.get(document));
                this.viewMap.remove(document);
            }

        }

        // remove a document change listener
        document.removeChangeListener(documentChangeListener);

        // fire a document closed event
        this.fireDocumentClosedEvent(document);

    }

    /** Returns a list of documents managed by the document manager.
     *
     * @return List of managed documents.
     */
    public abstract List<T> listDocuments();

    /** Adds a document to the list of documents managed by the document manager. 
     *
     * @param document Document to be added to the set of documents managed by the document manager.
     */
    protected abstract void documentAdd(T document);

    /** Removes a given document from the list of documents managed by the document manager.
     *
     * @param document Document to be removed from the set of documents managed by the document manager.
     */
    protected abstract void documentRemove(T document);

    /** Returns true, if at least one document managed by this document manager that has changed from previous state.
     *
     * @return True, if at least one document changed from previous state.
     */
    public boolean hasChangedDocuments() {

        // Each manager's listDocuments returns a fresh list, so iterating here is unaffected by
        // adds or removes.
        List<T> lDocuments = listDocuments();

        for (T d: lDocuments) {
            if (d.isChanged()) return true;
        }

        return false;
    }

    /** Adds a new document manager listener.
     *
     * @param listener Listener to be added to this document manager.
     */
    public void addDocumentListener(DocumentManagerListener listener) {

        documentManagerListeners.add(listener);
    }

    /** Removes a document manager listener.
     *
     * @param listener Listener to be removed from this document manager.
     */
    public void removeDocumentListener(DocumentManagerListener listener) {

        documentManagerListeners.remove(listener);
    }

    /** Removes all document listeners. */
    public void removeAllDocumentListeners() {

        documentManagerListeners.clear();
    }

    /** Creates and fires a document opened event.
     *
     * @param document Document associated with the opened event.
     */
    protected void fireDocumentOpenedEvent(AbstractDocument document) {

        fireDocumentEvent(new DocumentManagerEvent(this, DocumentManagerEvent.DOCUMENT_OPENED, document));
    }

    /** Creates and fires a document closed event.
     *
     * @param document Document associated with the closed event.
     */
    protected void fireDocumentClosedEvent(AbstractDocument document) {

        fireDocumentEvent(new DocumentManagerEvent(this, DocumentManagerEvent.DOCUMENT_CLOSED, document));
    }

    /** Creates and fires a document selected event.
     *
     * @param document Document associated with the selected event.
     */
    protected void fireDocumentSelectedEvent(AbstractDocument document) {

        fireDocumentEvent(new DocumentManagerEvent(this, DocumentManagerEvent.DOCUMENT_SELECTED, document));
    }

    /** Creates and fires a document deselected event.
     *
     * @param document Document associated with the deselected event.
     */
    protected void fireDocumentDeselectedEvent(AbstractDocument document) {

        fireDocumentEvent(new DocumentManagerEvent(this, DocumentManagerEvent.DOCUMENT_DESELECTED, document));
    }

    /** Creates and fires a document update event. Update events should be fired by long-running operations, such
     *  as file open and save operations, to notify of the progress of the update.
     *
     * @param document Document associated with the update event.
     * @param updateAction String describing the update action.
     * @param updateState Float describing the update state, between 0 and 1.
     */
    protected void fireDocumentUpdateEvent(AbstractDocument document, String updateAction, float updateState) {

        fireDocumentEvent(new DocumentManagerEvent(this, DocumentManagerEvent.DOCUMENT_UPDATE, document, updateAction, updateState));
    }


    /** Creates and fires a document changed event.
     *
     * @param document Document that changed.
     */
    protected void fireDocumentChangedEvent(AbstractDocument document) {

        fireDocumentEvent(new DocumentManagerEvent(this, DocumentManagerEvent.DOCUMENT_CHANGED, document));
    }

    /** Fires a document-related event.
     *
     * @param event Event to be fired.
     */
    protected void fireDocumentEvent(DocumentManagerEvent event) {

        switch (event.getId()) {

        case DocumentManagerEvent.DOCUMENT_OPENED:
            for (DocumentManagerListener l: documentManagerListeners) {
                l.documentOpened(event);
            }
            break;

        case DocumentManagerEvent.DOCUMENT_CLOSED:
            for (DocumentManagerListener l: documentManagerListeners) {
                l.documentClosed(event);
            }
            break;

        case DocumentManagerEvent.DOCUMENT_SELECTED:
            for (DocumentManagerListener l: documentManagerListeners) {
                l.documentSelected(event);
            }
            break;

        case DocumentManagerEvent.DOCUMENT_DESELECTED:
            for (DocumentManagerListener l: documentManagerListeners) {
                l.documentDeselected(event);
            }
            break;
            
        case DocumentManagerEvent.DOCUMENT_UPDATE:
            for (DocumentManagerListener l: documentManagerListeners) {
                l.documentUpdate(event);
            }
            break;

        case DocumentManagerEvent.DOCUMENT_CHANGED:
            for (DocumentManagerListener l: documentManagerListeners) {
                l.documentChanged(event);
            }
            break;
            
        // Any other id reaches no listener.
        default:
            break;
        }
    }

    /** Default document change listener. This change listener is attached to the documents that have been
     *  added to the document manager instance.
     */
    private class DefaultDocumentChangeListener implements ChangeListener {

        @Override
        public void stateChanged(ChangeEvent e) {

            // Relies on the event source being the document. This holds for the document's own
            // defaultChangeEvent, but a ChangeEvent with any other source fails the cast.
            fireDocumentChangedEvent((AbstractDocument) e.getSource());
        }

    }

}
