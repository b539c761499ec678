/*
 * Table model that shows each DistributionEntry of a list as a row with name, number and status
 * columns. It observes the list and, on each notification, fires a full data change and repaints
 * the given parent component. Only name and number can be edited.
 */
package ch.galmevex.mclient.distribution;

import java.util.Observable;
import java.util.Observer;

import javax.swing.JComponent;
import javax.swing.table.AbstractTableModel;

public class ListDataModel extends AbstractTableModel implements Observer
{
	
	DistributionList list;

	JComponent parentComponent;
	
	
	/**
	* @param dl the distribution list
	* @param parentComponent the component to be repainted on update
	 * @element-type DistributionList
	 */
	public ListDataModel(DistributionList dl, JComponent parentComponent)
	{
		list = dl;
		this.parentComponent = parentComponent;
		dl.addObserver(this);
	}

	public int getColumnCount()
	{
		return 3;
	}

	public int getRowCount()
	{
		return list.size();
	}

	public Object getValueAt(int rowIndex, int columnIndex)
	{
		DistributionEntry de = list.getEntry(rowIndex);
		if (de==null)
			return "Error";
		
		switch (columnIndex)
			{
				case 0:
					return de.getName();
				case 1:
					return de.getNumber();
				case 2:
					return de.getStatus();
				default:
					// Column indices above 2 never come from this model, because getColumnCount
					// returns 3.
					return "Error";
			}
	}
	
	public void setValueAt(Object value, int row, int col)
	{
		if (value == null)
		{
			// A null edit is stored as an empty string.
			value = "";
		}
		
		DistributionEntry de = list.getEntry(row);
		if (de==null)
			return;
		
		// Column 2, status, is read-only per isCellEditable, so no case handles it. The setters
		// only mark the entry changed and notify no observer.
		switch (col)
			{
				case 0:
					de.setName(value.toString());
					break;
				case 1:
					de.setNumber(value.toString());
					break;
			}
	}
	
	public boolean isCellEditable(int row, int col)
	{
		switch(col)
			{
				case 0:
					return true;
				case 1:
					return true;
				case 2:
					return false;
				default:
					return false;
			}
	}
	
	public String getColumnName(int col)
	{
		switch (col)
			{
				case 0:
					return "Name";
				case 1:
					return "Number";
				case 2:
					return "Status";
				default:
					return "-";
			}
	}
	
	public void update(Observable o, Object arg)
	{
		fireTableDataChanged();
		// The parent may be null, and then only the table event is fired.
		if (parentComponent !=null)
			parentComponent.repaint();
	}
}
