package com.zalnerex.mdi;

/**
 * This factory generates view components for a document. If a new document is
 * added to the DocumentManager the createView-function is called. If a
 * document is removed the view object can be disposed. 
 */
public interface DocumentViewFactory<T extends AbstractDocument> {

    DocumentView<T> createView(final T document);

    /**
     * Receives the view createView made when its document is removed from a manager.
     */
    void dispose(final Object view);
}
