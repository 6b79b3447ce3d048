package com.zalnerex.mdi.event;

import java.util.EventListener;

/**
 * Слушатель событий менеджера документов.
 */
public interface DocumentManagerListener extends EventListener {
    /** Документ открыт */
    void documentOpened(DocumentManagerEvent event);
    /** Документ закрыт */
    void documentClosed(DocumentManagerEvent event);
    /** Документ выбран в качестве активного */
    void documentSelected(DocumentManagerEvent event);
    /** Документ потерял статус активного */
    void documentDeselected(DocumentManagerEvent event);
    /** Документ находится в состоянии обновления (открытие, сохранение) */
    void documentUpdate(DocumentManagerEvent event);
    /** Документ был изменен */
    void documentChanged(DocumentManagerEvent event);
}
