/*
 * Tests distribution lists: editing in the table editor, and saving and reading them as XML and
 * CSV. The helpers build a list from name and number pairs and flatten one into name=number; text,
 * so each test compares a whole list as one string.
 */
package ch.galmevex.mclient.distribution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import ch.galmevex.mclient.TestGateway;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.junit.Test;

public class DistributionListTest {

    static DistributionList list(String[][] rows) {
        DistributionList dl = new DistributionList();
        for (int i = 0; i < rows.length; i++) {
            DistributionEntry de = new DistributionEntry();
            de.setName(rows[i][0]);
            de.setNumber(rows[i][1]);
            dl.addEntry(de);
        }
        return dl;
    }

    static String rows(DistributionList dl) {
        StringBuffer stb = new StringBuffer();
        for (int i = 0; i < dl.size(); i++) {
            stb.append(dl.getEntry(i).getName() + "=" + dl.getEntry(i).getNumber() + ";");
        }
        return stb.toString();
    }

    @Test
    public void insertDeleteAndSortInTheEditor() throws Exception {
        DistributionList dl = list(new String[][] {{"Zoe", "+41790000001"}, {"Adam", "0791234567"}});
        GraphicalList gl = new GraphicalList(dl);
        // Insert adds a blank third row; selecting it and pressing Delete removes it again, so
        // Sort orders only the two named rows by name, and the table must show that new order.
        TestGateway.press(gl, "Insert");
        assertEquals(3, gl.table.getRowCount());
        gl.table.setRowSelectionInterval(2, 2);
        TestGateway.press(gl, "Delete");
        TestGateway.press(gl, "Sort");
        assertEquals("Adam=0791234567;Zoe=+41790000001;", rows(dl));
        assertEquals("Zoe", gl.table.getValueAt(1, 0));
    }

    @Test
    public void xmlRoundTripAndForeignXmlRefused() throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        list(new String[][] {{"Anna", "+41791112233"}, {"Ben", "0791112233"}}).saveXML(bos);
        DistributionList loaded = new DistributionList(1);
        loaded.readXML(new ByteArrayInputStream(bos.toByteArray()));
        assertEquals("Anna=+41791112233;Ben=0791112233;", rows(loaded));

        // A decoder document that is not a saved list must raise IOException and leave the loaded
        // rows as they were.
        String foreign = "<?xml version=\"1.0\"?><java class=\"java.beans.XMLDecoder\">"
            + "<object class=\"java.lang.ProcessBuilder\"><void method=\"start\"/></object></java>";
        try {
            loaded.readXML(new ByteArrayInputStream(foreign.getBytes()));
            fail("foreign XML must be refused");
        } catch (IOException e) {
            assertEquals("Anna=+41791112233;Ben=0791112233;", rows(loaded));
        }
    }

    @Test
    public void csvRoundTripPrefixesInternationalNumbers() throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // An entry with an empty number must survive the round trip as an empty field.
        list(new String[][] {{"Anna", "+41791112233"}, {"Ben", "0791112233"}, {"Carol", ""}}).saveCSV(bos);
        DistributionList loaded = new DistributionList();
        loaded.readCSV(new ByteArrayInputStream(bos.toByteArray()));
        assertEquals("Anna=+41791112233;Ben=0791112233;Carol=;", rows(loaded));

        // The header line gives no row, either a semicolon or a comma separates fields, the first
        // number comes back with a leading plus while the national one stays as it is, the third
        // column becomes the status, and the read replaces all earlier rows.
        String csv = "Number,Name,Status\n41791112233;Cleo;\n0791112233,Dan,OK\n";
        loaded.readCSV(new ByteArrayInputStream(csv.getBytes()));
        assertEquals("Cleo=+41791112233;Dan=0791112233;", rows(loaded));
        assertEquals("OK", loaded.getEntry(1).getStatus());
    }
}
