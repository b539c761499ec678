/*
 * Panel that shows a DistributionList in a JTable and edits it from a toolbar at the bottom. The
 * table reads the list through a ListDataModel, which observes the list. Every toolbar action
 * changes the list first and then calls updateDone, which notifies that model so the table
 * redraws. Saving and loading go through a file chooser whose last folder is kept in Config
 * preferences, and XML or CSV is chosen by a mode constant.
 */
package ch.galmevex.mclient.distribution;

import ch.galmevex.mclient.Config;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Iterator;
import java.util.Observable;
import java.util.Observer;
import java.util.TreeSet;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToolBar;

/**
* A class for managing a DistributionList
*/

public class GraphicalList extends JPanel implements Observer
{

	/**
	 * Format codes passed to saveList and loadList to pick the XML or the CSV reader and writer.
	 */
	static final int MODE_XML=1;
	static final int MODE_CSV=2;
	/**
	 * The list shown and edited here; its table model reads and writes this same object.
	 */
	DistributionList list;
	JTable table;

	/**
	 * Creates a new GraphicalList object.
	 * @element-type DistributionList
	 */
	public GraphicalList(DistributionList list)
	{
		// initComponents must run first, because it sets the BorderLayout that initMyComponents
		// relies on to place the table in the center.
		this.list = list;
		initComponents();
		initMyComponents();
	}

	private void initMyComponents()
	{
		// The model registers itself as an observer of the list, so each updateDone on the list
		// refreshes this table.
		ListDataModel model = new ListDataModel(this.list, this);
		table = new JTable(model);
		JScrollPane jsp = new JScrollPane(table);
		this.add(jsp, BorderLayout.CENTER);
	}

	private void insertEntry()
	{
		// addEntry only marks the list changed; updateDone is what notifies the table model.
		this.list.addEntry(new DistributionEntry());
		list.updateDone();
	}

	private void insertEntry(int idx)
	{
		// An index past the end is clamped by addEntry, so the entry is appended.
		this.list.addEntry(idx, new DistributionEntry());
		list.updateDone();
	}

	private void deleteEntry(int idx) throws IndexOutOfBoundsException
	{
		// Throws IndexOutOfBoundsException for an index outside the list, and then no notification
		// is sent.
		this.list.removeEntry(idx);
		list.updateDone();
	}

	private void saveList(int mode)
	{
		// The chooser opens in the folder from the last save, or in the default folder when the
		// preference is empty.
		JFileChooser chooser = new JFileChooser(Config.getPref("listSaveLocation", ""));
		
		if (JFileChooser.APPROVE_OPTION != chooser.showSaveDialog(this))
		{
			// Cancel pushed
			return;
		}
		
		// save current directory		
		Config.setPref("listSaveLocation", chooser.getCurrentDirectory().toString());
		
		// Get the filename
		// The stream is closed when the try ends, also when the write throws.
		try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(chooser.getSelectedFile()))) {

			// The buttons only pass MODE_XML or MODE_CSV, and any exception from the write is
			// shown in a dialog rather than thrown.
			switch (mode)
			{
			case MODE_XML:
				list.saveXML(bos);
				break;
			case MODE_CSV:
				list.saveCSV(bos);
				break;
			default:
				throw new Exception("Invalid Type, must be XML or CSV");
			}
			}
			catch (Exception e)
			{
				JOptionPane.showMessageDialog(this, "Error while saving: " + e.getMessage(), "Error while saving", JOptionPane.ERROR_MESSAGE);	
			}
	}

	private void loadList(int mode)
	{
		// Load locations are remembered separately from save locations.
		JFileChooser chooser = new JFileChooser(Config.getPref("listLoadLocation", ""));
		
		if (JFileChooser.APPROVE_OPTION != chooser.showOpenDialog(this))
		{
			// Cancel pushed
			return;
		}
		
		// save current directory		
		Config.setPref("listLoadLocation", chooser.getCurrentDirectory().toString());
		
		// Get the filename
		// readXML and readCSV may close the stream already; it is closed again when the try ends,
		// also when the read throws.
		try (BufferedInputStream bis = new BufferedInputStream(new FileInputStream(chooser.getSelectedFile()))) {

			// For XML the whole stream is read and checked before the list is cleared, so a
			// rejected file leaves the list as it was. For CSV the list is cleared first, so an
			// I/O error partway through keeps the entries read so far.
			switch (mode)
			{
			case MODE_XML:
				list.readXML(bis);
				break;
			case MODE_CSV:
				list.readCSV(bis);
				break;
			default:
				throw new Exception("Invalid type, must be either XML or CSV");
			}
			}
			catch (Exception e)
			{
				// Errors, including XML content that fails the check in readXMLData, end up here
				// as a message dialog.
				JOptionPane.showMessageDialog(this, "Error while loading: " + e.getMessage(), "Error while loading", JOptionPane.ERROR_MESSAGE);	
			}
	}

	/**
	 * This method is called from within the constructor to
	 * initialize the form.
	 */
    private void initComponents()//GEN-BEGIN:initComponents
    {
        jToolBar1 = new javax.swing.JToolBar();
        insertButton = new javax.swing.JButton();
        deleteButton = new javax.swing.JButton();
        sortButton = new javax.swing.JButton();
        loadButton = new javax.swing.JButton();
        saveButton = new javax.swing.JButton();
        loadCSVButton = new javax.swing.JButton();
        saveCSVButton = new javax.swing.JButton();

        // BorderLayout puts the toolbar at SOUTH and lets initMyComponents add the table at
        // CENTER.
        setLayout(new java.awt.BorderLayout());

        insertButton.setText("Insert");
        insertButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                insertButtonActionPerformed(evt);
            }
        }
        );

        jToolBar1.add(insertButton);

        deleteButton.setText("Delete");
        deleteButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                deleteButtonActionPerformed(evt);
            }
        }
        );

        jToolBar1.add(deleteButton);

        sortButton.setText("Sort");
        sortButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                sortButtonActionPerformed(evt);
            }
        }
        );

        jToolBar1.add(sortButton);

        loadButton.setText("Load");
        loadButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                loadButtonActionPerformed(evt);
            }
        }
        );

        jToolBar1.add(loadButton);

        saveButton.setText("Save");
        saveButton.setToolTipText("Save");
        saveButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                saveButtonActionPerformed(evt);
            }
        }
        );

        jToolBar1.add(saveButton);

        loadCSVButton.setText("Load CSV");
        loadCSVButton.setToolTipText("Load Comma seperated values");
        loadCSVButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                loadCSVButtonActionPerformed(evt);
            }
        }
        );

        jToolBar1.add(loadCSVButton);

        saveCSVButton.setText("Save CSV");
        saveCSVButton.setToolTipText("Save the list as comma seperated values");
        saveCSVButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                saveCSVButtonActionPerformed(evt);
            }
        }
        );

        jToolBar1.add(saveCSVButton);

        add(jToolBar1, java.awt.BorderLayout.SOUTH);

    }//GEN-END:initComponents

	private void sortButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_sortButtonActionPerformed
	{//GEN-HEADEREND:event_sortButtonActionPerformed

		// sort only marks the list changed; updateDone makes the table show the new order.
		list.sort();
		list.updateDone();

	}//GEN-LAST:event_sortButtonActionPerformed

	private void saveCSVButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_saveCSVButtonActionPerformed
	{//GEN-HEADEREND:event_saveCSVButtonActionPerformed
		saveList(MODE_CSV);
	}//GEN-LAST:event_saveCSVButtonActionPerformed

	private void loadCSVButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_loadCSVButtonActionPerformed
	{//GEN-HEADEREND:event_loadCSVButtonActionPerformed
		loadList(MODE_CSV);
	}//GEN-LAST:event_loadCSVButtonActionPerformed

	private void saveButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_saveButtonActionPerformed
	{//GEN-HEADEREND:event_saveButtonActionPerformed
		saveList(MODE_XML);
	}//GEN-LAST:event_saveButtonActionPerformed

	private void loadButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_loadButtonActionPerformed
	{//GEN-HEADEREND:event_loadButtonActionPerformed
		loadList(MODE_XML);
	}//GEN-LAST:event_loadButtonActionPerformed

	private void deleteButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_deleteButtonActionPerformed
	{//GEN-HEADEREND:event_deleteButtonActionPerformed
		
		// These are view row indices; with no sorter set on the table they match list indices.
		int[] rows = table.getSelectedRows();
		int count = rows.length;

		// use a TreeSet since we need to delete the items in descending numerical order 
		// TreeSet is always ascending
		
		TreeSet reversedRows = new TreeSet();
		
		for (int i=0;i<count;i++)
		{
			// Storing MAX_VALUE minus the row makes the ascending TreeSet return rows from highest
			// to lowest, and repeated rows collapse to one. For example, rows 1 and 3 become
			// MAX_VALUE-1 and MAX_VALUE-3, so row 3 comes first.
			reversedRows.add(new Integer(Integer.MAX_VALUE-rows[i]));
		}
		
		Iterator it = reversedRows.iterator();
		while (it.hasNext())
		{
			Integer reversed = (Integer) it.next();
			int index = Integer.MAX_VALUE - reversed.intValue();
			// Deleting the highest index first keeps the lower selected indices valid; deleting
			// row 1 before row 3 would shift the old row 3 to index 2.
			deleteEntry(index);
		}

	}//GEN-LAST:event_deleteButtonActionPerformed

	private void insertButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_insertButtonActionPerformed
	{//GEN-HEADEREND:event_insertButtonActionPerformed
		
		int[] rows = table.getSelectedRows();
		int count = rows.length;

		// With nothing selected, one empty entry is appended at the end.
		if (count < 1)
		{
			// empty new row

			insertEntry();
			return;
		}

		for (int i = 0;i < count;i++)
		{
			// Every insert uses the first selected row, so with rows 2 and 5 selected two empty
			// entries are inserted at index 2, before the old row 2.
			insertEntry(rows[0]);
		}

	}//GEN-LAST:event_insertButtonActionPerformed

	/**
	 * Standalone demo: a list holding one empty entry, named "test" by the DistributionList
	 * constructor, shown in a frame.
	 */
	public static void main(String[] args)
	{
		JFrame fr = new JFrame();
		DistributionList dl = new DistributionList();
		dl.addEntry(new DistributionEntry());
		GraphicalList gl = new GraphicalList(dl);
		fr.getContentPane().add(gl);

		fr.addWindowListener(new WindowAdapter()
			{
				public void windowClosing(WindowEvent evt)
				{
					// Closing the window ends the whole JVM.
					System.exit(0);
				}
			});

		fr.pack();
		fr.show();
	}//GEN-BEGIN:variables

	private JButton loadCSVButton;
	private JButton deleteButton;
	private JButton loadButton;
	private JButton insertButton;
	private JToolBar jToolBar1;
	private JButton saveButton;
	private JButton saveCSVButton;
	private JButton sortButton;//GEN-END:variables

	public void update(Observable o, Object arg)
	{
		// Only repaints the panel; the table's data refresh comes from ListDataModel.
		repaint();
	}

}
