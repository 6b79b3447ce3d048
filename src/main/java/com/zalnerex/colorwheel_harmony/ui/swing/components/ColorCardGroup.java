/*
 * Tracks one selected JxColorCard by its index in the group and reports changes to ItemListeners.
 * add registers the group as each card's action listener, so a card click reaches actionPerformed.
 * That method clears the old card's selected flag, moves selectedIndex (firing DESELECTED and then
 * SELECTED), and marks the clicked card. selectedIndex is -1 when nothing is selected.
 */
package com.zalnerex.colorwheel_harmony.ui.swing.components;

import java.awt.ItemSelectable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;

public class ColorCardGroup implements ActionListener, ItemSelectable {

    protected final ArrayList<JxColorCard> colorCards;
    protected final ArrayList<ItemListener> itemListeners;
    private int selectedIndex;

    public ColorCardGroup() {
        colorCards = new ArrayList<>();
        itemListeners = new ArrayList<ItemListener>();
        selectedIndex = -1; // Nothing is selected at this moment
    }

    /**
     * Only indexes at or above the card count are rejected. A negative index clears the selection
     * and fires no SELECTED event, and setting the current index again fires nothing. This method
     * fires events but never changes a card's selected flag.
     */
    public void setSelectedIndex(int index) {

        if (index >= colorCards.size())
            throw new RuntimeException("Index is out of bounds.");

        if (selectedIndex != index) {

            // Deselect "selectedIndex"
            if (selectedIndex != -1) {
                ItemEvent e = new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, colorCards.get(selectedIndex),
                        ItemEvent.DESELECTED);
                fireItemStateChanged(e);
            }

            // Set new value
            selectedIndex = index;

            // Select "selectedIndex"
            if (index >= 0) {
                ItemEvent e = new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED,  colorCards.get(selectedIndex), ItemEvent.SELECTED);
                fireItemStateChanged(e);
            }

        }

    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void add(JxColorCard cs) {
        colorCards.add(cs);
        cs.addActionListener(this);

    }

    public void remove(JxColorCard cs) {
        // Keeps selectedIndex on the same card after removal: removing the selected card clears
        // the selection, and removing an earlier card shifts the index down (selected 3, removed
        // 1, gives 2).
        int index = colorCards.indexOf(cs);
        if (index >= 0 && index == selectedIndex)
            clearSelection();
        else if (index >= 0 && index < selectedIndex)
            selectedIndex--;
        colorCards.remove(cs);
        cs.removeActionListener(this);
    }

    public int getSampleCount() {
        return colorCards.size();
    }

    public void clearSelection() {
        // The card's flag is cleared here because setSelectedIndex only fires events.
        if (selectedIndex >= 0)
            colorCards.get(selectedIndex).setSelected(false);
        setSelectedIndex(-1);
    }

    @Override
    public void actionPerformed(ActionEvent e) {


        // Deselect old selection
        if (selectedIndex >= 0) {
            JxColorCard l_sample = colorCards.get(selectedIndex);
            l_sample.setSelected(false);
        }

        // Get object that originated the action
        JxColorCard l_sample = (JxColorCard) e.getSource();
        // A source that is not in the group gives index -1, which clears the selection while that
        // card is still marked selected below.
        setSelectedIndex(colorCards.indexOf(l_sample));

        // Select event originator
        l_sample.setSelected(true);


    }

    protected void fireItemStateChanged(ItemEvent event) {
        for (ItemListener l : itemListeners)
            l.itemStateChanged(event);
    }

    @Override
    public Object[] getSelectedObjects() {
        // Returns null rather than an empty array when nothing is selected.
        Object[] l_selection = null;

        if (selectedIndex >= 0) {
            l_selection = new Object[1];
            l_selection[0] = colorCards.get(selectedIndex);
        }

        return l_selection;
    }

    @Override
    public void addItemListener(ItemListener l) {
        itemListeners.add(l);
    }

    @Override
    public void removeItemListener(ItemListener l) {
        itemListeners.remove(l);
    }

}
