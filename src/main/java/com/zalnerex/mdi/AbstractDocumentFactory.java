package com.zalnerex.mdi;

/** Factory Interface for document-specific document factories. It has to be implemented by a 
 *  document-specific document factory instance passed to a AbstractDocumentManager instance.
 * 
 */
public interface AbstractDocumentFactory<T extends AbstractDocument> {

    /** Creates a new document instance for the given file format. */
    public T createDocument (FileFormat format);
    
}
