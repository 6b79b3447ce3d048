/*
 * Opens a resizable dialog that shows the document at a URL in a read-only text pane, with a
 * preferred size of 640 by 480 inside a scroll pane, plus an OK button that closes it when
 * buttonType is 0. Activated hyperlinks are followed inside the same pane: frame links go through
 * the HTML document and all others load the link's URL. A page that fails with IOException is
 * logged at SEVERE, and the dialog is still built and packed.
 */
package com.zalnerex.colorwheel_harmony.ui.swing.dialogs;

import com.zalnerex.colorwheel_harmony.app_core.StringTable;
import com.zalnerex.colorwheel_harmony.ui.swing.AbstractApplicationIconFactory;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.WindowConstants;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLFrameHyperlinkEvent;

public class TextViewDialog extends JDialog
    implements DialogConstants {
  private static final Insets insets = new Insets(0, 5, 5, 5);
  private final JButton button;
  private final JTextPane textPane;
  public TextViewDialog(JFrame owner, String title, URL page, boolean modal,
                        int buttonType) {
    super(owner, title, modal);
    setIconImage(AbstractApplicationIconFactory.getInstance()
        .getApplicationIconImage());
    setLayout(new BorderLayout());
    setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
    setResizable(true);
    textPane = new JTextPane();
    textPane.setEditable(false);
    textPane.addHyperlinkListener(new DefaultHyperlinkListener());
    try {
      textPane.setPage(page);
    } catch (IOException ex) {
      Logger.getLogger(TextViewDialog.class.getName()).log(Level.SEVERE, null,
          ex);
    }
    JScrollPane scrollPane = new JScrollPane(textPane);
    scrollPane.setPreferredSize(new Dimension(640, 480));
    add(scrollPane, BorderLayout.CENTER);
    // button type 0 shows a single OK button
    switch (buttonType) {
    case 0:
      button = new JButton(StringTable.get("dialog.button.ok"));
      break;
    // Any other type leaves button null, so no button bar is added and the dialog closes only
    // through its window control.
    default:
      button = null;
    }

    if (button != null) {
      button.addActionListener(new ActionListener() {

        @Override
        public void actionPerformed(ActionEvent e) {
          dispose();
        }
      });

      Box box = Box.createHorizontalBox();
      box.add(Box.createHorizontalGlue());
      box.add(button);
      box.setBorder(BorderFactory.createEmptyBorder(7, 5, 5, 5));
      add(box, BorderLayout.SOUTH);
    }

    pack();
  }
  class DefaultHyperlinkListener implements HyperlinkListener {
    @Override
    public void hyperlinkUpdate(HyperlinkEvent e) {
      // Only activation, a click on the link, is handled; entered and exited events are ignored.
      if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
        // The source is the pane this listener was added to, here textPane.
        JTextPane pane = (JTextPane) e.getSource();
        // Links that target a frame are resolved by the HTML document itself rather than by
        // replacing the whole page.
        if (e instanceof HTMLFrameHyperlinkEvent) {
          HTMLFrameHyperlinkEvent evt = (HTMLFrameHyperlinkEvent) e;
          HTMLDocument doc = (HTMLDocument) pane.getDocument();
          doc.processHTMLFrameHyperlinkEvent(evt);
        } else {
          try {
            pane.setPage(e.getURL());
          } catch (IOException ex) {
            Logger.getLogger(TextViewDialog.class.getName()).log(Level.SEVERE,
                  null, ex);
          }
        }
      }
    }
  }
}
