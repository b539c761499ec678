/*
 * Checks that the Bold and Large buttons of the EMS composer format the selected text in the
 * document. With the second word selected, only that word must become bold and take font size 16,
 * while the first word stays plain.
 */
package ch.galmevex.mclient.ems;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import ch.galmevex.mclient.TestGateway;

import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.text.AttributeSet;
import javax.swing.text.StyleConstants;

import org.junit.Test;

public class EMSMessageTest {

    @Test
    public void formattingButtonsReachTheDocument() throws Exception {
        EMSComposer composer = new EMSComposer();
        EMSMessage message = composer.emsmessage;
        JEditorPane editor = (JEditorPane) TestGateway.find(message, JEditorPane.class).get(0);
        message.content.insertString(0, "plain bold", null);
        // In plain bold, offsets 6 to 10 cover exactly the second word, which is the text the two
        // actions act on.
        editor.select(6, 10);
        for (Object b : TestGateway.find(message, JButton.class)) {
            JButton button = (JButton) b;
            if (button.getText().equals("Bold") || button.getText().equals("Large")) {
                // the kit's actions work on the editor the event comes from
                button.getAction().actionPerformed(new ActionEvent(editor, ActionEvent.ACTION_PERFORMED, ""));
            }
        }
        // Offset 0 lies in the unformatted word and offset 7 inside the formatted one.
        AttributeSet plain = message.content.getCharacterElement(0).getAttributes();
        AttributeSet bold = message.content.getCharacterElement(7).getAttributes();
        assertFalse(StyleConstants.isBold(plain));
        assertTrue(StyleConstants.isBold(bold));
        assertEquals(16, StyleConstants.getFontSize(bold));
    }
}
