/*
 * Carries one document-manager notification: a numeric kind code, the affected document and, for
 * update notifications, an action key and a progress value. The three-argument constructor sets
 * the action to null and the progress to the indeterminate marker, so such events report true from
 * isUpdateStateIndeterminated.
 */
package com.zalnerex.mdi.event;

import com.zalnerex.mdi.AbstractDocument;

import java.util.EventObject;

/**
 * Событие менеджера документов.
 */
public class DocumentManagerEvent extends EventObject {
    /**
     * Kind codes kept in id and returned by getId.
     */
    public static final int DOCUMENT_OPENED = 1;
    public static final int DOCUMENT_CLOSED = 2;
    public static final int DOCUMENT_SELECTED = 3;
    public static final int DOCUMENT_DESELECTED = 4;
    public static final int DOCUMENT_UPDATE = 5;
    public static final int DOCUMENT_CHANGED = 6;
    
    /**
     * Keys that can be passed as updateAction to name the operation being reported.
     */
    public static final String UPDATE_ACTION_OPEN = "document.open";
    public static final String UPDATE_ACTION_SAVE = "document.save";
    /**
     * Marks progress as unknown; only a value exactly equal to -1f is treated as indeterminate.
     */
    public static final float UPDATE_INDETERMINATE = -1f;
    
    private final int id;
    private final AbstractDocument document;
    private final String updateAction;
    private final float updateState;
    
    public DocumentManagerEvent(Object source, int id, 
            AbstractDocument document, String updateAction, float updateState) {
        super(source);
        this.id = id;
        this.document = document;
        this.updateAction = updateAction;
        this.updateState = updateState;
    }
    public DocumentManagerEvent(Object source, int id,  AbstractDocument document) {
        this(source, id, document, null, UPDATE_INDETERMINATE);
    }

    public int getId() {
        return id;
    }

    public AbstractDocument getDocument() {
        return document;
    }

    public String getUpdateAction() {
        return updateAction;
    }

    public float getUpdateState() {
        return updateState;
    }
    public boolean isUpdateStateIndeterminated(){
        return updateState == UPDATE_INDETERMINATE;
    }
    
    
    
}
