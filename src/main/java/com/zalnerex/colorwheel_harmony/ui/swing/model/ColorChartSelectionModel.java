/*
 * Backs a Swing combo box with the entries of one color chart, tracks the selected entry and
 * notifies registered list listeners. The entry list is filled once in the constructor and the
 * code shown never changes it, so selection is the only thing that fires events. A selection
 * change is reported as a contents-changed event with indices -1, -1, which Swing treats as a
 * change of the selected item and not of the elements.
 */
package com.zalnerex.colorwheel_harmony.ui.swing.model;

import com.zalnerex.color_chart.ColorChart;
import com.zalnerex.color_chart.ColorChartEntry;

import java.util.ArrayList;

import javax.swing.ComboBoxModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

public class  ColorChartSelectionModel implements ComboBoxModel
{
	private final ColorChart colorChart;
	private final ArrayList<ColorChartEntry> entries;
	private ColorChartEntry selectedEntry;
	private final ArrayList<ListDataListener> listDataListeners;
	
	/**
	 * With no chart, the chart stays null and the list stays empty, so getSize returns 0.
	 */
	public ColorChartSelectionModel()
	{
		listDataListeners = new ArrayList<>();
		entries = new ArrayList<>();
		selectedEntry = null;
		colorChart = null;
	}
	
	public ColorChartSelectionModel(ColorChart colorChart)
	{
		listDataListeners = new ArrayList<>();
		entries = new ArrayList<>();
		selectedEntry = null;
		this.colorChart = colorChart;
		// Entry references are copied into this model's own list, so getSize and getElementAt
		// never go back to the chart after construction.
		if (colorChart != null)
			entries.addAll(this.colorChart.entries());
	}

	public ColorChart getColorChart()
	{
		return colorChart;
	}

	@Override
	public int getSize()
	{
		return entries.size();
	}

	@Override
	public Object getElementAt(int index)
	{
		// The index is not checked here; ArrayList.get throws IndexOutOfBoundsException for any
		// index outside 0 to size-1.
		return entries.get(index);
	}

	@Override
	public void setSelectedItem(Object anItem)
	{
		// Passing null clears the selection; any non-null item that is not a ColorChartEntry makes
		// the cast throw ClassCastException.
		selectedEntry = (ColorChartEntry)anItem;
		fireContentsChanged(-1, -1);
	}

	@Override
	public Object getSelectedItem()
	{
		return selectedEntry;
	}

	@Override
	public void addListDataListener(ListDataListener l)
	{
		// A listener added twice is stored twice and notified twice; remove drops only one of
		// those occurrences.
		listDataListeners.add(l);
	}

	@Override
	public void removeListDataListener(ListDataListener l)
	{
		listDataListeners.remove(l);
	}

	protected void fireContentsChanged(int index0, int index1)
	{
		ListDataEvent l_event = new ListDataEvent(this, ListDataEvent.CONTENTS_CHANGED, index0, index1);
		// Listeners are called in the order they were added, on the caller's thread, all with the
		// same event object.
		for (ListDataListener l : listDataListeners)
			l.contentsChanged(l_event);
	}

	protected void fireIntervalAdded(int index0, int index1)
	{
		ListDataEvent l_event = new ListDataEvent(this, ListDataEvent.INTERVAL_ADDED, index0, index1);
		for (ListDataListener l : listDataListeners)
			l.intervalAdded(l_event);
	}

	protected void fireIntervalRemoved(int index0, int index1)
	{
		ListDataEvent l_event = new ListDataEvent(this, ListDataEvent.INTERVAL_REMOVED, index0, index1);
		for (ListDataListener l : listDataListeners)
			l.intervalRemoved(l_event);
	}
}
