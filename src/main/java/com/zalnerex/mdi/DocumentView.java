package com.zalnerex.mdi;

/**
 * A document specific view part of an MVC pattern. This view reacts on
 * particular document events. Every document view class has to implement this 
 * interface.
 */
public interface DocumentView<T extends AbstractDocument> {
    
    /**
     * Sets the document with all data. Thereby, the current document data 
     * have to reset, i.e. remove all document listeners.
     * 
     * @param document the document set in the view.
     */
    void setDocument(final T document);
    
}
